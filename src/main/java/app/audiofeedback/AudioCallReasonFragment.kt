/*
 * Shows a dialog listing call-feedback reasons, lets the user pick one, and sends the feedback
 * request through VoipUtil before finishing the host activity. The arguments set by newInstance
 * are read in onViewCreated. The reasons come from a stored preference, or from a bundled asset
 * JSON when no preference is stored, and an "EditText" entry is appended to them. A submit with a
 * selection writes the updated feedback and clears writeOnDismiss so that onDismiss does not write
 * it again. Any other dismissal writes the feedback unchanged, and every dismissal finishes the
 * activity.
 */
package app.audiofeedback

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import O4.RecyclerListBinding3
import util.AppLogger
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.taltefen.utils.VoipUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import feedback.FeedbackItem
import feedback.FeedbackRequest
import analytics.CallEventType
import prefs.PrefsManager
import c8.AudioReasonAdapter
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.LinkedHashMap

class AudioCallReasonFragment : DialogFragment(), View.OnClickListener {
    private var audioFeedback: FeedbackRequest? = null
    private var firebaseKey: String? = null
    private var binding: RecyclerListBinding3? = null
    /**
     * Cleared only after a successful submit, so that onDismiss skips its own write and the
     * feedback is not sent twice.
     */
    private var writeOnDismiss = true
    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this.context) }
    /**
     * Starts empty and is filled in onViewCreated once the reason list has been parsed.
     */
    private val adapter = AudioReasonAdapter(ArrayList())

    private fun getBundleData() {
        arguments?.let { bundle ->
            firebaseKey = bundle.getString("KEY")
            audioFeedback = bundle.getParcelable("AUDIO_FEEDBACK")
        }
    }

    private fun initListeners() {
        binding?.titleText?.setOnClickListener(this)
        binding?.subtitleText?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.subtitleText -> {
                DoorUtilities.getInstance().logEventWithDefaults(CallEventType.Companion.feedbackSubmitEvent())
                if (adapter.hasSelection()) {
                    // Relies on audioFeedback having been set from the arguments in onViewCreated.
                    audioFeedback!!.updateReason(adapter.getSelectedReason())
                    audioFeedback?.let { VoipUtil.writeFeedbackToApi(it) }
                    DoorUtilities.getInstance().showUniqueToast(
                        "Thank you for giving feedback.",
                        activity
                    )
                    // Set before dismiss(), because dismissing runs onDismiss, which checks this
                    // flag.
                    writeOnDismiss = false
                    AppLogger.e(Exception(Gson().toJson(audioFeedback)))
                    dismiss()
                    activity?.finish()
                } else DoorUtilities.getInstance().showUniqueAlert(
                    "Please select a reason",
                    context
                )
            }
            R.id.titleText -> {
                DoorUtilities.getInstance().logEventWithExtras(
                    "AUDIO",
                    "AUDIO_REASON_CLOSE",
                    LinkedHashMap<String, Any>()
                )
                // onDismiss then writes the feedback without a chosen reason, because
                // writeOnDismiss is still true.
                dismiss()
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding stays null until this point, and the list setup and listeners in onViewCreated
        // reach it through safe calls.
        binding = RecyclerListBinding3.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sends the feedback as it stands unless a submit has already sent it.
        if (writeOnDismiss) VoipUtil.writeFeedbackToApi(audioFeedback)
        activity?.finish()
    }


    /**
     * Joins the asset's lines with no separators between them. On an IOException it returns an
     * empty string, which then serves as the default for the preference lookup.
     */
    private fun readReasonsJson(): String {
        val json: String
        try {
            val `is` =
                DoorAppController.appContext().assets.open("audio_call_reasons.json")
            val bf = BufferedReader(InputStreamReader(`is`))
            val sb = StringBuilder()
            var r: String?
            while (bf.readLine().also { r = it } != null) {
                sb.append(r)
            }
            bf.close()
            json = sb.toString()
        } catch (e: IOException) {
            AppLogger.e(e)
            return ""
        }
        return json
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundleData()
        binding?.recyclerView?.apply {
            layoutManager = this@AudioCallReasonFragment.getLayoutManager()
            itemAnimator = DefaultItemAnimator()
            adapter = this@AudioCallReasonFragment.adapter
        }

        // A stored preference takes precedence over the asset. The asset is still read on every
        // call, because readReasonsJson() is evaluated as the default argument.
        val prefs = PrefsManager.getInstance().getString(
            DoorAppController.appContext(),
            "pref_audio_call_reasons", readReasonsJson()
        );
        val type = object : TypeToken<ArrayList<String>>() {}.type
        // Expects a JSON array of strings.
        val reasons = Gson().fromJson<ArrayList<String>>(prefs, type)
        // Appended after the parsed reasons, so it is always the last item in the list.
        reasons.add("EditText")
        // Every reason starts out unselected.
        adapter.setItems(reasons.map { FeedbackItem(it, false) })

        initListeners()
    }

    private fun getLayoutManager() = linearLayoutManager

    companion object {
        /**
         * Stores both values under "KEY" and "AUDIO_FEEDBACK", the same keys that getBundleData
         * reads back.
         */
        fun newInstance(
            firebaseKey: String,
            audioFeedback: FeedbackRequest
        ): AudioCallReasonFragment {
            val args = Bundle()
            val fragment = AudioCallReasonFragment()
            args.apply {
                putString("KEY", firebaseKey)
                putParcelable("AUDIO_FEEDBACK", audioFeedback)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
