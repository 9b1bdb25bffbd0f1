/*
 * Each batch of recognition results is scanned for a yes or no word. A hit is sent to the server,
 * and otherwise the recognizer is restarted with the same intent. The answered flag is the only
 * shared state between answer and listenAgain. It stops restarts once a decision has been made.
 */
package utils

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import app.util.ApiRequest
import app.util.ApiUrls
import app.util.DoorUtilities
import com.android.volley.Request
import com.android.volley.VolleyError
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.Response
import network.ResponseListener
import util.AppLogger
import java.util.Locale

/**
 * Listens for a spoken answer to a visitor waiting at the gate. [intent] is the recognizer intent, which also carries
 * the visit ("visitId"), the approval notification ("notificationTAG", "notificationID") and "eventCategory".
 * "Approve"/"allow"/"yes"... lets the visitor in (approval RESIDENT), "deny"/"reject"/"no"... turns them away
 * (DENIED): the answer is posted to the visit-approval endpoint and the notification is cleared. Anything else, or
 * nothing heard, starts listening again; the service that owns the recognizer ends the session.
 */
class SpeechRecognitionListener(
    private val speechRecognizer: SpeechRecognizer,
    private val intent: Intent
) : RecognitionListener {

    /**
     * Once true, listenAgain returns without restarting the recognizer; nothing clears it.
     */
    private var answered = false

    override fun onResults(results: Bundle?) {
        val heard = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).orEmpty()
        // Alternatives are tried in the recognizer's order and the first one approvalOf classifies
        // wins, so a lower-ranked alternative counts only when every better one lacks a keyword.
        val approval = heard.asSequence().mapNotNull { approvalOf(it) }.firstOrNull()
        if (approval == null) {
            listenAgain()
        } else {
            answer(approval)
        }
    }

    override fun onError(error: Int) {
        AppLogger.debug("SpeechRecognitionListener", "onError $error")
        // Only "no match" and speech timeout restart listening; any other error leaves the
        // recognizer stopped.
        if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
            listenAgain()
        }
    }

    override fun onReadyForSpeech(params: Bundle?) {}

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {}

    override fun onPartialResults(partialResults: Bundle?) {}

    override fun onEvent(eventType: Int, params: Bundle?) {}

    private fun approvalOf(text: String): String? {
        // Straight and curly apostrophes are removed before splitting on runs of non-word
        // characters, so "Yes, don't" gives the tokens yes and dont.
        val words = text.lowercase(Locale.ROOT).replace(Regex("['\u2019]"), "").split(Regex("\\W+"))
        return when {
            // Deny words are checked first, so "no, don't approve" gives [no, dont, approve] and
            // counts as DENIED.
            words.any { it in DENY_WORDS } -> "DENIED"
            words.any { it in APPROVE_WORDS } -> "RESIDENT"
            else -> null
        }
    }

    private fun listenAgain() {
        if (answered) return
        // Any exception from the restart is logged and swallowed, so a failed restart quietly ends
        // listening.
        try {
            speechRecognizer.startListening(intent)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    private fun answer(approval: String) {
        // Set before the visitId check, so an intent without visitId still stops further restarts
        // while sending nothing.
        answered = true
        val visitId = intent.getStringExtra("visitId") ?: return
        val context: Context = DoorAppController.getInstance()
        val params = HashMap<String, String>()
        params["visitId"] = visitId
        params["approval"] = approval
        // The analytics event is logged only from the success callback; the steps after execute()
        // do not depend on the outcome.
        ApiRequest(ApiUrls.VISIT_APPROVAL_URL, params, Request.Method.POST, object : ResponseListener<Response> {
            override fun onSuccess(response: Response?) {
                val extras = HashMap<String, String>()
                extras["visitId"] = visitId
                extras["approval"] = approval
                DoorUtilities.getInstance2().logEventWithExtras(
                    intent.getStringExtra("eventCategory") ?: "voice_approval", "voice_$approval", extras
                )
            }

            override fun onError(error: VolleyError?) {
                AppLogger.logException(error)
            }
        }, Response::class.java).execute()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A missing tag extra passes null, and a missing id falls back to -1.
        manager.cancel(intent.getStringExtra("notificationTAG"), intent.getIntExtra("notificationID", -1))
        try {
            speechRecognizer.stopListening()
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    companion object {
        private val APPROVE_WORDS = setOf("approve", "approved", "allow", "accept", "yes", "ok", "okay")
        private val DENY_WORDS = setOf("deny", "denied", "reject", "decline", "no", "dont")
    }
}
