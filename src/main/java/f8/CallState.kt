package f8

/** The audio phases of a call. */
class CallState {
    enum class Phase {
        /** Not in a call: normal audio. */
        IDLE,

        /** The call rings. */
        RINGING,

        /** Talking: the voice call audio mode. */
        IN_COMMUNICATION
    }
}
