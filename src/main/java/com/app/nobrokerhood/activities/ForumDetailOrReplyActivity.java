/*
 * Shows one forum post from the Realtime Database node chat/<societyId>/forum/<forumId>, with
 * replies, reactions, follow state and moderation status, and posts replies to it. onCreate stores
 * the intent ids in SessionManager, renders any question it already holds, then after 500 ms
 * attaches questionListener, whose snapshots re-render the screen; a REST lookup runs if none has
 * arrived 3 s later. Images and video are compressed and, like documents and audio, uploaded to
 * Firebase Storage through upload handler objects, while text, contact, location and attachment
 * replies end in sendReply, which pushes a reply node. A second listener on forumTyping shows
 * others typing; onDestroy removes both listeners and clears the session ids.
 */
package com.app.nobrokerhood.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ForumReplyAdapter;
import analytics.AnalyticsAction;
import app.api.ApiRepository;
import listeners.ChatLaunchCallback;
import listeners.PermissionTask;
import videocompressor.CompressionListener;
import videocompressor.VideoCompressor;
import videocompressor.VideoQuality;
import compressor.ImageCompressor;
import app.databinding.IncludedTextBinding;
import app.databinding.ScreenLayoutBinding;
import app.forum.adapters.EmojiAdapter;
import formatter.MessageFormatter;
import app.banner2.ForumUtils;
import media.ImageItem;
import imaging.ImageRequestOptions;
import android.view.inputmethod.InputContentInfo;
import prefs.PrefsManager;
import app.recording.Configuration;
import sanitizer.TextSanitizer;
import app.session.SessionManager;
import util.AppLogger;
import app.util.ChatAuthManager;
import app.util.DoorUtilities;
import app.util.JsonKey;
import app.util.MarkdownFormatter;
import app.util.MarkdownStyle;
import util.TimeFormatter;
import app.util.VoiceRecorder;
import views.TextViewUtils;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.forum.ForumCacheModel;
import com.app.nobrokerhood.features.forum.UserContactCacheModel;
import com.app.nobrokerhood.features.forum.models.Emoji;
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel;
import com.app.nobrokerhood.features.forum.models.ForumReplyModel;
import com.app.nobrokerhood.fragments.ForumRejectionBottomSheetDialog;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.fragments.ViewPagerActivity;
import com.app.nobrokerhood.models.ChatConfiguration;
import com.app.nobrokerhood.models.ForumStatusResponse;
import com.app.nobrokerhood.models.FrequentUseUserDetail;
import com.app.nobrokerhood.models.Reaction;
import com.app.nobrokerhood.models.ShortUrlResponse;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.UserContact;
import com.app.nobrokerhood.utilities.RichEditText;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.vanniktech.emoji.EmojiPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for most views, the formatting-menu listener, the
 * ApiRepository callback and the emoji-reaction listener, so all of those events come back into
 * the methods of this one class and share its fields.
 */
public class ForumDetailOrReplyActivity extends BaseMediaActivity implements View.OnClickListener, ApiRepository.ApiCallback, MenuItem.OnMenuItemClickListener, DoorUtilities.FeatureFlagsCallback, EmojiAdapter.EmojiReactionListener {

