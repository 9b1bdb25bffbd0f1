package app.payment

/** Whether the prepaid meter section can be used: DISABLED when its bills failed to load. */
enum class MeterLoadState {
    ENABLED,
    DISABLED
}
