package app.model

/** Where a list of discover tickets came from: the local cache, the network, or neither (the network failed). */
enum class TicketSource {
    CACHE,
    NETWORK,
    NETWORK_FAILURE,
}
