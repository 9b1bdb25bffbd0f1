package eventbus

/** Published when a phone call rings or is taken (inCall true), so listeners can stop what they do. */
data class CallStateEvent(val inCall: Boolean)
