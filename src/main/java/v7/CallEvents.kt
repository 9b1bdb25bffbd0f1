package v7

import com.beldetro.pro.core.Call
import com.beldetro.pro.models.User

// The events of the call flow, posted on EventBus.

/** The user accepted the ringing call (ringing screen to ringing service). */
class AcceptEvent(val call: Call?)

/** The user rejected or cancelled the ringing call; reason is the status sent with the rejection. */
class RejectEvent(val reason: String)

/** The user acted on the ringing call, so the ringing service can go. */
class DestroyEvent(val call: Call?)

/** The ringing service stopped; screens showing the ringing call close. */
class StopEvent(val stopped: Boolean)

/** The ongoing call finished. */
class FinishEvent(val finished: Boolean)

/** Start showing the ringing screen for the current call. */
class RingEvent

/** Post the incoming-call notification again. */
class ShowNotificationEvent

/** The call's status changed (for example ringing). */
class StatusEvent(val status: String)

/** A connection state to show, after delayMillis; isError marks a lost connection. */
class ConnectionStateEvent(val status: String, val isError: Boolean, val delayMillis: Long)

/** The chat connection is up again; the ongoing call service joins its session if it could not yet. */
class ConnectionEvent

/** Stop the ongoing call: with a call, end it with the server first. */
class CallStopEvent(val call: Call?)

/** The other side is still in the call. */
class PingEvent

/** Show the ongoing call's screen. */
class ShowCallUiEvent

/** The call's participants changed. */
class UserListEvent(val users: List<User>?)

/** A participant joined the call. */
class ParticipantEvent(val user: User?)