    /**
     * Static, so it belongs to the class rather than to one screen: onResume sets it true and
     * onPause sets it false, and the value can be read without holding an instance.
     */
    public static boolean isResumed;
    /**
     * Reactions on the question, rebuilt from every snapshot that carries a reaction map; it stays
     * null until such a snapshot arrives, and the reactions summary click does nothing while it is
     * null.
     */
    List<Reaction> reactions;
    /**
     * Passed to ImageUploadAdapter as its tag; with this value ThumbnailViewHolder sizes the image
     * to 200 and the delete button to 60, and because it is not "titleAdapter" the delete button
     * stays visible.
     */
    private final String adapterTag = "imageUploadAdapter";
    private final boolean isPrivileged = false;
    private RecyclerView repliesRecycler;
    private ForumReplyAdapter replyAdapter;
    /**
     * Replaced by a new fragment in uploadFile and sendReply before each show, so
     * setProgressDialogVisible acts on the most recently created one; the static setUploading
     * accessor also drives it.
     */
    ProgressDialogFragment progressFragment = null;
    /**
     * The question on screen. It can come from the intent JSON, the cached preferences list,
     * SessionManager, a snapshot or the REST response; onCreate ends with it non-null by creating
     * an empty model keyed by the session forum id.
     */
    private ForumQuestionModel forumQuestion = null;
    private TextView followButton;
    /**
     * Null until applyFollowing finds an entry for this user. sendReply reads null as "no follow
     * record yet" and writes "true" for the user, so a first reply also follows the post.
     */
    private Boolean followingState;
    private TextView titleView;
    private TextView recordTimerView;
    private ImageView recordIndicatorView;
    private RichEditText messageInput;
    private ImageView chatButton;
    /**
     * When non-null, saveFollowing and sendReply write under chat/<chatId> instead of
     * chat/<societyId>.
     */
    String chatId = null;
    private LinearLayout attachmentPanel;
    private ImageView attachButton;
    private ImageView voiceButton;
    private ImageView mediaButton;
    /**
     * Output URI made by the Take Photo option; handleCameraResult keeps only its last path
     * segment and rebuilds the file path from it after the camera returns.
     */
    private Uri cameraUri;
    private TextView replySenderView;
    private RelativeLayout replyBar;
    private long lastTimestamp = 0L;
    /**
     * Reply being answered. onReplySelected sets it, the cancel button and a successful push clear
     * it, and saveReplyToDatabase hands it to ForumReplyModel.toMap for the new reply.
     */
    private ForumReplyModel selectedReply;
    private TextView flatView;
    private ProgressDialogFragment loadingFragment;
    private UserContact selectedContact;
    /**
     * Starts empty so the trim and equalsIgnoreCase calls made on it never meet null; onCreate and
     * sendReply assign it from DoorUtilities.getUserId.
     */
    private String currentUserId = "";
    private ImageView profileImage;
    private TextView nameView;
    private TextView timeView;
    private TextView titleHeaderView;
    private TextView replyCountView;
    private TextView descriptionView;
    private RelativeLayout imageContainer;
    private RecyclerView imageRecycler;
    /**
     * Image URLs attached to the next text reply. ImageUploadAdapter is built on this same list
     * object, sendReply stores it as a JSON array for message type 0, and a successful push clears
     * it.
     */
    private List<String> imageUrls = new ArrayList<>();
    private StorageReference storageRef;
    private RelativeLayout inputIcons;
    private ProgressDialog uploadDialog;
    /**
     * Set only by applyForumStatus and handed to each new ForumReplyAdapter; when the screen was
     * rendered through renderForumDetails alone it is still null.
     */
    private String forumStatus;
    /**
     * Sanitized with TextSanitizer and sent with the ShortenUrl request when the share button is
     * tapped.
     */
    private String shareMessage = "";
    private EmojiPopup emojiPopup;
    /**
     * Read once when the activity is constructed; the emoji, GIF, attachment, formatting and
     * typing-indicator switches are all taken from this copy, while showForumMenu asks
     * DoorUtilities for the configuration again.
     */
    private final ChatConfiguration chatConfiguration = DoorUtilities.getChatConfiguration();
    private TextView typingView;
    /**
     * Debounce flag for the typing record. updateTypingStatus writes only while it is false and
     * then sets it, and the runnable from scheduleTypingStop clears it 1500 ms later, so steady
     * typing writes about one record every 1.5 s.
     */
    private boolean typingSent = false;
    private DatabaseReference typingRef;
    /**
     * Each handler and runnable pair below is rebuilt on every call after the old runnable is
     * removed, so only the latest delay is ever pending.
     */
    private Handler resetTypingHandler;
    private Runnable resetTypingRunnable;
    private Handler hideTypingHandler;
    private Runnable hideTypingRunnable;
    /**
     * When non-null it takes priority over the question's key in saveFollowing and sendReply, and
     * the typing code uses it when the question's key is empty.
     */
    String pendingForumKey = null;
    private DatabaseReference readReceiptRef = null;
    /**
     * Public switch for downloads: when false, DownloadManager shows no notification, no
     * Downloading toast appears, an existing file is not opened, and the completion receiver
     * returns at once.
     */
    public boolean notifyOnDownload = true;
    private VoiceRecorder voiceRecorder;
    /**
     * startDownload fills this name and the request below before asking for storage permission;
     * downloadOrOpenFile reads both, so it must run only after startDownload.
     */
    private String downloadFileName;
    private DownloadManager.Request downloadRequest;
    /**
     * One of these three is set by the button or startDownload that asked for
     * WRITE_EXTERNAL_STORAGE; both permission callbacks test them in the order document, audio,
     * download to resume that action.
     */
    private boolean documentPending;
    private boolean audioPending;
    private boolean downloadPending;
    private ValueEventListener typingListener;
    /**
     * The field initializer runs before onCreate, taking the session society id if present, else
     * the user's own society; readIntentExtras recomputes it once the intent's society extra has
     * been stored in SessionManager.
     */
    private String societyId = SessionManager.INSTANCE.getSocietyId() != null ? SessionManager.INSTANCE.getSocietyId() : DoorUtilities.getInstance().getSocietyId(DoorAppController.getContext());
    /**
     * Set by the first questionListener callback; fetchForumDetails skips its REST request once it
     * is true.
     */
    private boolean questionLoaded = false;
    private DatabaseReference questionRef;
    /**
     * Attached to the forum node by startQuestionListener and removed in onDestroy. Every change
     * re-parses the whole question, so the header, replies and reactions follow the latest stored
     * value.
     */
    private final ValueEventListener questionListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            try {
                // Marked before any parsing, so even an empty or unparsable snapshot stops the
                // REST fallback scheduled by startQuestionListener.
                questionLoaded = true;
                setLoadingVisible(false);
                ForumQuestionModel model = snapshot.getValue(ForumQuestionModel.class);

                // The status field holds a JSON string inside the record; if it is missing or
                // fails to parse, statusResponse stays null and neither the deleted nor the active
                // branch below runs.
                ForumStatusResponse statusResponse = null;
                Gson gson = new Gson();
                try {
                    if (model != null && model.getStatus() != null) {
                        statusResponse = gson.fromJson(model.getStatus(), ForumStatusResponse.class);
                    }
                } catch (Exception e) {
                    setLoadingVisible(false);
                    AppLogger.logException(e);
                }

                // A null model, as for a missing node, leaves forumQuestion as it was, so a header
                // rendered from the intent or cache stays on screen.
                if (model != null) {
                    model.setFirebaseKey(snapshot.getKey());
                    forumQuestion = model;
                }

                // Attaches the creator's contact from the local table when the forum belongs to
                // the user's own society and no contact is set yet.
                loadUserContact(forumQuestion);

                if (statusResponse != null && statusResponse.getStatus() != null) {
                    if (statusResponse.getStatus().equals("DELETED")) {
                        // Users who are not admins of the selected society, or with a null user
                        // id, get a blocking dialog that can only close the screen; admins instead
                        // see the deleted layout together with the replies.
                        if (currentUserId == null || !DoorUtilities.getInstance().getUserProfile(ForumDetailOrReplyActivity.this).isAdminOfSelectedSociety()) {
                            String deleteMessage = "This post have been deleted by the ";
                            // A null creator id is compared as empty. Example: a post by u1 with
                            // deletedBy u1 reads "deleted by the creator", while deletedBy u2
                            // reads "deleted by the admin".
                            if (!Objects.equals(model.getUserId() != null ? model.getUserId() : "", statusResponse.getDeletedBy())) {
                                deleteMessage += "admin";
                            } else {
                                deleteMessage += "creator";
                            }
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ForumDetailOrReplyActivity.this, R.style.AppDialogTheme);
                            View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_forum_deleted, null);
                            dialogBuilder.setView(dialogLayout);
                            Dialog dialog = dialogBuilder.create();
                            // Transparent window background so only the dialog layout's own
                            // drawable shows.
                            dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(DoorAppController.getContext(), R.drawable.dialog_transparent));
                            TextView deleteMessageView = dialogLayout.findViewById(R.id.textViewDeleteMessage);
                            Button btnOk = dialogLayout.findViewById(R.id.buttonOk);
                            deleteMessageView.setText(deleteMessage);
                            btnOk.setOnClickListener(this::onDismissClicked);
                            dialog.show();
                            // Not cancelable, so back presses and outside taps do nothing; the OK
                            // button, which finishes the activity, is the only exit.
                            dialog.setCancelable(false);
                        } else {
                            // Shows the deleted banner and hides the actions, menu and reply box
                            // before the replies are listed.
                            applyForumStatus();
                            if (forumQuestion.getReply() != null) {
                                renderReplies(forumQuestion.getReply());
                                // The count is both the plural selector and the format argument,
                                // e.g. three replies pass 3 twice; a null reply map cannot reach
                                // here because of the check above.
                                replyCountView.setText(getResources().getQuantityString(R.plurals.forum_replies, forumQuestion.getReply() == null ? 0 : forumQuestion.getReply().size(), forumQuestion.getReply() == null ? 0 : forumQuestion.getReply().size()));
                            }
                        }
                    } else if (forumQuestion != null && statusResponse.getStatus().equals("ACTIVE")) {
                        renderForumDetails();
                        ForumUtils.mergeQuestionReactions(model);
                    }
                }

                if (model != null && model.getReaction() != null) {
                    // The map values become a list in the map's iteration order; the list is
                    // stored on the model and kept in the reactions field for the summary dialog.
                    reactions = new LinkedList<>(model.getReaction().values());
                    model.setReactionList(reactions);
                    List<String> reactionList = new LinkedList<>();

                    for (Reaction reaction : reactions) {
                        reactionList.add(reaction.getEmojiUnicode());
                    }

                    // The user's own emoji, or null; it sets the like icon and label, e.g. a
                    // stored "LOVE" shows the matching icon and the label "Love".
                    selectedReaction = findUserReaction(reactions);
                    binding.forumHeader.likeIcon.setImageResource(selectedReaction != null ? DoorUtilities.getReactionIcon(selectedReaction) : R.drawable.ic_like);
                    binding.forumHeader.likeText.setText(selectedReaction != null ? DoorUtilities.capitalize(selectedReaction.toLowerCase()) : "Like");

                    // The summary row hides when the only reaction is this user's own; with two
                    // reactions, or one from someone else, it shows the emoji strip built from
                    // every reaction's unicode.
                    if (selectedReaction != null && reactions.size() == 1) {
                        binding.forumHeader.reactionsLayout.getRoot().setVisibility(View.GONE);
                    } else {
                        binding.forumHeader.reactionsLayout.getRoot().setVisibility(View.VISIBLE);
                        ForumUtils.setEmojisForActivity(reactionList, reactionList.size(), binding.forumHeader.reactionsLayout.recyclerView, R.layout.item_emoji, true, false, ForumDetailOrReplyActivity.this);
                    }
                } else {
                    // No reaction map at all: the summary row hides and the like button returns to
                    // its plain icon.
                    binding.forumHeader.reactionsLayout.getRoot().setVisibility(View.GONE);
                    binding.forumHeader.likeIcon.setImageResource(R.drawable.ic_like);
                }
            } catch (Exception e) {
                // Any failure while rendering is logged and the loading dialog dismissed, so the
                // screen is not left behind a spinner.
                AppLogger.logException(e);
                setLoadingVisible(false);
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
            // A cancelled read, for example a permission error, is logged as an exception and
            // hides the loading dialog; the listener stays attached.
            AppLogger.logException(new Exception("" + error));
            setLoadingVisible(false);
        }

        // Bound to the OK button of the deleted-post dialog; closing the activity is the only
        // action it takes.
        private void onDismissClicked(View v) {
            finish();
        }
    };
    /**
     * Becomes true after the replies list's first completed layout; only that first pass hides the
     * loading dialog.
     */
    private boolean listLaidOut;
    private String selectedReaction;
    private boolean resumeReady;
    /**
     * One formatter reused for every formatting action; each action sets its own style flag on it
     * before applyToEditText runs.
     */
    private final MarkdownFormatter markdownFormatter = new MarkdownFormatter();
    /**
     * Filled only for a society other than the user's own, by loadCreatorContacts; renderReplies
     * and that load's callback each push it into the adapter, so whichever runs last still
     * delivers it. sendReply also searches it for the sender's flat.
     */
    List<UserContact> userContacts = new ArrayList<>();
    /**
     * Guards loadCreatorContacts so the users list is read at most once per activity.
     */
    Boolean contactsRequested = Boolean.FALSE;

    ScreenLayoutBinding binding;
    /**
     * Cache used by resolveForumId and passed as the forum id to every reaction update.
     */
    private String resolvedForumId;

    public Handler resumeHandler;
    private Runnable resumeRunnable;

    /**
     * Always shows the loading dialog while the follow value is written.
     */
    private void setFollowing(boolean isFollow) {
        this.saveFollowing(isFollow, true);
    }

    /**
     * Fills only fields the question itself leaves empty, so a name, flat or picture stored on the
     * post always wins over the local contact record.
     */
    private void populateContact(UserContact contact, ForumQuestionModel forumQuestionModel) {
        if (contact != null) {
            if (TextUtils.isEmpty(forumQuestionModel.getUserName()))
                nameView.setText(contact.getName());
            if (TextUtils.isEmpty(forumQuestionModel.getUserFlat()))
                flatView.setText(contact.getFlats());
            if (TextUtils.isEmpty(forumQuestionModel.getUserProfilePic()))
                ForumUtils.loadPicture(this, contact.getPictureURL(), profileImage);
        }
    }

    private void saveFollowing(boolean isFollow, boolean showLoading) {
        DatabaseReference ref;
        // Writes go under chat/<chatId> when set, else chat/<societyId>, the same root sendReply
        // picks.
        if (chatId != null) {
            ref = FirebaseDatabase.getInstance()
                    .getReference().child("chat/" + chatId);
        } else {
            ref = FirebaseDatabase.getInstance()
                    .getReference().child("chat/" + societyId);
        }
        // pendingForumKey wins over the question's key, matching the target sendReply uses for
        // replies.
        DatabaseReference ref2 = pendingForumKey != null
                ? ref.child("forum").child(pendingForumKey).child("following")
                : ref.child("forum").child(forumQuestion.getFirebaseKey()).child("following");

        // The value is the string "true" or "false", not a boolean, because applyFollowing
        // compares strings; only this user's key is updated, so other followers stay as they are.
        Map<String, Object> map = new HashMap<>();
        if (isFollow) {
            map.put(currentUserId, "true");
        } else {
            map.put(currentUserId, "false");
        }
        // Shown before the write and hidden in the completion callback, whatever the outcome.
        setLoadingVisible(showLoading);
        ref2.updateChildren(map)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        try {
                            setLoadingVisible(false);
                            // The button is not changed here: the write fires questionListener,
                            // and for an ACTIVE post renderForumDetails runs applyFollowing with
                            // the stored value; a failure only shows a toast.
                            if (!task.isSuccessful()) {
                                DoorUtilities.getInstance().showToast(getResources().getString(R.string.something_went_wrong), ForumDetailOrReplyActivity.this);
                            }
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                    }
                });
    }

    private void restoreCachedForum() {

        // Both preference values are JSON lists of cache entries keyed by thread id; the entry
        // whose thread id equals the session forum id, ignoring case, is taken out and the
        // shortened list written back, so each entry is used at most once.
        String forumList = PrefsManager.getInstance()
                .getString(getApplicationContext(), "chat_foregrond_service_model", "");
        String userList = PrefsManager.getInstance()
                .getString(getApplicationContext(), "chat_foregrond_service_model_user", "");
        if (!TextUtils.isEmpty(forumList)) {
            ArrayList<ForumCacheModel> linkedList = new Gson().fromJson(forumList, new TypeToken<ArrayList<ForumCacheModel>>() {
            }.getType());

            // The removal is followed by break, so removing inside this index loop cannot skip or
            // revisit an element.
            for (int i = 0; i < linkedList.size(); i++) {
                if (linkedList.get(i).getThreadId().equalsIgnoreCase(SessionManager.INSTANCE.getForumId())) {
                    forumQuestion = linkedList.get(i).getForumQuestionModel();
                    linkedList.remove(i);
                    PrefsManager.getInstance()
                            .putString(getApplicationContext(), "chat_foregrond_service_model", new Gson().toJson(linkedList));
                    break;
                }
            }

        }

        // Precondition: forumQuestion must already be non-null, from the forum list above or from
        // the intent's forumData, because the contact is set on it.
        if (!TextUtils.isEmpty(userList)) {
            ArrayList<UserContactCacheModel> linkedList = new Gson().fromJson(userList, new TypeToken<ArrayList<UserContactCacheModel>>() {
            }.getType());

            for (int i = 0; i < linkedList.size(); i++) {
                if (linkedList.get(i).getThreadId().equalsIgnoreCase(SessionManager.INSTANCE.getForumId())) {
                    forumQuestion.setUserContact(linkedList.get(i).getUserContact());
                    linkedList.remove(i);
                    PrefsManager.getInstance()
                            .putString(getApplicationContext(), "chat_foregrond_service_model_user", new Gson().toJson(linkedList));
                    break;
                }
            }

        }
    }

    private void clearInput() {
        if (messageInput != null) {
            messageInput.setText("");
        }
    }

    private void readIntentExtras() {
        // The chat-prefixed extra takes precedence over the plain one; with neither, the key is
        // empty and any forumData extra is ignored.
        String forumKey =
                getIntent().hasExtra("chatForumId") ? getIntent().getStringExtra("chatForumId") :
                        getIntent().hasExtra("forumId") ? getIntent().getStringExtra("forumId") :
                                "";

        if (getIntent() != null) {
            // The passed question is parsed only when a forum key exists, and that key is set on
            // it because the JSON carries no database key.
            if (getIntent().hasExtra("forumData") && !TextUtils.isEmpty(forumKey)) {

                String forumJson = getIntent().getStringExtra("forumData");
                forumQuestion =
                        new Gson().fromJson(forumJson, ForumQuestionModel.class);
                if (forumQuestion != null) {
                    forumQuestion.setFirebaseKey(forumKey);
                }
            }
        }

        // Each id pair stores the chat-prefixed extra if present, else the plain one; when neither
        // exists, SessionManager keeps whatever value it had.
        if (getIntent().hasExtra("chatSocietyId")) {
            SessionManager.INSTANCE.setSocietyId(getIntent().getStringExtra("chatSocietyId"));
        } else if (getIntent().hasExtra("societyId")) {
            SessionManager.INSTANCE.setSocietyId(getIntent().getStringExtra("societyId"));
        }
        if (getIntent().hasExtra("chatThreadId")) {
            SessionManager.INSTANCE.setThreadId(getIntent().getStringExtra("chatThreadId"));
        } else if (getIntent().hasExtra("threadId")) {
            SessionManager.INSTANCE.setThreadId(getIntent().getStringExtra("threadId"));
        }
        if (getIntent().hasExtra("chatForumId")) {
            SessionManager.INSTANCE.setForumId(getIntent().getStringExtra("chatForumId"));
        } else if (getIntent().hasExtra("forumId")) {
            SessionManager.INSTANCE.setForumId(getIntent().getStringExtra("forumId"));
        }
        if (getIntent().hasExtra("chatReplyId")) {
            SessionManager.INSTANCE.setReplyId(getIntent().getStringExtra("chatReplyId"));
        } else if (getIntent().hasExtra("replyId")) {
            SessionManager.INSTANCE.setReplyId(getIntent().getStringExtra("replyId"));
        }
        if (getIntent().hasExtra("isForumOrReplyLike")) {
            SessionManager.INSTANCE
                    .setForumOrReplyLike(getIntent().getBooleanExtra("isForumOrReplyLike", false));
        }
        // Recomputed because the field initializer ran before the society extra was stored;
        // restoreCachedForum may then replace the question parsed from forumData.
        if (getIntent().hasExtra("chatForumId") || getIntent().hasExtra("forumId")) {
            societyId = SessionManager.INSTANCE.getSocietyId() != null ? SessionManager.INSTANCE.getSocietyId() : DoorUtilities.getInstance().getSocietyId(DoorAppController.getContext());
            restoreCachedForum();
        }

    }

    public String resolveForumId() {
        // Returns empty, without caching, while there is no question, so a later call can still
        // resolve a real id.
        if (forumQuestion == null) {
            return "";
        }

        // Resolved once: the session forum id if non-empty, else the question's key. Example: a
        // session id of f1 fixes the result to f1 even if the question is later given key f2.
        if (resolvedForumId == null) {
            String sessionForumId = SessionManager.INSTANCE.getForumId();
            resolvedForumId = sessionForumId;

            if (TextUtils.isEmpty(sessionForumId)) {
                resolvedForumId = forumQuestion.getFirebaseKey();
            }
        }
        return resolvedForumId;
    }

    private void uploadVideo(Uri vidPath, File videoCroppedPath) {
        // A new dialog per video; uploadFile's type 4 path and the upload handlers reach it
        // through the uploadDialog field.
        uploadDialog = new ProgressDialog(this);
        VideoCompressor.start(this, vidPath, null, videoCroppedPath.getPath(), null, new CompressionListener() {
            @Override
            public void onSuccess() {
                uploadDialog.setProgress(0);
                uploadFile(Uri.fromFile(new File(videoCroppedPath.getPath())), 4, messageInput.getText().toString().trim());
            }

            // Cancelled or failed compression falls back to uploading the original, uncompressed
            // video.
            @Override
            public void onCancelled() {
                uploadFile(vidPath, 4, messageInput.getText().toString().trim());
            }

            @Override
            public void onFailure(String message) {
                uploadFile(vidPath, 4, messageInput.getText().toString().trim());
            }

            @Override
            public void onProgress(float percent) {
                // Progress is posted to the UI thread before touching the dialog; compression
                // fills the secondary bar and the later upload fills the primary one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadDialog.setSecondaryProgress((int) percent);
                    }
                });

            }

            @Override
            public void onStart() {
                // The dialog is styled and shown only when compression starts, and is not
                // cancelable while it runs.
                uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                uploadDialog.setMessage("Uploading video...");
                uploadDialog.setSecondaryProgress(0);
                uploadDialog.setCancelable(false);
                uploadDialog.show();
            }
        }, new Configuration(VideoQuality.LOW, null, true, null));
    }

    private void setReactionSuggestionVisible(boolean show) {
        // The event is logged on every call, including calls that hide the row.
        DoorUtilities.getInstance().logEvent("open_forum_reaction_suggestion");
        binding.forumHeader.reactionSuggestions.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void pickContact() {
        // Both the permission request and the picker use 111; onActivityResult reads the picked
        // name and phone number under that code.
        boolean permissionMissing = DoorUtilities.getInstance().needsContactPermission(ForumDetailOrReplyActivity.this);
        if (permissionMissing) {
            DoorUtilities.getInstance().requestContactPermission(ForumDetailOrReplyActivity.this, 111);
        } else {
            Intent pickContactIntent = new Intent(Intent.ACTION_PICK);
            pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
            startActivityForResult(pickContactIntent, 111);
        }
    }

    private void setLoadingVisible(boolean showLoading) {
        // show() is called on every true, whether or not the dialog is already up; dismissal
        // happens only when its dialog exists and is showing, so repeated false calls do nothing.
        if (showLoading) {
            if (loadingFragment != null) {
                loadingFragment.show(getSupportFragmentManager(), "");
            }
        } else {
            if (loadingFragment != null && loadingFragment.getDialog() != null && loadingFragment.getDialog().isShowing()) {
                loadingFragment.dismiss();
            }
        }
    }

    private String formatMessageDate(Long timestamp) {
        // Twelve-hour time with AM or PM, then day, short month and four-digit year; the caller
        // passes 0 when no time was stored, which formats as time 0.
        return DateFormat.format("hh:mm a, dd MMM yyyy", timestamp.longValue()).toString();
    }

    private void setProgressDialogVisible(boolean showProgress) {
        if (showProgress) {
            if (progressFragment != null) {
                progressFragment.show(getSupportFragmentManager(), "");
            }
        } else {
            if (progressFragment != null && progressFragment.getDialog() != null && progressFragment.getDialog().isShowing()) {
                progressFragment.dismiss();
            }
        }
    }

    private void showForumMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        // Delete appears for the post's creator, or for others only when admin deletion is enabled
        // and the user administers the selected society; every non-creator also gets the message
        // entry.
        if (DoorUtilities.getChatConfiguration().isEnablePostDeleteFeature()) {
            if (currentUserId.equalsIgnoreCase(forumQuestion.getUserId())) {
                ForumUtils.addDeleteMenu(popupMenu);
            } else if (DoorUtilities.getChatConfiguration().isEnableDeleteButtonForAdmins() && DoorUtilities.getInstance().getUserProfile(this).isAdminOfSelectedSociety()) {
                ForumUtils.addDeleteMenu(popupMenu);
            }

            if (!currentUserId.equalsIgnoreCase(forumQuestion.getUserId())) {
                ForumUtils.addMessageMenu(popupMenu);
            }

            chatButton.getVisibility();
            // When the menu came out empty, the menu button itself is hidden, so it cannot be
            // tapped for an empty menu again.
            if (popupMenu.getMenu().hasVisibleItems()) {
                binding.forumHeader.menuButton.setVisibility(View.VISIBLE);
            } else {
                binding.forumHeader.menuButton.setVisibility(View.GONE);
            }
        } else {
            binding.forumHeader.menuButton.setVisibility(View.GONE);
        }
        popupMenu.show();
        // The listener is attached after show(), which is enough because item clicks arrive later
        // from the UI loop.
        popupMenu.setOnMenuItemClickListener(ForumDetailOrReplyActivity.this::onForumMenuItem);
    }

    private void applyForumStatus() {
        // isValidJson guards the parse, so the catch below only logs unexpected cases; a missing
        // or non-object status leaves the screen as it is.
        if (forumQuestion == null || forumQuestion.getStatus() == null || !isValidJson(forumQuestion.getStatus())) {
            return;
        }

        JSONObject json;
        try {
            json = new JSONObject(forumQuestion.getStatus());
        } catch (JSONException e) {
            AppLogger.logException(e);
            return;
        }

        forumStatus = json.optString("status");
        String deleteByAdminNameOrUserId = json.optString("deletedBy");
        // Accepts either deleteByName, the key markReplyStatus writes, or deletedByName; optString
        // returns empty for a missing key.
        String deleteByName = json.has("deleteByName") ? json.optString("deleteByName") : json.has("deletedByName")
                ? json.optString("deletedByName") : "";
        String deleteByTime = json.optString("time");
        String deleteByText = "";

        // Self-deletion reads "By you", with the time when one is stored; an admin name reads "By
        // Admin1 (Admin)", plus the time when present. The time is epoch milliseconds kept as a
        // string and parsed here.
        if (DoorUtilities.getInstance().getUserId(this).equalsIgnoreCase(deleteByAdminNameOrUserId)) {
            deleteByText = !TextUtils.isEmpty(deleteByTime) ? "By you\n" + DateFormat.format("hh:mm a | dd/MM/yyyy", Long.parseLong(deleteByTime)) : "By you";
        } else if (!TextUtils.isEmpty(deleteByName) && !TextUtils.isEmpty(deleteByTime)) {
            deleteByText = "By " + deleteByName + " (Admin)\n" + DateFormat.format("hh:mm a | dd/MM/yyyy", Long.parseLong(deleteByTime));
        } else if (!TextUtils.isEmpty(deleteByName)) {
            deleteByText = "By " + deleteByName + " (Admin)";
        }

        // Both DELETED and DELETED_UNAPPROVED hide the actions, menu and reply input and show the
        // banner with its text; any other status only hides the banner.
        if ("DELETED".equalsIgnoreCase(forumStatus) || "DELETED_UNAPPROVED".equalsIgnoreCase(forumStatus)) {
            binding.forumHeader.actionsLayout.setVisibility(View.GONE);

            binding.forumHeader.menuButton.setVisibility(View.GONE);
            binding.replyInputLayout.setVisibility(View.GONE);
            binding.replyInputDivider.setVisibility(View.GONE);
            binding.forumHeader.deletedLayout.setVisibility(View.VISIBLE);
            binding.forumHeader.deletedByText.setText(deleteByText);

        } else {
            binding.forumHeader.deletedLayout.setVisibility(View.GONE);
        }

    }

    private void showTypingText(String text) {
        try {
            // A null configuration lets the text show; only an explicitly disabled indicator
            // returns early.
            if (chatConfiguration != null && !chatConfiguration.isEnableForumTypingIndicator()) {
                return;
            }
            // Each typing event cancels the pending hide and starts a new 3 s timer, so the text
            // stays while events keep arriving less than 3 s apart.
            if (hideTypingHandler != null && hideTypingRunnable != null) {
                hideTypingHandler.removeCallbacks(hideTypingRunnable);
            }

            hideTypingHandler = new Handler();
            hideTypingRunnable = () -> hideTypingIndicator();

            typingView.setVisibility(View.VISIBLE);
            typingView.setText(text);
            hideTypingHandler.postDelayed(hideTypingRunnable, 3000);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * The preview returns under request 1994 with gifUrl and isContentUri; onActivityResult
     * uploads the URI to storage when that flag is true, and sends the URL as it stands when it is
     * false.
     */
    private void openGifPreview(String gifUrl, boolean isForPosting, boolean isContentUriFromPicker) {
        try {
            if (TextUtils.isEmpty(gifUrl)) {
                return;
            }

            Intent intent = new Intent(this, MediaPreviewActivity.class);
            intent.putExtra("mediaType", "GIF");
            intent.putExtra("gifUrl", gifUrl);
            intent.putExtra("isContentUri", isContentUriFromPicker);
            intent.putExtra("isForPosting", isForPosting);
            startActivityForResult(intent, 1994);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private String findUserReaction(List<Reaction> reactions) {
        // Returns the first reaction whose user id matches this user, ignoring case and
        // surrounding spaces, or null when there is none.
        for (Reaction reaction : reactions) {
            if (reaction.getUserId().trim().equalsIgnoreCase(currentUserId.trim())) {
                return reaction.getEmojiUnicode();
            }
        }
        return null;
    }

    private void clearTypingText() {
        try {
            typingView.setVisibility(View.GONE);
            typingView.setText("");
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Reads the file path from the MediaStore DATA column of the first row; the cursor is closed
     * in finally even when the lookup throws, and any exception goes to the caller.
     */
    public static String getRealPath(Context con, Uri fileUri) {
        String realPath = null;
        Cursor cursor = null;

        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            cursor = con.getContentResolver().query(fileUri, filePathColumn, null, null, null);

            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            realPath = cursor.getString(columnIndex);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return realPath;
    }

    private void captureVideo() {
        openVideoCapture();
    }

    private void toggleAttachmentPanel() {
        try {

            boolean isVisible = attachmentPanel.getVisibility() == View.VISIBLE;
            // The reveal centres on the panel's bottom-right corner, taken from its right and
            // bottom in the parent; the radius is that point's distance from the origin, e.g.
            // right 600 and bottom 800 give 1000.
            int cx = attachmentPanel.getRight();
            int cy = attachmentPanel.getBottom();

            float radius = (float) Math.hypot(cx, cy);

            Animator anim;
            if (isVisible) {
                anim = ViewAnimationUtils.createCircularReveal(
                        attachmentPanel, cx, cy, radius, 0f);
            } else {
                anim = ViewAnimationUtils.createCircularReveal(
                        attachmentPanel, cx, cy, 0f, radius);
            }

            // Opening makes the panel visible before the animation starts so the reveal can be
            // drawn; closing sets INVISIBLE only when the animation ends, otherwise the shrink
            // would not be seen.
            if (!isVisible) {
                attachmentPanel.setVisibility(View.VISIBLE);
            } else {
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        attachmentPanel.setVisibility(View.INVISIBLE);
                    }
                });
            }

            anim.start();
        } catch (Exception e) {
            AppLogger.logException(e);
        }

    }

    private void updateAttachmentButtons(boolean isTyping) {

        // attachButton is bound to btn_voice_reply, the id whose click sends a text reply, so
        // typing swaps the voice-note button for the send action; mediaButton never shows in
        // either mode.
        if (chatConfiguration.isEnableAttachments()) {
            mediaButton.setVisibility(View.INVISIBLE);
            if (isTyping) {
                attachButton.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.GONE);
            } else {
                attachButton.setVisibility(View.GONE);
                voiceButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (!isTyping) {
                attachButton.setVisibility(View.GONE);
                voiceButton.setVisibility(View.GONE);
                mediaButton.setVisibility(View.GONE);
            } else {
                attachButton.setVisibility(View.VISIBLE);
                mediaButton.setVisibility(View.INVISIBLE);
                voiceButton.setVisibility(View.GONE);
            }

        }

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateFollowButton(boolean isFollowing) {
        // Made visible first, then hidden again for any parsable status whose status value is not
        // ACTIVE; a status without that key throws JSONException, which is logged and leaves the
        // button visible.
        followButton.setVisibility(View.VISIBLE);
        if (isFollowing) {
            followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_done_white, 0, 0, 0);
        } else {
            followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_add, 0, 0, 0);
        }
        followButton.setText(getString(isFollowing ? R.string.following : R.string.follow));
        followButton.setTextColor(getResources().getColor(isFollowing ? R.color.white : R.color.grey_light));
        followButton.setBackground(isFollowing ? getResources().getDrawable(R.drawable.following_text_bg) : getResources().getDrawable(R.drawable.follow_text_bg));
        if (isValidJson(forumQuestion.getStatus())) {
            try {
                JSONObject jsonObject = new JSONObject(forumQuestion.getStatus());
                String status = jsonObject.getString("status");
                if (!"ACTIVE".equals(status)) {
                    followButton.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                AppLogger.logException(e);
            }
        }
    }

    private void loadUserContact(ForumQuestionModel forumQuestionModel) {
        // Skips forums of other societies, whose creators come from loadCreatorContacts; an
        // existing contact is left alone, and otherwise the first local row with the matching
        // FIREBASE_ID is attached.
        if (!DoorUtilities.getInstance().getSocietyId(ForumDetailOrReplyActivity.this).equalsIgnoreCase(societyId))
            return;
        if (forumQuestionModel.getUserContact() == null) {
            try {
                if (forumQuestionModel.getUserId() != null) {
                    List<UserContact> savedContacts = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", forumQuestionModel.getUserId());
                    if (savedContacts != null && savedContacts.size() > 0) {
                        forumQuestionModel.setUserContact(savedContacts.get(0));
                    } else {
                        AppLogger.logInfo("ForumDetailOrReply", "userId not found :" + forumQuestionModel.getUserId());
                    }
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    private void markThreadRead() {
        // Writes lastRead as the server timestamp under read/<userId> of this forum; onCreate
        // calls it after resolvedForumId is fixed, so the path uses the resolved id.
        readReceiptRef = FirebaseDatabase.getInstance().getReference().child("chat/" + societyId)
                .child("forum/" + resolveForumId());
        HashMap<String, Object> readMap = new HashMap<>();
        readMap.put("lastRead", ServerValue.TIMESTAMP);

        readReceiptRef.child("read").child(currentUserId).updateChildren(readMap);
    }


    private void setupTouchToRecord() {
        try {
            Handler handler = new Handler();

            Runnable startRec = new Runnable() {
                @Override
                public void run() {
                    voiceRecorder.startRecording();
                }
            };

            voiceButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();

                    // Recording starts only after the finger is held for 300 ms; releasing earlier
                    // removes the pending start, so a quick tap records nothing, though
                    // stopRecording is still called.
                    if (action == MotionEvent.ACTION_DOWN) {
                        // Focus leaves the text box and any reply audio stops before recording, so
                        // playback and recording do not overlap.
                        messageInput.clearFocus();
                        if (replyAdapter != null) {
                            replyAdapter.stopAudio();
                        }
                        handler.postDelayed(startRec, 300L);
                    } else if (action == MotionEvent.ACTION_UP) {
                        handler.removeCallbacks(startRec);
                        voiceRecorder.stopRecording();
                    }

                    // Consuming every event means the button never receives an ordinary click.
                    return true;
                }
            });
        } catch (Exception e) {
            AppLogger.logException(e);
        }

    }

    private void markReplyStatus(ForumReplyModel forumReplyModel, String status) {
        try {
            // Writes to the reply's own status child under this forum's reply map.
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference()
                    .child("chat/" + societyId)
                    .child("forum")
                    .child(forumQuestion.getFirebaseKey())
                    .child("reply")
                    .child(forumReplyModel.getFirebaseKey())
                    .child("status");

            // The status is a JSON string with status, deletedBy, deleteByName and time in epoch
            // milliseconds, the same shape applyForumStatus reads for a question.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("deletedBy", currentUserId);
            jsonObject.put("deleteByName", DoorUtilities.getInstance().getUserName(this));
            jsonObject.put("time", System.currentTimeMillis());

            ref.setValue(jsonObject.toString());
            // The local model changes at once, without waiting for the database write.
            forumReplyModel.setStatus(status);
            // A sender id equal to the current user counts as a creator delete, any other as an
            // admin delete.
            if (forumReplyModel.getSenderId().equalsIgnoreCase(currentUserId)) {
                DoorUtilities.getInstance().trackAction("Chat", "CommentDeleted-Creator");
            } else {
                DoorUtilities.getInstance().trackAction("Chat", "CommentDeleted-Admin");
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void uploadAudio(Uri audioUri, JSONObject audioJson) {
        try {
            // The text box is emptied first, so typed text does not go along with the audio.
            clearInput();
            if (audioUri != null) {

                ProgressDialog progressDialog = new ProgressDialog(ForumDetailOrReplyActivity.this);
                progressDialog.setMessage("Uploading...");
                progressDialog.show();

                // Each file gets a random UUID name under files/Audio/; success goes to
                // AudioUploadHandler with the audio metadata, while failure only dismisses the
                // dialog.
                StorageReference riversRef = storageRef.child("files/Audio/" + UUID.randomUUID().toString());

                riversRef.putFile(audioUri)
                        .addOnSuccessListener(new AudioUploadHandler(ForumDetailOrReplyActivity.this, progressDialog, riversRef, audioJson))
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                progressDialog.dismiss();
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                taskSnapshot.getBytesTransferred();
                                taskSnapshot.getTotalByteCount();

                                progressDialog.setMessage("Uploading...");
                            }
                        });
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void startQuestionListener() {
        questionRef = FirebaseDatabase.getInstance().getReference()
                .child("chat/" + societyId)
                .child("forum/" + resolveForumId());
        // keepSynced(false) leaves this node out of the offline copy that Firebase keeps fresh in
        // the background.
        questionRef.keepSynced(false);
        questionRef.addValueEventListener(questionListener);
        // Three seconds later fetchForumDetails asks the REST API only if no snapshot has arrived
        // by then.
        new Handler().postDelayed(() -> fetchForumDetails(), 3000);
    }

    private void uploadDocument(Uri uploadUri, JSONObject docJSON) {
        try {

            // The typed text is cleared before upload, so it is not sent with the document.
            clearInput();

            if (uploadUri != null) {

                ProgressDialog progressDialog = new ProgressDialog(ForumDetailOrReplyActivity.this);
                progressDialog.setMessage("Uploading...");
                progressDialog.show();

                String firebaseRef;
                String docType = docJSON.optString("docType", "");
                // The path is files/<docType>/<random UUID>, e.g. files/PDF/... for a PDF, or
                // files/<random UUID> when the type is empty.
                if (!TextUtils.isEmpty(docType)) {
                    firebaseRef = "files/" + docType + "/";
                } else {
                    firebaseRef = "files/";
                }

                StorageReference riversRef = storageRef.child(firebaseRef + UUID.randomUUID().toString());

                riversRef.putFile(uploadUri)
                        .addOnSuccessListener(new DocUploadHandler(ForumDetailOrReplyActivity.this, progressDialog, riversRef, docJSON))
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                progressDialog.dismiss();
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(
                                    UploadTask.TaskSnapshot taskSnapshot) {
                                taskSnapshot.getBytesTransferred();
                                taskSnapshot.getTotalByteCount();

                                progressDialog.setMessage("Uploading...");
                            }
                        });
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void setupInputGifs() {
        try {
            // Content committed from the keyboard, such as a GIF, opens MediaPreviewActivity for
            // posting; the content URI is tried first and the link URI only when there is none.
            messageInput.setKeyBoardInputCallbackListener(new RichEditText.KeyBoardInputCallbackListener() {
                @Override
                public void onCommitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
                    if (inputContentInfo != null) {
                        try {
                            Uri contentUri = inputContentInfo.getContentUri();
                            Uri linkUri = inputContentInfo.getLinkUri();

                            if (contentUri != null) {
                                openGifPreview(contentUri.toString(), true, false);
                            } else if (linkUri != null) {
                                openGifPreview(linkUri.toString(), true, true);
                            }
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void uploadImages(final ArrayList<ImageItem> imgPaths) {
        // A null or empty list returns before any dialog is shown.
        if (imgPaths == null || imgPaths.size() <= 0) return;
        final ProgressDialog progressDialog = new ProgressDialog(ForumDetailOrReplyActivity.this);
        progressDialog.setMessage("Uploading");
        progressDialog.show();
        Uri file;
        // One storage object named from DoorUtilities.generateFileId with an _image.jpg suffix;
        // only the first path is uploaded in this call, while PhotoUploadHandler receives the
        // whole list.
        StorageReference ref = FirebaseStorage.getInstance().getReference().child("files/" + DoorUtilities.generateFileId() + "_image.jpg");

        file = Uri.fromFile(new File(imgPaths.get(0).path.replace("file://", "")));

        UploadTask uploadTask = ref.putFile(file);
        // continueWithTask turns the finished upload into a download-URL task; a failed upload
        // rethrows its error so the handler sees the failure instead of a URL.
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return ref.getDownloadUrl();
            }
        }).addOnCompleteListener(new PhotoUploadHandler(ForumDetailOrReplyActivity.this, ref, progressDialog, imgPaths));
    }

    private void setupThumbnails() {

        // The adapter is given the imageUrls list object itself, so adding to or clearing that
        // list and notifying the adapter changes the strip.
        ImageUploadAdapter replyImageAdapter = new ImageUploadAdapter(imageUrls, adapterTag);
        imageRecycler = (RecyclerView) findViewById(R.id.image_recycler);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setNestedScrollingEnabled(true);
        imageRecycler.setAdapter(replyImageAdapter);
        imageRecycler.getAdapter().notifyDataSetChanged();
    }

    private void uploadFile(final Uri uri, final int type, String message) {
        // The input is cleared, but the caption was already passed in as message.
        clearInput();
        if (uri != null) {
            progressFragment = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TTITLE", "Uploading...");
            progressFragment.setArguments(bundle);

            // Videos, type 4, use the horizontal dialog created by uploadVideo instead of the
            // fragment.
            if (type != 4) {
                setProgressDialogVisible(true);
            }

            // Each upload gets a random UUID name under files/; ImageUploadHandler receives the
            // type, reference and caption.
            StorageReference ref = storageRef.child("files/" + UUID.randomUUID().toString());

            UploadTask uploadTask = ref.putFile(uri);

            uploadTask.addOnSuccessListener(new ImageUploadHandler(this, type, ref, message)).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // As on success: the fragment shown for this upload, or the video's dialog,
                    // is dismissed.
                    if (type != 4) {
                        setProgressDialogVisible(false);
                    } else {
                        uploadDialog.dismiss();
                    }
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    // Percent of bytes sent, e.g. 5 MB of 20 MB gives 25.0; only the video dialog
                    // shows it.
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                    if (type == 4)
                        uploadDialog.setProgress((int) progress);
                }
            });
        }
    }

    private void updateTypingStatus() {
        try {
            // Nothing is published for blank text, so clearing the box does not announce typing.
            if (TextUtils.isEmpty(messageInput.getText().toString().trim())) {
                return;
            }
            if (typingSent) return;
            if (!chatConfiguration.isEnableForumTypingIndicator()) {
                return;
            }

            // Set before the write and cleared 1500 ms later by scheduleTypingStop.
            typingSent = true;

            scheduleTypingStop();

            HashMap<String, Object> typingMap = new HashMap<>();
            // The server timestamp lets listeners judge freshness, and the user id lets the
            // writer's own listener ignore its record.
            typingMap.put(JsonKey.UPDATED_ON.value, ServerValue.TIMESTAMP);
            typingMap.put(JsonKey.USER_ID.value, currentUserId);
            typingMap.put(JsonKey.USER_NAME.value, DoorUtilities.getInstance().getUserName(ForumDetailOrReplyActivity.this));

            // The record goes under forumTyping/<key>/typingUserDetail, using the question's key
            // or pendingForumKey when that key is empty, the same path listenToTyping reads.
            FirebaseDatabase.getInstance().getReference()
                    .child(JsonKey.CHAT.value + "/" + societyId).child("forumTyping").child(TextUtils.isEmpty(forumQuestion.getFirebaseKey()) ? pendingForumKey : forumQuestion.getFirebaseKey()).child("typingUserDetail")
                    .updateChildren(typingMap);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void openVideoCapture() {
        // Capture is limited to 25 seconds at quality 0, the low setting of EXTRA_VIDEO_QUALITY;
        // when no app can handle the intent nothing happens, and a result arrives under 1207.
        Intent cameraVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        cameraVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 25);
        cameraVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        if (cameraVideo.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(cameraVideo, 1207);
        }
    }

    private void saveUserContactOf(String user) {
        // Only the user's own society is looked up; the first local row with this FIREBASE_ID
        // becomes selectedContact, and no match leaves it as it was.
        if (!DoorUtilities.getInstance().getSocietyId(this).equalsIgnoreCase(societyId)) {
            return;
        }
        List<UserContact> savedContacts = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", user);
        if (savedContacts != null && savedContacts.size() > 0) {
            selectedContact = savedContacts.get(0);
        }

    }

    private void fetchForumDetails() {
        // Runs only when no snapshot arrived in the 3 s since startQuestionListener; the answer
        // comes back through onCallBack as GET_FORUM_BY_ID. String concatenation turns a null id
        // into the text "null".
        if (!questionLoaded) {
            HashMap<String, String> params = new HashMap<>();
            params.put("forumId", "" + resolveForumId());
            params.put("societyId", "" + societyId);
            DoorUtilities.getInstance().logApiEvent("Forum", resolveForumId(), AnalyticsAction.OPEN.name(), "forum_detail_api", "FORUM", params);
            DoorUtilities.getInstance().logEventWithParams("forum_detail_fetch_api", params);
            new ApiRepository(this, this, "GET_FORUM_BY_ID").getForumById(this, resolveForumId());
            // questionListener is attached again to the same reference, once: it is removed first,
            // so onDestroy's single removeEventListener call leaves none behind.
            questionRef.removeEventListener(questionListener);
            questionRef.addValueEventListener(questionListener);
        }
    }

    private void resetTypingFlag() {
        typingSent = false;
    }

    private static void hideRejectionButtons(IncludedTextBinding headerBinding, View v) {
        // Hides the approve and reject buttons and shows the approving layout.
        headerBinding.approvalLayout.setVisibility(View.GONE);
        headerBinding.approvingLayout.setVisibility(View.VISIBLE);
    }

    private void applyRejection(IncludedTextBinding headerBinding, String reason) {
        // Stores the reason and time on the local model only; reject in renderForumDetails later
        // reads this reason when it builds the status JSON.
        forumQuestion.setRejectionReason(reason);
        forumQuestion.setApprovedOrRejectedOn(System.currentTimeMillis());

        headerBinding.approvalLayout.setVisibility(View.GONE);
        headerBinding.rejectingLayout.setVisibility(View.VISIBLE);
    }

    private void showRejectionDialog(IncludedTextBinding headerBinding, View v) {
        // The bottom sheet returns the chosen reason, which applyRejection stores before showing
        // the rejecting layout.
        ForumRejectionBottomSheetDialog dialog = new ForumRejectionBottomSheetDialog((reason) -> {
            applyRejection(headerBinding, reason);
        });
        dialog.show(getSupportFragmentManager(), "Forum Rejection Bottom Sheet Dialog");
    }

    private boolean onForumMenuItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1: {
                confirmDeletePost(forumQuestion);
                return true;
            }
            case 2: {
                // Private chat reuses the chat button's click path, so it opens exactly as from
                // that button.
                chatButton.performClick();
                DoorUtilities.getInstance().logEvent("forum_detail_chatprivately");
                return true;
            }
            case 3: {
                confirmReport(forumQuestion);
                return true;
            }
            default:
                break;
        }

        // Unknown ids return false so the menu treats the click as unhandled.
        return false;
    }

    private void hideTypingIndicator() {
        clearTypingText();
    }

    private void handleCameraResult(Intent intent) {
        if (cameraUri != null) {
            // Only the file name of the camera URI is kept; the file is then looked for in the
            // app's Pictures/"Android File Upload" folder, so that must be where the capture was
            // written.
            String[] split = cameraUri.getPath().split("/");

            if (split.length > 0) {
                String img = split[split.length - 1];
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android File Upload");
                File destinationFile = new File(file.getPath() + File.separator + img);
                Uri compressedPath = null;
                try {
                    // Compression at size 1200 is tried first; if it throws or returns null, the
                    // original file is used.
                    compressedPath = DoorUtilities.compressImage(Uri.fromFile(destinationFile), 1200, ForumDetailOrReplyActivity.this);
                } catch (Exception e) {
                    AppLogger.logException(e);
                }

                if (compressedPath == null) {
                    compressedPath = Uri.fromFile(destinationFile);
                }


                try {
                    // The image is decoded, rotated using the original file's path, saved again
                    // through getImageUri, and the real path of that saved copy is what gets
                    // uploaded.
                    Bitmap chosenImage = MediaStore.Images.Media.getBitmap(getContentResolver(), compressedPath);

                    Bitmap tempChosenImage = DoorUtilities.getInstance()
                            .rotateBitmap(chosenImage, destinationFile.getPath());

                    compressedPath = DoorUtilities.getInstance().getImageUri(ForumDetailOrReplyActivity.this, tempChosenImage);

                    ArrayList<ImageItem> imgPaths = new ArrayList<>();

                    imgPaths.add(new ImageItem(getRealPath(ForumDetailOrReplyActivity.this, compressedPath)));
                    uploadImages(imgPaths);

                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        }
    }

    private void confirmDeleteReply(ForumReplyModel reply) {
        new AlertDialog.Builder(this).setMessage("Are you sure you want to delete this comment for everyone?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The reply is marked DELETED in the database and then removed from
                            // the adapter, without waiting for the write.
                            markReplyStatus(reply, "DELETED");

                            replyAdapter.removeReply(reply);
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                    }
                }).setNegativeButton("No", null)
                .show();
    }

    private void confirmDeletePost(ForumQuestionModel question) {
        new AlertDialog.Builder(this).setMessage("Are you sure you want to delete this post for everyone?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Nothing is deleted here: the question goes back to the caller under
                            // result code 1001 with the extra "model", and the screen closes.
                            Intent value = new Intent();
                            value.putExtra("model", question);
                            setResult(1001, value);
                            finish();
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                    }
                }).setNegativeButton("No", null)
                .show();
    }

    private void initViews() {
        ((LinearLayout) findViewById(R.id.img_share)).setOnClickListener(this);

        flatView = (TextView) findViewById(R.id.flat);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("");
        followButton = (TextView) findViewById(R.id.follow_button);
        followButton.setOnClickListener(this);

        // chatButton is found in onCreate before initViews runs; calling initViews earlier would
        // fail on this line.
        chatButton.setOnClickListener(this);

        ImageView backButton = findViewById(R.id.btn_back);

        backButton.setColorFilter(ContextCompat.getColor(this,
                R.color.white), PorterDuff.Mode.SRC_IN);

        backButton.setOnClickListener(this);

        profileImage = (ImageView) findViewById(R.id.profile_image);
        nameView = (TextView) findViewById(R.id.name);
        timeView = (TextView) findViewById(R.id.time);
        titleHeaderView = (TextView) findViewById(R.id.title_header);
        replyCountView = (TextView) findViewById(R.id.reply_count);
        descriptionView = (TextView) findViewById(R.id.description);
        // Bound to btn_voice_reply, whose click sends the typed reply in onClick.
        attachButton = findViewById(R.id.btn_voice_reply);
        attachButton.setOnClickListener(this);
        messageInput = (RichEditText) findViewById(R.id.message_input);
        repliesRecycler = (RecyclerView) findViewById(R.id.replies_recycler);
        ImageView sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        imageContainer = findViewById(R.id.imageRecycler);
        RelativeLayout emojiContainer = (RelativeLayout) findViewById(R.id.container_main);
        inputIcons = findViewById(R.id.input_icons);
        View btnEmoji = findViewById(R.id.btnShowEmoji);
        typingView = findViewById(R.id.typing_indicator);


        inputIcons.setOnClickListener(this);
        btnEmoji.setOnClickListener(this);
        messageInput.setOnClickListener(this);

        LinearLayout writeButton = findViewById(R.id.write_button);
        writeButton.setOnClickListener(this);

        ImageView cancelReply = findViewById(R.id.cancel_reply);
        cancelReply.setOnClickListener(this);

        replySenderView = findViewById(R.id.reply_sender_name);
        replyBar = findViewById(R.id.reply_bar);

        mediaButton = findViewById(R.id.btn_media);
        View attachmentContainer = findViewById(R.id.attachment_container);
        ImageView btnAttach = findViewById(R.id.btn_attach);

        attachmentPanel = findViewById(R.id.attachment_panel);
        View btnCamera = findViewById(R.id.btn_camera);
        View btnGallery = findViewById(R.id.btn_gallery);
        View btnLocation = findViewById(R.id.btn_attach_location);
        View btnDocument = findViewById(R.id.btn_document);
        View btnAudio = findViewById(R.id.btn_audio);
        View btnContact = findViewById(R.id.btn_attach_contact);
        voiceButton = findViewById(R.id.btn_voice_note);
        recordTimerView = findViewById(R.id.record_timer);
        recordIndicatorView = findViewById(R.id.record_indicator);

        btnDocument.setOnClickListener(this);
        btnAudio.setOnClickListener(this);
        btnContact.setOnClickListener(this);
        setupTouchToRecord();

        btnAttach.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnLocation.setOnClickListener(this);

        profileImage.setOnClickListener(this);

        // After every edit an open attachment panel closes, the buttons switch on whether the
        // trimmed text is empty, and a typing record may be published.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (attachmentPanel.getVisibility() == View.VISIBLE) {
                    toggleAttachmentPanel();
                }

                String text = s.toString().trim();

                if (text.length() > 0) {
                    updateAttachmentButtons(true);
                    inputIcons.setVisibility(View.GONE);
                } else {
                    updateAttachmentButtons(false);
                    inputIcons.setVisibility(View.VISIBLE);
                }
                updateTypingStatus();
            }
        });

        // The popup is anchored to the main container and writes into the message input; the emoji
        // button toggles it and tapping the input dismisses it.
        emojiPopup = new EmojiPopup(emojiContainer, messageInput);

        if (chatConfiguration.isEnableEmoji()) {
            btnEmoji.setVisibility(View.VISIBLE);
        } else {
            btnEmoji.setVisibility(View.GONE);
        }

        if (chatConfiguration.isEnableGif()) {
            setupInputGifs();
        }

        if (chatConfiguration.isEnableAttachments()) {
            attachmentContainer.setVisibility(View.VISIBLE);
        } else {
            attachmentContainer.setVisibility(View.GONE);
        }

        // Starts in the empty-text state, with the voice or no buttons showing according to the
        // attachment switch.
        updateAttachmentButtons(false);
    }

    private void pickImages() {
        // Up to 5 images; each is resolved to a path and compressed to a new file, and the
        // compressed paths go to uploadImages together. A failure on any image drops the whole
        // batch and shows a toast.
        pickImage(true, 5, new UriCallback() {
            @Override
            public void onUrisSelected(List<? extends Uri> uris) {
                try {
                    ArrayList<ImageItem> imgPaths = new ArrayList<ImageItem>();
                    for (Uri uri : uris) {
                        String realPath = getRealPath(ForumDetailOrReplyActivity.this, uri);
                        File compressedImageFile = new ImageCompressor(ForumDetailOrReplyActivity.this).compressToFile(new File(realPath));

                        imgPaths.add(new ImageItem(compressedImageFile.getPath()));
                    }

                    uploadImages(imgPaths);

                } catch (Exception e) {
                    DoorUtilities.getInstance().showToast(getResources().getString(R.string.something_went_wrong), ForumDetailOrReplyActivity.this);
                }

            }
        });
    }

    private void confirmReport(Object object) {
        new AlertDialog.Builder(this).setMessage("Are you sure you want to report this post as abuse?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Questions are reported through ApiRepository.reportForum and replies
                            // through sendReportForReply; any other object does nothing.
                            if (object instanceof ForumQuestionModel) {
                                new ApiRepository().reportForum((ForumQuestionModel) object, ForumDetailOrReplyActivity.this,
                                        getSupportFragmentManager());
                            } else if (object instanceof ForumReplyModel) {
                                sendReportForReply((ForumReplyModel) object);
                            }
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                    }
                }).setNegativeButton("No", null)
                .show();
    }

    private void pickVideo() {
        pickVideoOnly(false, 1, new UriCallback() {
            @Override
            public void onUriSelected(Uri uri) {
                // The output file for compression is created before the size check, so it exists
                // even when the video is rejected.
                File videoCroppedFile = DoorUtilities.createMediaFile(3);

                try {
                    Cursor returnCursor =
                            getContentResolver().query(uri, null, null, null, null);

                    int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                    returnCursor.moveToFirst();
                    // The size is divided down to whole megabytes for the limit of 100; only an
                    // empty or missing size is rejected as invalid. For example, 150 MB gives
                    // 150, which is over the limit.
                    long sizeBytes = returnCursor.getLong(sizeIndex);
                    returnCursor.close();
                    // Integer division rounds down, so a 100.9 MB video becomes 100 and passes the
                    // limit.
                    int fileSizeMb = (int) (sizeBytes / (1024 * 1024));

                    if (sizeBytes <= 0) {
                        DoorUtilities.getInstance().showToast(getResources().getString(R.string.invalid_file), ForumDetailOrReplyActivity.this);
                    } else if (fileSizeMb > 100) {
                        DoorUtilities.getInstance().showToast(getResources().getString(R.string.file_limit_exceed), ForumDetailOrReplyActivity.this);
                    } else {
                        DoorUtilities.getInstance().logEvent("forum_gallery_video");
                        uploadVideo(uri, videoCroppedFile);
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        });
    }

    private void handleDocumentResult(Uri document) {
        try {
            Cursor returnCursor =
                    getContentResolver().query(document, null, null, null, null);

            // A null cursor means the provider cannot describe the file, so a not-supported toast
            // is shown and nothing uploads.
            if (returnCursor == null) {
                DoorUtilities.getInstance().showToast(getString(R.string.file_not_supported), ForumDetailOrReplyActivity.this);
                return;
            }

            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            String fileName = returnCursor.getString(nameIndex);
            long fileSize = returnCursor.getLong(sizeIndex);
            returnCursor.close();

            String mimeType = getContentResolver().getType(document);
            List<String> wordTypes = Arrays.asList("application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            List<String> presentationTypes = Arrays.asList("application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation");
            List<String> spreadsheetTypes = Arrays.asList("application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            String docType = "";
            // The MIME type decides the handling: the listed Word, PowerPoint, Excel, plain text
            // and PDF types map to DOC, PPT, XLS, TEXT and PDF. Images go to uploadFile as type 2
            // and videos to uploadVideo, both returning early; any other or missing type uploads
            // as a document with an empty docType.
            if (!TextUtils.isEmpty(mimeType)) {
                if (wordTypes.contains(mimeType)) {
                    docType = "DOC";
                } else if (presentationTypes.contains(mimeType)) {
                    docType = "PPT";
                } else if (spreadsheetTypes.contains(mimeType)) {
                    docType = "XLS";
                } else if ("text/plain".equalsIgnoreCase(mimeType)) {
                    docType = "TEXT";
                } else if ("application/pdf".equalsIgnoreCase(mimeType)) {
                    docType = "PDF";
                } else {
                    if (mimeType.toLowerCase().contains("image")) {
                        uploadFile(document, 2, messageInput.getText().toString().trim());
                        return;
                    }
                    if (mimeType.toLowerCase().contains("video")) {
                        uploadVideo(document, DoorUtilities.createMediaFile(3));
                        return;
                    }
                }
            }

            // Name, size in bytes and type travel with the upload to DocUploadHandler.
            JSONObject docJSON = new JSONObject();
            docJSON.put("docName", fileName);
            docJSON.put("docSize", fileSize);
            docJSON.put("docType", docType);
            uploadDocument(document, docJSON);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void pickDocument() {
        try {
            if (DoorUtilities.getInstance().needsStoragePermission(this)) {
                DoorUtilities.getInstance().requestStoragePermission(ForumDetailOrReplyActivity.this, 2205);
                return;
            }
            String[] mimetypes = {
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "text/plain",
                    "application/pdf",
                    "image/jpeg",
                    "image/jpg",
                    "image/png",
                    "video/mp4",
            };
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

            startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 112);

        } catch (Exception e) {
            AppLogger.logException(e);
        }

    }

    private void downloadOrOpenFile() {
        try {
            if (DoorUtilities.getInstance().needsStoragePermission(this)) {
                DoorUtilities.getInstance().requestStoragePermission(ForumDetailOrReplyActivity.this, 2205);
                return;
            }
            // The extension runs from the last dot, e.g. report.pdf gives .pdf and the MIME lookup
            // uses pdf; a name with no dot makes substring throw, which the catch below logs.
            String fileExt = this.downloadFileName.substring(this.downloadFileName.lastIndexOf("."));

            // Same folder and name that startDownload gave DownloadManager, so a finished download
            // is found here next time and opened instead of fetched again.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), this.downloadFileName);
            if (file.exists()) {
                if (notifyOnDownload) {
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt.replace(".", ""));
                    // Files are shared through the FileProvider authority <package>.provider with
                    // a read grant, so the viewing app can open a file in this app's storage.
                    Uri uri = FileProvider.getUriForFile(ForumDetailOrReplyActivity.this, DoorAppController.getContext().getPackageName() + ".provider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, type);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        DoorUtilities.getInstance().showToast("No application found to open file", ForumDetailOrReplyActivity.this);
                    }
                }
            } else {

                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                long downloadId = downloadManager.enqueue(downloadRequest);

                if (notifyOnDownload) {
                    DoorUtilities.getInstance().showShortToast("Downloading", ForumDetailOrReplyActivity.this);
                }

                // A new receiver per download; it reads the status for the id returned by enqueue,
                // while the MIME type comes from the id carried in the broadcast.
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent receivedIntent) {
                        try {
                            if (!notifyOnDownload) return;

                            String action = receivedIntent.getAction();
                            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                                long completedId = receivedIntent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                                DownloadManager.Query query = new DownloadManager.Query();
                                query.setFilterById(downloadId);
                                Cursor cursor = downloadManager.query(query);

                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                                        String pathName = downloadManager.getMimeTypeForDownloadedFile(completedId);
                                        String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).replace("file://", "");

                                        Uri uri = FileProvider.getUriForFile(ForumDetailOrReplyActivity.this, DoorAppController.getContext().getPackageName() + ".provider", new File(uriString));
                                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                        viewIntent.setDataAndType(uri, pathName);
                                        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        if (viewIntent.resolveActivity(getPackageManager()) != null) {
                                            startActivity(viewIntent);
                                        } else {
                                            DoorUtilities.getInstance().showToast("No application found to open file", ForumDetailOrReplyActivity.this);
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                    }
                };

                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

                // From API 33 the receiver is registered as not exported, so other apps cannot
                // send it broadcasts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(receiver, filter);
                }

            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void sendReportForReply(ForumReplyModel reply) {
        // Nothing is reported while there is no question, since the report needs both the reply
        // and its question.
        if (forumQuestion != null) {
            new ApiRepository().reportReply(reply, forumQuestion, ForumDetailOrReplyActivity.this, getSupportFragmentManager());
        }
    }

    private void scheduleTypingStop() {
        try {
            // Like showTypingText, a null configuration lets the timer run.
            if (chatConfiguration != null && !chatConfiguration.isEnableForumTypingIndicator()) {
                return;
            }
            if (resetTypingHandler != null && resetTypingRunnable != null) {
                resetTypingHandler.removeCallbacks(resetTypingRunnable);
            }

            resetTypingHandler = new Handler();
            resetTypingRunnable = () -> resetTypingFlag();
            // After 1500 ms the typing flag clears, letting the next edit publish a new record.
            resetTypingHandler.postDelayed(resetTypingRunnable, 1500);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void showAudioPlayer(String audioUri, JSONObject audioJson) {
        try {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_audio_preview, null);
            TextView cancelView = dialogView.findViewById(R.id.tv_cancel);
            TextView sendView = dialogView.findViewById(R.id.tv_send);
            AppCompatSeekBar seekBar = dialogView.findViewById(R.id.seek_bar);
            ImageView playButton = dialogView.findViewById(R.id.iv_play);
            TextView durationView = dialogView.findViewById(R.id.tv_duration);
            seekBar.setPadding(16, 0, 0, 0);

            // The player is prepared from the picked URI before the dialog shows; a URI that
            // cannot be read throws and is logged, and no dialog appears.
            Uri uri = Uri.parse(audioUri);
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getApplicationContext(), uri);
            // prepare() is synchronous, but the player hands its prepared event to this thread's
            // looper, so the listener attached just below still hears it and sets the seek bar
            // maximum and the duration text.
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    seekBar.setMax(mediaPlayer.getDuration());
                    durationView.setText(TimeFormatter.formatDuration(mediaPlayer.getDuration()));
                }
            });

            Handler progressHandler = new Handler();
            // While playing, each run moves the bar and time to the current position and posts
            // itself again; once playback stops it resets the bar to 0 and shows the full
            // duration.
            Runnable progressRunnable = new Runnable() {
                @Override
                public void run() {
                    MediaPlayer player = mediaPlayer;
                    if (player != null && player.isPlaying()) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        seekBar.setProgress(currentPosition);
                        durationView.setText(TimeFormatter.formatDuration(currentPosition));
                        progressHandler.post(this);
                    } else {
                        seekBar.setProgress(0);
                        durationView.setText(TimeFormatter.formatDuration(mediaPlayer.getDuration()));
                    }
                }
            };

            AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(true).create();
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Pausing removes the pending progress updates first, so the bar stops
                        // where playback stopped.
                        if (mediaPlayer.isPlaying()) {
                            progressHandler.removeCallbacksAndMessages(null);
                            mediaPlayer.pause();
                            playButton.setImageResource(R.drawable.ic_play);
                        } else {
                            playButton.setImageResource(R.drawable.ic_pause);
                            mediaPlayer.start();
                            progressHandler.post(progressRunnable);
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only user drags seek, so progress set by the update runnable does not seek
                    // the player back onto itself.
                    if (fromUser) {
                        mediaPlayer.seekTo(progress);
                        durationView.setText(TimeFormatter.formatDuration(progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    playButton.setImageResource(R.drawable.ic_play);
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Send uploads the same URI that was previewed, with its metadata.
                    uploadAudio(Uri.parse(audioUri), audioJson);
                    dialog.dismiss();
                }
            });
            // Cancel, send, back and outside taps all end here, so the progress updates stop and
            // the player is released once.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    progressHandler.removeCallbacksAndMessages(null);
                    mediaPlayer.release();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void saveReplyToDatabase(DatabaseReference ref, ForumReplyModel body) {
        // push() creates a new key that sorts by creation time, which is the order renderReplies
        // gets from its TreeMap.
        ref.push().updateChildren(body.toMap(selectedReply))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // On success the reply bar, image list, input and image strip are reset; a
                        // failure only shows a toast and keeps the typed text for another try.
                        if (task.isSuccessful()) {
                            setProgressDialogVisible(false);
                            selectedReply = null;
                            if (replyBar != null) {
                                replyBar.setVisibility(View.GONE);
                            }
                            if (imageUrls != null) {
                                imageUrls.clear();
                            }
                            if (messageInput != null) {
                                messageInput.setText("");
                            }
                            if (imageContainer != null) {
                                imageContainer.setVisibility(View.GONE);
                            }
                        } else {
                            setProgressDialogVisible(false);
                            if (getBaseContext() != null)
                                DoorUtilities.getInstance().showToast(getString(R.string.sorry_your_reply_wasn_t_sent), ForumDetailOrReplyActivity.this);
                        }

                    }
                });
    }

    private void loadCreatorContacts() {
        // Only for a society other than the user's own, whose users are not in the local contact
        // table, and only once per activity.
        if (societyId.equalsIgnoreCase(DoorUtilities.getInstance().getSocietyId(getApplicationContext()))) {
            return;
        }

        if (contactsRequested) {
            return;
        }

        contactsRequested = Boolean.TRUE;
        // One read of the society's users ordered by meta/name; the order holds only as far as
        // userContacts preserves the iteration order.
        Query query = FirebaseDatabase.getInstance().getReference().child("chat/" + societyId + "/users");
        query = query.orderByChild("meta/name");
        query.keepSynced(false);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {

                    for (DataSnapshot child : snapshot.getChildren()) {
                        UserContact contact = new UserContact();
                        contact.setLayoutType(UserContact.CONTACT_LAYOUT.CONTACT);
                        contact.setFirebaseId(child.getKey());
                        DataSnapshot meta = child.child("meta");
                        // Each meta field is optional; a missing flats, name or picture leaves
                        // that field unset on the contact.
                        if (meta.hasChild("flats")) {
                            contact.setFlats(meta.child("flats").getValue().toString());
                        }
                        if (meta.hasChild("name")) {
                            contact.setName(meta.child("name").getValue().toString());
                        }
                        if (meta.hasChild("pictureURL")) {
                            contact.setPictureURL(meta.child("pictureURL").getValue().toString());
                        }
                        userContacts.add(contact);
                    }

                    // The adapter may not exist yet; in that case renderReplies hands over the
                    // list when it builds one.
                    if (userContacts.size() > 0 && replyAdapter != null) {
                        replyAdapter.setUserContacts(userContacts);
                        replyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void listenToTyping() {
        if (chatConfiguration != null && !chatConfiguration.isEnableForumTypingIndicator()) {
            return;
        }

        // Without the question's key or a pending key there is no path to listen on.
        if (TextUtils.isEmpty(TextUtils.isEmpty(forumQuestion.getFirebaseKey()) ? pendingForumKey : forumQuestion.getFirebaseKey())) {
            return;
        }

        typingRef = FirebaseDatabase.getInstance().getReference()
                .child("chat/" + societyId)
                .child("forumTyping")
                .child(TextUtils.isEmpty(forumQuestion.getFirebaseKey()) ? pendingForumKey : forumQuestion.getFirebaseKey())
                .child("typingUserDetail");

        if (typingListener != null) {
            typingRef.removeEventListener(typingListener);
            typingRef.addValueEventListener(null);
        }

        typingListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    if (snapshot.getValue() == null) {
                        return;
                    }

                    ThreadDetails.Typing detail = snapshot.getValue(ThreadDetails.Typing.class);
                    if (detail == null) {
                        return;
                    }
                    String userId = detail.getUserId();
                    String userName = detail.getUserName();
                    long timestamp = detail.getUpdatedOn();

                    // A sender without a name shows plain "typing...".
                    String text = TextUtils.isEmpty(userName) ? "typing..." : userName + " is typing...";

                    // Records from the current user, or with either id missing, are ignored.
                    if (TextUtils.isEmpty(currentUserId)) return;
                    if (TextUtils.isEmpty(userId)) return;
                    if (userId.equalsIgnoreCase(currentUserId)) return;

                    // Only records updated less than 5 s ago show, comparing the sender's server
                    // time with this device's clock; e.g. 3 s old shows and 7 s old is ignored.
                    long diffSeconds = (System.currentTimeMillis() - timestamp) / 1000;

                    if (diffSeconds < 5) {
                        showTypingText(text);
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        typingRef.addValueEventListener(typingListener);

    }

    private void renderReplies(HashMap<String, ForumReplyModel> replyModels) {
        try {
            List<ForumReplyModel> replies = new LinkedList<>();
            // TreeMap sorts by database key, and push keys sort by creation time, so replies list
            // oldest first.
            TreeMap<String, ForumReplyModel> sortedMap = new TreeMap<String, ForumReplyModel>(replyModels);
            setLoadingVisible(false);
            for (Map.Entry<String, ForumReplyModel> entry : sortedMap.entrySet()) {
                ForumReplyModel reply = entry.getValue();
                // The key is copied into each model because the values do not carry it.
                reply.setFirebaseKey(entry.getKey());
                ForumUtils.mergeReplyReactions(reply);

                if (reply.getReaction() != null) {
                    List<Reaction> reactions = new LinkedList<>(reply.getReaction().values());
                    reply.setReactionList(reactions);
                    String selfReaction = findUserReaction(reactions);
                    reply.setMyReaction(selfReaction);
                    // Same rule as the question header: the emoji strip shows unless the only
                    // reaction is the user's own.
                    reply.setShowAddedEmojis(selfReaction == null || reactions.size() != 1);
                }
                if (reply.getFirebaseKey() != null) {
                    SessionManager sessionManager = SessionManager.INSTANCE;

                    // A reply opened from a comment deep link is flagged once; clearing the
                    // session id stops later renders from flagging it again.
                    if (!TextUtils.isEmpty(sessionManager.getCommentReplyId()) && reply.getFirebaseKey().equalsIgnoreCase(sessionManager.getCommentReplyId().trim())) {
                        reply.setFromCommentDeeplink(true);
                        sessionManager.setCommentReplyId(null);
                    }
                }

                replies.add(reply);
            }

            // Each call builds a new adapter from the full reply map, so every snapshot redraws
            // the list from scratch.
            replyAdapter = new ForumReplyAdapter(replies, ForumDetailOrReplyActivity.this, forumStatus, societyId);
            replyAdapter.setReplyListener(new ForumReplyAdapter.ReplyActionListener() {
                @Override
                public void onReplyDelete(ForumReplyModel reply) {
                    confirmDeleteReply(reply);
                }

                @Override
                public void onReplyReport(ForumReplyModel reply) {
                    confirmReport(reply);
                }

                @Override
                public void onQuestionReport(ForumQuestionModel model) {
                    confirmReport(model);
                }

                @Override
                public void onQuestionDelete(ForumQuestionModel model) {
                    confirmDeletePost(model);
                }
            });
            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());

            repliesRecycler.setLayoutManager(llm);
            repliesRecycler.setAdapter(replyAdapter);
            // Contacts loaded before this adapter existed are handed over here.
            if (!userContacts.isEmpty()) {
                replyAdapter.setUserContacts(userContacts);
                replyAdapter.notifyDataSetChanged();
            }


            // This layout manager hides the loading dialog after its first completed layout;
            // listLaidOut stops later layouts from doing it again.
            repliesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);
                    if (!listLaidOut) {
                        setLoadingVisible(false);
                    }
                    listLaidOut = true;
                }
            });
        } catch (Exception e) {
            setLoadingVisible(false);
            AppLogger.logException(e);
        }

    }

    private void scrollToReply(int index) {
        // Scrolls the nested scroll view so the reply at this index comes into view.
        TextViewUtils.scrollToPosition(repliesRecycler, index, binding.nestedScrollView);
    }

    /**
     * The stored "true" or "false" for this user decides the button; updateFollowButton and
     * followingState both receive the stored value.
     */
    private void applyFollowing(Map<String, String> following) {
        try {
            if (following != null) {
                for (Map.Entry<String, String> entry : following.entrySet()) {
                    if (entry != null && entry.getKey() != null) {
                        // Example: with {u1: "true", u2: "false"} and current user u2, the button
                        // shows its follow form and followingState becomes false.
                        if (entry.getKey().equalsIgnoreCase(currentUserId) && entry.getValue().equalsIgnoreCase("true")) {
                            updateFollowButton(true);
                            followingState = true;
                        } else if (entry.getKey().equalsIgnoreCase(currentUserId) && entry.getValue().equalsIgnoreCase("false")) {
                            updateFollowButton(false);
                            followingState = false;
                        }
                    }
                }
            }
            // When no entry for the user exists, the button is still shown, as for "false" in its
            // "follow" form.
            if (followButton.getVisibility() != View.VISIBLE) {
                updateFollowButton(false);
            }
        } catch (Exception e) {
            setLoadingVisible(false);
            AppLogger.logException(e);
        }
    }

    private void pickAudio() {
        // Asks for storage permission first, with audioPending already set by the button, so
        // granting resumes here.
        if (DoorUtilities.getInstance().needsStoragePermission(this)) {
            DoorUtilities.getInstance().requestStoragePermission(ForumDetailOrReplyActivity.this, 2205);
            return;
        }
        Intent audioIntent = new Intent();
        audioIntent.setType("audio/*");
        audioIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Any audio type; the result comes back under 113 and goes to handleAudioResult.
        startActivityForResult(audioIntent, 113);
    }

    private void renderForumDetails() {
        try {
            // A creator id is required; the empty placeholder model from onCreate has none, so the
            // screen waits for a snapshot or the REST result.
            if (forumQuestion == null || forumQuestion.getUserId() == null) {
                setLoadingVisible(false);
                return;
            }
            titleHeaderView.setText(this.forumQuestion.getTitle());
            descriptionView.setText(this.forumQuestion.getDescription());
            titleView.setText(this.forumQuestion.getTitle());
            replyCountView.setText(getResources().getQuantityString(R.plurals.forum_replies, forumQuestion.getReply() == null ? 0 : forumQuestion.getReply().size(), forumQuestion.getReply() == null ? 0 : forumQuestion.getReply().size()));
            // createdOn is unboxed, so a question without it throws and the outer catch hides the
            // loading dialog.
            timeView.setText(DoorUtilities.getInstance().getRelativeTime(this, this.forumQuestion.getCreatedOn().longValue()));
            nameView.setText(forumQuestion.getUserName());
            if (!TextUtils.isEmpty(forumQuestion.getUserFlat()))
                flatView.setText("" + forumQuestion.getUserFlat());


            if (forumQuestion.getReply() != null) {
                renderReplies(forumQuestion.getReply());
            }
            try {
                // The following map is cast to a raw Map; entries whose values are not strings
                // make applyFollowing fail, and the catch logs the stored value.
                if (forumQuestion.getFollowing() != null)
                    applyFollowing((Map) forumQuestion.getFollowing());
            } catch (Exception e) {
                try {
                    AppLogger.logError("getFollowing", "" + forumQuestion.getFollowing());
                } catch (Exception e2) {
                    AppLogger.logException(e2);
                }
                AppLogger.logException(e);
            }
            if (!TextUtils.isEmpty(forumQuestion.getUserProfilePic()))
                ForumUtils.loadPicture(this, forumQuestion.getUserProfilePic(), profileImage);
            // When the flat, name or picture is missing, an attached contact fills the blanks,
            // otherwise the local table is searched for the creator.
            if (TextUtils.isEmpty(flatView.getText()) || TextUtils.isEmpty(nameView.getText()) || TextUtils.isEmpty(forumQuestion.getUserProfilePic()))
                if (forumQuestion.getUserContact() != null) {
                    populateContact(forumQuestion.getUserContact(), forumQuestion);
                } else {
                    saveUserContactOf(forumQuestion.getUserId());
                }
            String status = "";
            String rejectionReason = "";
            Long approvedOrRejectedOn = 0L;

            // The status JSON also carries the rejection reason and time; optString and optLong
            // give empty and 0 for missing keys.
            if (!TextUtils.isEmpty(forumQuestion.getStatus())) {
                JSONObject json = null;
                try {
                    json = new JSONObject(forumQuestion.getStatus());
                } catch (JSONException e) {
                    AppLogger.logException(e);
                }

                if (json != null) {
                    status = json.optString("status");
                    rejectionReason = json.optString("rejectionReason");
                    approvedOrRejectedOn = json.optLong("approvedOrRejectedOn");
                }
            }

            IncludedTextBinding header = binding.forumHeader;


            header.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showForumMenu(v);
                }
            });

            // imageUrlList is a JSON array string; a null string parses to null and the carousel
            // is not set up.
            List<String> imageUrlList = new Gson().fromJson(forumQuestion.getImageUrlList(), new TypeToken<List<String>>() {
            }.getType());

            if (imageUrlList != null) {
                header.imagesRecycler.setVisibility(View.VISIBLE);
                MediaCarouselAdapter replyImageAdapter = new MediaCarouselAdapter(imageUrlList);
                header.imagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                header.imagesRecycler.setNestedScrollingEnabled(true);
                header.imagesRecycler.setAdapter(replyImageAdapter);
                header.imagesRecycler.getAdapter().notifyDataSetChanged();
            }

            // ACTIVE shows every interactive part: actions, reply input, follow button, replies
            // and the reaction summary.
            if ("ACTIVE".equals(status)) {

                header.approvalLayout.setVisibility(View.GONE);
                header.approvingLayout.setVisibility(View.GONE);
                header.actionsLayout.setVisibility(View.VISIBLE);
                binding.replyInputLayout.setVisibility(View.VISIBLE);
                binding.replyInputDivider.setVisibility(View.VISIBLE);

                header.commentLayout.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                header.repliesHeader.setVisibility(View.VISIBLE);
                repliesRecycler.setVisibility(View.VISIBLE);
                header.reactionsSummary.setVisibility(View.VISIBLE);
                // The reactions row is shown only when the question has a reaction map.
                if (forumQuestion.getReaction() == null) {
                    binding.forumHeader.reactionsLayout.getRoot().setVisibility(View.GONE);
                } else {
                    binding.forumHeader.reactionsLayout.getRoot().setVisibility(View.VISIBLE);
                }

                titleView.setText(forumQuestion.getTitle());
            }

            // REJECTED hides all interaction and shows the rejection time and reason.
            if ("REJECTED".equals(status)) {
                setLoadingVisible(false);
                header.approvalLayout.setVisibility(View.GONE);
                header.approvingLayout.setVisibility(View.GONE);
                header.rejectingLayout.setVisibility(View.GONE);
                header.rejectedLayout.setVisibility(View.VISIBLE);
                header.rejectedOnText.setText(String.format("at %s", formatMessageDate(approvedOrRejectedOn)));
                header.rejectionReasonText.setText(rejectionReason);
                header.actionsLayout.setVisibility(View.GONE);
                header.commentLayout.setVisibility(View.GONE);
                header.repliesHeader.setVisibility(View.GONE);
                repliesRecycler.setVisibility(View.GONE);
                header.reactionsSummary.setVisibility(View.GONE);
                binding.forumHeader.reactionsLayout.getRoot().setVisibility(View.GONE);
                binding.replyInputLayout.setVisibility(View.GONE);
                binding.replyInputDivider.setVisibility(View.GONE);

                followButton.setVisibility(View.GONE);
            }
            if ("PENDING".equals(status)) {
                // Only users allowed to approve see the approve and reject buttons; everyone else
                // sees the post with interaction hidden.
                if (DoorUtilities.getInstance().canApproveForums(DoorAppController.getContext())) {
                    header.approvalLayout.setVisibility(View.VISIBLE);
                }
                setLoadingVisible(false);
                binding.replyInputLayout.setVisibility(View.GONE);
                binding.replyInputDivider.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                header.commentLayout.setVisibility(View.GONE);
                header.actionsLayout.setVisibility(View.GONE);
                header.approvingLayout.setVisibility(View.GONE);
                header.rejectingLayout.setVisibility(View.GONE);
                header.rejectedLayout.setVisibility(View.GONE);
                header.repliesHeader.setVisibility(View.GONE);
                repliesRecycler.setVisibility(View.GONE);
                header.reactionsSummary.setVisibility(View.GONE);
                binding.forumHeader.reactionsLayout.getRoot().setVisibility(View.GONE);
                // Approval is written when approveAnimation finishes, after another 100 ms.
                header.approveAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The short delay lets the finished animation stay on screen before the
                        // layouts change.
                        new Handler().postDelayed(() -> approve(header), 100);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    private void approve(IncludedTextBinding headerBinding) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("status", "ACTIVE");
                            object.put("approvedOrRejectedOn", System.currentTimeMillis());
                            object.put("approvedBy", DoorUtilities.getInstance().getUserId(getApplicationContext()));
                        } catch (JSONException e) {
                            AppLogger.logException(e);
                        }
                        // The local model gets the server-timestamp placeholder, while the stored
                        // JSON carries this device's time in milliseconds.
                        forumQuestion.setApprovedOrRejectedOn(ServerValue.TIMESTAMP);
                        // The status is written under the society id from FrequentUseUserDetail,
                        // not the societyId field.
                        FirebaseDatabase.getInstance()
                                .getReference().child("chat/" + FrequentUseUserDetail.INSTANCE.getSocietyId())
                                .child("forum")
                                .child(forumQuestion.getFirebaseKey())
                                .child("status")
                                .setValue(object.toString());
                        // Layouts switch to the active state at once, without waiting for the
                        // write to finish.
                        headerBinding.approvingLayout.setVisibility(View.GONE);
                        headerBinding.actionsLayout.setVisibility(View.VISIBLE);
                        binding.replyInputLayout.setVisibility(View.VISIBLE);
                        headerBinding.commentLayout.setVisibility(View.VISIBLE);
                        followButton.setVisibility(View.VISIBLE);

                        HashMap<String, String> data = new HashMap<>();
                        data.put("forumId", forumQuestion.getFirebaseKey());
                        DoorUtilities.getInstance().logEventWithParams("forum_approve", data);
                    }
                });
                header.rejectAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Rejection is written when rejectAnimation finishes, after another 100
                        // ms.
                        new Handler().postDelayed(() -> reject(header), 100);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    private void reject(IncludedTextBinding headerBinding) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("status", "REJECTED");
                            // The reason comes from applyRejection, which stored it on the model
                            // when the bottom sheet closed.
                            object.put("rejectionReason", forumQuestion.getRejectionReason());
                            object.put("approvedOrRejectedOn", System.currentTimeMillis());
                            object.put("rejectedBy", DoorUtilities.getInstance().getUserId(getApplicationContext()));
                        } catch (JSONException e) {
                            AppLogger.logException(e);
                        }
                        FirebaseDatabase.getInstance()
                                .getReference().child("chat/" + FrequentUseUserDetail.INSTANCE.getSocietyId())
                                .child("forum")
                                .child(forumQuestion.getFirebaseKey())
                                .child("status")
                                .setValue(object.toString());
                        headerBinding.rejectingLayout.setVisibility(View.GONE);
                        headerBinding.rejectedLayout.setVisibility(View.VISIBLE);

                        HashMap<String, String> data = new HashMap<>();
                        data.put("forumId", forumQuestion.getFirebaseKey());
                        data.put("rejectionReason", forumQuestion.getRejectionReason());
                        DoorUtilities.getInstance().logEventWithParams("forum_reject", data);
                    }
                });

                // Approve hides the buttons; reject first asks for a reason in the bottom sheet.
                header.approveButton.setOnClickListener(v -> hideRejectionButtons(header, v));
                header.rejectButton.setOnClickListener(v -> showRejectionDialog(header, v));

            }

            // Suggestion row with every reaction type; picking one reaches onEmojiClick.
            ForumUtils.setEmojisForActivity(ForumUtils.getReactionTypes(), 0, header.reactionSuggestions.recyclerView, R.layout.item_emoji_suggestion,
                    false, false, this);
            header.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoorUtilities.getInstance().logEvent("forum_detail_like");
                    if (selectedReaction == null) {
                        boolean isShowed = binding.forumHeader.reactionSuggestions.getRoot().getVisibility() == View.VISIBLE;
                        setReactionSuggestionVisible(!isShowed);
                    } else {
                        ForumUtils.updateForumReaction("", "",
                                selectedReaction, true, societyId,
                                resolvedForumId, currentUserId);

                        selectedReaction = null;
                    }
                }
            });

            ForumUtils.setEmojisForActivity(ForumUtils.getReactionTypes(), 0, header.reactionSuggestions.recyclerView, R.layout.item_emoji_suggestion,
                    false, false, this);
            // With no reaction from this user a tap toggles the suggestion row; otherwise the
            // current reaction goes to updateForumReaction with true, where onEmojiClick passes
            // false, and selectedReaction clears at once, before any snapshot confirms it.
            header.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedReaction == null) {
                        boolean isShowed = binding.forumHeader.reactionSuggestions.getRoot().getVisibility() == View.VISIBLE;
                        setReactionSuggestionVisible(!isShowed);
                    } else {
                        ForumUtils.updateForumReaction("", "",
                                selectedReaction, true, societyId,
                                resolvedForumId, currentUserId);

                        selectedReaction = null;
                    }
                }
            });

            // A tap anywhere else on the header hides the suggestion row.
            header.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setReactionSuggestionVisible(false);
                }
            });

            header.reactionsSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reactions != null) {
                        // Opens the list of who reacted, using the reactions from the latest
                        // snapshot.
                        ForumUtils.showReactionsDialog(reactions, ForumDetailOrReplyActivity.this);
                    }
                }
            });

        } catch (Exception e) {
            setLoadingVisible(false);
            AppLogger.logException(e);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            if (chatConfiguration.isEnableFormatting()) {
                // The input is split into the text before, inside and after the selection, and all
                // three parts go with the span to applyToEditText.
                int start = messageInput.getSelectionStart();
                int end = messageInput.getSelectionEnd();
                SpannableStringBuilder selectedText = new SpannableStringBuilder(messageInput.getText().subSequence(start,
                        end));
                SpannableStringBuilder previousText = new SpannableStringBuilder(messageInput.getText().subSequence(0,
                        start));
                SpannableStringBuilder afterText = new SpannableStringBuilder(messageInput.getText().subSequence(end,
                        messageInput.length()));

                // Titles are matched by literal text, so the MarkdownStyle labels added in
                // onActionModeStarted must read Bold, Italic, Strikethrough and Monospace for any
                // format to apply.
                if (item.getTitle().equals("Bold")) {
                    StyleSpan b = new StyleSpan(Typeface.BOLD);
                    markdownFormatter.setBold(true).applyToEditText(messageInput, b, selectedText, previousText, afterText);
                }
                if (item.getTitle().equals("Italic")) {
                    StyleSpan b = new StyleSpan(Typeface.ITALIC);
                    markdownFormatter.setItalic(true).applyToEditText(messageInput, b, selectedText, previousText, afterText);
                }
                if (item.getTitle().equals("Strikethrough")) {
                    StrikethroughSpan b = new StrikethroughSpan();
                    markdownFormatter.setStrikethrough(true).applyToEditText(messageInput, b, selectedText, previousText, afterText);
                }
                if (item.getTitle().equals("Monospace")) {
                    // TypefaceSpan taking a Typeface exists only from API 28, so older devices get
                    // no monospace.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        TypefaceSpan b = new TypefaceSpan(Typeface.MONOSPACE);
                        markdownFormatter.setMonospace(true).applyToEditText(messageInput, b, selectedText, previousText, afterText);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        // The item is passed on to the activity's own menu handling whether or not a format was
        // applied.
        return super.onMenuItemSelected(item.getItemId(), item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so no callback reaches the destroyed activity.
        if (typingRef != null && typingListener != null) {
            typingRef.removeEventListener(typingListener);
        }

        if (questionRef != null) {
            questionRef.removeEventListener(questionListener);
        }
        // Session ids are reset to empty so the next screen does not start from this forum.
        SessionManager.INSTANCE.setForumId("");
        SessionManager.INSTANCE.setSocietyId("");
        SessionManager.INSTANCE.setForumQuestion(null);
        DoorUtilities.getInstance().getActiveListeners().clear();
    }

    public void onPermissionResult(Boolean permissionGranted, Boolean shouldShouldRational, Boolean isContactPermission, Boolean isWrite) {
        // Granted, or still askable, opens the media picker; otherwise the contact picker or the
        // pending storage action is tried.
        if (permissionGranted || shouldShouldRational) {
            showMediaPicker(permissionGranted, shouldShouldRational);
        } else if (isContactPermission) {
            pickContact();
        } else if (isWrite) {
            if (documentPending) {
                pickDocument();
            } else if (audioPending) {
                pickAudio();
            } else if (downloadPending) {
                downloadOrOpenFile();
            }

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Every touch down anywhere closes an open panel before normal dispatch, so a tap on a
        // panel button both closes the panel and still reaches that button.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (attachmentPanel.getVisibility() == View.VISIBLE) {
                toggleAttachmentPanel();
            }
        }

        return super.dispatchTouchEvent(event);
    }

    public void onReplySelected(ForumReplyAdapter.ReplyViewHolder holder, int tappedPosition, int actualPosition, boolean isSwipe) {
        if (holder != null) {
            try {
                // actualPosition indexes the adapter's list.
                selectedReply = replyAdapter.getReplyList().get(actualPosition);
                if (selectedReply != null) {
                    // The sender comes from the reply when its name and flat are both set and the
                    // flat is not the text "null", e.g. "A | 101"; otherwise from the attached
                    // contact's name and flats, or its name alone, else "--".
                    if (!TextUtils.isEmpty(selectedReply.getSenderName()) && !TextUtils.isEmpty(selectedReply.getSenderFlat()) && !selectedReply.getSenderFlat().equalsIgnoreCase("null")) {
                        String senderText = selectedReply.getSenderName() + " | " + selectedReply.getSenderFlat();
                        replySenderView.setText(" " + senderText + " ");
                        replyBar.setVisibility(View.VISIBLE);
                    } else {
                        String senderText = "--";
                        if (selectedReply != null && selectedReply.getUserContact() != null) {
                            if (!TextUtils.isEmpty(selectedReply.getUserContact().getName()) && !TextUtils.isEmpty(selectedReply.getUserContact().getFlats())) {
                                senderText = selectedReply.getUserContact().getName() + " | " + selectedReply.getUserContact().getFlats();
                            } else if (!TextUtils.isEmpty(selectedReply.getUserContact().getName())) {
                                senderText = selectedReply.getUserContact().getName();
                            }
                        }
                        replySenderView.setText(" " + senderText + " ");
                        replyBar.setVisibility(View.VISIBLE);
                    }
                }
                // A swipe also scrolls to the reply, focuses the input and opens the keyboard.
                if (messageInput != null && isSwipe) {
                    repliesRecycler.post(() -> scrollToReply(actualPosition));
                    messageInput.requestFocus();
                    DoorUtilities.showKeyboard(DoorAppController.getContext());
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public String getActivityName() {
        return "ForumDetailOrReplyActivity";
    }

    public void sendAttachment(String attachmentUrl, int type, String replyText) {
        // An empty URL sends nothing.
        if (TextUtils.isEmpty(attachmentUrl)) {
            return;
        }

        Map<String, Object> messageText = new HashMap<>();
        // Only types 2, 4 and 7 build a payload, others return silently. An image is sent as 195
        // by 260, with the image URL reused as its thumbnail.
        if (2 == type) {
            messageText.put("image-width", 195);
            messageText.put("image-height", 260);
            messageText.put("image-url", attachmentUrl);
            messageText.put("thumbnail-url", attachmentUrl);
            DoorUtilities.getInstance().trackEvent("Chat", "AttachPhoto-Forum", new HashMap<>());
        } else if (4 == type) {
            messageText.put("video-url", attachmentUrl);
            DoorUtilities.getInstance().trackEvent("Chat", "AttachVideo-Forum", new HashMap<>());
        } else if (7 == type) {
            messageText.put("gif-url", attachmentUrl);
            DoorUtilities.getInstance().trackEvent("Chat", "AttachGif-Forum", new HashMap<>());
        } else {
            return;
        }

        sendReply(replyText, null, null, null, new Gson().toJson(messageText), type);
    }

    public void handleAudioResult(Uri data) {
        try {
            Cursor returnCursor =
                    getContentResolver().query(data, null, null, null, null);

            if (returnCursor == null) {
                DoorUtilities.getInstance().showToast(getString(R.string.file_not_supported), ForumDetailOrReplyActivity.this);
                return;
            }

            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            String fileName = returnCursor.getString(nameIndex);
            long fileSize = returnCursor.getLong(sizeIndex);
            returnCursor.close();

            // Duration is formatted from the file's length in milliseconds; name, size and
            // duration travel with the preview and then the upload.
            String fileDuration = TimeFormatter.formatDuration(TimeFormatter.getDurationMillis(ForumDetailOrReplyActivity.this, data.toString()));
            JSONObject docJSON = new JSONObject();
            docJSON.put("audioFileName", fileName);
            docJSON.put("audioFileSize", fileSize);
            docJSON.put("audioFileDuration", fileDuration);
            showAudioPlayer(data.toString(), docJSON);
        } catch (Exception e) {
            AppLogger.logException(e);
        }

    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        try {
            if (chatConfiguration.isEnableFormatting()) {
                String text = messageInput.getText().toString().trim();
                // Format items are added only when the box holds non-blank text.
                if (!TextUtils.isEmpty(text)) {
                    Menu menu = mode.getMenu();
                    // Item ids 3 to 6 with orders 5 to 8 place the four format items after the
                    // system ones.
                    menu.add(Menu.NONE, 3, 5, MarkdownStyle.BOLD.label);
                    menu.add(Menu.NONE, 4, 6, MarkdownStyle.ITALIC.label);
                    menu.add(Menu.NONE, 5, 7, MarkdownStyle.STRIKETHROUGH.label);
                    menu.add(Menu.NONE, 6, 8, MarkdownStyle.MONOSPACE.label);

                    // Paste and share are removed from the selection menu.
                    menu.removeItem(android.R.id.paste);
                    menu.removeItem(android.R.id.shareText);

                    // Listeners go on the first six items by position, whatever they are after the
                    // removals; a menu with fewer than six throws, the catch logs "menu index not
                    // found", and super is then skipped.
                    menu.getItem(0).setOnMenuItemClickListener(this);
                    menu.getItem(1).setOnMenuItemClickListener(this);
                    menu.getItem(2).setOnMenuItemClickListener(this);
                    menu.getItem(3).setOnMenuItemClickListener(this);
                    menu.getItem(4).setOnMenuItemClickListener(this);
                    menu.getItem(5).setOnMenuItemClickListener(this);
                }
            }
            super.onActionModeStarted(mode);
        } catch (Exception e) {
            AppLogger.logException(e);
            AppLogger.logInfo("ForumDetailOrReply", "menu index not found");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored for every request.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == 1202) {
                handleCameraResult(intent);
            } else if (requestCode == 1207) {
                uploadVideo(intent.getData(), DoorUtilities.createMediaFile(3));
            } else if (requestCode == 1994) {
                if (intent != null && intent.hasExtra("gifUrl")) {
                    String gifUrl = intent.getStringExtra("gifUrl");
                    boolean isContentUri = intent.getBooleanExtra("isContentUri", false);

                    // true uploads the URI to storage as type 7; false sends the URL directly as a
                    // GIF attachment.
                    if (isContentUri) {
                        uploadFile(Uri.parse(gifUrl), 7, "");
                    } else {
                        sendAttachment(gifUrl, 7, "");
                    }
                }
            } else if (requestCode == 2222) {
                if (intent != null && intent.hasExtra("lat")) {
                    // A missing coordinate reads as 0; the address becomes the reply text.
                    double longitude = intent.getDoubleExtra("long", 0);
                    double latitude = intent.getDoubleExtra("lat", 0);
                    String address = intent.getStringExtra("address");
                    sendLocation(latitude, longitude, address);
                }
            } else if (requestCode == 111) {
                if (intent != null && intent.getData() != null) {
                    Uri uri = intent.getData();

                    // display_name and data1 of a phone row give the contact's name and number.
                    String[] queryFields = new String[]{"display_name", "data1"};
                    Cursor cursor = getContentResolver().query(uri, queryFields, null, null, null);

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int nameColumnIndex = cursor.getColumnIndex("display_name");
                            int phoneColumnIndex = cursor.getColumnIndex("data1");

                            String contactName = cursor.getString(nameColumnIndex);
                            String contactPhoneNumber = cursor.getString(phoneColumnIndex);

                            if (!TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactPhoneNumber)) {
                                // The first letter is upper-cased and spaces are removed from the
                                // number, e.g. "abc" and "98 76" become "Abc" and "9876".
                                this.showSendContactDialog(contactName.substring(0, 1).toUpperCase() + contactName.substring(1),
                                        contactPhoneNumber.replaceAll(" ", ""));
                            }
                        }
                        cursor.close();
                    }
                }
            } else if (requestCode == 112) {
                // A document picked under 112; 113 goes to audio instead.
                Uri document = intent.getData();
                handleDocumentResult(document);
            } else if (requestCode == 113) {
                Uri document = intent.getData();
                handleAudioResult(document);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public boolean isValidJson(String jsonString) {
        // True only when the string parses as a JSON object; a JSON array or plain text returns
        // false.
        try {
            new JSONObject(jsonString);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void onCallBack(Object data, String method) {
        if (method.equalsIgnoreCase("GET_FORUM_BY_ID")) {
            setLoadingVisible(false);
            if (data != null) {
                // The REST model lacks the database key, so the resolved id is set on it before
                // rendering.
                forumQuestion = (ForumQuestionModel) data;
                forumQuestion.setFirebaseKey(resolveForumId());
                renderForumDetails();
            }
        } else if (method.equalsIgnoreCase("ShortenUrl") && data != null) {
            String shortenUrl = ((ShortUrlResponse) data).getData().getMessage();
            String url;
            // A single image URL is shared with the short link; with none, the link is shared as
            // text only.
            if (forumQuestion.getImageUrl() != null) {
                url = forumQuestion.getImageUrl();
            } else {
                forumQuestion.getImageUrlList();
                url = "";
            }
            if (TextUtils.isEmpty(url)) {
                DoorUtilities.getInstance().shareText(shortenUrl, this);
            } else {
                DoorUtilities.getInstance().shareTextWithImage(shortenUrl, url, this);
            }
            setLoadingVisible(false);
        } else {
            DoorUtilities.getInstance().showToast("Failed to share, Please try again after some time", this);
            setLoadingVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_button: {
                if (!DoorUtilities.getInstance().isNetworkAvailable(this)) {
                    DoorUtilities.getInstance().showToast(getString(R.string.no_internet), ForumDetailOrReplyActivity.this);
                    return;
                }

                // The decision rests on the button's text, so R.string.follow must read "Follow";
                // any other text offers the unfollow menu.
                if (followButton.getText().toString().trim().equalsIgnoreCase("Follow")) {
                    DoorUtilities.getInstance().logEvent("forum_detail_follow");
                    setFollowing(true);
                } else {
                    PopupMenu popupMenu = new PopupMenu(ForumDetailOrReplyActivity.this, v);
                    popupMenu.getMenu().add(getResources().getString(R.string.unfollow));
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            DoorUtilities.getInstance().logEvent("forum_unfollow");
                            setFollowing(false);
                            return true;
                        }
                    });
                    popupMenu.show();
                }
                break;
            }
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.input_icons:
            case R.id.btn_send: {
                if (!DoorUtilities.getInstance().isNetworkAvailable(this)) {
                    DoorUtilities.getInstance().showToast(getString(R.string.no_internet), ForumDetailOrReplyActivity.this);
                    return;
                }
                boolean hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                // From Android 10 the storage permission is treated as held; only the camera is
                // then checked.
                boolean hasStoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                // With both permissions the picker opens at once.
                if (hasCameraPermission && hasStoragePermission) {
                    showMediaPicker(true, true);
                    return;
                }
                boolean deniedCamera = PrefsManager.getInstance().getBoolean(this, "permission_camera", false);
                boolean deniedGallery = PrefsManager.getInstance().getBoolean(this, "permission_gallery", false);

                // With no permanent denial an explanation dialog is shown whose task opens the
                // picker; otherwise the denied dialog names the camera first, then the gallery.
                if (!deniedCamera && !deniedGallery) {
                    PermissionDialogFragment permisionDialog = new PermissionDialogFragment();
                    permisionDialog.setPermissionHelper(new PermissionTask() {
                        @Override
                        public void runTask() {
                            showMediaPicker(true, true);
                        }
                    });

                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_key", "permission");
                    bundle.putString("bundleTitleKey", "permission_gallery");
                    permisionDialog.setArguments(bundle);
                    permisionDialog.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                    break;
                }

                PermissionDialogFragment permisionDialog = new PermissionDialogFragment();

                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", "denied");
                if (deniedCamera) {
                    bundle.putString("bundleTitleKey", "permission_camera");
                } else if (deniedGallery) {
                    bundle.putString("bundleTitleKey", "permission_gallery");
                } else {
                    bundle.putString("bundleTitleKey", "");
                }

                permisionDialog.setArguments(bundle);
                permisionDialog.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                break;
            }
            case R.id.btn_voice_reply: {
                if (!DoorUtilities.getInstance().isNetworkAvailable(this)) {
                    DoorUtilities.getInstance().showToast(getString(R.string.no_internet), ForumDetailOrReplyActivity.this);
                    return;
                }
                // Sends only when signed in to chat; text goes through MessageFormatter, and
                // images with no text send an empty formatted body.
                if (ChatAuthManager.getInstance(this).isFirebaseUserSignedIn()) {
                    if (messageInput.getText().toString().trim().length() > 0) {
                        DoorUtilities.getInstance().logEvent("forum_detail_postcomment");
                        sendReply(MessageFormatter.format(messageInput.getText().toString().trim()), null, null,
                                null, null, 0);
                        break;
                    }
                    if (imageUrls != null && imageUrls.size() > 0) {
                        DoorUtilities.getInstance().logEvent("forum_detail_postcomment");
                        sendReply(MessageFormatter.format(messageInput.getText().toString().trim()), null, null,
                                null, null, 0);
                    }
                    break;
                }
                DoorUtilities.getInstance().showChatUnavailableMessage(this);
                return;
            }
            case R.id.message_input: {
                if (emojiPopup != null && emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                }
                break;
            }
            case R.id.cancel_reply: {
                replyBar.setVisibility(View.GONE);
                selectedReply = null;
                break;
            }
            case R.id.btnShowEmoji: {
                if (emojiPopup != null && emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                    break;
                }
                // Opens the popup when hidden; the branch above closes it when shown.
                emojiPopup.toggle();
                break;
            }
            case R.id.img: {
                if (forumQuestion.getImageUrl() != null && !forumQuestion.getImageUrl().isEmpty())
                    DoorUtilities.getInstance().openImageViewer(this, forumQuestion.getImageUrl());
                break;
            }
            case R.id.btn_chat: {
                // The creator's contact is looked up first, and chat opens only when one exists.
                if (forumQuestion.getUserContact() == null) {
                    loadUserContact(forumQuestion);
                }
                if (forumQuestion != null && forumQuestion.getUserContact() != null) {

                    String userId = currentUserId;
                    String societyId = this.societyId;
                    DoorUtilities.getInstance().openPrivateChat(userId, societyId, this, forumQuestion.getUserId(), new ChatLaunchCallback() {
                        @Override
                        public void hideLoader() {
                            setLoadingVisible(false);
                        }

                        @Override
                        public void launchChat(ThreadDetails details, Context context) {
                            // The launched chat re-checks network and sign-in, since this callback
                            // may run after a delay.
                            if (!DoorUtilities.getInstance().isNetworkAvailable(context)) {
                                DoorUtilities.getInstance().showToast(context.getString(R.string.no_internet), context);
                                return;
                            }
                            if (!ChatAuthManager.getInstance(context).isFirebaseUserSignedIn()) {
                                return;
                            }
                            Intent intent = new Intent(context, ChatActivity.class);
                            if (details != null) {
                                intent.putExtra("user_details", details);
                            }
                            context.startActivity(intent);
                        }

                        @Override
                        public void showLoader() {
                            setLoadingVisible(true);
                        }
                    });
                }
                break;
            }
            case R.id.btn_attach: {
                if (attachmentPanel.getVisibility() != View.VISIBLE) {
                    toggleAttachmentPanel();
                }
                break;
            }
            case R.id.btn_audio: {
                // Marks audio as the action to resume after the storage permission result.
                documentPending = false;
                audioPending = true;
                downloadPending = false;
                DoorUtilities.requestPermission(ForumDetailOrReplyActivity.this, "permission_write", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            }
            case R.id.btn_camera: {
                DoorUtilities.requestPermission(ForumDetailOrReplyActivity.this, "permission_camera", Manifest.permission.CAMERA);
                break;
            }
            case R.id.btn_attach_contact: {
                DoorUtilities.requestPermission(ForumDetailOrReplyActivity.this, "permission_contacts", Manifest.permission.READ_CONTACTS);
                break;
            }
            case R.id.btn_document: {
                documentPending = true;
                audioPending = false;
                downloadPending = false;
                DoorUtilities.requestPermission(ForumDetailOrReplyActivity.this, "permission_write", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            }
            case R.id.write_button: {
                messageInput.requestFocus();
                DoorUtilities.showSoftKeyboard(this, messageInput);
                break;
            }
            case R.id.img_share: {
                DoorUtilities.getInstance().logEvent("forum_detail_share");

                SessionManager sessionManager = SessionManager.INSTANCE;

                // The session society id wins over the field; the forum id comes from the
                // question, else the session, and without either nothing is shared.
                String activeSocietyId = !TextUtils.isEmpty(sessionManager.getSocietyId()) ? sessionManager.getSocietyId() : societyId;

                String forumId;

                if (forumQuestion != null && forumQuestion.getFirebaseKey() != null) {
                    forumId = forumQuestion.getFirebaseKey();
                } else if (!TextUtils.isEmpty(sessionManager.getForumId())) {
                    forumId = sessionManager.getForumId();
                } else {
                    return;
                }

                new ApiRepository(this, this, "ShortenUrl")
                        .shortenUrl(forumId, activeSocietyId, TextSanitizer.sanitize(shareMessage), "app");

                break;
            }
            case R.id.btn_gallery: {
                DoorUtilities.requestPermission(ForumDetailOrReplyActivity.this, "permission_gallery", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            }
            case R.id.btn_attach_location: {
                startActivityForResult(new Intent(this, MapActivity.class), 2222);
                break;
            }
            case R.id.profile_image: {
                if (forumQuestion != null) {
                    if (!TextUtils.isEmpty(forumQuestion.getUserProfilePic())) {
                        DoorUtilities.getInstance().openImageViewer(this, forumQuestion.getUserProfilePic().trim());
                    } else if (forumQuestion.getUserContact() != null && !TextUtils.isEmpty(forumQuestion.getUserContact().getPictureURL())) {
                        DoorUtilities.getInstance().openImageViewer(this, forumQuestion.getUserContact().getPictureURL().trim());
                    }
                }
                break;
            }
            case R.id.scroll_to_bottom: {
                if (repliesRecycler != null && repliesRecycler.getAdapter() != null) {
                    // Scrolls toward the end of the reply list.
                    repliesRecycler.smoothScrollToPosition(repliesRecycler.getAdapter().getItemCount());
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forum_detail_or_reply);
        DoorUtilities.getInstance().logEvent("forum_detail_open");
        // The intent is read first because it sets the SessionManager ids and societyId that every
        // later step uses.
        readIntentExtras();
        loadCreatorContacts();

        findViewById(R.id.scroll_to_bottom).setOnClickListener(this);

        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "Please Wait...");
        // The shared loading dialog used by setLoadingVisible throughout.
        loadingFragment = new ProgressDialogFragment();
        loadingFragment.setArguments(bundle);

        chatButton = findViewById(R.id.btn_chat);

        // currentUserId is assigned inside the call, so the lookup runs for the current user's own
        // contact.
        saveUserContactOf(currentUserId = DoorUtilities.getInstance().getUserId(this));

        storageRef = FirebaseStorage.getInstance().getReference();
        initViews();
        // Built after initViews because it needs the timer, indicator and input views.
        voiceRecorder = new VoiceRecorder(ForumDetailOrReplyActivity.this, recordTimerView, recordIndicatorView, messageInput);

        SessionManager sessionManager = SessionManager.INSTANCE;

        if (sessionManager.getForumQuestion() != null) {
            // A deep copy from the session, so edits here do not change the session's model.
            forumQuestion = ForumQuestionModel.deepCopy(sessionManager.getForumQuestion());
            titleView.setText(forumQuestion.getTitle());
        }
        if (forumQuestion == null) {
            forumQuestion = new ForumQuestionModel();
            forumQuestion.setFirebaseKey(sessionManager.getForumId());
        }
        // Rendered at once only when the question's key equals the resolved id, e.g. session id f1
        // with key f1; forumData under another key waits for the listener.
        resolvedForumId = resolveForumId();
        if (forumQuestion != null && Objects.equals(forumQuestion.getFirebaseKey(), resolvedForumId)) {
            renderForumDetails();
            loadUserContact(forumQuestion);
        }

        // Listeners, thumbnails and typing start 500 ms later; any failure hides the loading
        // dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startQuestionListener();
                    setupThumbnails();
                    listenToTyping();
                } catch (Exception e) {
                    setLoadingVisible(false);
                    AppLogger.logException(e);
                }
            }
        }, 500);

        markThreadRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // resumeReady becomes true 3 s after each resume; onStop removes the pending runnable if
        // the screen leaves first.
        resumeHandler = new Handler();
        resumeRunnable = new Runnable() {
            @Override
            public void run() {
                ForumDetailOrReplyActivity.this.resumeReady = true;
            }
        };
        resumeHandler.postDelayed(resumeRunnable, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (resumeHandler != null && resumeRunnable != null) {
            resumeHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            isResumed = false;

            if (replyAdapter != null) {
                // Reply audio stops when the screen leaves the foreground.
                replyAdapter.stopAudio();
            }
            // The adapter's list, including any replies removed locally, is copied back into the
            // question's reply list.
            if (forumQuestion != null && forumQuestion.getReplyModel() != null) {
                List<ForumReplyModel> updatedReplies = new ArrayList<>();
                updatedReplies.addAll(replyAdapter.getReplyList());
                forumQuestion.getReplyModel().clear();
                forumQuestion.getReplyModel().addAll(updatedReplies);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean cameraGranted = false;
        boolean storageGranted = false;
        boolean contactsGranted = false;
        boolean writeGranted = false;
        for (String permission : permissions) {
            // shouldShowRequestPermissionRationale is false both for granted permissions and for
            // ones denied for good, so this check splits those two cases; a plain first denial is
            // skipped.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            cameraGranted = true;
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            storageGranted = true;
                            writeGranted = true;
                            break;
                        case Manifest.permission.READ_CONTACTS:
                            contactsGranted = true;
                            break;
                        default:
                            break;
                    }
                } else {
                    // Remember permanently denied permissions so the denied dialog can be shown later
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            PrefsManager.getInstance().putBoolean(this, "permission_camera", Boolean.TRUE);
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            PrefsManager.getInstance().putBoolean(this, "permission_gallery", Boolean.TRUE);
                            PrefsManager.getInstance().putBoolean(this, "permission_write", Boolean.TRUE);
                            break;
                        case Manifest.permission.READ_CONTACTS:
                            PrefsManager.getInstance().putBoolean(this, "permission_contacts", Boolean.TRUE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // 1202 with camera and storage opens the full picker; 2206 opens video capture.
        if (requestCode == 1202 && cameraGranted && storageGranted) {
            showMediaPicker(true, true);
        } else if (cameraGranted && storageGranted && requestCode == 2206) {
            openVideoCapture();
        }
        // A separate chain: 1203 with storage opens the gallery-only picker, else contacts open
        // the contact picker, else write resumes the pending action.
        if (requestCode == 1203 && storageGranted) {
            showMediaPicker(false, true);
        } else if (contactsGranted) {
            pickContact();
        } else if (writeGranted) {
            if (documentPending) {
                pickDocument();
            } else if (audioPending) {
                pickAudio();
            } else if (downloadPending) {
                downloadOrOpenFile();
            }
        }
    }

    public RecyclerView getRepliesRecycler() {
        return repliesRecycler;
    }

    public LinearLayout getOptionsLayout() {
        return attachmentPanel;
    }

    public RelativeLayout getReplyBar() {
        return replyBar;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void startDownload(String url, String fileName) {
        try {
            Uri uri = Uri.parse(url);
            // Only the last path segment of the name is kept, and "", "." or ".." throw, which the
            // catch logs.
            String localName = toDownloadFileName(fileName);
            this.downloadFileName = localName;
            downloadRequest = new DownloadManager.Request(uri);
            downloadRequest.setTitle(fileName);
            downloadRequest.allowScanningByMediaScanner();
            downloadRequest.setNotificationVisibility(notifyOnDownload ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN);
            downloadRequest.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, localName);
            // downloadPending is set before the request, so the permission result resumes the
            // download.
            documentPending = false;
            audioPending = false;
            downloadPending = true;
            DoorUtilities.requestPermission(this, "permission_write", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Example: "docs/a.pdf" gives "a.pdf".
     */
    private static String toDownloadFileName(String fileName) {
        String name = new File(fileName).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
        return name;
    }

    public void showMediaPicker(boolean includeCamera, boolean includeGallery) {
        // Missing permissions are requested under 1202 or 1203, whose result handler re-opens this
        // picker.
        if (DoorUtilities.getInstance().needsCameraPermission(this)) {
            DoorUtilities.getInstance().requestCameraPermission(this, 1202);
            return;
        }
        if (DoorUtilities.getInstance().needsStoragePermission(this)) {
            DoorUtilities.getInstance().requestStoragePermission(this, 1203);
            return;
        }
        // The options depend on the flags; with both false the default three stay.
        CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
        if (includeCamera && includeGallery) {
            options = new CharSequence[]{"Take Photo", "Take Video", "Choose from Library", "Cancel"};
        } else if (includeCamera) {
            options = new CharSequence[]{"Take Photo", "Take Video"};
        } else if (includeGallery) {
            options = new CharSequence[]{"Select Photos", "Select Video"};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (includeGallery) {
            builder.setTitle("Add Gallery!");
        } else {
            builder.setTitle("Add Photo!");
        }
        CharSequence[] items = options;
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Take Photo makes a URI and starts capture under 1202, or does nothing if none
                // could be made. Select Photos and Choose from Library both pick images, Select
                // Video picks a video, and Cancel closes.
                if (items[which].equals("Take Photo")) {
                    dialog.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraUri = DoorUtilities.createMediaUri(ForumDetailOrReplyActivity.this, 1);
                    if (cameraUri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        startActivityForResult(intent, 1202);
                    }
                } else if (items[which].equals("Take Video")) {
                    captureVideo();
                } else if (!items[which].equals("Select Photos") && !items[which].equals("Choose from Library")) {
                    if (items[which].equals("Select Video")) {
                        pickVideo();
                    } else if (items[which].equals("Cancel")) {
                        dialog.dismiss();
                    }
                } else {
                    pickImages();
                }
            }
        });
        builder.show();
    }

    public void showSendContactDialog(String name, String number) {
        try {
            // Shows the name and number for confirmation; Send posts the contact reply.
            new AlertDialog.Builder(this).setTitle("Send Contact").setCancelable(true).setMessage(name + ": " + number)
                    .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendContact(name, number);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public void sendContact(String name, String number) {
        try {
            // No network means nothing is sent and a toast is shown.
            if (getBaseContext() != null && !DoorUtilities.getInstance().isNetworkAvailable(this)) {
                DoorUtilities.getInstance().showToast(getString(R.string.no_internet), this);
                return;
            }
            JSONObject contactJson = new JSONObject();
            contactJson.put("contactName", name);
            contactJson.put("contactNumber", number);
            String json = contactJson.toString();
            DoorUtilities.getInstance().trackEvent("Chat", "SendMessage-Forum", new HashMap<>());
            // Sent as message type 8 with an empty reply text and the contact JSON.
            sendReply("", null, null, null, json, 8);
            clearInput();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public void sendReply(String replyText, String targetSocietyId, String targetForumKey, String imageUrl, String json, int messageType) {
        DoorUtilities.getInstance().logEvent("forum_detail_replytocomment");
        // A new fragment titled "Replying..." is shown until saveReplyToDatabase finishes.
        progressFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "Replying...");
        progressFragment.setArguments(bundle);
        setProgressDialogVisible(true);
        ForumReplyModel model = new ForumReplyModel();
        model.setCreatedOn(System.currentTimeMillis());
        model.setUpdatedOn(System.currentTimeMillis());
        model.setReplyText(replyText);
        if (!TextUtils.isEmpty(json)) {
            model.setJSON(json);
        }
        model.setMessageType((long) messageType);
        model.setSenderName(DoorUtilities.getInstance().getUserName(DoorAppController.getContext()));
        // The sender id is read again and stored in currentUserId.
        model.setSenderId(currentUserId = DoorUtilities.getInstance().getUserId(this));
        // For another society the flat comes from the matching entry in userContacts; for the
        // user's own, from the selected flat when it has a name.
        if (!societyId.equalsIgnoreCase(DoorUtilities.getInstance().getSocietyId(this))) {
            UserContact contact = null;
            if (!userContacts.isEmpty()) {
                for (int i = 0; i < userContacts.size(); i++) {
                    if (userContacts.get(i).getFirebaseId().equalsIgnoreCase(DoorUtilities.getInstance().getUserId(getApplicationContext()))) {
                        contact = userContacts.get(i);
                        model.setSenderFlat("" + contact.getFlats());
                        break;
                    }
                }
            }
            if (contact != null) {
                model.setSenderFlat("" + contact.getFlats());
            }
        } else if (DoorUtilities.getInstance().getSelectedFlat() != null && !TextUtils.isEmpty(DoorUtilities.getInstance().getSelectedFlat().getName())) {
            model.setSenderFlat("" + DoorUtilities.getInstance().getSelectedFlat().getName());
        }
        model.setSenderProfileUrl(DoorUtilities.getInstance().getProfilePicUrl(DoorAppController.getContext()));
        // Images apply only to type 0; an explicit imageUrl replaces the list, e.g. two attached
        // URLs plus imageUrl x store just ["x"].
        if (messageType == 0) {
            if (imageUrls != null && imageUrls.size() > 0) {
                model.setImageUrlList(new JSONArray(imageUrls).toString());
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                model.setImageUrlList(new JSONArray().put(imageUrl).toString());
            }
        }
        if (model.getReplyText() != null && model.getReplyText().toString().trim().length() > 0
                && model.getImageUrl() != null) {
            DoorUtilities.getInstance().trackEvent("chat", "AttachPhoto-comment", new HashMap<>());
        } else if (model.getImageUrl() != null) {
            DoorUtilities.getInstance().trackEvent("chat", "AttachPhoto-forum", new HashMap<>());
        } else {
            DoorUtilities.getInstance().trackEvent("chat", "PostComment", new HashMap<>());
        }
        // The target society is the argument, else chatId, else societyId.
        if (TextUtils.isEmpty(targetSocietyId)) {
            if (!TextUtils.isEmpty(chatId)) {
                targetSocietyId = chatId;
            } else {
                targetSocietyId = societyId;
            }
        }
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("chat/" + targetSocietyId);
        // The forum key is the argument, else pendingForumKey, else the question's key; a null key
        // returns before any write.
        if (TextUtils.isEmpty(targetForumKey)) {
            if (!TextUtils.isEmpty(pendingForumKey)) {
                targetForumKey = pendingForumKey;
            } else {
                targetForumKey = forumQuestion.getFirebaseKey();
            }
        }
        if (targetForumKey == null) {
            return;
        }
        saveReplyToDatabase(ref.child("forum").child(targetForumKey).child("reply"), model);
        // The forum's updatedOn is bumped to the server time with each reply.
        ref.child("forum").child(targetForumKey).child("updatedOn").setValue(ServerValue.TIMESTAMP);
        // With no follow record for this user, the reply also writes following = "true".
        if (followingState == null && currentUserId != null) {
            ref.child("forum").child(targetForumKey).child("following").child(currentUserId).setValue("true");
        }
    }

    public void sendLocation(Double latitude, Double longitude, String address) {
        if (getBaseContext() != null && !DoorUtilities.getInstance().isNetworkAvailable(this)) {
            DoorUtilities.getInstance().showToast(getString(R.string.no_internet), this);
            return;
        }
        Map<String, Object> location = new HashMap<>();
        location.put("lat", latitude);
        location.put("lon", longitude);
        // Latitude and longitude as a JSON object; the address becomes the reply text under type
        // 10.
        String json = new Gson().toJson(location);
        DoorUtilities.getInstance().trackEvent("Chat", "SendLocation-Forum", new HashMap<>());
        sendReply(address, null, null, null, json, 10);
    }

    @Override
    public void onEmojiClick(Emoji emojiData, boolean isPrivilegedAdmin, boolean gifEnabled) {
        DoorUtilities instance = DoorUtilities.getInstance();
        String userName = instance.getUserName(ForumDetailOrReplyActivity.this);
        String profilePicUrl = instance.getProfilePicUrl(ForumDetailOrReplyActivity.this);
        // Adds the chosen reaction with the user's name and picture for the resolved forum, then
        // hides the suggestion row.
        ForumUtils.updateForumReaction(userName, profilePicUrl,
                emojiData.getEmojiType(), false, societyId, resolvedForumId, currentUserId
        );
        setReactionSuggestionVisible(false);
    }

    /**
     * Thumbnail strip for images waiting to go with the next reply; it holds the same list object
     * as imageUrls, so removing here also removes from what sendReply reads.
     */
    class ImageUploadAdapter extends RecyclerView.Adapter<ImageUploadAdapter.ThumbnailViewHolder> {
        private List<String> items;
        private String tag;

        public ImageUploadAdapter(List<String> items, String tag) {
            this.items = items;
            this.tag = tag;
        }

        @Override
        public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_thumbnail, null);
            return new ThumbnailViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ThumbnailViewHolder thumbnailViewHolder,
                                     final int position) {
            final String url = items.get(position);


            // The "titleAdapter" tag hides the delete button; any other tag shows it.
            if (tag.equalsIgnoreCase("titleAdapter")) {
                thumbnailViewHolder.deleteButton.setVisibility(View.GONE);
            } else {
                thumbnailViewHolder.deleteButton.setVisibility(View.VISIBLE);
            }
            // Loads the URL with a placeholder, an error image and a one-tenth thumbnail first,
            // cropped to fill the view.
            Glide.with(thumbnailViewHolder.imageView.getContext())
                    .setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.default_image)
                            .error(R.drawable.broken_image)).load(url.trim())
                    .thumbnail(0.1f).apply(new ImageRequestOptions().centerCrop()).into(thumbnailViewHolder.imageView);
            thumbnailViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vi) {
                    // The list is cast to ArrayList for the pager, which holds while it is the
                    // imageUrls ArrayList.
                    ViewPagerActivity.startActivityIntent(ForumDetailOrReplyActivity.this, (ArrayList<String>) items, position);
                }
            });

            thumbnailViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the first entry equal to this URL, so with duplicates the first copy
                    // goes, not necessarily the tapped one.
                    items.remove(url);
                    notifyDataSetChanged();
                    // The whole strip hides when its last image is removed.
                    if (items == null || items.size() == 0) {
                        imageContainer.setVisibility(View.GONE);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return (items != null ? items.size() : 0);
        }

        public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView;
            protected ImageView deleteButton;

            public ThumbnailViewHolder(View v) {
                super(v);
                imageView = (ImageView) v.findViewById(R.id.image_view);
                deleteButton = (ImageView) v.findViewById(R.id.btn_delete);

                // Only the "imageUploadAdapter" tag resizes the views.
                if (tag.equalsIgnoreCase("imageUploadAdapter")) {
                    imageView.getLayoutParams().width = 200;
                    imageView.getLayoutParams().height = 200;
                    deleteButton.getLayoutParams().width = 60;
                    deleteButton.getLayoutParams().height = 60;
                }
            }
        }
    }

    /**
     * Carousel of the question's images and videos; a URL containing "_vid" shows a play icon and
     * plays on tap, and any other opens the pager at its position.
     */
    class MediaCarouselAdapter extends RecyclerView.Adapter<MediaCarouselAdapter.MediaViewHolder> {
        private List<String> items;

        public MediaCarouselAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public MediaViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_thumbnail, null);
            return new MediaViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MediaViewHolder mediaViewHolder,
                                     final int position) {
            final String url = items.get(position);
            if (url != null && url.trim().contains("_vid")) {
                mediaViewHolder.playIcon.setVisibility(View.VISIBLE);
            } else {
                mediaViewHolder.playIcon.setVisibility(View.GONE);
            }
            // The delete button is always hidden, since the post's images cannot be removed here.
            mediaViewHolder.deleteButton.setVisibility(View.GONE);
            Glide.with(mediaViewHolder.imageView.getContext()).setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.default_image)
                            .error(R.drawable.broken_image)).load(url.trim()).thumbnail(0.1f)
                    .apply(new ImageRequestOptions().centerCrop()).into(mediaViewHolder.imageView);
            mediaViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (url.trim().contains("_vid")) {
                        try {
                            if (!TextUtils.isEmpty(url)) {
                                DoorUtilities.playVideo(ForumDetailOrReplyActivity.this, url);
                            }
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                    } else {
                        ViewPagerActivity.startActivityIntent(ForumDetailOrReplyActivity.this, (ArrayList<String>) items, position);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return (items != null ? items.size() : 0);
        }

        public class MediaViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView;
            protected ImageView deleteButton;
            protected ImageView playIcon;

            public MediaViewHolder(View v) {
                super(v);
                imageView = (ImageView) v.findViewById(R.id.image_view);
                deleteButton = (ImageView) v.findViewById(R.id.btn_delete);
                playIcon = (ImageView) v.findViewById(R.id.play_button);
            }
        }
    }

    // Read by the listener classes split out of this screen.
    static ProgressDialog getUploadDialog(ForumDetailOrReplyActivity activity) {
        return activity.uploadDialog;
    }

    /**
     * true shows and false dismisses progressFragment.
     */
    static void setUploading(ForumDetailOrReplyActivity activity, boolean uploading) {
        activity.setProgressDialogVisible(uploading);
    }

    /**
     * Dismisses the loading dialog, not the progress fragment.
     */
    static void finishImageUpload(ForumDetailOrReplyActivity activity) {
        activity.setLoadingVisible(false);
    }

    static List<String> getUploadedImageUrls(ForumDetailOrReplyActivity activity) {
        return activity.imageUrls;
    }

    /**
     * Replaces the field's list; ImageUploadAdapter keeps the list it was built with.
     */
    static void setUploadedImageUrls(ForumDetailOrReplyActivity activity, List<String> urls) {
        activity.imageUrls = urls;
    }

    static void uploadImages(ForumDetailOrReplyActivity activity, ArrayList<ImageItem> imgPaths) {
        activity.uploadImages(imgPaths);
    }

    static RecyclerView getImagesView(ForumDetailOrReplyActivity activity) {
        return activity.imageRecycler;
    }

    static RelativeLayout getImagesContainer(ForumDetailOrReplyActivity activity) {
        return activity.imageContainer;
    }
}
