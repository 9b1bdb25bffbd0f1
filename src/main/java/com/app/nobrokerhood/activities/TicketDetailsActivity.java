/*
 * Shows one help-desk ticket taken from the launching intent and lists its comments and their
 * media. It lets the user add a comment with photos, videos, documents or voice notes, switch who
 * can see the ticket, reopen it, or rate and close it. onCreate reads the ticket, binds the views,
 * wires the listeners and prepares one shared upload progress dialog. populateViews fills the
 * header, details, attachment strip and comment list, and runs again whenever a fresh copy of the
 * ticket is fetched after a comment is posted. Picked or captured files pass through permission
 * checks, the activity-result and permission-result callbacks, and per-file and total 20 MB limits
 * before they join attachments and are uploaded. Closing, reopening and marking not-an-issue POST
 * through ApiRequest and then finish the screen with RESULT_OK so the caller can refresh.
 */
package com.app.nobrokerhood.activities;

import app.adapters.AttachmentListAdapter;
import app.adapters.MediaAdapter;

import listeners.PermissionTask;
import network.ResponseListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.fragments.SendVoiceNoteDialog;
import com.app.nobrokerhood.models.AddCommentWrapper;
import com.app.nobrokerhood.models.DocVideoModel;
import com.app.nobrokerhood.models.FilterNames;
import com.app.nobrokerhood.models.GatePassPhotoNVoiceModel;
import com.app.nobrokerhood.models.HelpDeskRatingModel;
import com.app.nobrokerhood.models.ImageVoiceList;
import com.app.nobrokerhood.models.IssueApartment;
import com.app.nobrokerhood.models.Person;
import com.app.nobrokerhood.models.ResidentList;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.TicketAssignee;
import com.app.nobrokerhood.models.TicketComments;
import com.app.nobrokerhood.models.TicketDetails;
import com.app.nobrokerhood.models.TicketDetailsWrapper;
import com.app.nobrokerhood.models.UserDataWrapper;
import com.app.nobrokerhood.utilities.ExpandableHeightListView;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;
import imagecompressor.FileCompressor;
import imaging.ImageRequestOptions;
import prefs.PrefsManager;
import adapters.ItemListAdapter;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.AttachmentUploader;
import app.util.DoorUtilities;
import app.util.FileOpener;
import util.KeyboardVisibilityHelper;
import app.util.UserDataStore;
import videocompressor.CompressionListener;
import videocompressor.VideoCompressor;
import videocompressor.VideoQuality;
import app.recording.Configuration;

/**
 * Handles clicks on its own buttons and also receives the attachment adapter's item-click and
 * removal callbacks. Removals reach onAttachmentRemoved, which keeps attachmentSizesMb in step
 * with the files waiting to be sent.
 */
public class TicketDetailsActivity extends PromotionBaseActivity implements View.OnClickListener, AttachmentListAdapter.OnAttachmentClickListener, AttachmentListAdapter.OnAttachmentRemovedListener {

    //region Variables

    private static int imageRequestCode = 1;

    private EditText commentInput;
    private ImageView sendButton;
    private ImageView attachButton;
    private TextView notAnIssueButton;
    private TextView titleView;
    private TextView ticketIdView;
    private ExpandableHeightListView commentsList;
    private TextView headerTitle;
    private TextView commentCountView;
    private TextView statusLabel;
    private TextView stateView;
    private TextView slotTimeView;
    private TextView slotDateView;
    private TextView categoryView;
    private TextView subCategoryView;
    private TextView descriptionView;
    private TextView areaView;
    private TextView visibilityText;
    private TextView createdByView;
    private TextView createdByDetailView;
    private TextView assigneeView;
    private RecyclerView mediaRecycler;
    private RelativeLayout ratingLayout;
    private RelativeLayout extraLayout;
    private LinearLayout footerLayout;
    private LinearLayout actionLayout;
    private Button reopenButton;
    private Button closeButton;
    public RelativeLayout commentsLayout;
    private AppCompatRatingBar ratingBar;
    private TextView auditNoteView;
    private View noCommentsView;
    private View separatorView;

    private ConstraintLayout workPermitLayout;
    private View workPermitHeader, workPermitToRow, workPermitFromRow;


    /**
     * Rebuilt on every populateViews call, so after a refresh the list shows a new adapter over
     * the latest comments.
     */
    private ItemListAdapter<TicketComments> commentsAdapter;
    private AttachmentListAdapter imageAdapter;
    /**
     * Public so code outside this class can reach it. It lists voiceNotes and has no click or
     * removal listener set here, unlike the image adapter.
     */
    public AttachmentListAdapter audioAdapter;

    /**
     * Filled from the intent ticket in loadFromIntent and replaced with the refreshed ticket's
     * list in onTicketLoaded. The comment adapter reads sizes and items straight from this field.
     */
    private ArrayList<TicketComments> comments = new ArrayList<>();

    private ImageView backImage;
    private ImageView recordAudioIcon;
    private ImageView cameraIcon;
    private ImageView attachmentIcon;


    /**
     * Output location handed to the camera app for a photo or video. onActivityResult reads it
     * back for request codes 100 and 1207, so it must be set before the capture intent starts.
     */
    private Uri cameraUri;
    public RecyclerView imageRecycler;
    public NestedScrollView scrollView;
    public RecyclerView audioRecycler;
    private MediaAdapter mediaAdapter;
    private View detailsView;
    private View headerView;
    /**
     * Set in loadFromIntent and replaced in onTicketLoaded. Most methods dereference it without a
     * null check, so it must be present before initViews runs.
     */
    private TicketDetails ticketDetails;
    private View uploadDialogView;
    public AlertDialog progressDialog;
    private BottomSheetDialog closeTicketSheet, reopenTicketSheet;
    private RelativeLayout resolvedLayout;
    /**
     * Person ids that count as the ticket creator in isCurrentUserCreator, alongside the signed-in
     * person's own id.
     */
    private List<String> familyIds = new ArrayList<>();
    /**
     * Filters keyed by the ticket's parent state UI name. populateTicketDetails uses an entry's
     * background colour to tint the state badge.
     */
    private Map<String, FilterNames> complaintFilters = new HashMap<>();
    /**
     * Name of the signed-in person, read from the stored user data in populateViews. It stays null
     * when the stored data lacks apartments or a person.
     */
    private String currentUserName;
    /**
     * Chosen rating from 1 to 5 on the close sheet. -1 means no icon has been tapped yet, and the
     * close button refuses to submit until it is above zero.
     */
    int selectedRating = -1;
    /**
     * Suggestion chips the user has toggled on in the close sheet. closeTicket sends their texts
     * and onRatingSelected empties the list whenever a new rating is tapped.
     */
    ArrayList<Chip> selectedChipsList = new ArrayList<>();
    /**
     * Time of the last click that onClick accepted. It is used to drop taps that arrive within 400
     * ms of it.
     */
    private long lastClickTime = 0;

    private final int usageImage = 1;
    private final int usageAudio = 2;
    private final int clickDebounceMs = 400;
    private final String dialogTag = GatePassActivity.class.getName();
    private ArrayList<String> fileUrls = new ArrayList<>();
    /**
     * Ticket-level media, meaning images, voice notes, videos and documents, shown in the
     * horizontal strip of the details card. setupAttachmentViews clears and refills it.
     */
    private ArrayList<ImageVoiceList> imageVoiceList = new ArrayList<>();
    /**
     * Files queued for the next comment: images, videos and documents, each typed by its file type
     * string. addComment reads it and its success path clears it.
     */
    public ArrayList<GatePassPhotoNVoiceModel> attachments = new ArrayList<>();
    /**
     * Filled only by the single gallery-image result in onActivityResult. addComment reads
     * attachments and voiceNotes, not this list.
     */
    public ArrayList<GatePassPhotoNVoiceModel> galleryImages = new ArrayList<>();
    /**
     * Voice notes queued for the next comment. Together with attachments they count toward the
     * five-item cap checked before adding audio or a camera or file attachment.
     */
    public ArrayList<GatePassPhotoNVoiceModel> voiceNotes = new ArrayList<>();
    /**
     * Size in whole megabytes of each accepted attachment, in the order accepted.
     * totalAttachmentMb sums it for the 20 MB total limit, and it is cleared after a comment
     * posts.
     */
    private List<Long> attachmentSizesMb = new ArrayList<>();
    /**
     * Turned on when the visibility menu is opened. Back navigation returns RESULT_OK only when
     * this is true.
     */
    private boolean stateChanged = false;
    /**
     * Marks that a storage permission request with code 1203 came from the gallery picker.
     * onRequestPermissionsResult then reopens the picker instead of ignoring that code, which
     * checkAudioPermission also uses.
     */
    private boolean galleryPermissionPending = false;

    //endregion


