/*
 * Binds a list of call messages into contact-style rows for a RecyclerView. Each bind reads the
 * item at a mirrored index and casts it to Call. It then decides the call's direction by comparing
 * the current person's id with the initiator's uid. That one decision picks which party's name is
 * shown, which metadata keys supply the title and avatar, and which tap handler is attached.
 * Together with the call status, it also picks which CallType icon is drawn.
 */
package app.calls.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import constants.CallConstants
import app.databinding.ContactRowBinding
import imaging.ImageRequestOptions
import util.AppLogger
import app.util.DoorUtilities

import com.bumptech.glide.Glide
import com.beldetro.pro.core.Call
import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.models.User
import com.app.nobrokerhood.R

/**
 * Every item must be a Call whose initiator and receiver are User instances; otherwise a cast
 * fails and that row's binding stops in the catch.
 */
class CallLogAdapter(
    private val context: Context,
    private val callList: ArrayList<BaseMessage>,
) : RecyclerView.Adapter<CallLogAdapter.CallLogViewHolder>() {

    /**
     * Only the initiator's uid is compared with the id DoorUtilities returns for the given
     * context, and receiver is never read. Any call started by someone else therefore counts as
     * incoming.
     */
    private fun isOutgoingCall(initiator: User, receiver: User, context: Context): Boolean {
        return DoorUtilities.getInstance().getPersonId(context) == initiator.uid
    }

    /**
     * Avatar tap handler for outgoing rows. It ignores the View argument and opens the preview
     * with the adapter's context rather than the clicked view's.
     */
    private val onLinkClick = { link: String, view: View ->
        DoorUtilities.getInstance().showImagePreview(context, link)
    }

    /**
     * Performs the same preview as onLinkClick; it is attached on incoming rows.
     */
    private val onRecordingClick = { link: String, view: View ->
        DoorUtilities.getInstance().showImagePreview(context, link)
    }
    //text, drawable icon
    enum class CallType(var code: String, var iconRes: Int) {
        outgoing_call("OC", R.drawable.ic_call_made),
        incoming_call("IC", R.drawable.ic_call_received),
        missed_call("MC", R.drawable.ic_call_missed);

        companion object {
            /**
             * Returns the first entry whose code equals status, or null when none does. The codes
             * are distinct, so at most one entry can match.
             */
            fun findByCode(status: String): CallType? {
                return values().filter { it.code == status }.firstOrNull()
            }
        }
    }

    class CallLogViewHolder(val binding: ContactRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = callList.size

    override fun onBindViewHolder(holder: CallLogViewHolder, position: Int) {
        try {
            // Calls are listed newest first
            val pos = if (callList.size != 0) callList.size - 1 - position else position
            // With 5 items, position 0 reads index 4 and position 4 reads index 0. The size check
            // only matters for an empty list, which has no positions to bind.
            val obj = callList[pos] as Call

            AppLogger.log("COMETCALLLOGS ", obj.toString())

            val initiator = obj.callInitiator as User
            val receiver = obj.callReceiver as User

            // Outgoing rows show the receiver and read the OUTGOING_ keys. When a metadata key is
            // absent, the role falls back to RESIDENT and the title and avatar URL fall back to an
            // empty string.
            if (isOutgoingCall(initiator, receiver, holder.itemView.context)) {
                holder.binding.statusText.text = receiver.name
                holder.binding.countText.text =
                    if (obj.metadata.has(CallConstants.ROLE_KEY)) obj.metadata.getString(CallConstants.ROLE_KEY) else ("RESIDENT")
                holder.binding.titleText.text = if (obj.metadata.has(CallConstants.OUTGOING_TITLE_KEY)) obj.metadata.getString(
                    CallConstants.OUTGOING_TITLE_KEY
                ) else ("")
                // initiatedAt is multiplied by 1000 before formatting, so a value of 12 reaches
                // formatTime as 12000.
                holder.binding.subtitleText.text =
                    DoorUtilities.getInstance().formatTime(obj.initiatedAt * 1000)
                val imageUrl =
                    if (obj.metadata.has(CallConstants.OUTGOING_AVATAR_KEY)) obj.metadata.getString(CallConstants.OUTGOING_AVATAR_KEY) else ""
                // The user drawable is passed to both e0 and n in the default options, and y0() is
                // applied before the avatar is loaded into closeImage.
                Glide
                    .with(holder.binding.root.context)
                    .setDefaultRequestOptions(
                        ImageRequestOptions()
                            .e0(R.drawable.user)
                            .n(R.drawable.user)
                    )
                    .load(imageUrl)
                    .apply(ImageRequestOptions.y0())
                    .into(holder.binding.closeImage)
                holder.binding.closeImage.setOnClickListener { onLinkClick(imageUrl, it) }
            } else {
                // Incoming rows show the initiator instead and read the INCOMING_ keys, with the
                // same role fallback as outgoing rows.
                holder.binding.statusText.text = initiator.name
                holder.binding.countText.text =
                    if (obj.metadata.has(CallConstants.ROLE_KEY)) obj.metadata.getString(CallConstants.ROLE_KEY) else ("RESIDENT")
                holder.binding.titleText.text = if (obj.metadata.has(CallConstants.INCOMING_TITLE_KEY)) obj.metadata.getString(
                    CallConstants.INCOMING_TITLE_KEY
                ) else ("")
                holder.binding.subtitleText.text =
                    DoorUtilities.getInstance().formatTime(obj.initiatedAt * 1000)
                val imageUrl =
                    if (obj.metadata.has(CallConstants.INCOMING_AVATAR_KEY)) obj.metadata.getString(CallConstants.INCOMING_AVATAR_KEY) else ""
                Glide
                    .with(holder.binding.root.context)
                    .setDefaultRequestOptions(
                        ImageRequestOptions()
                            .e0(R.drawable.user)
                            .n(R.drawable.user)
                    )
                    .load(imageUrl)
                    .apply(ImageRequestOptions.y0())
                    .into(holder.binding.closeImage)
                holder.binding.closeImage.setOnClickListener { onRecordingClick(imageUrl, it) }
            }

            // Cancelled and rejected calls have their own icon rules; any other status shows the
            // call direction icon.
            when (obj.callStatus) {
                "initiated" -> {
                    if (isOutgoingCall(initiator, receiver, holder.itemView.context)) {
                        // findByCode is given an entry's own code, so it always finds that entry
                        // and the !! cannot throw.
                        holder.binding.avatarImage.setImageResource(
                            CallType.findByCode(CallType.outgoing_call.code)?.iconRes!!
                        )
                    } else {
                        holder.binding.avatarImage.setImageResource(
                            CallType.findByCode(CallType.incoming_call.code)?.iconRes!!
                        )
                    }
                }
                "cancelled" -> {
                    // Only this branch gives incoming rows the missed-call icon; a cancelled
                    // outgoing call still shows the outgoing icon.
                    if (isOutgoingCall(
                            initiator, receiver, holder.binding.root.context
                        )
                    ) {
                        holder.binding.avatarImage.setImageResource(
                            CallType.findByCode(CallType.outgoing_call.code)?.iconRes!!
                        )
                    } else {
                        holder.binding.avatarImage.setImageResource(
                            CallType.findByCode(CallType.missed_call.code)?.iconRes!!
                        )
                    }
                }
                "rejected" -> {
                    // Rejected resolves exactly like initiated and every other status, choosing
                    // the outgoing or incoming icon by direction.
                    if (isOutgoingCall(
                            initiator, receiver, holder.binding.root.context
                        )
                    ) {
                        holder.binding.avatarImage.setImageResource(
                            CallType.findByCode(CallType.outgoing_call.code)?.iconRes!!
                        )
                    } else {
                        holder.binding.avatarImage.setImageResource(
                            CallType.findByCode(CallType.incoming_call.code)?.iconRes!!
                        )
                    }
                }
                else -> {
                    if (isOutgoingCall(initiator, receiver, holder.itemView.context)) {
                        holder.binding.avatarImage.setImageResource(
                            CallType.findByCode(CallType.outgoing_call.code)?.iconRes!!
                        )
                    } else {
                        holder.binding.avatarImage.setImageResource(
                            CallType.findByCode(CallType.incoming_call.code)?.iconRes!!
                        )
                    }
                }
            }
        }catch (ex:Exception){
            // Nothing is rethrown, so one bad item does not stop the list. Any fields set before
            // the failure stay as they were.
            AppLogger.log("beldetro log adapter", "onBindViewHolder: exception ${ex.message}")
        }
    }


    /**
     * Inflates without attaching to the parent, because RecyclerView adds the row itself. viewType
     * is unused, since every row has the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallLogViewHolder =
        CallLogViewHolder(ContactRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))


}
