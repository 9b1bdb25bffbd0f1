package app.gateway

/** The payment gateway a payment goes through, picked from the gateways the server offers. */
enum class PaymentGateway {
    PAY_TM,
    RAZOR_PAY,
    RAZOR_PAY_HDFC
}