    /**
     * Responsible for creating all the views
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. loadFromIntent must fill ticketDetails before initViews,
        // because initViews ends by calling populateViews, which reads the ticket straight away.
        super.onCreate(savedInstanceState);
        DoorUtilities.getInstance().setStatusBarColor2(this, getResources().getColor(R.color.header_blue));

        loadFromIntent();
        initViews();
        setListeners();
        // Inflated once and reused as the body of progressDialog, including when uploadAttachment
        // or uploadVideo has to rebuild the dialog.
        uploadDialogView = getLayoutInflater().inflate(R.layout.layout_progress_dialog,null);

        // On a fresh activity the field is still null, so the dialog is always built here. Its
        // label is set only when the inflated layout has a view with that id.
        if(progressDialog == null){
            progressDialog = new AlertDialog.Builder(TicketDetailsActivity.this).create();
            progressDialog.setView(uploadDialogView);
            if(uploadDialogView.findViewById(R.id.textView) != null)
                ((TextView)uploadDialogView.findViewById(R.id.textView)).setText("Uploading...");
        }
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_ticket_details;
    }

    /**
     * This method loads the selectedTicket details
     */
    private void loadFromIntent() {
        // Without the "ticket_details" extra, ticketDetails stays null and comments keeps its
        // empty list.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("ticket_details")) {
            ticketDetails = intent.getParcelableExtra("ticket_details");
            comments = ticketDetails.getCommentsWithAudit();
        }
        // Fetched here and fetched again in populateTicketDetails, so the state badge uses the
        // latest filters on every refresh.
        complaintFilters = DoorUtilities.getInstance().getComplaintFilters();
        familyIds = DoorUtilities.getInstance().getFamilyIds(this);
    }

    /**
     * Initializes all the views
     */
    private void initViews() {

        // Title, back arrow and the "Not an issue" action are looked up inside the header layout
        // rather than the whole screen.
        headerView = findViewById(R.id.layout_header);
        headerTitle = headerView.findViewById(R.id.textView_header_title);
        backImage = headerView.findViewById(R.id.imageView_header_image_back);
        commentsList = findViewById(R.id.list_comments);
        notAnIssueButton = headerView.findViewById(R.id.menu);

        commentInput = findViewById(R.id.editText_comment_input);
        // The input starts without focus or a visible cursor. focusCommentInput turns them on once
        // the keyboard opens or the ticket is reloaded.
        commentInput.clearFocus();
        commentInput.setCursorVisible(false);
        attachButton = findViewById(R.id.imageView_complaint_comment_attach);
        extraLayout = findViewById(R.id.extra_layout);
        sendButton = findViewById(R.id.sendButton);
        visibilityText = findViewById(R.id.visibilityTextView);
        actionLayout = findViewById(R.id.layout_details_actions);
        resolvedLayout = findViewById(R.id.layout_sticky_resolved);
        reopenButton = findViewById(R.id.button_reject);
        closeButton = findViewById(R.id.button_resolve);
        cameraIcon = findViewById(R.id.imageView_complaint_comment_camera);
        detailsView = findViewById(R.id.layout_details_info);
        scrollView = findViewById(R.id.scrollView_complaint_details);
        imageRecycler = findViewById(R.id.image_recycler);
        audioRecycler = findViewById(R.id.audio_recycler);
        recordAudioIcon = findViewById(R.id.imageView_complaint_comment_audio);
        // Must be found before the work permit rows, which are looked up inside it further down.
        workPermitHeader = detailsView.findViewById(R.id.work_permit_layout_header);

        //View from details view
        ratingLayout = detailsView.findViewById(R.id.rating_layout);
        separatorView = detailsView.findViewById(R.id.separator);

        createdByDetailView = detailsView.findViewById(R.id.createdByDetailTextView);
        assigneeView = detailsView.findViewById(R.id.assignee_detail_view);
        descriptionView = detailsView.findViewById(R.id.textView_issue_desc);
        ticketIdView = detailsView.findViewById(R.id.textView_complaint_id);
        createdByView = detailsView.findViewById(R.id.createdByTextView);
        separatorView = detailsView.findViewById(R.id.separator);

        categoryView = detailsView.findViewById(R.id.textView_complaint_category);
        subCategoryView = detailsView.findViewById(R.id.subCategory_textView);
        areaView = detailsView.findViewById(R.id.textView_area_details);
        slotDateView = detailsView.findViewById(R.id.slot_date_view);
        slotTimeView = detailsView.findViewById(R.id.slot_time_view);
        stateView = detailsView.findViewById(R.id.stateView);
        statusLabel = detailsView.findViewById(R.id.textView_status_label);
        commentCountView = detailsView.findViewById(R.id.textView_comments_count);
        mediaRecycler = detailsView.findViewById(R.id.media_recycler);

        commentsLayout = detailsView.findViewById(R.id.detailsCommentsLayout);
        noCommentsView = findViewById(R.id.textView_no_comment);
        footerLayout = findViewById(R.id.footer_layout);
        titleView = findViewById(R.id.textView_complaint_title);
        attachmentIcon = detailsView.findViewById(R.id.attachment_icon);
        ratingBar = detailsView.findViewById(R.id.rating_bar);
        auditNoteView = findViewById(R.id.audit_note_view);

        workPermitLayout = workPermitHeader.findViewById(R.id.work_permit_header);
        workPermitFromRow = workPermitHeader.findViewById(R.id.work_permit_from);
        workPermitToRow = workPermitHeader.findViewById(R.id.work_permit_to);

        // Called last so that every view field above is assigned before it is used.
        populateViews();
    }

    /**
     * Populates the views list with its corresponding data
     */
    private void populateViews() {
        // The whole method sits in one try block. An exception in any step is logged and the steps
        // after it are skipped for this pass.
        try {
            /*
             * Show buttons based on the status
             */
            updateActionButtons();

            // Reads the stored signed-in user. The inner try keeps a missing user, person or name
            // from aborting the rest of populateViews.
            UserDataWrapper user = UserDataStore.JsonStorageHolder.read(getApplicationContext(), "user_data", UserDataWrapper.class);
            /*
             * Reads the signed-in user's name
             */
            if (user != null && user.getData() != null && user.getData().getApartments() != null) {
                try {
                    currentUserName = user.getData().getUser().getPerson().getName();
                    AppLogger.logInfo("user_name", "from details Name:" + user.getData().getUser().getPerson().getName());
                } catch (Exception e) {
                }
            }

            // The header action is relabelled "Not an issue". Whether it shows is decided in
            // updateCloseButtonVisibility, which populateTicketDetails calls.
            headerTitle.setText(R.string.complaint_details);
            notAnIssueButton.setText("Not an issue");
            notAnIssueButton.setTextSize(14);
            notAnIssueButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            backImage.setColorFilter(ContextCompat.getColor(this, R.color.gray_ca), PorterDuff.Mode.SRC_IN);


            extraLayout.setVisibility(View.GONE);

            /*
             * Starts populating all the views
             */
            populateTicketDetails();
            setupAttachmentViews();
            /*
             * Show comments
             */
            commentsList.setLayoutManager(new LinearLayoutManager(this));
            // The item count reads the activity's comments field rather than the list passed to
            // the constructor, so it follows whichever list the field currently points at.
            commentsAdapter = new ItemListAdapter<TicketComments>(comments) {
                @Override
                public int getItemCountImpl(ItemListAdapter<TicketComments> adapter) {
                    return comments.size();
                }

                @Override
                public void onBindViewHolderImpl(RecyclerView.ViewHolder holder, ItemListAdapter<TicketComments> adapter, int position) {
                    // The cast holds because onCreateViewHolderImpl below only ever creates
                    // CommentViewHolder instances.
                    bindCommentViewHolder((CommentViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ItemListAdapter<TicketComments> adapter, int viewType) {
                    return new CommentViewHolder(getLayoutInflater().inflate(R.layout.item_layout_ticket_detail_comment, parent, false));
                }
            };
            commentsAdapter.setData(comments);
            commentsList.setAdapter(commentsAdapter);
            commentsList.setExpanded(true);
            // With no comments, the whole comments block is hidden and the "no comments" view is
            // shown instead.
            if (comments.size() > 0) {
                noCommentsView.setVisibility(View.GONE);
                commentsList.setVisibility(View.VISIBLE);
                commentsLayout.setVisibility(View.VISIBLE);
            } else {
                commentsList.setVisibility(View.GONE);
                noCommentsView.setVisibility(View.VISIBLE);
                commentsLayout.setVisibility(View.GONE);
            }
            commentsList.setFocusable(false);
            // Scrolls back to the top once the content is filled, which also applies after a
            // refresh.
            scrollView.smoothScrollTo(0, 0);
            // The attachment icon is hidden for resolved or closed tickets, and for open tickets
            // when the viewer is not the creator. Otherwise its layout visibility is left as it
            // is.
            if (ApiUrls.TicketState.RESOLVED.toString().equalsIgnoreCase(ticketDetails.getParentState()) || ApiUrls.TicketState.CLOSED.toString().equalsIgnoreCase(ticketDetails.getParentState())) {
                attachmentIcon.setVisibility(View.GONE);
            } else {
                if (!isCurrentUserCreator()) {
                    attachmentIcon.setVisibility(View.GONE);
                }
            }

            /*
             * Image List
             * */
            imageAdapter = new AttachmentListAdapter(this, attachments, "imageAdapter");
            imageAdapter.setRemoveListener(this);
            imageAdapter.setClickListener(this);
            imageRecycler.setAdapter(imageAdapter);

            /*
             * Audio List
             */
            audioAdapter = new AttachmentListAdapter(this, voiceNotes, "audioAdapter");
            audioRecycler.setAdapter(audioAdapter);

            // This null check only guards the audit note below. Earlier steps already read
            // ticketDetails.
            if (ticketDetails == null) {
                return;
            }

            // The audit note is rendered as HTML and hidden when it is null or empty.
            if (!TextUtils.isEmpty(ticketDetails.getAuditNote())) {
                auditNoteView.setVisibility(View.VISIBLE);
                auditNoteView.setText(Html.fromHtml(ticketDetails.getAuditNote()));
            } else {
                auditNoteView.setVisibility(View.GONE);
            }
        } catch (Exception err) {
            AppLogger.logException(err);
        }
    }

    /**
     * Shows or hides the action buttons based on the ticket state
     */
    private void updateActionButtons() {

        // For a resolved ticket the creator sees the reopen/close action row and the resolved
        // banner is hidden. Anyone else sees neither.
        if (ApiUrls.TicketState.RESOLVED.toString().equalsIgnoreCase(ticketDetails.getParentState())) {
            if (isCurrentUserCreator()) {
                resolvedLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                resolvedLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);
            }
        } else if (ApiUrls.TicketState.CLOSED.toString().equalsIgnoreCase(ticketDetails.getParentState())) {
            resolvedLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            reopenButton.setVisibility(View.VISIBLE);
            if (!isCurrentUserCreator() || !PrefsManager.getInstance().getBoolean(this, "REOPEN_CLOSED_SUPPORT_TICKET_FROM_APP", false)) {
                actionLayout.setVisibility(View.GONE);
            } else {
                actionLayout.setVisibility(View.VISIBLE);
            }

            return;
        } else {
            // Any other state, such as open, shows the resolved banner layout and hides the action
            // row.
            resolvedLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the attachment Views
     */
    private void setupAttachmentViews() {

        //Fetch attachment details from ticket details
        imageVoiceList.clear();
        // imageVoiceList is cleared just before this, so repeated calls rebuild the strip instead
        // of appending duplicates.
        if (ticketDetails == null) {
            return;
        }

        if (ticketDetails.getImageUrlList() != null) {
            for (String url : ticketDetails.getImageUrlList()) {
                ImageVoiceList imageVoiceList = new ImageVoiceList();
                imageVoiceList.setFileUrl(url);
                imageVoiceList.setType("IMAGE");
                this.imageVoiceList.add(imageVoiceList);
                AppLogger.logInfo("image_voice_url", "image:" + url);
            }
        }

        if (ticketDetails.getVoiceNoteList() != null) {
            for (String url : ticketDetails.getVoiceNoteList()) {
                ImageVoiceList imageVoiceList = new ImageVoiceList();
                imageVoiceList.setFileUrl(url);
                imageVoiceList.setType("VOICE");
                this.imageVoiceList.add(imageVoiceList);
                AppLogger.logInfo("image_voice_url", "voiceURL:" + url);
            }
        }

        // Each extra attachment is typed from the MIME type guessed from its URL's extension.
        // Example: "clip.mp4" gives extension "mp4", MIME "video/mp4", type VIDEO. "report.pdf"
        // gives "application/pdf", type DOC. An unknown or missing extension yields no MIME type
        // and also becomes DOC.
        if (ticketDetails.getAttachmentDetailsList() != null) {
            for (DocVideoModel item : ticketDetails.getAttachmentDetailsList()) {
                ImageVoiceList imageVoiceList = new ImageVoiceList();
                imageVoiceList.setFileUrl(item.getFileUrl());
                String path = MimeTypeMap.getFileExtensionFromUrl(item.getFileUrl());
                String extension = null;
                if (path != null)
                    extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path);

                if (extension != null && extension.contains("video/"))
                    imageVoiceList.setType("VIDEO");
                else
                    imageVoiceList.setType("DOC");

                this.imageVoiceList.add(imageVoiceList);
            }
        }

        // Media is shown in a horizontal strip, and the adapter is recreated on each refresh.
        mediaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mediaAdapter = new MediaAdapter(TicketDetailsActivity.this, imageVoiceList);
        mediaAdapter.setListener(new MediaAdapter.MediaClickListener() {
            @Override
            public void onVideoClick(String url, int pos) {
                // Videos open in ExoPlayerActivity. An empty URL shows an alert instead.
                if (!TextUtils.isEmpty(url)) {
                    Intent i = ExoPlayerActivity.newIntent(TicketDetailsActivity.this, url);
                    startActivity(i);
                } else {
                    DoorUtilities.getInstance().showUniqueAlert("Url not found", TicketDetailsActivity.this);
                }
            }

            @Override
            public void onDocClick(String url, int pos) {
                try {
                    // The file name is everything after the last '/'. Example:
                    // ".../files/report.pdf" gives "report.pdf", which openFileViewer splits
                    // further.
                    String filename=url.substring(url.lastIndexOf('/')+1);
                    openFileViewer(url,filename);
                }catch (Exception ex)
                {
                    AppLogger.logException(ex);
                }
            }

            @Override
            public void onVoiceClick(String url, int pos) {
                // Voice notes open in a separate player activity that slides in from the bottom.
                if (url != null) {
                    Intent i = new Intent(TicketDetailsActivity.this, PlayIssueAudioActivity.class);
                    i.putExtra("issue_audio_url", url);
                    startActivity(i);
                    TicketDetailsActivity.this.overridePendingTransition(R.anim.slide_from_bottom, 0);
                } else
                    DoorUtilities.getInstance().showUniqueAlert("Facing some issue currently playing this file.", TicketDetailsActivity.this);
            }

            @Override
            public void onItemClick(View v, int pos) {
                // The tapped position is only logged. The carousel receives every IMAGE entry in
                // list order, and videos, documents and voice notes are left out.
                AppLogger.logInfo("image_Click", "imahe click:" + pos);
                ArrayList<ImageVoiceList> imageVoiceListItems = new ArrayList<>();
                if (imageVoiceList.size() > 0) {
                    for (ImageVoiceList item : imageVoiceList) {
                        if ("IMAGE".equalsIgnoreCase(item.getType())) {
                            imageVoiceListItems.add(item);
                        }
                    }
                }
                if (imageVoiceListItems.size() > 0) {
                    final Intent intent = new Intent(TicketDetailsActivity.this, TicketImagesCarouselActivity.class);
                    intent.putParcelableArrayListExtra("image_voice_note_url_list", imageVoiceListItems);
                    startActivity(intent);
                }
            }
        });
        mediaRecycler.setAdapter(mediaAdapter);
        // The strip is hidden when the ticket has no media of any kind.
        if (imageVoiceList.size() > 0) {
            mediaRecycler.setVisibility(View.VISIBLE);
        } else {
            mediaRecycler.setVisibility(View.GONE);
        }

    }

    /**
     * Creates the view for each comment.
     */
    @SuppressLint("SetTextI18n")
    public void bindCommentViewHolder(CommentViewHolder holder, int position) {
        try {
            // The position indexes the activity's comments field, the same list that gives the
            // adapter its item count.
            TicketComments comment = comments.get(position);

            // The time label shows the comment's getCreatedByString value.
            holder.dateView.setText(comment.getCreatedByString());

            ArrayList<ResidentList> residentLists = comment.getCreatedByResidentList();

            // The body shows the audit description when there is one, and the plain description
            // otherwise.
            if (comment.getAuditDesc() != null) {
                holder.createdByView.setText(comment.getAuditDesc());
            } else if (comment.getDesc() != null) {
                holder.createdByView.setText(comment.getDesc());
            }



            // The role label is picked in this order: group names, then society admin, then MC,
            // then the creator's apartment, and otherwise it is hidden. Only the first resident
            // entry is used.
            if (residentLists.size() > 0) {
                Person person = residentLists.get(0).getPerson();
                if (comment.getGroupDescriptionList() != null && !comment.getGroupDescriptionList().isEmpty()) {
                    // Builds "(A, B)" from the group names. Example: ["Admin","Security"] gives
                    // "(Admin, Security, ". Deleting the last character removes the trailing
                    // space, and the final comma then becomes ')', giving "(Admin, Security)".
                    StringBuilder groupDescription = new StringBuilder();
                    groupDescription.append("(");
                    String suffix = ", ";
                    for (String groupName : comment.getGroupDescriptionList()) {
                        groupDescription.append(groupName).append(suffix);
                    }
                    if (groupDescription.length() > 1)
                        groupDescription.deleteCharAt(groupDescription.length() - 1);
                    if (groupDescription.length() > 1)
                        groupDescription.setCharAt(groupDescription.length() - 1, ')');
                    holder.nameView.setText(person.getName());
                    holder.roleView.setText(groupDescription);
                    holder.roleView.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else if (comment.getAdmin()) {
                    holder.nameView.setText(person.getName());
                    // In commercial societies the labels read "Organization ADMIN" and
                    // "Organization Leader" instead of the society terms.
                    holder.roleView.setText("(" + (DoorUtilities.isCurrentSocietyCommercial() ? "Organization ADMIN" : "Society ADMIN") + ")");
                    holder.roleView.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else if (comment.getMc()) {
                    holder.nameView.setText(person.getName());
                    holder.roleView.setText("(" + (DoorUtilities.isCurrentSocietyCommercial() ? "Organization Leader" : "Society MC") + ")");
                    holder.roleView.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else if (residentLists.get(0).getApartment() != null && !residentLists.get(0).getApartment().getName().isEmpty()) {
                    holder.nameView.setText(person.getName());
                    // Commercial societies show the person's designation in brackets, and
                    // residential ones show the apartment name.
                    holder.roleView.setText("(" + (DoorUtilities.isCurrentSocietyCommercial() ? person.getDesignation() : residentLists.get(0).getApartment().getName()) + ")");
                    holder.roleView.setTextColor(getResources().getColor(R.color.blue_2));
                } else {
                    holder.nameView.setText(person.getName());
                    holder.roleView.setVisibility(View.GONE);
                }
                // With no photo URL the default round avatar is loaded directly. Either way the
                // image is circle-cropped, with the same avatar used as placeholder and on error.
                if (TextUtils.isEmpty(person.getPhoto())) {
                    Glide.with(this)
                            .setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.profile_round).error(R.drawable.profile_round))
                            .load(R.drawable.profile_round)
                            .apply(ImageRequestOptions.circleCropTransform())
                            .into(holder.photoView);
                } else {
                    Glide.with(this)
                            .setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.profile_round).error(R.drawable.profile_round))
                            .load(person.getPhoto())
                            .apply(ImageRequestOptions.circleCropTransform())
                            .into(holder.photoView);
                }
            }

            /*
             * Attachment List
             */
            ArrayList<ImageVoiceList> imageVoiceList = new ArrayList<>();
            if (comment.getImageUrlList() != null) {
                for (String url : comment.getImageUrlList()) {
                    ImageVoiceList imageVoiceList1 = new ImageVoiceList();
                    imageVoiceList1.setFileUrl(url);
                    imageVoiceList1.setType("IMAGE");
                    imageVoiceList.add(imageVoiceList1);
                }
            }

            if (comment.getVoiceNoteList() != null) {
                for (String url : comment.getVoiceNoteList()) {
                    ImageVoiceList imageVoiceList1 = new ImageVoiceList();
                    imageVoiceList1.setFileUrl(url);
                    imageVoiceList1.setType("VOICE");
                    imageVoiceList.add(imageVoiceList1);
                }
            }

            if (comment.getAttachmentDetailsList() != null) {
                for (DocVideoModel item : comment.getAttachmentDetailsList()) {
                    ImageVoiceList imageVoiceList1 = new ImageVoiceList();
                    imageVoiceList1.setFileUrl(item.getFileUrl());

                    String path = MimeTypeMap.getFileExtensionFromUrl(item.getFileUrl());
                    String extension = null;
                    if (path != null)
                        extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path);

                    if (extension != null && extension.contains("video/"))
                        imageVoiceList1.setType("VIDEO");
                    else
                        imageVoiceList1.setType("DOC");

                    imageVoiceList.add(imageVoiceList1);
                }
            }


            // A new MediaAdapter is created on each bind. Comments without media hide the row's
            // attachment list.
            if (imageVoiceList.size() != 0) {
                MediaAdapter mediaAdapter = new MediaAdapter(TicketDetailsActivity.this, imageVoiceList);
                mediaAdapter.setListener(new MediaAdapter.MediaClickListener() {
                    @Override
                    public void onVideoClick(String url, int pos) {
                        // Comment videos open through DoorUtilities.openVideoUrl, unlike the
                        // ticket-level strip, which starts ExoPlayerActivity itself.
                        DoorUtilities.openVideoUrl(TicketDetailsActivity.this, url);
                    }

                    @Override
                    public void onDocClick(String url, int pos) {
                        try {
                            String filename=url.substring(url.lastIndexOf('/')+1);
                            openFileViewer(url,filename);
                        }catch (Exception ex)
                        {
                            AppLogger.logException(ex);
                        }
                    }

                    @Override
                    public void onVoiceClick(String url, int pos) {
                        if (url != null) {
                            Intent i = new Intent(TicketDetailsActivity.this, PlayIssueAudioActivity.class);
                            i.putExtra("issue_audio_url", url);
                            startActivity(i);
                            TicketDetailsActivity.this.overridePendingTransition(R.anim.slide_from_bottom, 0);
                        } else
                            DoorUtilities.getInstance().showUniqueAlert("Facing some issue currently playing this file.", TicketDetailsActivity.this);
                    }

                    @Override
                    public void onItemClick(View v, int pos) {
                        ArrayList<ImageVoiceList> imageVoiceListItems = new ArrayList<>();
                        if (imageVoiceList.size() > 0) {
                            for (ImageVoiceList item : imageVoiceList) {
                                if ("IMAGE".equalsIgnoreCase(item.getType())) {
                                    imageVoiceListItems.add(item);
                                }
                            }
                        }
                        if (imageVoiceListItems.size() > 0) {
                            final Intent intent = new Intent(TicketDetailsActivity.this, TicketImagesCarouselActivity.class);
                            intent.putParcelableArrayListExtra("image_voice_note_url_list", imageVoiceListItems);
                            startActivity(intent);
                        }
                    }
                });
                holder.attachmentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                holder.attachmentList.setAdapter(mediaAdapter);
                holder.attachmentList.setVisibility(View.VISIBLE);
            }else {
                holder.attachmentList.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }

    /**
     * Set onClick Listeners
     */
    private void setListeners() {
        // The attach icon, input field and other buttons all route to onClick.
        backImage.setOnClickListener(this);
        attachButton.setOnClickListener(this);
        commentInput.setOnClickListener(this);
        reopenButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        notAnIssueButton.setOnClickListener(this);
        recordAudioIcon.setOnClickListener(this);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                AppLogger.logInfo("user_input", "b:" + charSequence.length() + "i:" + i + " i1:" + i1 + " i2:" + i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                AppLogger.logInfo("user_input", "oT:" + charSequence.length() + "i:" + i + " i1:" + i1 + " i2:" + i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is made visible once there is at least one character. An empty
                // field only logs and does not change the button's visibility.
                if (editable.length() >= 1) {
                    if (sendButton.getVisibility() == View.GONE) {
                        AppLogger.logInfo("user_input", "Send button visible");
                        sendButton.setVisibility(View.VISIBLE);
                    }

                } else if (editable.length() == 0) {
                    if (sendButton.getVisibility() == View.VISIBLE) {
                        AppLogger.logInfo("user_input", "Send button GOne");
                    }
                }
            }
        });

        // When the keyboard appears the screen scrolls to the bottom and the comment input takes
        // focus. Nothing happens when the keyboard hides.
        KeyboardVisibilityHelper.observe(TicketDetailsActivity.this, new KeyboardVisibilityHelper.Listener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    // 130 is View.FOCUS_DOWN
                    scrollView.fullScroll(130);
                    focusCommentInput();

                }
            }
        });
    }

    /**
     * Responsible for controlling all the click actions
     */
    @Override
    public void onClick(View view) {
        // Taps within 400 ms of the last accepted one are dropped, and only accepted taps move
        // lastClickTime. Example: accepted at 1000 ms, a tap at 1300 is ignored, and a tap at 1401
        // is accepted.
        if (System.currentTimeMillis() - lastClickTime <= 400) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {

            case R.id.imageView_header_image_back:
                // The extra is always added to the intent, but RESULT_OK is set only after the
                // visibility menu was opened. Otherwise the result stays at its default.
                Intent intent = getIntent();
                intent.putExtra("ticket_state_changed", "state_changed");
                if (stateChanged)
                    setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.sendButton:
                submitComment();
                break;

            case R.id.imageView_complaint_comment_attach:
                DoorUtilities.hideSoftKeyboard(this);
                break;

            case R.id.imageView_complaint_comment_audio:

                DoorUtilities.getInstance().logEventName("help_desk_com_audio");


                // Photos, videos, documents and voice notes share one cap of five. Example: three
                // attachments plus two voice notes make five, so another recording is refused.
                if (attachments.size() + voiceNotes.size() >= 5) {
                    DoorUtilities.getInstance().showUniqueAlert(getString(R.string.help_desk_max_attachments), getApplicationContext());
                    return;
                }
                // Audio needs the microphone plus a storage-side permission, which is
                // READ_MEDIA_AUDIO on Android 13 and later and WRITE_EXTERNAL_STORAGE before that.
                boolean allowAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

                boolean allowExternalStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
                        : ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                if (!allowAudio || !allowExternalStorage) {

                    // These preference flags mark permissions the user blocked for good.
                    // onRequestPermissionsResult writes "permission_gallery" when storage is set
                    // to never ask again.
                    boolean isVoiceDeniedPermanently = PrefsManager.getInstance().getBoolean(getApplicationContext(),
                            "permission_voice", false);
                    boolean isGalleryDeniedPermanently = PrefsManager.getInstance().getBoolean(getApplicationContext(),
                            "permission_gallery", false);
                    // With neither flag set, an explanation dialog is shown and its task runs
                    // checkAudioPermission, which makes the real system request.
                    if (!isVoiceDeniedPermanently && !isGalleryDeniedPermanently) {
                        PermissionDialogFragment currentFragment = new PermissionDialogFragment();
                        currentFragment.setPermissionHelper(new PermissionTask() {
                            @Override
                            public void runTask() {

                                checkAudioPermission();

                            }
                        });
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key", "permission");
                        bundle.putString("bundleTitleKey", "permission_voice");
                        currentFragment.setArguments(bundle);
                        currentFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                    } else {
                        PermissionDialogFragment currentFragment = new PermissionDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key", "denied");
                        // The denied dialog names voice first and gallery second. The empty
                        // fallback is only reached when neither flag is set, which this branch
                        // excludes.
                        bundle.putString("bundleTitleKey", isVoiceDeniedPermanently ? "permission_voice" : isGalleryDeniedPermanently ? "permission_gallery" : "");
                        currentFragment.setArguments(bundle);
                        currentFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                    }
                } else {
                    // Everything is already granted, so checkAudioPermission goes straight to the
                    // voice note dialog.
                    checkAudioPermission();
                }

                break;

            case R.id.imageView_complaint_comment_camera:
                int TOTAL_ATTACH_LIMIT = 5;

                // Uses the same cap of five as the audio path before offering the attachment
                // choices.
                if (attachments.size() + voiceNotes.size() >= TOTAL_ATTACH_LIMIT) {
                    DoorUtilities.getInstance().showUniqueAlert(getString(R.string.help_desk_max_attachments), getApplicationContext());
                    return;
                }

                showAttachmentOptions();
                break;

            case R.id.button_reject:
                DoorUtilities.hideSoftKeyboard(this);
                showReopenTicketSheet();
                break;

            case R.id.button_resolve:
                DoorUtilities.hideSoftKeyboard(this);
                showCloseTicketSheet();
                break;

            case R.id.menu:
                showCloseConfirmation();
                break;
        }
    }

    /**
     * The creator is the first entry of the ticket's created-by resident list. A match is the
     * signed-in person's id, compared ignoring case, or any family member id. The list must be
     * non-empty and its person id non-null.
     */
    private boolean isCurrentUserCreator() {
        String currentPersonId = DoorUtilities.getInstance().getPersonId(this);
        String creatorPersonId = ticketDetails.getCreatedByResidentList().get(0).getPerson().getId();
        if (creatorPersonId.equalsIgnoreCase(currentPersonId) || (!familyIds.isEmpty() && familyIds.contains(creatorPersonId))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Choices are matched by their label text, so renaming a label means changing both the array
     * and the matching branch.
     */
    private void showAttachmentOptions() {
        final CharSequence[] items = {"Take Photo", "Take Video", "Add Documents", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Attachments!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    DoorUtilities.getInstance().logEventName("help_desk_comm_take_photo");
                    // Photo capture uses checkCameraOrStoragePermission, which requests with code
                    // 2. Video uses checkCameraPermission, which requests with code 3.
                    // onRequestPermissionsResult relies on those codes to open the right camera.
                    checkCameraOrStoragePermission();
                } else if (items[item].equals("Take Video")) {
                    DoorUtilities.getInstance().logEventName("help_desk_comm_take_video");
                    checkCameraPermission();
                } else if (items[item].equals("Add Documents")) {
                    DoorUtilities.getInstance().logEventName("help_desk_comm_add_doc");
                    openDocumentPicker();
                } else if (items[item].equals("Choose from Library")) {
                    DoorUtilities.getInstance().logEventName("help_desk_com_choose_from_lib");
                    openGalleryPicker();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void openGalleryPicker() {

        // Below Android 10, a picked item is processed only with WRITE_EXTERNAL_STORAGE granted.
        // Otherwise the pending flag is set and permission is requested with code 1203. From
        // Android 10 on the item is processed directly.
        pickImageOrVideo(false, new UriCallback() {
            @Override
            public void onUriSelected(Uri uri) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? DoorUtilities.hasPermission(TicketDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) : true) {
                    handleSelectedUri(uri);
                } else {
                    galleryPermissionPending = true;
                    ActivityCompat.requestPermissions(TicketDetailsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1203);
                }
            }
        });
    }


    private void openDocumentPicker() {
        // The chooser accepts any type but passes these MIME types as a filter hint. The result
        // arrives in onActivityResult with code 1204.
        String[] mimeTypes =
                {"application/vnd.ms-excel", "application/pdf", "application/msword"};

        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1204);
    }

    private void openCameraForVideo() {
        // The output URI is stored before launch so the 1207 result can find the recording.
        cameraUri = DoorUtilities.getMediaUri(this, 3);
        Intent intent1 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent1.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 25); // in sec
        // Quality 0 asks the camera app for low quality, keeping files small for the 20 MB limits.
        intent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent1.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 40 * 1024 * 1024L); // 40 MB

        // If no app can handle video capture, nothing is started and no result comes back.
        if (intent1.resolveActivity(getPackageManager()) != null) {
            // Start the video capture Intent
            startActivityForResult(intent1, 1207);
        }
    }

    /**
     * Takes the compressed video file, enforces the size limits, queues it as a video attachment
     * and starts its upload.
     */
    void processCameraFile(File file) {
        // Sizes are whole megabytes and integer division rounds down. Example: 20.9 MB becomes 20
        // and passes the check, which only refuses values above 20.
        long filesizeinmb = file.length() / 1024 / 1024;
        int totalMbLimit = 20;

        if (filesizeinmb > totalMbLimit) {
            DoorUtilities.getInstance()
                    .showUniqueAlert(getResources().getString(R.string.help_desk_comment_file_size, totalMbLimit), getApplicationContext());
            return;
        }

        if (totalAttachmentMb(filesizeinmb) > totalMbLimit) {
            DoorUtilities.getInstance()
                    .showUniqueAlert(getResources().getString(R.string.help_desk_comment_total_file_size, totalMbLimit), getApplicationContext());
            return;
        }
        // The size is recorded before the attachment is queued, so the next totalAttachmentMb call
        // includes it.
        attachmentSizesMb.add(filesizeinmb);

        final GatePassPhotoNVoiceModel attachment = new GatePassPhotoNVoiceModel();
        // Typed "video_type", so addComment later sends it in the document/video details list
        // rather than as an image URL.
        attachment.setFileType("video_type");
        attachment.setUri(Uri.fromFile(file));

        try {
            // If decoding gives a bitmap, it is re-oriented and saved to a new URI. If decoding
            // gives null or throws, the file's own URI is kept.
            Bitmap compressedImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), attachment.getUri());

            if (compressedImageBitmap != null) {
                compressedImageBitmap = DoorUtilities.getInstance().fixImageOrientation(compressedImageBitmap, file.getPath());
                attachment.setUri(DoorUtilities.getInstance().bitmapToUri(this, compressedImageBitmap));
            }
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        attachment.setName(file.getName());
        AppLogger.logInfo("sam", "fileName::" + attachment.getName() + "URL:" + attachment.getUri());
        attachments.add(attachment);
        uploadAttachment(attachment);
    }

    /**
     * Opens the camera for a still photo. The result comes back in onActivityResult with code 100.
     */
    void openCameraForPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = DoorUtilities.getMediaUri(this, 1);
        // When no output URI can be made, the camera is not started at all.
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, 100);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public String getActivityName() {
        return "TicketDetailsActivity";
    }

    public AttachmentListAdapter getImageAdapter() {
        return imageAdapter;
    }

    @Override
    public void onAttachmentRemoved(int itemPosition) {
        // Removes the size at the position the image adapter reports. This relies on
        // attachmentSizesMb holding sizes in the same order as the adapter's items.
        attachmentSizesMb.remove(itemPosition);
    }

    //region CommentViewHolder

    class CommentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Non-static so bind code can use the activity's fields. The views are found once per
         * inflated row and reused when the row is recycled.
         */
        private TextView createdByView;
        private TextView nameView;
        private TextView dateView;
        private ImageView photoView;
        private TextView roleView;
        private RecyclerView attachmentList;


        public CommentViewHolder(View view) {
            super(view);
            createdByView = view.findViewById(R.id.textView_complaint_comment_desc);
            nameView = view.findViewById(R.id.textview_complaint_comment_by_name);
            dateView = view.findViewById(R.id.textView_complaint_comment_time);
            photoView = view.findViewById(R.id.imageview_complaint_comment_by);
            roleView = view.findViewById(R.id.textview_complaint_comment_by_role);
            attachmentList = view.findViewById(R.id.recycler);
        }
    }
    //endregion

    /**
     * This method is to call after completion of every api call where-in state of the ticket changes
     */
    private void finishWithStateChanged() {
        // Reuses the launching intent as the result data, always returns RESULT_OK and closes the
        // screen. Reopen, close and not-an-issue success all end here.
        Intent intent = getIntent();
        intent.putExtra("ticket_state_changed", "state_changed");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * To focus on the add comment section
     */
    private void focusCommentInput() {
        // Request focus first, then enable the cursor and touch focus, which initViews turned off.
        commentInput.requestFocus();
        commentInput.setCursorVisible(true);
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.setEnabled(true);
    }

    /**
     * Toggles the selection of a clicked suggestion chip
     *
     * @param chip Chip that is to be toggled
     */
    private void onChipClicked(Chip chip) {
        toggleChipSelection(chip);
    }

    /**
     * Add chips from the list to the Chip group
     *
     * @param groupToAdd    to which the chips are to be added
     * @param chipSuggestions List containing the suggestions
     */
    private void addChipsToGroup(ChipGroup groupToAdd, ArrayList<String> chipSuggestions) {
        // A null group, null list or empty list leaves the group unchanged. onRatingSelected
        // clears the group itself for ratings without suggestions.
        if (groupToAdd == null || chipSuggestions == null || chipSuggestions.size() <= 0) {
            return;
        }
        groupToAdd.setVisibility(View.VISIBLE);
        // Old chips from a previous rating are removed before the new ones are added. Each chip
        // starts unselected and toggles through onChipClicked.
        groupToAdd.removeAllViews();
        for (String chipText : chipSuggestions) {
            final Chip chip = new Chip(groupToAdd.getContext());
            chip.setText(chipText);
            styleUnselectedChip(chip);
            groupToAdd.addView(chip);
            chip.setOnClickListener(v -> onChipClicked(chip));
        }
    }

    /**
     * Toggle selection of the Chip on click
     */
    private void toggleChipSelection(Chip chip) {
        // Membership is by the Chip object itself, so tapping the same chip twice selects it and
        // then unselects it again.
        if (selectedChipsList != null) {
            if (selectedChipsList.contains(chip)) {
                selectedChipsList.remove(chip);
                styleUnselectedChip(chip);
            } else {
                selectedChipsList.add(chip);
                styleSelectedChip(chip);
            }
        }
    }

    /**
     * Style the chip as selected
     */
    private void styleSelectedChip(Chip chip) {
        // Stroke width and corner radius are passed to the Chip setters as raw numbers with no dp
        // conversion. The unselected style uses the same numbers.
        chip.setChipBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.blue_bg)));
        chip.setChipStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        chip.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        chip.setChipStrokeWidth(3);
        chip.setChipCornerRadius(4);
    }

    /**
     * Style the chip that's not selected.
     */
    private void styleUnselectedChip(Chip chip) {
        chip.setChipBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.gray_f6)));
        chip.setChipStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.gray_e5)));
        chip.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.gray_46)));
        chip.setChipStrokeWidth(3);
        chip.setChipCornerRadius(4);
    }


    /**
     * This method is responsible for handling the back action
     */
    @Override
    public void onBackPressed() {
        // When the base class reports an in-app floating player visible, back only closes it and
        // the screen stays. Otherwise it behaves like the header back arrow.
        if (isPipVisible())
            closeCardView();
        else {
            Intent intent = getIntent();
            intent.putExtra("ticket_state_changed", "state_changed");
            if (stateChanged)
                setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    private void showReopenTicketSheet() {
        // A new sheet is built on every tap. The field keeps it so the reopen success callback can
        // dismiss it.
        View reopenTicketSheetView = getLayoutInflater().inflate(R.layout.layout_reopen_ticket, null);
        reopenTicketSheet = new BottomSheetDialog(this);
        reopenTicketSheet.setContentView(reopenTicketSheetView);
        TextInputLayout reopenLayout = reopenTicketSheet.findViewById(R.id.reason_layout);
        reopenLayout.setErrorEnabled(false);
        EditText reasonEt = reopenTicketSheet.findViewById(R.id.reasonEt);
        // Returning false lets the touch continue normally after the field is made focusable.
        reasonEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        Button reopenBtn = reopenTicketSheet.findViewById(R.id.reopenBtn);
        reopenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet does nothing if the text is null or the ticket is not loaded.
                if (reasonEt.getText() == null || ticketDetails == null)
                    return;

                // Blank or all-space reasons show an inline error and are not sent. Example: "   "
                // trims to "" and fails.
                if (TextUtils.isEmpty(reasonEt.getText().toString().trim())) {
                    reopenLayout.setError("Reason required.");
                    reopenLayout.setErrorEnabled(true);
                    reasonEt.setFocusableInTouchMode(true);
                    reasonEt.setFocusable(true);
                    return;
                }

                DoorUtilities.getInstance().logEventWithExtras("Ticketing", "ReopenTicket", new HashMap<>());

                // The trimmed reason is what gets sent. The sheet stays open until the request
                // succeeds.
                reopenTicketRequest(ticketDetails.getId(), reasonEt.getText().toString().trim());
            }
        });

        setupSheetDismiss(reopenTicketSheet);
        reopenTicketSheet.show();
    }

    /**
     * Dismisses the given sheet when its cancel icon is tapped
     */
    private void setupSheetDismiss(BottomSheetDialog sheet) {
        // The inflated sheet layout must contain a view with id cancel_icon.
        sheet.findViewById(R.id.cancel_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheet.dismiss();
            }
        });
    }

    private void showCloseConfirmation() {
        // "Yes" dismisses the dialog and calls requestClose, and "No" just closes it. Any
        // exception in the Yes path is logged.
        AlertDialog.Builder builder = new AlertDialog.Builder(TicketDetailsActivity.this)
                .setMessage("Are you sure you want to close the complaint ticket?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                            requestClose(ticketDetails.getId());
                        } catch (Exception err) {
                            AppLogger.logException(err);
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /**
     * Only open tickets can be marked not-an-issue, and only by the creator or a family member.
     * For other states the tap does nothing.
     */
    private void requestClose(String ticketId) {
        if (ApiUrls.TicketState.OPEN.toString().equalsIgnoreCase(ticketDetails.getParentState())) {
            if (isCurrentUserCreator()) {
                closeTicketRequest(ticketId);
            } else {
                DoorUtilities.getInstance().showUniqueAlert(getString(R.string.help_desk_ticket_closed_only_by_creator), this);
            }
        }
    }

    /**
     * Shows the sheet to rate and close the ticket
     */
    private void showCloseTicketSheet() {

        // A new close sheet is built each time with a transparent theme. The field lets
        // dismissCloseSheet and the close callback reach it.
        closeTicketSheet = new BottomSheetDialog(this, R.style.Theme_MyTransparent);
        closeTicketSheet.setContentView(R.layout.layout_ticket_close);
        View ratingView = closeTicketSheet.findViewById(R.id.rating_emoji_layout);
        EditText feedbackEdit = closeTicketSheet.findViewById(R.id.feedbackEdit);
        ChipGroup chipGroup = closeTicketSheet.findViewById(R.id.ratingChips);
        TextView ratingString = closeTicketSheet.findViewById(R.id.ratingTv);
        AppCompatImageView closeIcon = closeTicketSheet.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this::dismissCloseSheet);
        // Wires the five rating icons. Tapping one sets selectedRating, updates the label and
        // fills the suggestion chips.
        setupRatingViews(ratingView, chipGroup, ratingString);
        View closeTicketBtn = closeTicketSheet.findViewById(R.id.button_resolve);
        closeTicketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoorUtilities.getInstance().logEventWithExtras("Ticketing", "CloseTicket", new HashMap<>());

                // Checks run in this order: a rating must be picked; then, when suggestions exist
                // and the suggestion mandate flag is on (default on), at least one chip; then
                // feedback text if that is mandatory. Example: rating 4, no chip chosen, mandate
                // on gives a chip highlight and nothing is sent.
                if (selectedRating > 0) {
                    if (ticketDetails != null && ticketDetails.getRatingDetailsMapping() != null && !ticketDetails.getRatingDetailsMapping().isEmpty() && selectedChipsList.isEmpty() && DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.HELPDESK_FEEDBACK_SUGGESTION_MANDATE.name(), true)) {
                        highlightView(chipGroup);
                        return;
                    }
                    // When feedback is mandatory, the trimmed text must be non-empty. When it is
                    // not mandatory, the ticket is closed with whatever trimmed text was typed.
                    if (DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.HELPDESK_CLOSURE_FEEDBACK_MANDATORY.name(), true) && feedbackEdit.getText() != null && !TextUtils.isEmpty(feedbackEdit.getText().toString().trim())) {
                        closeTicket(selectedRating, feedbackEdit.getText().toString().trim());
                    } else if (!DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.HELPDESK_CLOSURE_FEEDBACK_MANDATORY.name(), true)) {
                        closeTicket(selectedRating, feedbackEdit.getText().toString().trim());

                    } else {
                        feedbackEdit.setError("Feedback required");
                        feedbackEdit.setFocusableInTouchMode(true);
                        feedbackEdit.setFocusable(true);
                    }
                } else {
                    DoorUtilities.getInstance().showUniqueAlert(getString(R.string.help_desk_rating_required), TicketDetailsActivity.this);
                }

            }
        });

        closeTicketSheet.show();

    }

    /**
     * Signature matches View.OnClickListener so it can be passed as a method reference. cancel()
     * closes the sheet the same way as a user cancel.
     */
    private void dismissCloseSheet(View v) {
        closeTicketSheet.cancel();
    }

    /**
     * Returns the queued total plus the candidate size. Example: queued [5, 8] plus a new 9 gives
     * 22, which is over 20, so the new file is refused.
     */
    private long totalAttachmentMb(long currentAttachmentSize) {
        long totalAttachmentSize = 0;
        for (int i = 0; i < attachmentSizesMb.size(); i++) {
            totalAttachmentSize += attachmentSizesMb.get(i);
        }
        totalAttachmentSize += currentAttachmentSize;
        return totalAttachmentSize;
    }

    /**
     * Splits the name at the last '.' for the extension and at the first '.' for the base name.
     * Example: "report.final.pdf" gives extension "pdf" and name "report". A name without a dot
     * makes substring throw, and the catch logs it.
     */
    public void openFileViewer(String url,String filename)
    {
        try {
            String extension = filename.substring(filename.lastIndexOf(".") + 1);
            String name = filename.substring(0, filename.indexOf("."));
            FileOpener fileOpener = new FileOpener();
            fileOpener.open(this, url, name, extension, "TicketDetails");
        }catch (Exception e)
        {
            AppLogger.logException(e);

        }
    }

    //region APIs

    private void closeTicketRequest(String ticketId) {
        // A response with sts 1 finishes the screen with a changed state. Any other status shows
        // the server message, or the generic error when the message is empty.
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response data) {
                if (data.getSts() == 1) {
                    AppLogger.logInfo("not_an_issue", "Response:" + data.toString());
                    finishWithStateChanged();
                } else {
                    if (data.getMsg() != null && data.getMsg().length() > 0) {
                        DoorUtilities.getInstance().showUniqueAlert(data.getMsg(), TicketDetailsActivity.this);
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert(getResources().getString(R.string.general_error_message), TicketDetailsActivity.this);
                    }
                }
            }

            @Override
            public void onError(VolleyError e) {

            }
        };

        Map<String, String> urlParams = new HashMap<>();
        // Marks the ticket as not an issue by POSTing to the prefix plus ticket id plus
        // "/notAnIssue", with the society id as a parameter.
        urlParams.put("societyId", DoorUtilities.getInstance().getSocietyId(this));

        ApiRequest<Response> request = new ApiRequest<>(ApiUrls.TICKET_NOT_AN_ISSUE_PREFIX + ticketId + "/notAnIssue", urlParams,
                Request.Method.POST, responseListener, Response.class);
        request.executeWithTitle("Loading...", getSupportFragmentManager());
    }

    /**
     * Takes a freshly fetched ticket: replaces ticketDetails, clears the input, refocuses it and
     * swaps in the new comments before repainting everything.
     */
    private void onTicketLoaded(TicketDetailsWrapper data) {
        AppLogger.logInfo("refresh_ticket_details", "Ticket Details->>::" + data.toString());
        ticketDetails = data.getData();
        commentInput.setText("");
        focusCommentInput();
        // The old list is emptied before the field points at the new one, so nothing still holding
        // the old list sees stale comments.
        comments.clear();
        comments = data.getData().getCommentsWithAudit();
        populateViews();
    }

    /**
     * Only open tickets change the button: creators see it and others do not. For other states it
     * keeps its current visibility.
     */
    private void updateCloseButtonVisibility() {
        if (ApiUrls.TicketState.OPEN.toString().equalsIgnoreCase(ticketDetails.getParentState())) {
            if (isCurrentUserCreator()) {
                notAnIssueButton.setVisibility(View.VISIBLE);
            } else {
                notAnIssueButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Validates the typed comment and posts it
     */
    private void submitComment() {
        // The pattern matches a whole string of one or more non-alphanumeric characters. Example:
        // "!!!" is refused as invalid, while "ok!" passes because it contains letters.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]+");
        // When getText returns null both checks are skipped and addComment still runs.
        if (commentInput.getText() != null) {
            if (TextUtils.isEmpty(commentInput.getText().toString().trim())) {
                DoorUtilities.getInstance().showUniqueAlert(getString(R.string.help_desk_comment_empty), this);
                return;
            }
            if (pattern.matcher(commentInput.getText().toString().trim()).matches()) {
                DoorUtilities.getInstance().showUniqueAlert(getString(R.string.help_desk_comment_invalid), this);
                return;
            }
        }
        addComment();
    }

    /**
     * Posts the comment together with the uploaded attachments
     */
    private void addComment() {
        // Closes any open upload progress dialog before the comment request starts.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ResponseListener<AddCommentWrapper> responseListener = new ResponseListener<AddCommentWrapper>() {
            @Override
            public void onSuccess(AddCommentWrapper data) {
                AppLogger.logInfo("create_ticket", "response:" + data);
                // On success the ticket is fetched again to show the new comment. The queued
                // files, their sizes and both attachment lists are then cleared and hidden.
                if (data.getSts() == 1) {
                    fetchTicketDetails(data.getData().getSupportTickerId());
                    voiceNotes.clear();
                    attachments.clear();
                    attachmentSizesMb.clear();
                    imageAdapter.notifyDataSetChanged();
                    audioAdapter.notifyDataSetChanged();
                    audioRecycler.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.GONE);
                } else {
                    if (data.getMsg() != null && data.getMsg().length() > 0) {
                        DoorUtilities.getInstance().showUniqueAlert(data.getMsg(), TicketDetailsActivity.this);
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert(getResources().getString(R.string.general_error_message), TicketDetailsActivity.this);
                    }
                }
            }

            @Override
            public void onError(VolleyError e) {

            }
        };

        // The trimmed text from the input is sent as "desc", together with the society and ticket
        // ids.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("societyId", DoorUtilities.getInstance().getSocietyId(this));
        urlParams.put("ticketId", ticketDetails.getId());
        urlParams.put("desc", commentInput.getText().toString().trim());

        // Voice notes go as a JSON array string of their file URLs and are left out when there are
        // none.
        JsonArray voiceNoteUrls = null;
        if (voiceNotes != null && voiceNotes.size() > 0) {
            voiceNoteUrls = new JsonArray();
            for (GatePassPhotoNVoiceModel voiceNote : voiceNotes) {
                voiceNoteUrls.add(voiceNote.getFileUrl());
            }
        }

        ArrayList<DocVideoModel> docVideoList = new ArrayList<>();
        JsonArray imageUrls = null;
        if (attachments != null && attachments.size() != 0) {
            imageUrls = new JsonArray();
            for (GatePassPhotoNVoiceModel attachment : attachments) {
                // Only entries whose file URL already starts with "http" are sent, so entries
                // still holding a local URI string are skipped. Images go in "imageUrl". Videos
                // and documents go in the details list with an extension taken from their name,
                // e.g. "clip.mp4" gives "mp4".
                if (attachment.getFileUrl() != null && attachment.getFileType() != null && attachment.getFileUrl().startsWith("http")) {
                    switch (attachment.getFileType()) {
                        case "video_type":
                        case "document_type":
                            docVideoList.add(new DocVideoModel(attachment.getFileUrl(),
                                    MimeTypeMap.getFileExtensionFromUrl(attachment.getName())));
                            break;
                        case "image_type":
                            imageUrls.add(attachment.getFileUrl());
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        if (voiceNoteUrls != null) {
            urlParams.put("voiceNote", voiceNoteUrls.toString());
        }
        if (imageUrls != null) {
            urlParams.put("imageUrl", imageUrls.toString());
        }
        if (docVideoList.size() != 0) {
            // Wrapped as {"attachmentDetailsList":[...]} and sent as one string parameter. It is
            // added only when at least one video or document qualified.
            urlParams.put("addCommentRequestStr", "{\"attachmentDetailsList\":" + new Gson().toJson(docVideoList) + "}");
        }

        ApiRequest<AddCommentWrapper> request = new ApiRequest<>(ApiUrls.ADD_COMMENT_URL, urlParams,
                Request.Method.POST, responseListener, AddCommentWrapper.class);
        request.executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /**
     * This will fetch all the ticket details based on the ticket id.
     */
    private void fetchTicketDetails(String ticketId) {

        AppLogger.logInfo("refresh_ticket_details", "ticketId::" + ticketId);
        // GET request whose query string carries only the society id. The body parameter map is
        // empty.
        String url = ApiUrls.TICKET_DETAILS_PREFIX + ticketId + "/get?";
        ResponseListener<TicketDetailsWrapper> responseListener = new ResponseListener<TicketDetailsWrapper>() {
            @Override
            public void onSuccess(TicketDetailsWrapper data) {
                AppLogger.logInfo("complaint_list", "Details" + data);
                // Success hands the data to onTicketLoaded. Failure shows the server message or
                // the generic error, and the screen keeps its current contents.
                if (data.getSts() == 1) {
                    onTicketLoaded(data);
                } else {
                    if (data.getMsg() != null && data.getMsg().length() > 0) {
                        DoorUtilities.getInstance().showUniqueAlert(data.getMsg(), TicketDetailsActivity.this);
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert(getResources().getString(R.string.general_error_message), TicketDetailsActivity.this);
                    }
                }
            }


            @Override
            public void onError(VolleyError e) {

            }
        };

        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("societyId", DoorUtilities.getInstance().getSocietyId(this));
        ApiRequest<TicketDetailsWrapper> request = new ApiRequest<>(url + DoorUtilities.getInstance().toQueryString(urlParams),
                new HashMap<>(), Request.Method.GET, responseListener, TicketDetailsWrapper.class);
        request.executeWithTitle("Loading...", getSupportFragmentManager());
    }


    /**
     * This method is to reopen the ticket upon reopen icon selection.
     *
     * @param ticketId is the ticket id for which ui is to be opened.
     * @param reason   is the reason provided
     */
    private void reopenTicketRequest(String ticketId, String reason) {
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response data) {

                // On success the reopen sheet is dismissed, a toast confirms, and the screen
                // finishes with RESULT_OK.
                if (data.getSts() == 1) {
                    DoorUtilities.getInstance().logEventWithExtras("Ticketing", "TicketReopened", new HashMap<>());

                    if (reopenTicketSheet != null)
                        reopenTicketSheet.dismiss();
                    DoorUtilities.getInstance().showUniqueToast("Ticket reopen successfully.", TicketDetailsActivity.this);
                    finishWithStateChanged();
                    AppLogger.logInfo("reason_reopne_response", "Response:" + data.toString());
                } else {
                    if (data.getMsg() != null && data.getMsg().length() > 0) {
                        DoorUtilities.getInstance().showUniqueAlert(data.getMsg(), TicketDetailsActivity.this);
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert(getResources().getString(R.string.general_error_message), TicketDetailsActivity.this);
                    }
                }

            }

            @Override
            public void onError(VolleyError e) {

            }
        };

        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("societyId", DoorUtilities.getInstance().getSocietyId(this));
        urlParams.put("reason", reason);


        ApiRequest<Response> request = new ApiRequest<>(ApiUrls.TICKET_REOPEN_PREFIX + ticketId + "/reopen", urlParams,
                Request.Method.POST, responseListener, Response.class);
        request.executeWithTitle("Loading...", getSupportFragmentManager());
    }

    private void updateVisibility(String ticketId, boolean isVisible) {
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response data) {

                if (data.getSts() == 1) {
                    // Success flips the local flag rather than writing isVisible. Both give the
                    // same result because the menu only offers the opposite of the current value.
                    ticketDetails.setVisibilityAll(!ticketDetails.getVisibilityAll());
                    refreshVisibility();
                    AppLogger.logInfo("reason_reopne_response", "Response:" + data.toString());
                } else {
                    if (data.getMsg() != null && data.getMsg().length() > 0) {
                        DoorUtilities.getInstance().showUniqueAlert(data.getMsg(), TicketDetailsActivity.this);
                    } else {
                        // A failed response with no message falls back to a creator-only notice
                        // rather than the generic error.
                        DoorUtilities.getInstance().showUniqueAlert("Only the ticket creator can update", TicketDetailsActivity.this);
                    }
                }

            }

            @Override
            public void onError(VolleyError e) {

            }
        };

        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("societyId", DoorUtilities.getInstance().getSocietyId(this));
        urlParams.put("ticketId", ticketId);
        // The flag is sent as the string "true" or "false".
        urlParams.put("visibilityAll", "" + isVisible);


        ApiRequest<Response> request = new ApiRequest<>(ApiUrls.TICKET_VISIBILITY_PREFIX + ticketId, urlParams,
                Request.Method.POST, responseListener, Response.class);
        request.executeWithTitle("Loading...", getSupportFragmentManager());
    }

    private void closeTicket(float rating, String remark) {

        // Closes the ticket through the prefix plus id plus "/closed", sending the rating, chosen
        // suggestions and optional feedback.
        String url = ApiUrls.TICKET_CLOSE_PREFIX + ticketDetails.getId() + "/closed";
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response data) {
                AppLogger.logInfo("closed_ticket","response:"+data);
                if (data.getSts() == 1) {
                    DoorUtilities.getInstance().logEventWithExtras("Ticketing", "TicketClosed", new HashMap<>());

                    // The screen finishes only when the close sheet reference is non-null, which
                    // it is whenever the sheet opened this request.
                    if (closeTicketSheet != null){
                        closeTicketSheet.dismiss();
                        finishWithStateChanged();
                    }
                } else {
                    if (data.getMsg() != null && data.getMsg().length() > 0) {
                        DoorUtilities.getInstance().showUniqueAlert(data.getMsg(), TicketDetailsActivity.this);
                        if (closeTicketSheet != null)
                            closeTicketSheet.dismiss();
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert(getResources().getString(R.string.general_error_message), TicketDetailsActivity.this);
                    }
                }

            }

            @Override
            public void onError(VolleyError e) {

            }
        };

        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("societyId", DoorUtilities.getInstance().getSocietyId(this));
        // Chip texts are joined with a trailing comma. Example: "Slow" and "Polite" give
        // "Slow,Polite,". With nothing chosen an empty string is still sent, since the list is
        // never null here.
        if (selectedChipsList != null) {
            StringBuilder suggestions = new StringBuilder();
            for (Chip item : selectedChipsList) {
                suggestions.append(item.getText()).append(",");
            }
            urlParams.put("suggestedComment", suggestions.toString());
        }
        // The rating is sent as a whole number from 1 to 5, and feedback only when it is
        // non-empty.
        urlParams.put("rating", "" + (int) rating);
        if (!TextUtils.isEmpty(remark)) {
            urlParams.put("feedback", remark);
        }


        ApiRequest<Response> request = new ApiRequest<>(url, urlParams,
                Request.Method.POST, responseListener, Response.class);
        request.executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    //endregion

    private void refreshVisibility() {
        // Labels the current visibility: community when visible to all, personal otherwise.
        if (ticketDetails.getVisibilityAll()) {
            visibilityText.setText("Community");
        } else {
            visibilityText.setText("Personal ( Only Me )");
        }
    }

    /**
     * Fills the details card from ticketDetails. Any exception is logged and the remaining fields
     * keep their previous contents.
     */
    private void populateTicketDetails() {
        try {
            titleView.setVisibility(View.GONE);
            ratingLayout.setVisibility(View.VISIBLE);

            // The separator is 1 dp tall, full width, with a 17 dp top margin. Each dp value is
            // converted to pixels for the current display.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));


            params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            separatorView.setLayoutParams(params);
            // Tapping the visibility row opens the menu only while the ticket is neither resolved
            // nor closed. showVisibilityMenu also requires the creator.
            ratingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ApiUrls.TicketState.RESOLVED.toString().equalsIgnoreCase(ticketDetails.getParentState()) && !ApiUrls.TicketState.CLOSED.toString().equalsIgnoreCase(ticketDetails.getParentState())) {
                        showVisibilityMenu(v);
                    }

                }
            });
            updateCloseButtonVisibility();

            refreshVisibility();

            // With no description the text view is hidden instead of left empty.
            if (ticketDetails.getDesc() != null) {
                descriptionView.setText(ticketDetails.getDesc());
            } else {
                descriptionView.setVisibility(View.GONE);
            }

            ticketIdView.setText(getString(R.string.ticket_id) + ticketDetails.getTicketId());
            categoryView.setText(DoorUtilities.getInstance().capitalizeAndLower(ticketDetails.getCategoryUI()));
            if (TextUtils.isEmpty(ticketDetails.getSubCategoryUI())) {
                subCategoryView.setVisibility(View.GONE);
            } else {
                subCategoryView.setText(DoorUtilities.getInstance().capitalizeAndLower(ticketDetails.getSubCategoryUI()));
            }
            createdByView.setText(ticketDetails.getCreatedByString());

            IssueApartment apartment = ticketDetails.getApartment();

            // The area name takes precedence over the apartment name, and the row is hidden when
            // both are absent.
            if (ticketDetails.getArea() != null) {
                areaView.setText(getString(R.string.area) + ticketDetails.getArea().getName());
            } else if (apartment != null) {
                areaView.setText(getString(R.string.area) + ticketDetails.getApartment().getName());
            } else {
                areaView.setVisibility(View.GONE);
            }

            // Preferred slot date and time each appear only when they are non-empty.
            if (ticketDetails.getPreferredSlotDate() != null && !ticketDetails.getPreferredSlotDate().isEmpty()) {
                slotDateView.setVisibility(View.VISIBLE);
                slotDateView.setText(getString(R.string.complaint_details_slot_date) + ticketDetails.getPreferredSlotDate());
            } else {
                slotDateView.setVisibility(View.GONE);
            }

            if (ticketDetails.getPreferredSlotTime() != null && !ticketDetails.getPreferredSlotTime().isEmpty()) {
                slotTimeView.setVisibility(View.VISIBLE);
                slotTimeView.setText(getString(R.string.complaint_details_slot_time) + ticketDetails.getPreferredSlotTime());
            } else {
                slotTimeView.setVisibility(View.GONE);
            }

            stateView.setText(ticketDetails.getStateUI());

            // The rating bar starts hidden and appears only for closed tickets whose rating is
            // above zero.
            ratingBar.setVisibility(View.GONE);
            complaintFilters = DoorUtilities.getInstance().getComplaintFilters();
            // The badge colour comes from the filter matching the parent state UI name and is
            // parsed as a colour string such as "#RRGGBB". Without a match, the default
            // opened-state colour is used.
            if (complaintFilters != null && complaintFilters.get(ticketDetails.getParentStateUI()) != null) {
                stateView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(complaintFilters.get(ticketDetails.getParentStateUI()).getBackground_color())));
            } else {
                stateView.setBackgroundTintList(ColorStateList.valueOf(DoorAppController.getInstance().getResources().getColor(R.color.stateOpened)));
            }
            if (ApiUrls.TicketState.CLOSED.toString().equalsIgnoreCase(ticketDetails.getParentState())) {
                if (ticketDetails.getRating() > 0) {
                    ratingBar.setRating(ticketDetails.getRating());
                    ratingBar.setVisibility(View.VISIBLE);
                } else {
                    ratingBar.setVisibility(View.GONE);
                }
            }

            // Builds "Created By : name" plus a role or flat suffix from the first creator entry.
            // Admin wins over MC, and commercial societies drop the flat name.
            if (ticketDetails.getCreatedByResidentList().size() > 0) {
                ResidentList creator = ticketDetails.getCreatedByResidentList().get(0);
                if (ticketDetails.getAdmin()) {
                    createdByDetailView.setText("Created By : " + creator.getPerson().getName() + " , " + (DoorUtilities.isCurrentSocietyCommercial() ? "Organization ADMIN" : "Society ADMIN"));
                } else if (ticketDetails.getMc()) {
                    createdByDetailView.setText("Created By : " + creator.getPerson().getName() + " , " + (DoorUtilities.isCurrentSocietyCommercial() ? "Organization Leader" : "Society MC"));
                } else if (!TextUtils.isEmpty(creator.getApartment().getName())) {
                    String flatName = DoorUtilities.isCurrentSocietyCommercial() ? "" : ((" , " + creator.getApartment().getName()));
                    createdByDetailView.setText("Created By : " + creator.getPerson().getName() + flatName);
                } else {
                    createdByDetailView.setText("Created By : " + creator.getPerson().getName());
                }
            }

            TicketAssignee assignedPerson = ticketDetails.getAssignee();
            // The assignee name is shown only when an assignee exists and its status is true.
            // Otherwise the text is "NA".
            if (assignedPerson != null && assignedPerson.getStatus()) {
                assigneeView.setText(assignedPerson.getName());
            } else {
                assigneeView.setText("NA");
            }

            // The count comes from the ticket's own comment count field, not from the length of
            // the comments list.
            commentCountView.setText(ticketDetails.getCommentsCount() + getString(R.string.complaint_details_comments));

            // The work permit block appears only for the exact category string "WORK_PERMIT". Its
            // first row opens the permit page and the second shows who approved it.
            if("WORK_PERMIT".equals(ticketDetails.getCategory()))
            {
                workPermitLayout.setVisibility(View.VISIBLE);
                workPermitToRow.setVisibility(View.VISIBLE);
                TextView title = workPermitFromRow.findViewById(R.id.work_permit_text_button);
                TextView heading = workPermitFromRow.findViewById(R.id.requirementTypeTitle);

                heading.setText(getResources().getString(R.string.view_previous_work_permit));

                title.setText(getResources().getString(R.string.work_permit_title));

                title.setTextColor(getResources().getColor(R.color.work_permit_text_color));
                title.setPaintFlags(title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                TextView toHeading = workPermitToRow.findViewById(R.id.requirementTypeTitle);
                toHeading.setText(getResources().getString(R.string.approved_by));

                TextView approvedBy = workPermitToRow.findViewById(R.id.work_permit_text_button);
                approvedBy.setText(getResources().getString(R.string.approved,ticketDetails.getCreatedByPersonName()));

                workPermitFromRow.setOnClickListener(this::openWorkPermit);
            }
            else
                workPermitLayout.setVisibility(View.GONE);

        }catch (Exception ex){
            AppLogger.logException(ex);
        }
    }

    /**
     * Builds the permit page's query from the ticket fields present. subCategory is always put,
     * even when null. The URL built by DoorUtilities.buildUrl is then opened in
     * HybridGenericActivity.
     */
    private void openWorkPermit(View view){

        Map<String, String> data = new HashMap<>();
        data.put("supportTicketId",ticketDetails.getId());
        data.put("societyId",DoorUtilities.getInstance().getSocietyId(this));
        if(ticketDetails.getCategory() != null)
            data.put("category",ticketDetails.getCategory());
        data.put("subCategory",ticketDetails.getSubCategory());
        if(ticketDetails.getVisibilityAll() != null)
            data.put("visibilityAll",String.valueOf(ticketDetails.getVisibilityAll()));
        if(ticketDetails.getAdminPriority() != null)
            data.put("adminPriority",ticketDetails.getAdminPriority());
        if(ticketDetails.getAssignee() != null)
            data.put("assignee",ticketDetails.getAssignee().getId());
        if(ticketDetails.getDesc() != null)
            data.put("desc",ticketDetails.getDesc());


        String previewURL = "https://www.residents.example/app-webview/work-permit?openInHybrid=true";

        HybridGenericActivity.openInActivity(this,DoorUtilities.buildUrl(previewURL,data));
    }

    /**
     * Records which of camera and storage were granted, marks permissions that were denied without
     * a rationale as blocked for good, and then resumes the action matching the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isCameraGranted = false;
        boolean isStorageGranted = false;

        for (String permission : permissions) {
            // A rationale being due means the user denied but may still be asked, so it is only
            // logged.
            boolean showRational = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (showRational) {
                AppLogger.logDebug("denied", permission);
            } else if (!showRational) {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    AppLogger.logDebug("allowed", permission);
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            isCameraGranted = true;
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            isStorageGranted = true;
                            break;
                    }
                } else {
                    // Denied with no rationale is treated as never ask again. The stored flag
                    // makes later taps show the denied dialog instead of asking.
                    AppLogger.logDebug("set to never ask again", permission);
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            PrefsManager.getInstance().putBoolean(this, "permission_camera", Boolean.TRUE);
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            PrefsManager.getInstance().putBoolean(this, "permission_gallery", Boolean.TRUE);
                            break;
                    }
                }
            }
        }

        // Request code 2 opens the camera only when camera and, below Tiramisu, write storage
        // report granted; request code 3 from Take Video opens the video camera the same way.
        // Request code 1 with storage granted reopens the attachment options.
        // Request code 1203 from the library pick reopens the gallery picker once storage is granted.
        boolean canCapture = isCameraGranted && (isStorageGranted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU);
        // Example: photo request code 2 on Android 12 with camera granted but storage denied gives
        // canCapture false, so nothing opens. On Android 13 camera alone suffices.
        if (canCapture && requestCode == 2) {
            openCameraForPhoto();
        } else if (canCapture && requestCode == 3) {
            openCameraForVideo();
        } else if (isStorageGranted && requestCode == 1) {
            showAttachmentOptions();
        } else if (requestCode == 1203 && galleryPermissionPending) {
            galleryPermissionPending = false;
            if (isStorageGranted)
                openGalleryPicker();
        }
    }

    /**
     * From Android 13 only the camera is needed, and before that camera and write storage.
     * Requests use code 2 so onRequestPermissionsResult opens the photo camera.
     */
    void checkCameraOrStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(TicketDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                boolean isPermissionDeniedPermanently = PrefsManager.getInstance().getBoolean(this,
                        "permission_camera", false);
                if (isPermissionDeniedPermanently) {
                    PermissionDialogFragment currentFragment = new PermissionDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_key", "denied");
                    bundle.putString("bundleTitleKey", "permission_camera");
                    currentFragment.setArguments(bundle);
                    currentFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                } else {
                    PermissionDialogFragment currentFragment = new PermissionDialogFragment();
                    currentFragment.setPermissionHelper(new PermissionTask() {
                        @Override
                        public void runTask() {

                            ActivityCompat.requestPermissions(TicketDetailsActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    2);
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_key", "permission");
                    bundle.putString("bundleTitleKey", "permission_camera");
                    currentFragment.setArguments(bundle);
                    currentFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                }
            } else {
                openCameraForPhoto();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCameraForPhoto();
            } else {
                boolean isCameraDeniedPermanently = PrefsManager.getInstance().getBoolean(this,
                        "permission_camera", false);
                boolean isGalleryDeniedPermanently = PrefsManager.getInstance().getBoolean(this,
                        "permission_gallery", false);

                if (!isCameraDeniedPermanently && !isGalleryDeniedPermanently) {
                    PermissionDialogFragment currentFragment = new PermissionDialogFragment();
                    currentFragment.setPermissionHelper(new PermissionTask() {
                        @Override
                        public void runTask() {

                            ActivityCompat.requestPermissions(TicketDetailsActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                    2);
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_key", "permission");
                    bundle.putString("bundleTitleKey", "permission_camera");
                    currentFragment.setArguments(bundle);
                    currentFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                } else {
                    PermissionDialogFragment currentFragment = new PermissionDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_key", "denied");
                    bundle.putString("bundleTitleKey", "permission_camera");
                    currentFragment.setArguments(bundle);
                    currentFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                }
            }
        }
    }

    /**
     * Same checks as the photo path, but requests go through showCameraPermissionDialog with code
     * 3 so the video camera opens afterwards. On Android 13 and later the gallery flag is also
     * read before asking.
     */
    void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(TicketDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                boolean isCameraDeniedPermanently = PrefsManager.getInstance().getBoolean(this,
                        "permission_camera", false);
                boolean isGalleryDeniedPermanently = PrefsManager.getInstance().getBoolean(this,
                        "permission_gallery", false);
                if (!isCameraDeniedPermanently && !isGalleryDeniedPermanently) {
                    showCameraPermissionDialog();
                } else {
                    showCameraPermissionDeniedDialog();
                }
            } else {
                openCameraForVideo();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCameraForVideo();
            } else {
                boolean isCameraDeniedPermanently = PrefsManager.getInstance().getBoolean(this,
                        "permission_camera", false);
                boolean isGalleryDeniedPermanently = PrefsManager.getInstance().getBoolean(this,
                        "permission_gallery", false);

                if (!isCameraDeniedPermanently && !isGalleryDeniedPermanently) {
                    showCameraPermissionDialog();
                } else {
                    showCameraPermissionDeniedDialog();
                }
            }
        }
    }

    /**
     * Explains and requests the camera permission, and the storage permission below Tiramisu
     */
    private void showCameraPermissionDialog() {
        // The system request runs only after the user accepts the explanation dialog.
        PermissionDialogFragment currentFragment = new PermissionDialogFragment();
        currentFragment.setPermissionHelper(new PermissionTask() {
            @Override
            public void runTask() {
                ActivityCompat.requestPermissions(TicketDetailsActivity.this,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                ? new String[]{Manifest.permission.CAMERA}
                                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key", "permission");
        bundle.putString("bundleTitleKey", "permission_camera");
        currentFragment.setArguments(bundle);
        currentFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
    }

    /**
     * Tells the user that the camera permission was permanently denied
     */
    private void showCameraPermissionDeniedDialog() {
        // Shown instead of asking again, because a permission was stored as never ask again.
        PermissionDialogFragment currentFragment = new PermissionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key", "denied");
        bundle.putString("bundleTitleKey", "permission_camera");
        currentFragment.setArguments(bundle);
        currentFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result stops here for every request code, so none of the branches below see
        // it.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        try {
            // Camera photo: the captured file is found by name, compressed, size-checked,
            // re-oriented when possible, queued as an image and uploaded.
            if (requestCode == 100) { //camera image

                AppLogger.logDebug("robin", "onActivityResult: camera");


                String path = null;
                if (getCameraUri() != null) path = getCameraUri().getPath();
                // The file name is the last path segment of cameraUri. A null URI leaves path
                // null, the split throws, and the outer catch logs it, so nothing is attached.
                String[] split = path.split("/");
                if (split.length > 0) {
                    String name = split[split.length - 1];
                    // The file is looked up by that name inside the app's external Pictures
                    // folder, in "Android File Upload". The capture must have been written there
                    // under the same name.
                    File parentDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android File Upload");
                    File cameraBeforeCompress = new File(parentDir.getPath() + File.separator + name);

                    // Compression happens before the size checks, so the limits apply to the
                    // compressed file.
                    cameraBeforeCompress = new FileCompressor(this).compress(cameraBeforeCompress);

                    long filesizeinmb = cameraBeforeCompress.length() / 1024 / 1024;
                    int totalMbLimit = 20;

                    if (filesizeinmb > totalMbLimit) {
                        DoorUtilities.getInstance()
                                .showUniqueAlert(getResources().getString(R.string.help_desk_comment_file_size, totalMbLimit), getApplicationContext());
                        return;
                    }

                    if (totalAttachmentMb(filesizeinmb) > totalMbLimit) {
                        DoorUtilities.getInstance()
                                .showUniqueAlert(getResources().getString(R.string.help_desk_comment_total_file_size, totalMbLimit), getApplicationContext());
                        return;
                    }
                    attachmentSizesMb.add(filesizeinmb);
                    final GatePassPhotoNVoiceModel attachment = new GatePassPhotoNVoiceModel();
                    // Typed "image_type", so addComment sends it under "imageUrl" once its file
                    // URL holds an http address.
                    attachment.setFileType("image_type");
                    attachment.setUri(Uri.fromFile(cameraBeforeCompress));


                    try {

                        Bitmap compressedImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), attachment.getUri());

                        if (compressedImageBitmap != null) {
                            compressedImageBitmap = DoorUtilities.getInstance().fixImageOrientation(compressedImageBitmap, cameraBeforeCompress.getPath());
                            attachment.setUri(DoorUtilities.getInstance().bitmapToUri(this, compressedImageBitmap));
                        }
                    } catch (Exception ex) {
                        AppLogger.logException(ex);
                    }
                    attachment.setName(cameraBeforeCompress.getName());
                    AppLogger.logInfo("sam", "fileName::" + attachment.getName() + "URL:" + attachment.getUri());
                    attachments.add(attachment);
                    uploadAttachment(attachment);

                }


            } else if (requestCode == imageRequestCode) { //gallery image

                // Single gallery image: resized with a 1200 bound and kept in galleryImages, and
                // the send button is shown. No size check or upload happens on this path.
                AppLogger.logDebug("robin", "onActivityResult: gallery");
                if (data != null) {
                    try {
                        final GatePassPhotoNVoiceModel attachment = new GatePassPhotoNVoiceModel();
                        Uri fileUri = DoorUtilities.resizeImageUri(data.getData(), 1200, this);
                        attachment.setUri(fileUri);
                        attachment.setFileUrl(fileUri.toString());
                        attachment.setFileType("image_type");
                        attachment.setName(data.getData().getEncodedUserInfo());
                        galleryImages.add(attachment);
                        MediaStore.Images.Media.getBitmap(getContentResolver(), attachment.getUri());
                        sendButton.setVisibility(View.VISIBLE);

                    } catch (Exception ex) {
                        AppLogger.logException(ex);
                        AppLogger.logDebug("robin", "onActivityResult: " + ex.getMessage());
                    }
                }
            } else if (requestCode == 1207) {

                // Video capture: the recorded source is compressed into a new media file, which
                // uploadVideo hands to processCameraFile on success.
                String path = null;
                if (cameraUri != null) path = getCameraUri().getPath();
                String[] split = path.split("/");
                if (split.length > 0) {
                    // The compressed output goes to a new media file. The captured video is read
                    // from the returned intent's data, or from the output URI when none is returned.
                    File cameraVideo = DoorUtilities.createMediaFile(3);
                    // The source is read from the returned data when there is any, and from the
                    // output URI passed to the camera otherwise.
                    Uri filePath = data != null && data.getData() != null ? data.getData() : cameraUri;
                    uploadVideo(filePath, cameraVideo);

                }
            } else if (requestCode == 1204) {
                // Picked documents go through the same size limits as other files, and only
                // document MIME types are accepted.
                handleDocumentIntent(data);

            } else if (requestCode == 1203) {
                // Reached after a storage settings round trip and reopens the gallery picker.
                openGalleryPicker();
            }


        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Compresses the video at low quality into the target file, showing the progress dialog while
     * it runs.
     */
    private void uploadVideo(Uri videoUri, File viodeoCompressFile) {
        // Success continues with processCameraFile on the target file, which then applies the
        // 20 MB checks. A failure closes the progress dialog and shows an error.
        VideoCompressor.compress(this, videoUri, null, viodeoCompressFile.getPath(), null, new CompressionListener() {

            @Override
            public void onProgress(float v) {

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onFailure(String message) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                DoorUtilities.getInstance().showUniqueAlert(getResources().getString(R.string.general_error_message), TicketDetailsActivity.this);
            }

            @Override
            public void onStart() {
                // Rebuilds the dialog if it was never created and shows it as non-cancelable
                // unless it is already showing.
                if(progressDialog == null){
                    progressDialog = new AlertDialog.Builder(TicketDetailsActivity.this).create();
                    progressDialog.setView(uploadDialogView);
                    ((TextView)uploadDialogView.findViewById(R.id.progress_text)).setText("Uploading...");
                }

                if(progressDialog != null && !progressDialog.isShowing()){
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess() {

                // The compressed file is what gets size-checked and uploaded, not the raw
                // recording.
                processCameraFile(viodeoCompressFile);
            }
        }, new Configuration(VideoQuality.LOW, null, true, null));

    }

    /**
     * Public getter for the capture output URI that onActivityResult reads for photos.
     */
    public Uri getCameraUri() {
        return cameraUri;
    }

    /**
     * Sets the highlight background and restores the default one after 500 ms.
     */
    private void highlightView(View view)
    {
        view.setBackground(ContextCompat.getDrawable(view.getContext(),R.drawable.row_highlight_background));
        view.postDelayed(() -> clearHighlight(view), 500);
    }

    private static void clearHighlight(View view)
    {
        view.setBackground(ContextCompat.getDrawable(view.getContext(),R.drawable.row_default_background));
    }

    /**
     * Collects the five rating icons and gives each a click listener that passes its zero-based
     * position to onRatingSelected. Nothing is wired when the ticket is not loaded.
     */
    private void setupRatingViews(View parent, ChipGroup chipGroup, TextView ratingTextView) {
        if (ticketDetails == null) {
            return;
        }

        List<ImageView> ratingImageViews = Arrays.asList((ImageView) parent.findViewById(R.id.rating_1), (ImageView) parent.findViewById(R.id.rating_2)
                , (ImageView) parent.findViewById(R.id.rating_3), (ImageView) parent.findViewById(R.id.rating_4), (ImageView) parent.findViewById(R.id.rating_5));
        ArrayList<ImageView> imageViews = new ArrayList<>(ratingImageViews);

        // The icon for a tapped position is taken from this list at the same index, so this list
        // order decides which face each position shows.
        List<Drawable> ratings = Arrays.asList(ContextCompat.getDrawable(DoorAppController.getInstance(), R.drawable.hp_icon_1), ContextCompat.getDrawable(DoorAppController.getInstance(), R.drawable.hp_icon_3)
                , ContextCompat.getDrawable(DoorAppController.getInstance(), R.drawable.hp_icon_5), ContextCompat.getDrawable(DoorAppController.getInstance(), R.drawable.hp_icon_2), ContextCompat.getDrawable(DoorAppController.getInstance(), R.drawable.hp_icon_4));
        ArrayList<Drawable> list = new ArrayList<>(ratings);


        // Both string arrays are indexed by the zero-based position and need at least five
        // entries: one label and one colour per icon.
        String[] ratingArray = getResources().getStringArray(R.array.ticket_rating_list);
        String[] hexarray = getResources().getStringArray(R.array.ticket_rating_list_hex_color);

        // Suggestions keyed by zero-based rating. A null mapping yields null, and onRatingSelected
        // then clears the chips.
        HashMap<Integer, List<String>> allUsages = buildRatingSuggestions(ticketDetails.getRatingDetailsMapping());

        for (int i = 0; i < imageViews.size(); i++) {
            // Copied to a final local because the lambda cannot capture the changing loop
            // variable.
            final int rating = i;
            imageViews.get(i).setOnClickListener(v -> onRatingSelected(rating, ratingTextView, ratingArray, hexarray, imageViews, list, allUsages, chipGroup, v));
        }
    }

    private void onRatingSelected(int rating2, TextView ratingTextView, String[] rating_list, String[] allhex, ArrayList<ImageView> imageViews, ArrayList<Drawable> list, HashMap<Integer, List<String>> allUsages, ChipGroup chipGroup, View v ) {
        // Stores a 1-based rating. Example: tapping the third icon gives position 2,
        // selectedRating 3, label ratingArray[2], gray stars at positions 0 and 1, the unselected
        // icon at 3 and 4, and the chosen face at 2.
        selectedRating = rating2 + 1;
        // Earlier chip picks belong to the old rating's suggestions, so they are dropped before
        // the new chips are shown.
        selectedChipsList.clear();
        ratingTextView.setVisibility(View.VISIBLE);
        ratingTextView.setText(rating_list[rating2]);
        ratingTextView.setTextColor(Color.parseColor(allhex[rating2]));
        // The sheet is expanded so the label and chips below the icons are visible.
        if(closeTicketSheet != null)
            closeTicketSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        for (int i = 0; i < 5; i++) {
            if (i < rating2) {
                imageViews.get(i).setImageDrawable(getDrawable(R.drawable.ic_star_gray));
            }
            Glide.with(this).load(list.get(rating2)).into(imageViews.get(rating2));

            if (i > rating2) {
                imageViews.get(i).setImageDrawable(getDrawable(R.drawable.ic_rating_unselected));
            }
        }
        imageViews.get(rating2).setImageDrawable(list.get(rating2));

        // Positions without suggestions clear the chip group. Otherwise the group is refilled with
        // that rating's texts.
        if (allUsages == null || allUsages.get(rating2) == null) {
            chipGroup.removeAllViews();

        } else {
            ArrayList<String> items = (ArrayList<String>) allUsages.get(rating2);
            if(items == null || items.isEmpty()){
                chipGroup.removeAllViews();
            }
            addChipsToGroup(chipGroup, items);
        }
    }

    /**
     * Maps each rating's details to a zero-based key. Example: rating 3 with ["Late","Ok"] becomes
     * key 2 with ["Ok","Late"], sorted shortest first. Entries with null details are skipped.
     */
    private HashMap<Integer, List<String>> buildRatingSuggestions(ArrayList<HelpDeskRatingModel> ratingDetailsMapping) {

        if (ratingDetailsMapping == null)
            return null;
        HashMap<Integer, List<String>> ratingMapping = new HashMap<>();

        for (HelpDeskRatingModel item : ratingDetailsMapping) {
            if (item.getDetails() != null) {
                // Sorting works in place on the model's own list, so the ticket's mapping is
                // reordered as well.
                Collections.sort(item.getDetails(), new Comparator<String>() {

                    @Override
                    public int compare(String s, String t1) {
                        int s1 = s.length();
                        int t11 = t1.length();
                        return s1 - t11;
                    }
                });
                ratingMapping.put(item.getRating() - 1, item.getDetails());
            }
        }
        return ratingMapping;
    }

    /**
     * Uploads one queued attachment to the file-upload endpoint under BASE_URL. The shared
     * progress dialog is shown first, as non-cancelable.
     */
    private void uploadAttachment(final GatePassPhotoNVoiceModel attachment) {
        String url = ApiUrls.BASE_URL + "api/v1/fileupload/add";
        AttachmentUploader attachmentUploader = new AttachmentUploader(this, url, attachment);
        // If the dialog does not exist yet, it is created around the shared upload view.
        if(progressDialog == null){
            progressDialog = new AlertDialog.Builder(TicketDetailsActivity.this).create();
            progressDialog.setView(uploadDialogView);
            ((TextView)uploadDialogView.findViewById(R.id.progress_text)).setText("Uploading...");
        }

        if(progressDialog != null && !progressDialog.isShowing()){
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        attachmentUploader.upload();
    }

    /**
     * Handles an item chosen in the gallery picker: read its MIME type and size, apply the
     * per-file and total 20 MB limits, and hand it to a background processor matching its kind.
     * Nothing happens for a null URI or an unknown type.
     */
    private void handleSelectedUri(Uri intentUri) {
        String fileType;
        if (intentUri != null) {
            try {
                ContentResolver contentResolver = getContentResolver();
                fileType = contentResolver.getType(intentUri);
                if (fileType != null) {
                    AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(intentUri, "r");
                    // The descriptor is opened only to read the length and is closed straight
                    // away. Sizes round down to whole megabytes.
                    long fileSizeInBytes = assetFileDescriptor.getLength();
                    assetFileDescriptor.close();

                    long fileSizeInMB = fileSizeInBytes / 1024 / 1024;

                    int totalMbLimit = 20;

                    if (fileSizeInMB > totalMbLimit) {
                        DoorUtilities.getInstance().
                                showUniqueAlert(getResources().getString(R.string.help_desk_comment_file_size, totalMbLimit), getApplicationContext());
                        return;
                    }
                    if (totalAttachmentMb(fileSizeInMB) > totalMbLimit) {
                        DoorUtilities.getInstance().
                                showUniqueAlert(getResources().getString(R.string.help_desk_comment_total_file_size, totalMbLimit), getApplicationContext());
                        return;
                    }
                    // The size is recorded before the type check and taken off again when the
                    // format is not supported.
                    attachmentSizesMb.add(fileSizeInMB);

                    // Matching is by substring of the lowercase MIME type. Example: the
                    // spreadsheet type
                    // "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" contains
                    // "doc" and is treated as a document, "image/jpeg" as an image, "video/mp4" as
                    // a video.
                    if (fileType.toLowerCase().contains("pdf") || fileType.toLowerCase().contains("doc") || fileType.toLowerCase().contains("docx") || fileType.toLowerCase().contains("word") || fileType.toLowerCase().contains("excel") || fileType.toLowerCase().contains("sheet") || fileType.toLowerCase().contains("powerpoint") || fileType.toLowerCase().contains("presentation") || fileType.toLowerCase().contains("comma-separated-values") || fileType.toLowerCase().contains("csv") || fileType.toLowerCase().contains("ppsx")) {
                        runOnBackgroundThread(() -> processDocumentUri(intentUri), Dispatchers.getIO());

                    } else if (fileType.toLowerCase().contains("jpeg") || fileType.toLowerCase().contains("png") || fileType.toLowerCase().contains("jpg")) {
                        runOnBackgroundThread(() -> processImageUri(intentUri), Dispatchers.getIO());
                    } else if (fileType.toLowerCase().contains("mp4")) {
                        runOnBackgroundThread(() -> processVideoUri(intentUri), Dispatchers.getIO());
                    } else {
                        // Unsupported types such as "image/gif" remove the size just recorded, so
                        // the total stays as it was.
                        attachmentSizesMb.remove(attachmentSizesMb.size() - 1);
                        DoorUtilities.getInstance().
                                showUniqueAlert("File format not supported", getApplicationContext());
                    }
                }
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        }

    }

    /**
     * Handles the document picker result: same size rules as picked media, and only document-like
     * MIME types are queued and uploaded.
     */
    private void handleDocumentIntent(Intent data) {
        if (data != null) {
            try {
                String type;
                ContentResolver cr = getContentResolver();
                type = cr.getType(data.getData());
                if (type != null) {
                    AssetFileDescriptor fileDescriptor = cr.openAssetFileDescriptor(data.getData(), "r");
                    long fileSize = fileDescriptor.getLength();
                    fileDescriptor.close();
                    long filesizeinmb = fileSize / 1024 / 1024;
                    int totalMbLimit = 20;

                    if (filesizeinmb > totalMbLimit) {
                        DoorUtilities.getInstance()
                                .showUniqueAlert(getResources().getString(R.string.help_desk_comment_file_size, totalMbLimit), getApplicationContext());
                        return;
                    }

                    if (totalAttachmentMb(filesizeinmb) > totalMbLimit) {
                        DoorUtilities.getInstance()
                                .showUniqueAlert(getResources().getString(R.string.help_desk_comment_total_file_size, totalMbLimit), getApplicationContext());
                        return;
                    }
                    attachmentSizesMb.add(filesizeinmb);

                    if (type.toLowerCase().contains("pdf") || type.toLowerCase().contains("doc") || type.toLowerCase().contains("docx") || type.toLowerCase().contains("word") || type.toLowerCase().contains("excel") || type.toLowerCase().contains("sheet") || type.toLowerCase().contains("powerpoint") || type.toLowerCase().contains("presentation") || type.toLowerCase().contains("comma-separated-values") || type.toLowerCase().contains("csv") || type.toLowerCase().contains("ppsx")) {
                        final GatePassPhotoNVoiceModel attachment = new GatePassPhotoNVoiceModel();
                        attachment.setUri(data.getData());
                        // The name comes from the URI's encoded user-info part, which for typical
                        // content URIs is null.
                        attachment.setName(data.getData().getEncodedUserInfo());

                        attachment.setFileType("document_type");
                        attachments.add(attachment);
                        uploadAttachment(attachment);

                    } else {
                        attachmentSizesMb.remove(attachmentSizesMb.size() - 1);
                        DoorUtilities.getInstance().
                                showUniqueAlert("File format not supported", getApplicationContext());
                    }
                }
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }

        }

    }

    private void uploadDocumentModel(GatePassPhotoNVoiceModel docFile) {
        uploadAttachment(docFile);
    }

    /**
     * Runs on the IO dispatcher and builds a document attachment. The list change and upload are
     * posted to the UI thread. The Unit return type lets it serve as the background block, and it
     * returns null.
     */
    private Unit processDocumentUri(Uri intentUri) {
        final GatePassPhotoNVoiceModel docFile1 = new GatePassPhotoNVoiceModel();
        docFile1.setUri(intentUri);
        docFile1.setName(intentUri.getEncodedUserInfo());

        docFile1.setFileType("document_type");
        // Adding to attachments happens on the UI thread, just before the upload starts.
        runOnUiThread(() -> {
            attachments.add(docFile1);
            uploadDocumentModel(docFile1);
        });

        return null;
    }

    private void uploadImageModel(GatePassPhotoNVoiceModel image) {
        uploadAttachment(image);
    }

    /**
     * Resizing runs on the IO dispatcher so image work stays off the main thread. The bound of
     * 1200 is passed to DoorUtilities.resizeImageUri.
     */
    private Unit processImageUri(Uri intentUri) {
        final GatePassPhotoNVoiceModel imageFile = new GatePassPhotoNVoiceModel();

        // The image goes through the resize helper before its URI is stored.
        Uri fileUri = DoorUtilities.resizeImageUri(intentUri, 1200, this);
        imageFile.setUri(fileUri);
        imageFile.setFileUrl(fileUri.toString());
        imageFile.setFileType("image_type");
        imageFile.setName(intentUri.getEncodedUserInfo());
        runOnUiThread(() -> {
            attachments.add(imageFile);
            uploadImageModel(imageFile);
        });


        return null;
    }

    private void uploadVideoModel(GatePassPhotoNVoiceModel video) {
        uploadAttachment(video);
    }

    /**
     * Picked videos are queued with their original URI, with no compression step, unlike recorded
     * videos.
     */
    private Unit processVideoUri(Uri intentUri) {
        final GatePassPhotoNVoiceModel videoFile = new GatePassPhotoNVoiceModel();

        Uri fileUri = intentUri;
        videoFile.setUri(fileUri);
        videoFile.setFileUrl(fileUri.toString());
        videoFile.setFileType("video_type");
        videoFile.setName(intentUri.getEncodedUserInfo());
        runOnUiThread(() -> {
            attachments.add(videoFile);
            uploadVideoModel(videoFile);
        });


        return null;
    }

    /**
     * A value of -1 is PackageManager.PERMISSION_DENIED. Without the microphone, audio and write
     * storage are requested with code 200, which onRequestPermissionsResult does not act on.
     */
    void checkAudioPermission() {

        if ((this.checkCallingOrSelfPermission("android.permission.RECORD_AUDIO") == -1)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
        } else if (Build.VERSION.SDK_INT >= 33) {
            if (this.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == -1) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 1203);
            } else {
                // With all permissions present the voice note dialog opens, tagged with dialogTag
                // and told it came from "create_ticket".
                SendVoiceNoteDialog sendVoiceNoteDialog = new SendVoiceNoteDialog();
                Bundle bundle = new Bundle();
                bundle.putString("from", "create_ticket");
                sendVoiceNoteDialog.setArguments(bundle);
                sendVoiceNoteDialog.show(getSupportFragmentManager(), dialogTag);
            }
        } else if (this.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == -1) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1203);
        } else {
            SendVoiceNoteDialog sendVoiceNoteDialog = new SendVoiceNoteDialog();
            Bundle bundle = new Bundle();
            bundle.putString("from", "create_ticket");
            sendVoiceNoteDialog.setArguments(bundle);
            sendVoiceNoteDialog.show(getSupportFragmentManager(), dialogTag);
        }
    }

    /**
     * Lets the creator switch between community and personal visibility. Non-creators get no menu.
     */
    private void showVisibilityMenu(View v)
    {
        try {
            if (!isCurrentUserCreator())
                return;
            // Set as soon as the menu opens, even if no option is chosen, so leaving the screen
            // afterwards returns RESULT_OK.
            stateChanged = true;
            PopupMenu popupMenu = new PopupMenu(TicketDetailsActivity.this, v);
            // Offers only the opposite of the current setting, so the choice always flips it.
            if(ticketDetails.getVisibilityAll())
                popupMenu.getMenu().add("Personal");
            else
                popupMenu.getMenu().add("Community");

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if(item.getTitle().toString().equalsIgnoreCase("Personal")){
                        updateVisibility(ticketDetails.getId(), false);
                    }else if(item.getTitle().toString().equalsIgnoreCase("Community")){
                        updateVisibility(ticketDetails.getId(), true);
                    }
                    popupMenu.dismiss();
                    return true;
                }
            });
            popupMenu.show();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    // Read by TicketChipClickListener, split out of this screen.
    static void updateChipSelectionStatic(TicketDetailsActivity activity, int rating, TextView ratingTextView, String[] ratingList, String[] allHex,
                                          ArrayList<ImageView> imageViews, ArrayList<Drawable> list, HashMap<Integer, List<String>> allUsages, ChipGroup chipGroup, View v) {
        // Forwards to the private onRatingSelected with the same arguments, so the selection logic
        // stays in one place.
        activity.onRatingSelected(rating, ratingTextView, ratingList, allHex, imageViews, list, allUsages, chipGroup, v);
    }
}
