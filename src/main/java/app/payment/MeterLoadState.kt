package app.payment

/** Whether the prepaid meter section can be used: DISABLED when the bills could not be loaded. */
enum class MeterLoadState {
    ENABLED,
    DISABLED
}
