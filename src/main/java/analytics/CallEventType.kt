/*
 * Supplies fixed event-name strings for call analytics, split between members of one shared
 * instance and members of the companion. The constructor is private, so INSTANCE is the only
 * instance, and the other four holder fields point to that same object.
 */
package analytics

/**
 * Names of the in-app call analytics events. The callers reach the same set through several
 * holders (INSTANCE, instance, adapter, tracker, EVENTS) and through the companion itself.
 */
class CallEventType private constructor() {

    val residentCallEvent: String = "resident_call_clicked"
    val callAcceptedEvent: String = "call_accepted"
    val callAcceptFailedEvent: String = "call_accept_failed"
    val callRejectedEvent: String = "call_rejected"
    val callRejectFailedEvent: String = "call_reject_failed"

    fun callInitiated(): String = "call_initiated"
    fun callerBusy(): String = "call_caller_busy"
    fun pingTimeout(): String = "call_ping_timeout"
    fun rejected(): String = "call_rejected_by_callee"
    fun callStartEvent(): String = "call_started"
    fun blockSuccessEvent(): String = "call_block_success"
    fun blockFailureEvent(): String = "call_block_failure"
    fun unblockSuccessEvent(): String = "call_unblock_success"
    fun unblockFailureEvent(): String = "call_unblock_failure"

    companion object {
        /**
         * Because these are const, Java sees them as static final fields; UN_ANSWERED_CALLING is
         * not const, so Java reaches it through the companion's getter instead.
         */
        const val FEEDBACK_GIVEN: String = "call_feedback_given"
        const val NOT_NOW_CLICK: String = "call_feedback_not_now"
        val UN_ANSWERED_CALLING: String = "call_unanswered"

        @JvmField val INSTANCE = CallEventType()
        @JvmField val instance = INSTANCE
        @JvmField val adapter = INSTANCE
        @JvmField val tracker = INSTANCE
        @JvmField val EVENTS = INSTANCE

        fun feedbackSubmitEvent(): String = "call_feedback_submitted"
        fun userJoined(): String = "call_user_joined"
        fun startError(): String = "call_start_error"
        fun callEnded(): String = "call_ended"
        fun endError(): String = "call_end_error"
    }
}
