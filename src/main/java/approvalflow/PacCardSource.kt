package approvalflow

/** Which stored post-approval card is meant: the server's default card, or the last card shown. */
enum class PacCardSource {
    DEFAULT_PAC,
    LAST_PAC
}
