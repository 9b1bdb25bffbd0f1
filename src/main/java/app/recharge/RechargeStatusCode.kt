package app.recharge

/** The states of a prepaid meter recharge as the server names them (rechargeStatus). */
enum class RechargeStatusCode {
    INITIATE,
    PENDING,
    IN_PROGRESS,
    UPI_SUBMITTED,
    SUCCESS,
    SUCCESS_BUT_TOKEN_NUMBER_NOT_GET_FROM_ERP,
    FAILED,
    PAYMENT_SUCCESS_RECHARGE_INITIATE,
    PAYMENT_SUCCESS_RECHARGE_IN_PROGRESS,
    PAYMENT_SUCCESS_RECHARGE_IN_FAILED
}
