/*
 * Binds forum replies into the rows of a RecyclerView and handles what a viewer can do on a row:
 * react with an emoji, reply, jump to a quoted reply, chat privately, delete or report, and open
 * attached media. onBindViewHolder does most of the work. It fills each holder from a
 * ForumReplyModel, resolves the sender's contact from the local database or from the list given to
 * setUserContacts, and installs click listeners that call into the host
 * ForumDetailOrReplyActivity, Firebase or ReplyActionListener. Reaction taps share state through
 * currentReplyKey, selectedPosition and selectedHolder, which the react layout sets before
 * onEmojiClick writes the reaction. Voice notes share one MediaPlayer, progress handler and
 * playingHolder across all rows; the row's play button stops any current clip and sets
 * playingHolder before playAudio, and stopAudio clears that state again.
 */
package app.adapters;

import prefs.PrefsManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forum.adapters.EmojiAdapter;
import app.banner2.ForumUtils;
import util.AppLogger;
import app.util.ChatAuthManager;
import app.util.DoorUtilities;
import util.TimeFormatter;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.ChatActivity;
import com.app.nobrokerhood.activities.ForumDetailOrReplyActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.forum.models.Emoji;
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel;
import com.app.nobrokerhood.features.forum.models.ForumReplyModel;
import com.app.nobrokerhood.fragments.ReactionsDialogueFragment;
import com.app.nobrokerhood.fragments.ViewPagerActivity;
import com.app.nobrokerhood.models.ChatConfiguration;
import com.app.nobrokerhood.models.ConfigureKey;
import com.app.nobrokerhood.models.Reaction;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.UserContact;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.ChatLaunchCallback;
import imaging.ImageRequestOptions;
import text.TextFormatter;

/**
 * Implements EmojiAdapter.EmojiReactionListener so the emoji lists that ForumUtils builds for each
 * row report taps back to onEmojiClick, which writes the reaction for the reply picked earlier
 * through the react layout.
 */
public class ForumReplyAdapter extends RecyclerView.Adapter<ForumReplyAdapter.ReplyViewHolder> implements EmojiAdapter.EmojiReactionListener {
    /**
     * Host screen; the constructor and many click handlers cast it to ForumDetailOrReplyActivity,
     * so the adapter only works when hosted by that activity.
     */
    private BaseMediaActivity activity;
    private ProgressDialog progressDialog;
    private ReplyActionListener replyListener;
    /**
     * Row index set when the react layout is tapped; hideSuggestion clears the suggestion flag at
     * this index after an emoji is chosen, so it must still be a valid index when onEmojiClick
     * runs.
     */
    private int selectedPosition;
    /**
     * Holds the static map API key used to build location thumbnails in the type 10 branch of
     * onBindViewHolder.
     */
    private ConfigureKey configureKey;

    /**
     * One player shared by every row for voice notes; null when nothing is loading or playing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Handler and runnable of the progress loop that moves the playing row's seek bar; playAudio
     * creates both and stopAudio sets them back to null.
     */
    private Handler progressHandler = null;
    private Runnable progressRunnable = null;
    /**
     * Row whose audio controls the player updates; callers set it before playAudio, whose
     * listeners dereference it, and stopAudio clears it.
     */
    private ReplyViewHolder playingHolder = null;
    /**
     * Tick counter for blinkReply; it is a field, reset to 0 on each call, and the blink ends once
     * it reaches 6.
     */
    private int scrollCount = 0;

    // List to hold forum replies
    private List<ForumReplyModel> replies = new ArrayList<>();

    // List to hold user contacts for reply contacts
    List<UserContact> userContacts = new ArrayList<>();

    /**
     * Firebase id of the viewer; compared with sender ids to hide the chat button on own replies,
     * offer Delete and choose the "You deleted" label.
     */
    private String currentUserId = "";
    /**
     * Status of the parent forum post; when it equals DELETED, ignoring case, every row loses its
     * reply, react and more actions.
     */
    private String forumStatus = "";
    /**
     * Chat id of the forum; when it equals the society id, sender contacts come from the local
     * SugarRecord table instead of userContacts.
     */
    String chatId = "";

    /**
     * Same object as activity, cast once; updateCommentReaction uses it for the forum id and for
     * its toast.
     */
    private ForumDetailOrReplyActivity forumActivity;
    /**
     * Firebase key of the reply the next reaction is written to; set by react-layout taps and
     * toggleReactionSuggestion, read by updateCommentReaction.
     */
    private String currentReplyKey;
    /**
     * A holder reference rather than a position, so it reflects whatever reply that view shows at
     * the moment it is used; set by reaction taps and by the highlight and blink helpers.
     */
    private ReplyViewHolder selectedHolder;

    // Constructor to initialize adapter with necessary data
    public ForumReplyAdapter(List<ForumReplyModel> replyList, BaseMediaActivity activity, String forumStatus, String chatId) {
        // The list is kept by reference, so removeReply and the model flags changed here also show
        // in the caller's list.
        this.replies = replyList;
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.chatId = chatId;

        // Show a progress dialog during loading operations
        progressDialog = new ProgressDialog(activity);
        // Shown and dismissed by the showLoader and hideLoader callbacks that openChat drives when
        // a private chat is opened from a row.
        progressDialog.setMessage("Please wait...");

        // Get current user ID
        currentUserId = DoorUtilities.getInstance2().getUserId4(activity);

        // Load configuration key
        configureKey = new ConfigureKey();
        configureKey.setMapStaticApiKey(activity.getString(R.string.map_static_api_key));

        // Set reference to ForumDetailOrReplyActivity
        this.forumActivity = (ForumDetailOrReplyActivity) activity;
        // getObject gets the locally built key serialised with Gson next to the prefs key
        // configuration_key; its result replaces configureKey, so location rows use whatever key
        // this call returns.
        configureKey = PrefsManager.getInstance()
                .getObject(activity, "configuration_key", new Gson()
                        .toJson(configureKey), ConfigureKey.class);
    }

    // Shows DELETE option in the popup menu
    private void addDeleteMenu(PopupMenu popupMenu) {
        // Item id 1 is what the holder's menu listener treats as delete; the ids here and in
        // addMessageMenu must stay in step with that switch.
        popupMenu.getMenu().add(0, 1, 0, "Delete");
    }

    // Adds message interaction options like chat and report
    private void addMessageMenu(PopupMenu popupMenu) {
        // Ids 2 and 3 map to the chat and report cases of the holder's menu listener; the order
        // arguments keep Delete, Chat Privately and Report in that order.
        popupMenu.getMenu().add(0, 2, 1, "Chat Privately");
        popupMenu.getMenu().add(0, 3, 2, "Report");
    }

    /**
     * Read once when the adapter is created; the like-layout toggle and the past-user text use
     * this snapshot, while other checks call getChatConfiguration() again at bind time.
     */
    private ChatConfiguration chatConfiguration = DoorUtilities.getChatConfiguration();

