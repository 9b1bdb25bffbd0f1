/*
 * Shows a bottom sheet of reactions with a count for each emoji and a scrolling list of who
 * reacted. The reactions come from one of two sources. If the arguments hold a serialized
 * "forumReactions" list, it is shown at once. Otherwise the reactions are read once from Firebase,
 * at a path built from the chatId, forumId and replyId arguments. Both sources take the same
 * steps: set each reaction's imageRes, fill the count labels, copy profile pictures from local
 * UserContact rows, and install a ReactionsAdapter on a vertical list. Every step writes through
 * binding, so onCreateView must inflate it before setReactions runs.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ReactionsAdapter
import app.databinding.RecyclerListBinding
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.Reaction
import com.app.nobrokerhood.models.UserContact
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.orm.SugarRecord

class ReactionsDialogueFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView before any reaction is loaded; the Firebase callback still uses it
     * later, after onCreateView has returned.
     */
    private lateinit var binding: RecyclerListBinding

    /**
     * Matches by exact, case-sensitive string equality, so a reaction stored as "love" is not
     * counted under "LOVE".
     */
    private fun getEmojiCount(emojiUnicode: String, list: List<Reaction>): Int {
        return list.count { it.emojiUnicode == emojiUnicode  }
    }

    /**
     * labelOne gets the total number of reactions, and each other label counts one emoji code. A
     * reaction with any other code adds to the total only. For example, [LOVE, LOVE, SAD] gives a
     * total of 3, labelThree 2, labelSix 1 and 0 on the rest. The label numbers do not follow the
     * code order: labelTwo is ANGRY and labelThree is LOVE.
     */
    fun setEmojiCounts(list: List<Reaction>) {
        binding.labelOne.text = getString(R.string.likes_count, list.size.toString())
        binding.labelThree.text =
            getEmojiCount("LOVE", list).toString()
        binding.labelFive.text =
            getEmojiCount("LIKE", list).toString()
        binding.labelFour.text =
            getEmojiCount("LOL", list).toString()
        binding.labelSix.text =
            getEmojiCount("SAD", list).toString()
        binding.labelTwo.text =
            getEmojiCount("ANGRY", list).toString()
        binding.labelSeven.text =
            getEmojiCount("THANKS", list).toString()
    }

    /**
     * Sets imageRes on the shared Reaction objects in place before counting. toList gives the
     * adapter its own list, so later changes to the passed list's membership do not reach it, but
     * the elements are still shared.
     */
    private fun setForumReactions(list: List<Reaction>) {
        AppLogger.d(TAG, "setForumReactions: " )
        list.forEach {
            it.imageRes = AppHelper.getReactionIcon(it.emojiUnicode)
        }
        setEmojiCounts(list)

        binding.listView.adapter = ReactionsAdapter(
            items = list.toList(),
            holder = R.layout.item_reactions
        )

        binding.listView.layoutManager = LinearLayoutManager(activity).apply { this.orientation = LinearLayoutManager.VERTICAL }
    }

    /**
     * The "forumReactions" cast is unchecked; it assumes the serialized value is a List of
     * Reaction. updateProfile runs before the adapter is built, so the rows already carry
     * pictures. If there are no arguments at all, nothing is loaded and the labels keep their
     * layout text.
     */
    private fun setReactions() {
        val list = ArrayList<Reaction>()
        if (arguments != null && arguments!!.containsKey("forumReactions")) {
            val reactions = arguments!!.getSerializable("forumReactions") as List<Reaction>
            list.addAll(reactions)
            updateProfile(list)
            setForumReactions(list)
        } else {
            arguments?.let {
                setReactions(list, it)
            }
        }
    }

    /**
     * Runs one SugarRecord query per reaction, matching FIREBASE_ID to userId, and copies the
     * first contact's pictureURL into profile. The caller's thread does the work, which here is
     * the main thread. An exception stops the rest of the loop, but reactions updated before it
     * keep their new profile.
     */
    fun updateProfile(reactionList: List<Reaction>) {
        try{
            reactionList.forEach {
                val list = SugarRecord.find(UserContact::class.java, "FIREBASE_ID = ?", "${it.userId}")
                // A reaction with no matching contact keeps its old profile and the loop goes on.
                val userContact = list.firstOrNull() ?: return@forEach
                val url =userContact.pictureURL
                it.profile = url
                AppLogger.w(TAG, "updateProfile: $userContact" )
            }
        }
        catch (e:Exception){AppLogger.w(TAG, "updateProfile: ${e.message}" )}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come before setReactions, which writes the labels and the list through binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.recycler_list, container, false)
        setReactions()
        AppHelper.getInstance2().logEventName("view_all_reactions")
        return binding.root
    }

    /**
     * Builds the path chat/<chatId>/forum/<forumId>/reply/<replyId>/reaction; a missing id is
     * written into the path as the text "null". The single-value listener reads the data once, so
     * later reactions do not refresh the sheet. The caller passes an empty list, and this method
     * fills it.
     */
    private fun setReactions(
        list: ArrayList<Reaction>,
        arguments: Bundle
    ) {

        AppLogger.d(TAG, "setReactions: " )

        val replyId = arguments.getString("replyId")
        val chatId = arguments.getString("chatId")
        val forumId = arguments.getString("forumId")

        FirebaseDatabase.getInstance()
            .reference
            .child("chat/$chatId")
            .child("forum/$forumId")
            .child("reply/$replyId")
            .child("reaction")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                // Runs asynchronously after onCreateView has returned; a sheet dismissed by then
                // is left alone.
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (!isAdded) return
                    // Each child is deserialized into a Reaction; a child that yields null is
                    // skipped.
                    for (postSnapshot in dataSnapshot.children) {
                        val reactions = postSnapshot.getValue(Reaction::class.java)
                        reactions?.let { list.add(it) }
                    }
                    list.forEach {
                        it.imageRes = AppHelper.getReactionIcon(it.emojiUnicode)
                    }
                    AppLogger.d(TAG, "setReactions: " + list.size)
                    // Counts are set before the profile update, which is the reverse of the forum
                    // path; both still finish before the adapter is created.
                    setEmojiCounts(list)
                    updateProfile(list)

                    binding.listView.adapter = ReactionsAdapter(
                        items = list.toList(),
                        holder = R.layout.item_reactions
                    )

                    binding.listView.layoutManager = LinearLayoutManager(activity).apply { this.orientation = LinearLayoutManager.VERTICAL }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // On a cancelled read the list stays empty and no labels or adapter are set.
                    AppLogger.w(TAG, "onCancelled: $databaseError.")
                }
            })
    }

    companion object {
        private const val TAG = "ReactionsDialogue"
    }
}
