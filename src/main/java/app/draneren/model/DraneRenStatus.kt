package app.draneren.model

/** The two tabs of visit passes: passes the user gave, and passes the user received. */
enum class DraneRenStatus {
    GIVEN,
    RECEIVED,
}