    // Shows or hides the direct chat button based on user eligibility and configuration
    private void showDirectChatButton(ForumReplyModel replyModel, Context mContext, final ReplyViewHolder holder) {
        // Runs after onBindViewHolder has already set the chat button, so it can only hide it: a
        // disabled feature, an own reply or a past resident hides it. When the contact or its name
        // is null no branch runs and the earlier visibility stays.
        if (!DoorUtilities.getChatConfiguration().isEnableDirectChatFeature()) {
            holder.chatButton.setVisibility(View.GONE);
        } else {
            if (currentUserId.equals(replyModel.getSenderId())) {
                // Hide chat button if sender is the current user
                holder.chatButton.setVisibility(View.GONE);
            } else {
                if (replyModel.getUserContact() != null && replyModel.getUserContact().getName() != null) {
                    if (!TextUtils.isEmpty(replyModel.getUserContact().getFlats()) && "Past Resident".equalsIgnoreCase(replyModel.getUserContact().getFlats())) {
                        // Hide chat button for past residents
                        holder.chatButton.setVisibility(View.GONE);
                    } else {
                        // Show chat button for eligible users
                        holder.chatButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // Returns the view holder at the given index from the recycler view
    private ReplyViewHolder holderAt(int index) {
        // findViewHolderForAdapterPosition returns null when the row is not laid out, for example
        // while a smooth scroll is still moving toward it; callers check for null.
        return (ReplyViewHolder) ((ForumDetailOrReplyActivity) activity).getRepliesRecycler().findViewHolderForAdapterPosition(index);
    }

    // Handles displaying and setting up reactions for a reply
    private void bindReplyReactions(ReplyViewHolder holder, ForumReplyModel reply) {
        // Log the reaction list
        AppLogger.debug("ForumReplyAdapter", "handleReplyReactions reactionList : " + reply.getReactionList());

        // Handle click on reaction layout
        holder.reactionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the dialog gets the reply this holder
                // shows now even if rows moved after binding.
                ForumReplyModel updatedReply = replies.get(holder.getAdapterPosition());
                String replyId1 = updatedReply.getFirebaseKey();
                ForumDetailOrReplyActivity forumActivity = (ForumDetailOrReplyActivity) activity;
                // The society id goes into the bundle under the chatId key; this local shadows the
                // chatId field.
                String chatId = DoorUtilities.getInstance2().getSocietyId(activity);
                String forumId = forumActivity.resolveForumId();
                ReactionsDialogueFragment reactionsDialogueFragment = new ReactionsDialogueFragment();
                Bundle bundle = new Bundle();
                bundle.putString("replyId", replyId1);
                bundle.putString("chatId", chatId);
                bundle.putString("forumId", forumId);
                // The list is cast to Serializable to fit the bundle, so the model's reaction list
                // must be a Serializable implementation such as ArrayList.
                bundle.putSerializable("forumReactions", (Serializable) updatedReply.getReactionList());
                reactionsDialogueFragment.setArguments(bundle);
                reactionsDialogueFragment.show(activity.getSupportFragmentManager(), "ReactionsDialogue");
            }
        });

        // Set optional reactions in one view
        ForumUtils.setEmojisForReplies(ForumUtils.getReactionTypes(), 0, holder.reactionRecycler, R.layout.item_emoji_layout_reply, false, false, this);

        List<Reaction> reactions = reply.getReactionList();
        // The summary row shows only when the model has a reaction list and its isShowAddedEmojis
        // flag is set; otherwise it is hidden so a recycled row does not keep another reply's
        // emojis.
        if (reactions != null && reply.isShowAddedEmojis()) {
            // Show reactions
            holder.addedEmojisLayout.setVisibility(View.VISIBLE);
            List<String> reactionTypeList = new ArrayList<>();

            // Collect unique emoji types
            for (Reaction reaction : reactions) {
                // Keeps each emoji once, in first-seen order; for example reactions LIKE, LOVE,
                // LIKE give two icons while the count passed below stays 3, the size of the full
                // list.
                if (!reactionTypeList.contains(reaction.getEmojiUnicode())) {
                    reactionTypeList.add(reaction.getEmojiUnicode());
                }
            }

            // Show the distinct emojis used for reactions together with the total reaction count
            ForumUtils.setEmojisForReplies(reactionTypeList, reactions.size(), holder.addedEmojiRecycler, R.layout.item_emoji_small, true, false, this);
        } else {
            // Hide the layout if no reactions
            holder.addedEmojisLayout.setVisibility(View.GONE);
        }

        // Set icon for user's own reaction
        String myReaction = reply.getMyReaction();
        // Shows the emoji the viewer used, or the outlined default so a recycled row is reset.
        if (myReaction != null) {
            ImageView imageView = holder.myReactionIcon;
            imageView.setImageResource(DoorUtilities.getReactionIcon(myReaction));
        } else {
            holder.myReactionIcon.setImageResource(R.drawable.ic_forum_emoji_outlined);
        }

        // Handle reaction suggestion view visibility
        holder.suggestionView.setVisibility(reply.isShowSuggestion() ? View.VISIBLE : View.GONE);
    }


    /**
     * Replaces the contact list used to resolve senders when chatId differs from the society id;
     * contacts are only resolved for replies that still have none, so rows bound earlier keep
     * their result.
     */
    public void setUserContacts(List<UserContact> contacts) {
        userContacts = contacts;
    }

    /**
     * Clears the suggestion flag at selectedPosition and rebinds that row, so the picker closes
     * through bindReplyReactions.
     */
    private void hideSuggestion() {
        replies.get(selectedPosition).setShowSuggestion(false);
        notifyItemChanged(selectedPosition);
    }

    /**
     * Flashes the row at position: the previous selectedHolder goes back to white_two, the new row
     * turns blink_color, and 1200 ms later it is reset. When the row is not laid out yet, as right
     * after the caller starts a smooth scroll, the lookup is retried once after 600 ms.
     */
    private void highlightReply(final int position) {
        if (selectedHolder != null && selectedHolder.actionLayout != null)
            selectedHolder.actionLayout.setBackgroundColor(activity.getResources().getColor(R.color.white_two));
        selectedHolder = holderAt(position);
        if (selectedHolder != null) {
            selectedHolder.actionLayout.setBackgroundColor(activity.getResources().getColor(R.color.blink_color));
        } else {
            // new Handler() binds to the calling thread's looper; this is reached from a click
            // listener, so the retry runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectedHolder = holderAt(position);
                    if (selectedHolder != null) {
                        selectedHolder.actionLayout.setBackgroundColor(activity.getResources().getColor(R.color.blink_color));
                    } else {

                        AppLogger.debug("ForumReplyAdapter", "holder is still null");
                    }
                }
            }, 600);
        }
        // The reset runs 1200 ms after the call on both paths, so a row found only by the 600 ms
        // retry stays highlighted for about 600 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedHolder != null && selectedHolder.actionLayout != null)
                    selectedHolder.actionLayout.setBackgroundColor(activity.getResources().getColor(R.color.white_two));
            }
        }, 1200);
    }

    /**
     * Blinks the row every 500 ms by alternating white and white_1, then leaves it white. Trace:
     * ticks with scrollCount 0, 2 and 4 paint white, 1, 3 and 5 paint white_1, and the seventh
     * tick, at count 6, paints white and stops, about 3.5 s after the call.
     */
    private void blinkReply(final int position) {
        if (selectedHolder != null && selectedHolder.actionLayout != null)
            setViewBackground(selectedHolder.actionLayout, Color.WHITE);
        final Handler handler = new Handler();
        scrollCount = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The holder is looked up on every tick because the row may appear only after
                // scrolling, or be recycled for another position in the meantime.
                selectedHolder = holderAt(position);
                if (scrollCount < 6) {
                    if (selectedHolder != null) {
                        setViewBackground(selectedHolder.actionLayout, (scrollCount % 2 != 0) ? ContextCompat.getColor(DoorAppController.getInstance(), R.color.white_1) : Color.WHITE);
                    }
                    scrollCount++;
                    // Reposts itself on the same handler every 500 ms until the count reaches 6.
                    handler.postDelayed(this, 500);
                } else {
                    if (selectedHolder != null)
                        setViewBackground(selectedHolder.actionLayout, Color.WHITE);
                    // Clears this handler's pending posts; nothing is reposted on this path, so
                    // the loop ends here.
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, 500);
    }

    /**
     * Null-tolerant colour setter used by the blink so a missing actionLayout is skipped.
     */
    private void setViewBackground(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Called when the viewer has not reacted yet. It flips the suggestion view at once, remembers
     * the holder and the reply key for onEmojiClick, and marks this row's model as the only one
     * showing suggestions.
     */
    private void toggleReactionSuggestion(ReplyViewHolder holder, int position) {
        DoorUtilities.getInstance2().logEventName("open_comment_reaction_suggestion");
        holder.suggestionView.setVisibility(holder.suggestionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        selectedHolder = holder;
        currentReplyKey = replies.get(position).getFirebaseKey();
        // updateSuggestionVisibility sets this row's flag and rebinds it, so once the row is
        // rebound bindReplyReactions shows the view from that flag.
        updateSuggestionVisibility(position);
    }

    private void showToast(ForumDetailOrReplyActivity forumDetailOrReplyActivity, String msg) {
        Toast.makeText(forumDetailOrReplyActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes or deletes the viewer's reaction on currentReplyKey in Firebase. The node is keyed by
     * the viewer's id under chat/<society>/forum/<forum>/reply/<reply>/reaction, so each viewer
     * holds one reaction per reply and a new setValue replaces the old one.
     */
    private void updateCommentReaction(final String imagePath, final String emojiType, final String userName, final boolean removeReaction) {
        AppLogger.debug("ForumReplyAdapter", "updateCommentReaction: " + removeReaction);
        // Without a chosen reply there is nothing to address; the toast and early return skip both
        // the like update and the Firebase write.
        if (currentReplyKey == null) {
            showToast(forumActivity, "reply id is empty");
            return;
        }

        // Likes are also passed to ForumUtils.updateCommentLike with removeReaction saying whether
        // to add or take away; other emoji types only touch the reaction node.
        if ("LIKE".equals(emojiType)) {
            ForumUtils.updateCommentLike(removeReaction, DoorUtilities.getInstance2().getSocietyId(activity), forumActivity.resolveForumId(), currentReplyKey, currentUserId);
        }

        // Set reaction on reply
        DatabaseReference setReactionReference = FirebaseDatabase.getInstance().getReference().child("chat/" + DoorUtilities.getInstance2().getSocietyId(activity)).child("forum/" + forumActivity.resolveForumId()).child("reply/" + currentReplyKey).child("reaction").child(currentUserId);

        // Log the path
        AppLogger.debug("ForumReplyAdapter", "updateCommentReaction: reactionReferencePath " + setReactionReference.getPath());

        if (removeReaction) {
            // Removal is asynchronous; the listeners only log and record an analytics event, and
            // the row itself is not changed here.
            setReactionReference.removeValue()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            AppLogger.debug("ForumReplyAdapter", "onSuccess: comment reaction removed ");
                            DoorUtilities.getInstance2().logEventName("comment_reaction_" + emojiType + "_remove");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            AppLogger.debug("ForumReplyAdapter", "onFailure: comment reaction failed to removed " + e.getMessage());
                        }
                    });
        } else {
            AppLogger.info("ForumReplyAdapter", "updateCommentReaction  path: " + setReactionReference.getPath());
            // imagePath is the viewer's image handed in by onEmojiClick; success and failure go to
            // the two static helpers below.
            setReactionReference.setValue(new Reaction(imagePath, emojiType, userName, 0, currentUserId)).addOnFailureListener(e -> logReactionError(e)).addOnSuccessListener(unused -> onReactionAdded(emojiType, unused));
        }
    }

    private static void logReactionError(Exception e) {
        AppLogger.debug("ForumReplyAdapter", "setReaction error: " + e.getMessage());
    }

    /**
     * On success records the analytics event comment_reaction_<type>_add, matching the _remove
     * event used for deletions.
     */
    private static void onReactionAdded(String emojiType, Void unused) {
        AppLogger.info("ForumReplyAdapter", "setReaction success: reaction added ");
        DoorUtilities.getInstance2().logEventName("comment_reaction_" + emojiType + "_add");
    }

    /**
     * Makes position the only row with showSuggestion set: it is switched on there and switched
     * off on any other row that had it, rebinding each changed row. For example, with row 2 open
     * and position 5, rows 5 and 2 are rebound and the rest are left alone.
     */
    private void updateSuggestionVisibility(int position) {
        for (int i = 0; i < replies.size(); i++) {
            if (position == i) {
                replies.get(i).setShowSuggestion(true);
                notifyItemChanged(i);
                continue;
            }
            if (replies.get(i).isShowSuggestion()) {
                replies.get(i).setShowSuggestion(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Interface for handling reply-related actions such as delete and report.
     */
    public interface ReplyActionListener {
        /**
         * Called when the user clicks "Delete" on a forum question.
         */
        void onQuestionDelete(ForumQuestionModel question);

        /**
         * Called when the user clicks "Delete" on a forum reply.
         */
        void onReplyDelete(ForumReplyModel reply);


        /**
         * Called when the user clicks "Report" on a forum reply.
         */
        void onReplyReport(ForumReplyModel reply);

        /**
         * Called when the user clicks "Report" on a forum question.
         */
        void onQuestionReport(ForumQuestionModel question);

    }

    /**
     * Receives taps from the emoji lists. Only adds write anything: the reaction goes to
     * currentReplyKey with the viewer's name and image, then the suggestion flag at
     * selectedPosition is cleared. A reaction is removed from the react layout instead, which
     * calls updateCommentReaction directly.
     */
    @Override
    public void onEmojiClick(Emoji emoji, boolean isReaction, boolean removeReaction) {
        AppLogger.debug("ForumReplyAdapter", "onItemEmojiClick: " + emoji);
        ForumDetailOrReplyActivity forumDetailOrReplyActivity = (ForumDetailOrReplyActivity) activity;
        DoorUtilities doorUtilities = DoorUtilities.getInstance2();
        String userName = doorUtilities.getUserName(activity);
        String videoThumb = doorUtilities.getUserImage(activity);

        if (!removeReaction) {
            updateCommentReaction(videoThumb, emoji.getEmojiType(), userName, false);
            hideSuggestion();
        }
        if (selectedHolder != null) {
            // Runs for removes too, closing the picker on the holder picked last; INVISIBLE keeps
            // the view's space in the layout.
            selectedHolder.suggestionView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * ViewHolder class to hold reply view elements.
     */
    public class ReplyViewHolder extends RecyclerView.ViewHolder {

        public View addedEmojisLayout, suggestionView;
        /**
         * Built once per holder; onBindViewHolder clears and refills it on every bind, so its
         * items always belong to the reply currently shown.
         */
        public PopupMenu itemMenu;
        public ImageView moreButton;
        public View deletedContainer;
        public LinearLayout footerLayout;
        /**
         * Label chosen at bind time for a deleted comment; the deleted container's click shows it
         * again in an alert.
         */
        public String deletedText;
        public LinearLayout leadingActions, centerActions, trailingActions;
        public TextView deletedLabel;
        public ImageView leadingIcon, middleIcon, trailingIcon,
                myReactionIcon, reactionIconOne, reactionIconTwo, reactionIconThree, reactionIconFour, reactionIconFive
                ;


        /**
         * senderNameView shows the reply body, while senderNameView2 shows the sender's name.
         */
        public TextView senderNameView, replyTextView, timeView, senderNameView2, statusText, infoText, contactNameView, contactAddView, documentNameView, documentSizeView, audioDurationText, headerText, footerText, dateText;
        public CardView replyOfCard;
        public RelativeLayout videoLayout, locationLayout, contactLayout, documentLayout, audioLayout, reactionLayout;
        public ImageView imageView, videoThumb, chatButton, replyOfImage, mapImageView, profileImage, audioPlayButton;
        public RecyclerView imageRecycler;
        public LinearLayout likeLayout, reactLayout, actionLayout;
        public TextView flatView, replyOfText, replySenderText, replyButton;
        public View dividerView, replyBar;
        /**
         * Private audio controls, used only through playingHolder by playAudio and stopAudio.
         */
        private ProgressBar audioProgressBar;
        private SeekBar audioSeekBar;

        public RecyclerView reactionRecycler, addedEmojiRecycler;

        /**
         * Constructor for the ReplyViewHolder, initializes and sets up UI elements.
         *
         * @param itemView The view for each item in the RecyclerView.
         */
        public ReplyViewHolder(View itemView) {
            super(itemView);
            // Initialize sender name and time
            senderNameView = itemView.findViewById(R.id.txtSenderName);
            replyTextView = itemView.findViewById(R.id.textView);
            timeView = itemView.findViewById(R.id.txtForumTime);
            senderNameView2 = itemView.findViewById(R.id.txtSenderName2);

            // Initialize profile image and media views
            profileImage = itemView.findViewById(R.id.imgProfilePic);
            imageView = itemView.findViewById(R.id.reply_image);
            videoThumb = itemView.findViewById(R.id.profileImageRound);
            imageRecycler = itemView.findViewById(R.id.rv_forum_image_list);

            // Initialize user info and button
            flatView = itemView.findViewById(R.id.txtSenderFlat);
            chatButton = itemView.findViewById(R.id.btn_forum_chat);

            // Initialize layout elements
            dividerView = itemView.findViewById(R.id.viewSender);
            headerText = itemView.findViewById(R.id.tv_header);
            footerText = itemView.findViewById(R.id.tv_reactions);

            // Initialize reaction views
            myReactionIcon = itemView.findViewById(R.id.my_reaction_icon);
            reactionIconOne = itemView.findViewById(R.id.reaction_one);
            reactionIconTwo = itemView.findViewById(R.id.reaction_two);
            reactionIconThree = itemView.findViewById(R.id.reaction_three);
            reactionIconFour = itemView.findViewById(R.id.reaction_four);
            reactionIconFive = itemView.findViewById(R.id.reaction_five);
            reactLayout = itemView.findViewById(R.id.linReact);
            likeLayout = itemView.findViewById(R.id.ans_like_layout);

            // Initialize media layouts
            videoLayout = itemView.findViewById(R.id.video_thumbnail_item_chat);
            locationLayout = itemView.findViewById(R.id.location_item_chat);
            contactLayout = itemView.findViewById(R.id.contact_item_chat);
            documentLayout = itemView.findViewById(R.id.document_item_chat);

            // Initialize text views
            contactNameView = itemView.findViewById(R.id.contact_name);
            contactAddView = itemView.findViewById(R.id.contact_add);
            documentNameView = itemView.findViewById(R.id.document_name);
            documentSizeView = itemView.findViewById(R.id.document_size);
            audioDurationText = itemView.findViewById(R.id.audio_duration);

            // Initialize other media views
            mapImageView = itemView.findViewById(R.id.map_thumbnail);
            audioLayout = itemView.findViewById(R.id.audio_item_chat);
            statusText = itemView.findViewById(R.id.status);
            infoText = itemView.findViewById(R.id.txtInfo);

            // Initialize reply views
            replyOfText = itemView.findViewById(R.id.reply_tv_text);
            reactionLayout = itemView.findViewById(R.id.reaction_layout);
            replySenderText = itemView.findViewById(R.id.reply_tv_sender);

            // Initialize audio controls
            audioSeekBar = itemView.findViewById(R.id.audio_duration_seekbar);
            audioPlayButton = itemView.findViewById(R.id.audio_play);
            audioProgressBar = itemView.findViewById(R.id.audio_progress_bar);

            // Initialize additional text views
            replyButton = itemView.findViewById(R.id.txtReply);
            replyOfCard = itemView.findViewById(R.id.reply_of_card);
            replyOfImage = itemView.findViewById(R.id.reply_of_image);
            replyBar = itemView.findViewById(R.id.reply_bar);

            // Initialize recycler views
            reactionRecycler = itemView.findViewById(R.id.reaction_emoji_recyler);
            addedEmojiRecycler = itemView.findViewById(R.id.added_emojis_recyler);

            // Initialize additional views
            actionLayout = itemView.findViewById(R.id.action_layout);
            dateText = itemView.findViewById(R.id.txtForumDate);
            leadingActions = itemView.findViewById(R.id.leadingActions);
            centerActions = itemView.findViewById(R.id.centerActions);
            trailingActions = itemView.findViewById(R.id.trailingActions);

            leadingIcon = itemView.findViewById(R.id.leadingIcon);
            middleIcon = itemView.findViewById(R.id.middleIcon);
            trailingIcon = itemView.findViewById(R.id.trailingIcon);
            deletedLabel = itemView.findViewById(R.id.deletedLabel);

            footerLayout = itemView.findViewById(R.id.footerLayout);
            deletedContainer = itemView.findViewById(R.id.deletedContainer);
            suggestionView = itemView.findViewById(R.id.suggestion_view);
            addedEmojisLayout = itemView.findViewById(R.id.added_emojis_layout);

            // Initialize menu
            moreButton = itemView.findViewById(R.id.btnMore);
            // Anchored to the more button; its listener below is set once per holder and finds the
            // reply at click time with getAdapterPosition, so it follows the holder across
            // rebinds.
            itemMenu = new PopupMenu(activity, moreButton);


            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoorUtilities.getInstance2().logEventName("forum_detail_more");
                    itemMenu.show();
                }
            });
            itemMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        // Handle delete option
                        case 1:
                            if (replyListener != null) {
                                // The reply is resolved when the item is tapped, matching whatever
                                // the holder shows then.
                                Object object = replies.get(getAdapterPosition());
                                if (object instanceof ForumQuestionModel) {
                                    replyListener.onQuestionDelete((ForumQuestionModel) object);
                                } else if (object instanceof ForumReplyModel) {
                                    replyListener.onReplyDelete((ForumReplyModel) object);
                                }
                            }
                            return true;

                        // Handle chat privately option
                        case 2:
                            // Reuses the chat button's click listener set in onBindViewHolder;
                            // bind hides that button when it adds this item, but performClick
                            // still runs its listener.
                            chatButton.performClick();
                            DoorUtilities.getInstance2().logEventName("forum_detail_chatprivatelyok");
                            return true;

                        // Handle report option
                        case 3:
                            // Without a listener, Delete and Report only close the menu.
                            if (replyListener != null) {
                                Object object = replies.get(getAdapterPosition());
                                if (object instanceof ForumQuestionModel) {
                                    replyListener.onQuestionReport((ForumQuestionModel) object);
                                } else if (object instanceof ForumReplyModel) {
                                    replyListener.onReplyReport((ForumReplyModel) object);
                                }
                            }
                            return true;

                        default:
                            return false;
                    }
                }
            });
        }
    }


    /**
     * Called when RecyclerView needs a new {@link ReplyViewHolder} to represent a reply item.
     * This method creates the view by inflating the layout for each reply item.
     *
     * @param parent   The parent view into which the new view will be added.
     * @param viewType The view type of the new view.
     * @return A new {@link ReplyViewHolder} containing the view for a reply item.
     */
    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the item layout and create a new view holder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forum_reply_item, parent, false);

        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        return new ReplyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return replies != null ? replies.size() : 0;
    }


    /**
     * Returns the live list; changes made through it need a matching notify call to reach the
     * screen.
     */
    public List<ForumReplyModel> getReplyList() {
        return replies;
    }

    /**
     * Refreshes the row that shows the given reply.
     */
    public void refreshReply(ForumReplyModel updatedReply) {
        // indexOf uses the model's equals; a reply not in the list is ignored.
        int index = replies.indexOf(updatedReply);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }


    /**
     * Takes the given reply out of the list (found by the list's equals); nothing happens when it
     * is not there.
     */
    public void removeReply(ForumReplyModel reply) {
        // Removes the first match only and notifies that index, so later rows shift up by one with
        // the remove animation.
        int index = replies.indexOf(reply);
        if (index >= 0) {
            replies.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * The listener receives Delete and Report from every row's more menu.
     */
    public void setReplyListener(ReplyActionListener replyListener) {
        this.replyListener = replyListener;
    }


    /**
     * Plays a voice note in playingHolder, which the caller must set first. It prefers the
     * downloaded copy in the app's Downloads folder and otherwise streams audioUrl; preparation is
     * asynchronous, and onPrepared sizes the seek bar, starts playback and starts the progress
     * loop.
     */
    public void playAudio(final String audioUrl, final String fileName) {
        try {

            File downloadsDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // fileName comes from the message JSON, so the joined path is checked with
            // isInsideFolder before the local copy is used.
            File file = new File(downloadsDir, fileName);

            Uri uri = Uri.parse(audioUrl);
            if (file.exists() && isInsideFolder(downloadsDir, file)) {
                // The local copy is played through a content Uri from the app's FileProvider,
                // whose authority is the package name plus .provider.
                uri = FileProvider.getUriForFile(activity, DoorAppController.getInstance().getPackageName() + ".provider", file);
            }

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(activity.getApplicationContext(), uri);
            // prepareAsync returns at once; playback starts in onPrepared, and failures during
            // preparation reach the error listener.
            mediaPlayer.prepareAsync();

            progressHandler = new Handler();
            // Progress loop: while playing it moves the seek bar and time text to the current
            // position and posts itself again straight away; once playback stops it resets the bar
            // to 0, shows the total duration and ends by not reposting.
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        playingHolder.audioSeekBar.setProgress(currentPosition);
                        playingHolder.audioDurationText.setText(TimeFormatter.formatDuration(currentPosition));
                        progressHandler.post(this);
                    } else {
                        playingHolder.audioSeekBar.setProgress(0);
                        playingHolder.audioDurationText.setText(TimeFormatter.formatDuration(mediaPlayer.getDuration()));
                    }
                }
            };
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopAudio();
                    DoorUtilities.getInstance2().showUniqueAlert("Error playing file. Please try again", DoorAppController.getInstance());
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // calls stopAudio again; that second call finds mediaPlayer already null and
                    // does nothing.
                    return false;
                }
            });

            // The spinner covers the wait until onPrepared hides it.
            playingHolder.audioProgressBar.setVisibility(View.VISIBLE);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    playingHolder.audioSeekBar.setMax(mediaPlayer.getDuration());
                    playingHolder.audioDurationText.setText(TimeFormatter.formatDuration(mediaPlayer.getDuration()));
                    playingHolder.audioProgressBar.setVisibility(View.INVISIBLE);
                    playingHolder.audioPlayButton.setImageResource(R.drawable.pause);
                    mediaPlayer.start();
                    progressHandler.post(progressRunnable);
                }
            });
            // Only drags by the user seek the player; progress set by the loop arrives with
            // fromUser false and is ignored. For example dragging to 30000 seeks to 30 s and shows
            // that position formatted.
            playingHolder.audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mediaPlayer != null && fromUser) {
                        mediaPlayer.seekTo(progress);
                        playingHolder.audioDurationText.setText(TimeFormatter.formatDuration(progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopAudio();
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
            // The player is released here only when the failure came before progressHandler was
            // created, that is in setDataSource or prepareAsync; later failures leave the fields
            // set.
            if (mediaPlayer != null && progressHandler == null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the check. A
     * separator is appended to the base, so a folder /x/Download does not accept
     * /x/Downloads2/a.mp3; a null folder falls back to new File("").
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String basePath = (folder != null ? folder : new File("")).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Resets the playing row's controls and releases the player, then clears all audio fields so
     * the next playAudio starts fresh. It does nothing when mediaPlayer is null, so callers invoke
     * it before starting a new clip.
     */
    public void stopAudio() {
        try {
            if (mediaPlayer != null) {
                progressHandler.removeCallbacksAndMessages(null);
                playingHolder.audioSeekBar.setProgress(0);
                playingHolder.audioSeekBar.setOnSeekBarChangeListener(null);
                playingHolder.audioProgressBar.setVisibility(View.INVISIBLE);
                playingHolder.audioDurationText.setText(TimeFormatter.formatDuration(mediaPlayer.getDuration()));
                playingHolder.audioPlayButton.setImageResource(R.drawable.play);
                // stop, reset and release run in that order; an exception from any of them is
                // logged and the fields after it stay set.
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                progressHandler = null;
                progressRunnable = null;
                playingHolder = null;
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }

    }

    /**
     * Horizontal list of images for one reply; tapping an image opens ViewPagerActivity on the
     * whole list at that index.
     */
    class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder> {
        private List<String> imageUrls;

        public ImagePagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            protected ImageView image, overlay;

            public ImageViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.gallery_grid_imageview);
                overlay = itemView.findViewById(R.id.gallery_grid_viewoverlay);
            }
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_layout, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position) {
            // URLs are trimmed before loading, and thumbnail(0.1f) first shows a copy at a tenth
            // of the size while the full image loads.
            String imageUrl = imageUrls.get(position);
            holder.overlay.setVisibility(View.GONE);
            Glide.with(holder.image.getContext()).setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.black_bg).error(R.drawable.black_bg_onerror)).load(imageUrl.trim()).thumbnail(0.1f).apply(new ImageRequestOptions().centerCrop()).into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The raw cast needs an ArrayList; both lists passed in are ArrayLists, since
                    // Gson builds one for List<String> and the gif branch creates one.
                    ViewPagerActivity.startActivityIntent(activity, (ArrayList) imageUrls, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }
    }


    /**
     * Fills one row. Later steps override earlier ones: text and sender, contact and flat, images,
     * chat button, reactions, quoted reply, media type, delete and menu state, forum-deleted
     * state, deep-link blink. Everything runs inside one try, so an exception leaves the row
     * partly bound and only logged.
     */
    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int position) {
        try {
            AppLogger.debug("ForumReplyAdapter", "onBindViewHolder: ");

            // Clears the existing menu items for the popup menu to avoid duplicates.
            holder.itemMenu.getMenu().clear();

            // A null slot leaves the row as last bound apart from the cleared menu.
            if (replies.get(position) == null) return;


            // Extracts the forum reply model from the list based on the current position in the RecyclerView.
            final ForumReplyModel reply = replies.get(position);

            // The name set here is a fallback; the contact step below may replace it with the
            // contact's name or the past-user text.
            String userName = reply.getSenderName();
            if (userName != null)

                holder.senderNameView2.setText(reply.getSenderName() != null ? reply.getSenderName() : "--");
            else {
                holder.senderNameView2.setText("--");
            }

            // A media branch may have hidden this view on a recycled holder, so it is shown again
            // before the type decides.
            holder.senderNameView.setVisibility(View.VISIBLE);

            // Text is formatted, linkified and styled; the analytics event fires on every bind of
            // a text reply, rebinds included.
            if (reply.getReplyText() != null) {
                String replyText = TextFormatter.formatText(reply.getReplyText());
                DoorUtilities.getInstance2().logEventName("forum_detail_likecomment");
                holder.senderNameView.setText(replyText);

                Linkify.addLinks(holder.senderNameView, Linkify.ALL);
                DoorUtilities.applyTextStyles(holder.senderNameView);
            } else {
                holder.senderNameView.setText("--");
            }


            // Uses the configuration snapshot taken when the adapter was created.
            holder.likeLayout.setVisibility(chatConfiguration.isEnableLike() ? View.VISIBLE : View.GONE);


            // A reply counts as old when the host's last timestamp is 0 or the reply is not newer
            // than it; old replies get white_two unless isHighlightReply, new ones get a
            // transparent background. For example, with a last timestamp of 1000, createdOn 900
            // gives white_two and 1500 gives transparent.
            if (reply.getCreatedOn() != null) {
                // Determines whether the reply is new for the current user
                if (activity == null || !(activity instanceof ForumDetailOrReplyActivity) || (((ForumDetailOrReplyActivity) activity).getLastTimestamp() == 0 || reply.getCreatedOn() <= ((ForumDetailOrReplyActivity) activity).getLastTimestamp())) {
                    holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.white_two)); // Not a new reply
                    if (reply.isHighlightReply()) {
                        holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.transparent)); // Highlighted reply
                    } else {
                        holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.white_two)); // Not a new reply
                    }
                } else {
                    holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.transparent)); // Highlight new replies
                }

                // Set formatted reply time
                holder.timeView.setText(DoorUtilities.getInstance2().formatMessageTimestamp(DoorAppController.getInstance(), reply.getCreatedOn()));
            } else {
                holder.timeView.setText("--");
            }

            // Sets the contact information for the sender
            if (reply.getUserContact() == null) {
                // The contact is resolved once and cached on the model with setUserContact, so
                // later binds skip the lookup.
                String societyId = DoorUtilities.getInstance2().getSocietyId(DoorAppController.getInstance());
                // For the viewer's own society the local SugarRecord contact table is queried by
                // FIREBASE_ID; for any other chat the list from setUserContacts is scanned,
                // comparing ids without case, and the first match wins.
                if (societyId.equalsIgnoreCase(chatId)) {
                    try {
                        List<UserContact> contactList = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", reply.getSenderId());
                        if (contactList != null && contactList.size() > 0) {
                            reply.setUserContact(contactList.get(0));
                        }
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                } else if (userContacts.size() > 0) {
                    for (int index = 0; index < userContacts.size(); index++) {
                        if (reply.getSenderId().equalsIgnoreCase(userContacts.get(index).getFirebaseId())) {
                            reply.setUserContact(userContacts.get(index));
                            break;
                        }
                    }
                }
            }

            // Past residents show the configured past-user text instead of a name, with flat,
            // divider and chat button hidden; other contacts with flats show name and flat; all
            // others hide flat and divider but show the chat button for later steps to narrow.
            if (reply.getUserContact() != null && !TextUtils.isEmpty(reply.getUserContact().getFlats()) && "Past Resident".equalsIgnoreCase(reply.getUserContact().getFlats())) {
                String PAST_USER_TEXT = chatConfiguration.getPastUserText();
                holder.senderNameView2.setText(PAST_USER_TEXT);
                holder.flatView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);
                holder.chatButton.setVisibility(View.GONE);
            } else if (reply.getUserContact() != null && !TextUtils.isEmpty(reply.getUserContact().getFlats())) {
                holder.senderNameView2.setText(reply.getUserContact().getName());
                holder.flatView.setText(reply.getUserContact().getFlats());
                holder.flatView.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.chatButton.setVisibility(View.VISIBLE);
            } else {
                holder.flatView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);
                holder.chatButton.setVisibility(View.VISIBLE);
            }

            // A sender flat stored on the reply overrides the contact's flat text, unless it is
            // empty or the literal string null.
            if (!TextUtils.isEmpty(reply.getSenderFlat()) && !reply.getSenderFlat().equalsIgnoreCase("null")) {
                holder.flatView.setText(reply.getSenderFlat());
                holder.flatView.setVisibility(View.VISIBLE);
            }

            // In commercial societies the flat line shows the contact's designation instead, or is
            // hidden without one; this runs last, so it wins over both flat sources.
            if (DoorUtilities.isCurrentSocietyCommercial()) {
                if (reply.getUserContact() != null && !TextUtils.isEmpty(reply.getUserContact().getDesignation())) {
                    holder.flatView.setVisibility(View.VISIBLE);
                    holder.flatView.setText(reply.getUserContact().getDesignation());
                } else {
                    holder.flatView.setVisibility(View.GONE);
                }
            }

            // Picture sources in order: the reply's own profile URL, then the contact's picture,
            // then the default art. Each branch sets a click listener, even an empty one, so a
            // recycled holder never keeps another sender's preview.
            if (!TextUtils.isEmpty(reply.getSenderProfileUrl())) {
                // Load profile image from URL
                Glide.with(DoorAppController.getInstance().getApplicationContext())
                        .setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.defaultart).error(R.drawable.defaultart))
                        .load(reply.getSenderProfileUrl())
                        .apply(ImageRequestOptions.circleCropTransform())
                        .into(holder.profileImage);
                holder.profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DoorUtilities.getInstance2().showImagePreview(holder.imageView.getContext(), reply.getSenderProfileUrl());
                    }
                });
            } else if (reply.getUserContact() != null && reply.getUserContact().getPictureURL() != null) {
                // Load profile image from user contact URL
                Glide.with(DoorAppController.getInstance().getApplicationContext())
                        .setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.defaultart).error(R.drawable.defaultart))
                        .load(reply.getUserContact().getPictureURL())
                        .apply(ImageRequestOptions.circleCropTransform())
                        .into(holder.profileImage);
                holder.profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DoorUtilities.getInstance2().showImagePreview(holder.imageView.getContext(), reply.getUserContact().getPictureURL());
                    }
                });
            } else {
                // Load default profile image
                Glide.with(DoorAppController.getInstance().getApplicationContext())
                        .setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.defaultart).error(R.drawable.defaultart))
                        .load(R.drawable.defaultart)
                        .apply(ImageRequestOptions.circleCropTransform())
                        .into(holder.profileImage);
                holder.profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }

            // Hide the image view and recycler initially
            holder.imageView.setVisibility(View.GONE);
            // Both image views start hidden so a recycled row does not show the previous reply's
            // images.
            holder.imageRecycler.setVisibility(View.GONE);

            // A single imageUrl wins over imageUrlList, which holds a JSON array of URLs parsed
            // with Gson.
            if (reply.getImageUrl() != null && reply.getImageUrl().length() > 0) {
                // Single Image
                holder.imageView.setVisibility(View.VISIBLE);
                Glide.with(DoorAppController.getInstance().getApplicationContext())
                        .setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.black_bg).dontAnimate())
                        .load(reply.getImageUrl())
                        .into(holder.imageView);

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DoorUtilities.getInstance2().showImagePreview(activity, reply.getImageUrl());
                    }
                });
            } else if (reply.getImageUrlList() != null && reply.getImageUrlList().length() > 0) {
                // Multiple Images
                holder.imageRecycler.setVisibility(View.VISIBLE);

                // Parse the image URL list
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> imageUrls = new Gson().fromJson(reply.getImageUrlList(), type);

                // A new ImagePagerAdapter and LinearLayoutManager are created on every bind of a
                // multi-image reply.
                ImagePagerAdapter adapter = new ImagePagerAdapter(imageUrls);

                // Set up the RecyclerView
                holder.imageRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                holder.imageRecycler.setNestedScrollingEnabled(true);
                holder.imageRecycler.setAdapter(adapter);
                holder.imageRecycler.getAdapter().notifyDataSetChanged();
            }


            // Own replies never get the chat button; for others it is shown here and later
            // possibly hidden by showDirectChatButton or moved into the more menu.
            if (reply.getSenderId().equals(currentUserId)) {
                holder.chatButton.setVisibility(View.GONE);
            } else {
                holder.chatButton.setVisibility(View.VISIBLE);
                holder.chatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String currentUserId = ForumReplyAdapter.this.currentUserId;
                        String societyId = DoorUtilities.getInstance2().getSocietyId(activity);
                        // openChat drives the flow through this callback: showLoader and
                        // hideLoader toggle the adapter's progress dialog, and launchChat opens
                        // ChatActivity with the thread details when there are any.
                        DoorUtilities.getInstance2().openChat(currentUserId, societyId, activity, reply.getSenderId(), new ChatLaunchCallback() {
                            @Override
                            public void hideLoader() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void launchChat(ThreadDetails threadDetails, Context context) {
                                // launchChat stops with an alert when there is no Wi-Fi or mobile
                                // connection, and silently when no Firebase user is signed in.
                                if (!DoorUtilities.getInstance2().isOnWifiOrMobile(context)) {
                                    DoorUtilities.getInstance2().showUniqueAlert(context.getString(R.string.chat_not_connected), context);
                                    return;
                                }
                                if (!ChatAuthManager.getInstance(context).isFirebaseUserSignedIn())
                                    return;
                                Intent intent = new Intent(context, ChatActivity.class);
                                if (threadDetails != null) {
                                    intent.putExtra("user_details", threadDetails);
                                }
                                context.startActivity(intent);
                            }


                            @Override
                            public void showLoader() {
                                if (progressDialog != null && !progressDialog.isShowing()) {
                                    progressDialog.show();
                                }
                            }
                        });
                    }
                });
            }

            // The react layout both adds and removes: without an existing reaction it opens the
            // suggestion picker, otherwise a tap removes the viewer's reaction. currentReplyKey
            // and selectedPosition are set first because onEmojiClick and hideSuggestion read them
            // later.
            holder.reactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentReplyKey = reply.getFirebaseKey();
                    AppLogger.debug("ForumReplyAdapter", "onClick fKey: " + reply.getFirebaseKey());
                    // position is the index captured at bind time; a row that moves without a
                    // rebind keeps the old value.
                    selectedPosition = position;
                    boolean alreadyReactedOnComment = reply.getMyReaction() != null;
                    AppLogger.debug("ForumReplyAdapter", " alreadyReactedOnComment: " + alreadyReactedOnComment + " " + reply.getReplyText() + " " + reply.getMyReaction());
                    if (!alreadyReactedOnComment) {
                        toggleReactionSuggestion(holder, position);
                    } else {
                        currentReplyKey = reply.getFirebaseKey();
                        // Empty image and name are passed because removal only deletes the
                        // viewer's node.
                        updateCommentReaction("", reply.getMyReaction(), "", true);
                    }
                }
            });

            // Tapping elsewhere on the row hides the picker view only; the model's showSuggestion
            // flag is left as it is.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.suggestionView.setVisibility(View.GONE);
                }
            });

            // bindReplyReactions sets up the reaction row, then showDirectChatButton may hide the
            // chat button shown above.
            bindReplyReactions(holder, reply);
            showDirectChatButton(reply, activity, holder);
            // replyBar starts INVISIBLE and becomes visible only for replies that quote another
            // message with a message type.
            holder.replyBar.setVisibility(View.INVISIBLE);

            if (reply.getReplyOf() != null && reply.getReplyOf().getMessageType() != null) {
                holder.replyBar.setVisibility(View.VISIBLE);
                holder.replyOfCard.setVisibility(View.VISIBLE);
                holder.replyOfCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLogger.debug("ForumReplyAdapter", "clicked");
                        // Scans the whole list for the quoted message's Firebase key, ignoring
                        // case, counting every element so position equals the adapter index; on a
                        // match the host list smooth-scrolls there and highlightReply flashes the
                        // row once it is laid out.
                        if (reply.getReplyOf().getFirebaseKey() != null && replies != null && replies.size() > 0) {
                            int position = 0;
                            for (Object f : replies) {
                                if (f instanceof ForumReplyModel) {
                                    ForumReplyModel forumReplyModel = (ForumReplyModel) f;
                                    if (forumReplyModel != null && forumReplyModel.getFirebaseKey() != null && forumReplyModel.getFirebaseKey().equalsIgnoreCase(reply.getReplyOf().getFirebaseKey())) {
                                        AppLogger.debug("ForumReplyAdapter", "item found to scroll " + position);
                                        if (activity != null && activity instanceof ForumDetailOrReplyActivity) {
                                            ((ForumDetailOrReplyActivity) activity).getRepliesRecycler().smoothScrollToPosition(position);
                                            highlightReply(position);
                                            AppLogger.debug("ForumReplyAdapter", "ForumReplyAdapter");
                                        }
                                    }
                                }
                                position++;
                            }
                        }
                    }
                });
                // The preview icon shows by default and is hidden only for a text quote that has
                // text.
                holder.replyOfImage.setVisibility(View.VISIBLE);

                // The quote preview follows the quoted message type with the labels set here: 0
                // text, 2 Image File, 4 Video File, 7 Gif File, 8 Contact, 9 Document, 10
                // Location, 11 Voice; any other type keeps the text and icon from the previous
                // bind.
                if (reply.getReplyOf().getMessageType() == 0L) {
                    if (reply.getReplyOf().getReplyText() != null) {
                        String replyText = TextFormatter.formatText(reply.getReplyOf().getReplyText());
                        holder.replyOfText.setText(replyText);
                        Linkify.addLinks(holder.replyOfText, Linkify.ALL);
                        DoorUtilities.applyTextStyles(holder.replyOfText);
                        holder.replyOfImage.setVisibility(View.GONE);
                    } else {
                        holder.replyOfText.setText("--");
                    }
                } else if (reply.getReplyOf().getMessageType() == 2L) {
                    Glide.with(activity).load(R.drawable.image_bg).into(holder.replyOfImage);
                    holder.replyOfText.setText("Image File");
                } else if (reply.getReplyOf().getMessageType() == 4L) {
                    Glide.with(activity).load(R.drawable.play).into(holder.replyOfImage);
                    holder.replyOfText.setText("Video File");
                } else if (reply.getReplyOf().getMessageType() == 7L) {
                    Glide.with(activity).load(R.drawable.defaultart).into(holder.replyOfImage);
                    holder.replyOfText.setText("Gif File");
                } else if (reply.getReplyOf().getMessageType() == 8L) {
                    Glide.with(activity).load(R.drawable.contact_bg).into(holder.replyOfImage);
                    holder.replyOfText.setText("Contact");
                } else if (reply.getReplyOf().getMessageType() == 9L) {
                    Glide.with(activity).load(R.drawable.file_bg).into(holder.replyOfImage);
                    holder.replyOfText.setText("Document");
                } else if (reply.getReplyOf().getMessageType() == 10L) {
                    Glide.with(activity).load(R.drawable.location_bg).into(holder.replyOfImage);
                    holder.replyOfText.setText("Location");
                } else if (reply.getReplyOf().getMessageType() == 11L) {
                    Glide.with(activity).load(R.drawable.mic_bg).into(holder.replyOfImage);
                    holder.replyOfText.setText("Voice");
                }


                // The quoted sender's contact is looked up in the local table once and cached on
                // the quoted model.
                if (reply.getReplyOf().getSenderId() != null && reply.getReplyOf().getUserContact() == null) {
                    try {
                        List<UserContact> contacts = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", reply.getReplyOf().getSenderId());
                        if (contacts != null && contacts.size() > 0) {
                            reply.getReplyOf().setUserContact(contacts.get(0));
                        }
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                }

                if (reply.getReplyOf().getUserContact() != null) {
                    String replyUserName = "--";
                    // Sender line for the quote: name and flats joined with " | ", for example
                    // "Resident | B-204", just the name when flats are empty, or "--" without a
                    // name or contact.
                    if (!TextUtils.isEmpty(reply.getReplyOf().getUserContact().getName()) && !TextUtils.isEmpty(reply.getReplyOf().getUserContact().getFlats())) {
                        replyUserName = reply.getReplyOf().getUserContact().getName() + " | " + reply.getReplyOf().getUserContact().getFlats();
                    } else if (!TextUtils.isEmpty(reply.getReplyOf().getUserContact().getName())) {
                        replyUserName = reply.getReplyOf().getUserContact().getName();
                    }
                    holder.replySenderText.setText(replyUserName);


                } else {
                    holder.replySenderText.setText("--");
                }
            } else {
                holder.replyOfCard.setVisibility(View.GONE);
            }

            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The host hides its options layout and receives this holder with its adapter
                    // position read at click time.
                    if (activity instanceof ForumDetailOrReplyActivity) {
                        ((ForumDetailOrReplyActivity) activity).getOptionsLayout().setVisibility(View.GONE);
                        AppLogger.debug("ForumReplyAdapter", "clicked position : " + position);
                        ((ForumDetailOrReplyActivity) activity).onReplySelected(holder, 6, holder.getAdapterPosition(), true);
                    }

                }
            });

            // All media layouts are hidden before the type switch so a recycled row only shows the
            // layout for this reply's type; a null type keeps only the text and images set above.
            holder.videoLayout.setVisibility(View.GONE);
            holder.locationLayout.setVisibility(View.GONE);
            holder.contactLayout.setVisibility(View.GONE);
            holder.documentLayout.setVisibility(View.GONE);
            holder.audioLayout.setVisibility(View.GONE);

            if (reply.getMessageType() != null) {
                if (reply.getMessageType() == 4L) {
                    holder.senderNameView.setVisibility(View.GONE);
                    // This branch parses the payload outside an inner try, so unparseable JSON
                    // ends the bind for this row through the outer catch.
                    JSONObject messageJSON = new JSONObject(reply.getJSON());
                    final String videoUrl = messageJSON.optString("video-url");
                    holder.imageView.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    holder.locationLayout.setVisibility(View.GONE);
                    holder.contactLayout.setVisibility(View.GONE);
                    holder.documentLayout.setVisibility(View.GONE);
                    // The video URL itself is handed to Glide to draw the thumbnail.
                    Glide.with(DoorAppController.getInstance().getApplicationContext()).setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.black_bg).dontAnimate()).load(videoUrl).into(holder.videoThumb);
                    holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AppLogger.debug("parsing_chat_messages", "Video Available:" + position);
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    AppLogger.debug("parsing_chat_messages", "Video Available:" + videoUrl);
                                    DoorUtilities.openVideoUrl(activity, videoUrl);
                                }


                            } catch (Exception e) {
                                AppLogger.error(e);
                            }
                        }
                    });
                } else if (reply.getMessageType() == 7L) {
                    // GIFs reuse the image recycler with a one-item list holding gif-url.
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.locationLayout.setVisibility(View.GONE);
                    holder.contactLayout.setVisibility(View.GONE);
                    holder.documentLayout.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageRecycler.setVisibility(View.VISIBLE);
                    try {
                        JSONObject messageJSON = new JSONObject(reply.getJSON());
                        String gifUrl = messageJSON.optString("gif-url");
                        List<String> imageUrls = new ArrayList<>();
                        imageUrls.add(gifUrl);

                        ImagePagerAdapter adapter = new ImagePagerAdapter(imageUrls);

                        // Set up the RecyclerView
                        holder.imageRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        holder.imageRecycler.setNestedScrollingEnabled(true);
                        holder.imageRecycler.setAdapter(adapter);
                        holder.imageRecycler.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                } else if (reply.getMessageType() == 8L) {
                    try {
                        holder.senderNameView.setVisibility(View.GONE);
                        holder.imageView.setVisibility(View.GONE);
                        holder.videoLayout.setVisibility(View.GONE);
                        holder.locationLayout.setVisibility(View.GONE);
                        holder.contactLayout.setVisibility(View.VISIBLE);
                        holder.documentLayout.setVisibility(View.GONE);
                        JSONObject messageJSON = new JSONObject(reply.getJSON());
                        String contactName = messageJSON.optString("contactName");
                        holder.contactNameView.setText(contactName);
                        // The add-contact prompt shows only on other people's contact cards; with
                        // an empty sender id its visibility stays from the previous bind.
                        if (!TextUtils.isEmpty(reply.getSenderId())) {
                            if (!reply.getSenderId().equalsIgnoreCase(currentUserId)) {
                                holder.contactAddView.setVisibility(View.VISIBLE);
                            } else {
                                holder.contactAddView.setVisibility(View.GONE);
                            }
                        }

                        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject messageJSON = new JSONObject(reply.getJSON());
                                    String contactName = messageJSON.optString("contactName", "");
                                    String contactNumber = messageJSON.optString("contactNumber", "");
                                    // Other people's cards open the system insert-contact screen
                                    // prefilled with name and number; the viewer's own card just
                                    // shows "name: number" in an alert.
                                    if (!TextUtils.isEmpty(reply.getSenderId()) && !reply.getSenderId().equalsIgnoreCase(currentUserId)) {
                                        Intent intent = new Intent(Intent.ACTION_INSERT);
                                        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                                        intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);
                                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contactNumber);
                                        activity.startActivity(intent);
                                    } else {
                                        String contactDetails = contactName + ": " + contactNumber;
                                        DoorUtilities.getInstance2().showAlertDialog(activity, "CONTACT", contactDetails, "OK", null);
                                    }
                                } catch (Exception e) {
                                    AppLogger.error(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                } else if (reply.getMessageType() == 9L) {
                    try {
                        holder.senderNameView.setVisibility(View.GONE);
                        holder.imageView.setVisibility(View.GONE);
                        holder.videoLayout.setVisibility(View.GONE);
                        holder.locationLayout.setVisibility(View.GONE);
                        holder.contactLayout.setVisibility(View.GONE);
                        holder.documentLayout.setVisibility(View.VISIBLE);
                        JSONObject messageJSON = new JSONObject(reply.getJSON());
                        String docName = messageJSON.optString("docName");
                        // docSize is read as a number, 0 when missing, formatted by
                        // TimeFormatter.formatFileSize, and the second line reads "docType, size".
                        long docSize = messageJSON.optLong("docSize");
                        String docType = messageJSON.optString("docType");
                        holder.documentNameView.setText(docName);
                        String docSizeString = TimeFormatter.formatFileSize(docSize);
                        holder.documentSizeView.setText(docType + ", " + docSizeString);

                        holder.documentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject messageJSON = new JSONObject(reply.getJSON());
                                    final String docName = messageJSON.optString("docName");
                                    final String docType = messageJSON.optString("docType");
                                    // Tapping downloads the document through the host activity
                                    // using docUrl and docName from the payload.
                                    final String docUrl = messageJSON.optString("docUrl");
                                    ((ForumDetailOrReplyActivity) activity).startDownload(docUrl, docName);
                                } catch (Exception e) {
                                    AppLogger.error(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                } else if (reply.getMessageType() == 10L) {

                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.contactLayout.setVisibility(View.GONE);
                    holder.documentLayout.setVisibility(View.GONE);
                    holder.locationLayout.setVisibility(View.VISIBLE);
                    try {
                        JSONObject messageJSON = new JSONObject(reply.getJSON());
                        // optDouble yields NaN for a missing key, and that value goes into the map
                        // URL text as it is.
                        Double lat = messageJSON.optDouble("lat");
                        Double lon = messageJSON.optDouble("lon");
                        // Static map centred on the point at zoom 16 and 600x500 pixels, using the
                        // key held in configureKey.
                        String url = "https://maps.googleapis.com/maps/api/staticmap?center=" + lat + "," + lon + "&zoom=16&size=600x500&maptype=roadmap&key=" + configureKey.getMapStaticApiKey();
                        DoorUtilities.loadImageInto(url, holder.mapImageView);
                        holder.locationLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject messageJSON = new JSONObject(reply.getJSON());
                                    Double lat = messageJSON.optDouble("lat");
                                    Double lon = messageJSON.optDouble("lon");
                                    // Locale.ENGLISH keeps a dot as decimal separator, so 12.5 is
                                    // written 12.500000 rather than 12,500000 under a locale that
                                    // uses commas.
                                    String out = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", lat, lon);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(out));

                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogger.error(e);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        AppLogger.error(e);
                    }
                } else if (reply.getMessageType() == 11L) {
                    try {
                        holder.senderNameView.setVisibility(View.GONE);


                        holder.audioLayout.setVisibility(View.VISIBLE);
                        JSONObject messageJSON = new JSONObject(reply.getJSON());
                        // audioFileDuration is shown as stored until playback replaces it with
                        // formatted times.
                        final String audioDuration = messageJSON.optString("audioFileDuration");
                        holder.audioDurationText.setText(audioDuration);
                        holder.audioPlayButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject messageJSON = new JSONObject(reply.getJSON());
                                    final String audioFileName = messageJSON.optString("audioFileName");
                                    // Each tap first starts a download through the host, so a
                                    // later playAudio can find the file under Downloads.
                                    final String audioUrl = messageJSON.optString("audioUrl");
                                    ((ForumDetailOrReplyActivity) activity).startDownload(audioUrl, audioFileName);
                                    // Playback needs storage permission; without it the tap only
                                    // starts the download.
                                    if (!DoorUtilities.getInstance2().isStoragePermissionMissing(holder.audioPlayButton.getContext())) {

                                        // Tapping the playing row stops it; tapping another row
                                        // stops the current clip, makes this holder playingHolder
                                        // and then plays, in that order, because playAudio's
                                        // listeners use playingHolder.
                                        if (playingHolder != null && playingHolder == holder) {
                                            stopAudio();
                                        } else {
                                            stopAudio();
                                            playingHolder = holder;
                                            playAudio(audioUrl, audioFileName);
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLogger.error(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                } else if (reply.getMessageType() == 2L) {
                    try {
                        JSONObject messageJSON = new JSONObject(reply.getJSON());
                        // Image messages read image-url from the payload; the image recycler keeps
                        // whatever the imageUrlList step set.
                        final String imageUrl = messageJSON.optString("image-url");
                        holder.imageView.setVisibility(View.VISIBLE);
                        Glide
                                .with(DoorAppController.getInstance().getApplicationContext())
                                .setDefaultRequestOptions(
                                        new ImageRequestOptions()
                                                .placeholder(R.drawable.black_bg)
                                                .dontAnimate())
                                .load(imageUrl)
                                .centerCrop()
                                .into(holder.imageView);
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DoorUtilities.getInstance2().showImagePreview(activity, imageUrl);
                            }
                        });
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                } else if (reply.getMessageType() == 4L) {
                    try {
                        holder.senderNameView.setVisibility(View.GONE);
                        JSONObject messageJSON = new JSONObject(reply.getJSON());
                        final String videoUrl = messageJSON.optString("video-url");
                        holder.imageView.setVisibility(View.GONE);
                        holder.videoLayout.setVisibility(View.VISIBLE);
                        holder.locationLayout.setVisibility(View.GONE);
                        holder.contactLayout.setVisibility(View.GONE);
                        holder.documentLayout.setVisibility(View.GONE);
                        Glide
                                .with(DoorAppController.getInstance().getApplicationContext())
                                .setDefaultRequestOptions(
                                        new ImageRequestOptions()
                                                .placeholder(R.drawable.black_bg)
                                                .centerCrop())
                                .load(videoUrl)
                                .into(holder.videoThumb);
                        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (!TextUtils.isEmpty(videoUrl)) {
                                        DoorUtilities.openVideoUrl(activity, videoUrl);
                                    }
                                } catch (Exception e) {
                                    AppLogger.error(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }

                } else {
                    // Unknown types hide all media layouts and the single image view; the image
                    // recycler keeps whatever the imageUrlList step set.
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.locationLayout.setVisibility(View.GONE);
                    holder.documentLayout.setVisibility(View.GONE);
                    holder.contactLayout.setVisibility(View.GONE);
                    AppLogger.debug("parsing_chat_messages", "============Hide VIewssssssssssssssssssss===========");
                }

            }
            // With comment deletion turned off there is no more menu and no deleted label.
            if (!DoorUtilities.getChatConfiguration().isEnableCommentDeleteFeature()) {
                holder.moreButton.setVisibility(View.GONE);
                holder.deletedContainer.setVisibility(View.GONE);
            } else {
                // The status JSON tells whether and by whom the comment was deleted
                String status = "", deletedBy = "", deletedByName = "";
                // The status field holds a JSON object; a parse error leaves status empty, so the
                // comment is treated as not deleted.
                if (!TextUtils.isEmpty(reply.getStatus())) {
                    try {
                        JSONObject statusJSON = new JSONObject(reply.getStatus());
                        status = statusJSON.optString("status");
                        deletedBy = statusJSON.optString("deletedBy");
                        deletedByName = statusJSON.optString("deletedByName");
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                }

                if ("DELETED".equalsIgnoreCase(status)) {
                    // The label depends on who deleted: the viewer, the sender, or anyone else,
                    // shown as admin. For example, deletedBy equal to the sender's id gives
                    // "Creator deleted this comment".
                    if (currentUserId.equalsIgnoreCase(deletedBy)) {
                        holder.deletedText = "You deleted this comment";
                    } else if (reply.getSenderId().equalsIgnoreCase(deletedBy)) {
                        holder.deletedText = "Creator deleted this comment";
                    } else {
                        holder.deletedText = "Admin deleted this comment";
                    }
                    // A deleted comment loses its action bar and images; the text and sender line
                    // stay.
                    holder.actionLayout.setVisibility(View.GONE);
                    holder.deletedContainer.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageRecycler.setVisibility(View.GONE);
                    holder.deletedLabel.setText(holder.deletedText);

                } else {
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    holder.deletedContainer.setVisibility(View.GONE);
                    // Delete is offered to the sender, and to society admins when the
                    // configuration allows deletion by admins.
                    if (currentUserId.equalsIgnoreCase(reply.getSenderId())) {
                        addDeleteMenu(holder.itemMenu);
                    } else if (DoorUtilities.getChatConfiguration().isEnableDeleteButtonForAdmins()) {
                        if (DoorUtilities.getInstance2().getUser2(activity).isAdminOfSelectedSociety())
                            addDeleteMenu(holder.itemMenu);
                    }
                }
                // Tapping the deleted label repeats its text in an alert.
                holder.deletedContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoorUtilities.getInstance2().showUniqueAlert(holder.deletedText, activity);
                    }
                });
                // A chat button still visible at this point is moved into the menu as Chat
                // Privately and Report, so those items exist only on rows where chatting is
                // allowed.
                if (holder.chatButton.getVisibility() == View.VISIBLE) {
                    addMessageMenu(holder.itemMenu);
                    holder.chatButton.setVisibility(View.GONE);
                }
                // The more button shows only when the refilled menu has at least one visible item.
                if (holder.itemMenu.getMenu().hasVisibleItems()) {
                    holder.moreButton.setVisibility(View.VISIBLE);
                } else {
                    holder.moreButton.setVisibility(View.GONE);
                }
            }

            // A deleted forum disables replying, reacting and the menu on every row; the react
            // listener is removed, not just hidden.
            if ("DELETED".equalsIgnoreCase(forumStatus)) {
                holder.replyButton.setVisibility(View.GONE);
                holder.reactLayout.setOnClickListener(null);
                holder.moreButton.setVisibility(View.GONE);
            }
            if (reply.isFromCommentDeeplink()) {
                // A row opened from a comment deep link blinks and triggers its reply action once;
                // clearing the flag stops later rebinds from repeating it.
                blinkReply(position);
                holder.replyButton.performClick();
                reply.setFromCommentDeeplink(false);
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }





}
