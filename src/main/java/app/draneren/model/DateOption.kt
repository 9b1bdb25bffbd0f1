package app.draneren.model

/** The date tab a visit pass is made for; the picker opens on TODAY. */
enum class DateOption {
    TODAY,
}
