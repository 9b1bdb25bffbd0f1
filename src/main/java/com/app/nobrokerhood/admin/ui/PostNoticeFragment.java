/*
 * Runs an admin form for writing a notice, picking its type, recipients, expiry and attachments,
 * previewing it and posting it to the server. Type and recipient choices come back from a separate
 * options fragment through onOptionSelected, which maps the shown label back to a key. Camera and
 * picker results flow through onActivityResult into the two attachment handlers. These handlers
 * check size and count limits, add a DocumentModel to the shared documents list, start its upload
 * and refresh both attachment lists. Posting reads the form, the shared SessionManager selection
 * and the uploaded file URLs, and a successful post marks the draft submitted so leaving the
 * screen asks nothing.
 */
package com.app.nobrokerhood.admin.ui;

import app.adapters.DocumentAdapter;
import app.adapters.DocumentAdapter3;

import app.session.SessionManager;

import listeners.OptionSelectionListener;
import listeners.PermissionTask;
import network.ResponseListener;

import prefs.PrefsManager;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.DocumentModel;
import com.app.nobrokerhood.models.DocumentTypeModel;
import com.app.nobrokerhood.models.NoticeType;
import com.app.nobrokerhood.models.PostNoticeResponse;
import com.app.nobrokerhood.models.SocietyFeature;
import com.app.nobrokerhood.models.SocietyFeatureWrapper;
import com.app.nobrokerhood.utilities.views.HintSpinnerView;
import com.app.nobrokerhood.utilities.views.RichTextActions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppLogger;
import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.AttachmentUploader;
import app.util.DoorUtilities;

/**
 * Admin screen for composing and posting society notices.
 */
public class PostNoticeFragment extends SuperFragment implements View.OnClickListener, OptionSelectionListener, DocumentAdapter.OnDocumentClickListener, DocumentAdapter.OnDocumentRemovedListener {
    /**
     * Also used as the tag when the progress dialog is shown.
     */
    public static final String LOG_TAG = "com.app.nobrokerhood.admin.ui.PostNoticeFragment";
    /**
     * Converts the expiry date into the year-month-day text the request sends; paired with
     * displayDateFormat, which holds what the date field shows.
     */
    DateFormat apiDateFormat;
    DateFormat displayDateFormat;
    /**
     * noticeTypeId is a key from the noticeTypes map, not the shown label; bodyValue is copied
     * from bodyInput only when the notice is previewed or posted.
     */
    private String noticeTypeId, bodyValue;
    /**
     * recipientId is a key from the recipientTypes map; selectedRecipient is the last label chosen
     * in either list and is passed back when the recipient list opens.
     */
    private String recipientId, subject, selectedRecipient;
    private ImageView backButton;
    private EditText bodyInput;
    private LinearLayout previewLayout, formLayout, richTextContainer;
    private TextInputEditText titleInput, expiryDateInput;
    private HintSpinnerView noticeTypeSpinner, recipientSpinner;
    private TextView previewButton, bodyText, createdOnText, subjectText, toolbarTitle, submitButton, bodyErrorText, attachLabel, selectedCountText;
    private OnFragmentActionListener fragmentListener;
    private View attachButton;
    /**
     * Both are filled from JSON stored in preferences by loadNoticeTypes, and each holds a
     * key-to-label map.
     */
    private NoticeType noticeTypes, recipientTypes;
    /**
     * Set by openCamera just before the camera starts, and read later by handleCapturedPhoto to
     * find the saved picture.
     */
    private Uri cameraUri;
    private DocumentTypeModel docType;
    /**
     * maxAttachmentSize is in megabytes and bounds both one file and the sum of all files;
     * defaults are 50 and 10 when preferences hold nothing.
     */
    private int maxAttachmentSize, maxAttachmentCount;
    private RecyclerView documentList, thumbnailList;
    private DocumentAdapter3 thumbnailAdapter;
    private Switch emailNotifySwitch;
    private RichTextActions richTextActions;
    /**
     * Holds the title string of whichever picker was opened last, and onOptionSelected compares
     * against it to decide which field a returned choice fills.
     */
    private String pickerTarget;
    private TextInputLayout titleLayout;
    /**
     * Tracks whether the form may be left without confirmation.
     */
    private DraftState draftState;
    public DocumentAdapter documentAdapter;
    private RelativeLayout emailNotifyLayout;
    private ProgressDialogFragment progressDialog;
    /**
     * The same list instance backs both documentAdapter and thumbnailAdapter, so each change to it
     * needs both adapters notified.
     */
    private List<DocumentModel> documents;
    /**
     * Whole-megabyte sizes kept at the same index as the matching entry in documents, which lets
     * onItemRemoved drop a size by adapter position.
     */
    private List<Long> attachmentSizes;
    private final long maxTotalSize = 1024;


    /**
     * Builds the non-view state here so fields such as documents and the pickers' holders exist
     * before onViewCreated runs.
     */
    public PostNoticeFragment() {
        attachmentSizes = new ArrayList<>();
        progressDialog = new ProgressDialogFragment();
        noticeTypes = new NoticeType();
        recipientTypes = new NoticeType();
        docType = new DocumentTypeModel();
        documents = new ArrayList<>();
        apiDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        displayDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        draftState = new DraftState();

    }

    /**
     * Adds up the sizes already attached plus the candidate size, all in whole megabytes; with
     * stored sizes 3 and 4 and a new 5, it returns 12, which the callers compare with
     * maxAttachmentSize.
     */
    private long totalSizeWith(long size) {
        long total = 0;
        for (int i = 0; i < attachmentSizes.size(); i++) {
            total += attachmentSizes.get(i);
        }
        return total + size;
    }

    @Override
    public String getFragmentName() {
        return "PostNoticeFragment";
    }

    /**
     * Receives a label chosen in the options fragment, refreshes the selected count line from the
     * shared SessionManager selection, and stores the key for that label in the field named by
     * pickerTarget.
     */
    @Override
    public void onOptionSelected(String value) {
        selectedRecipient = value;
        DoorUtilities.hideKeyboardFromContext(getContext());
        // The count is the number of selected entries in SessionManager; with 1 it reads "1 Block
        // Selected" or "1 Flat Selected", otherwise the plural form, and at 0 the line is hidden.
        int selectedCount = SessionManager.INSTANCE.getSelectedItems().size();

        if (selectedCount > 0) {
            selectedCountText.setVisibility(View.VISIBLE);
            if (SessionManager.INSTANCE.getSelectionType().equalsIgnoreCase("BLOCKS")) {
                selectedCountText.setText(selectedCount == 1 ? selectedCount + " Block Selected" : selectedCount + " Blocks Selected");
            } else {
                selectedCountText.setText(selectedCount == 1 ? selectedCount + " Flat Selected" : selectedCount + " Flats Selected");

            }
        } else {
            selectedCountText.setVisibility(View.GONE);
        }

        // Reloads the maps from preferences if they are not yet loaded, because the loops below
        // need a map to look the label up in.
        if (noticeTypes == null || noticeTypes.getNoticeTypeMap() == null || noticeTypes.getNoticeTypeMap().size() == 0) {
            loadNoticeTypes();
        }

        if (pickerTarget.equalsIgnoreCase(getString(R.string.choose_notice_type))) {
            noticeTypeSpinner.setText(value);

            // Scans the whole map for the value that matches the label, ignoring case; if two keys
            // share a label, the last one iterated is kept.
            for (Map.Entry<String, String> entry : noticeTypes.getNoticeTypeMap().entrySet()) {
                if (entry.getValue().equalsIgnoreCase(value)) {
                    noticeTypeId = entry.getKey();
                }
            }
        }

        if (pickerTarget.equalsIgnoreCase(getString(R.string.choose_recipient_type))) {
            recipientSpinner.setText(value);

            // Recipient labels are resolved the same way, against the recipient map instead of the
            // notice type map.
            for (Map.Entry<String, String> entry : recipientTypes.getNoticeTypeMap().entrySet()) {
                if (entry.getValue().equalsIgnoreCase(value)) {
                    recipientId = entry.getKey();
                }
            }
        }
    }

    /**
     * Posts the current notice form.
     */
    private void submitNotice(String societyId) {
        // On status 1 the shared selection is cleared so the next form starts empty, and submitted
        // is set before onBackPressed so handleBackPressed lets the screen close without a
        // confirmation.
        ResponseListener uploadListener = new ResponseListener<PostNoticeResponse>() {

            @Override
            public void onSuccess(PostNoticeResponse response) {
                AppLogger.debug(LOG_TAG, "onSuccess");
                if (response.getSts() == 1) {
                    SessionManager.INSTANCE.getSelectedItems().clear();
                    SessionManager.INSTANCE.setSelectionType("");
                    DoorUtilities.getInstance2().showUniqueToast(PostNoticeFragment.this.getString(R.string.notice_posted), (BaseMediaActivity) getActivity());
                    draftState.submitted = true;
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.debug(LOG_TAG, "onError");
            }
        };

        // All values go as strings; the email flag is sent as "true" or "false" from the switch.
        Map<String, String> params = new HashMap<>();
        params.put("noticeType", noticeTypeId);
        params.put("noticeRecipient", recipientId);
        params.put("subject", subject);
        params.put("text", bodyValue);
        params.put("enableEmailNotification", String.valueOf(emailNotifySwitch.isChecked()));
        params.put("societyId", societyId);
        JSONObject audience = new JSONObject();

        try {
            // The audience is sent only when something is selected: the selected keys go under
            // "blocks" when the selection type is BLOCKS, and under "apartments" for any other
            // type.
            if (SessionManager.INSTANCE.getSelectedItems() != null && SessionManager.INSTANCE.getSelectedItems().size() > 0) {
                JSONArray jsonArray = new JSONArray(SessionManager.INSTANCE.getSelectedItems().keySet().toArray());
                if (SessionManager.INSTANCE.getSelectionType().equalsIgnoreCase("BLOCKS"))
                    audience.put("blocks", jsonArray);
                else audience.put("apartments", jsonArray);

                params.put("audience", audience.toString());

            }
        } catch (JSONException e) {
            AppLogger.error(e);
        }

        // The field shows day-month-year as written by the date picker; it is parsed with that
        // pattern and sent as year-month-day, and unparsable text is logged and no expiry is sent.
        if (!TextUtils.isEmpty(expiryDateInput.getText())) {
            try {
                params.put("noticeExpiryTime", apiDateFormat.format(displayDateFormat.parse(expiryDateInput.getText().toString())));

            } catch (ParseException e) {
                AppLogger.error(e);
            }

        }


        // Joins the file URLs of all attachments with commas and no trailing comma, so URLs a, b
        // and c become "a,b,c"; with no attachments the parameter is left out.
        List<String> urls = new ArrayList<>();
        if (documents != null && documents.size() != 0) {
            for (DocumentModel model : documents) {
                urls.add(model.getFileUrl());
            }
            if (urls.size() > 0) {
                String attachment = "";
                for (int i = 0; i < urls.size(); i++) {
                    attachment += urls.get(i);
                    if (urls.size() - 1 != i) attachment += ",";
                }
                params.put("attachment", attachment);
            }
        }
        // The request carries the code 1 passed as the third argument, and executeWithTitle is
        // given the fragment manager along with a loading title.
        new ApiRequest<>(ApiUrls.POST_NOTICE, params, 1, uploadListener, PostNoticeResponse.class)
                .executeWithTitle("Loading..", getFragmentManager());
    }

    /**
     * Implements the draft hook that DoorUtilities' exit confirmation receives; discard sets
     * submitted so the next back press passes straight through.
     */
    public class DraftState implements DoorUtilities.UnsavedDraft {
        public boolean submitted = false;

        @Override
        public void discard() {
            submitted = true;
        }

        /**
         * Counts a draft as unsaved only before submission and when a type, recipient, subject or
         * body is held; subject and body are only copied from the inputs on preview or post, so
         * text typed but never previewed does not count here.
         */
        public boolean hasUnsavedChanges() {
            return !submitted && (
                    !TextUtils.isEmpty(noticeTypeId) ||
                            !TextUtils.isEmpty(recipientId) ||
                            !TextUtils.isEmpty(subject) ||
                            !TextUtils.isEmpty(bodyValue)
            );
        }


    }

    /**
     * Shows the email-notify switch only when some society feature of type
     * NOTICEBOARD_EMAIL_NOTIFY is enabled; a missing feature list or any exception leaves it
     * hidden.
     */
    private void updateEmailNotifyVisibility() {
        boolean isEmailNotify = false;
        try {
            SocietyFeatureWrapper data = DoorUtilities.getInstance2().getSocietyFeature();

            if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                isEmailNotify = false;
                List<SocietyFeature> societyFeature = data.getData();
                for (SocietyFeature feature : societyFeature) {
                    if (feature != null && "NOTICEBOARD_EMAIL_NOTIFY".equalsIgnoreCase(feature.getFeatureType()) && feature.isEnable()) {
                        isEmailNotify = true;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }

        if (isEmailNotify) {
            emailNotifyLayout.setVisibility(View.VISIBLE);
        } else {
            emailNotifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the recipient labels and opens the options fragment over this one; this fragment is
     * hidden rather than replaced and the transaction goes on the back stack, so back returns here
     * with its state intact.
     */
    private void openRecipientList() {
        List<String> recipients = new ArrayList<>();
        try {
            if (recipientTypes != null && recipientTypes.getNoticeTypeMap() != null) {
                for (Map.Entry<String, String> entry : recipientTypes.getNoticeTypeMap().entrySet()) {
                    recipients.add(entry.getValue());
                }
            }
            AdminOptionsFragment2 adminOptionsFragment2 = new AdminOptionsFragment2();
            adminOptionsFragment2.setNoticeTypeListener(PostNoticeFragment.this);
            FragmentManager fragmentManager = getFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("title", pickerTarget);
            // The cast holds because the list was created as an ArrayList just above.
            bundle.putStringArrayList("notice_type", (ArrayList<String>) recipients);
            // Passes the current selection so the options list can show what was chosen before.
            bundle.putString("selected_recipient", selectedRecipient);

            adminOptionsFragment2.setArguments(bundle);

            fragmentManager.beginTransaction()
                    .hide(PostNoticeFragment.this)
                    .add(R.id.fragment_container, adminOptionsFragment2)
                    .addToBackStack("NoticeTypeFragment")
                    .commit();
        } catch (Exception e) {
            AppLogger.error(e);
        }

    }

    /**
     * Works like openRecipientList but lists notice type labels and passes no current selection.
     */
    private void openNoticeTypeList() {
        List<String> recipients = new ArrayList<>();

        try {
            if (noticeTypes != null && noticeTypes.getNoticeTypeMap() != null) {
                for (Map.Entry<String, String> entry : noticeTypes.getNoticeTypeMap().entrySet()) {
                    recipients.add(entry.getValue());
                }
            }
            AdminOptionsFragment2 adminOptionsFragment2 = new AdminOptionsFragment2();
            adminOptionsFragment2.setNoticeTypeListener(PostNoticeFragment.this);
            FragmentManager fragmentManager = getFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("title", pickerTarget);
            bundle.putStringArrayList("notice_type", (ArrayList<String>) recipients);
            adminOptionsFragment2.setArguments(bundle);

            fragmentManager.beginTransaction()
                    .hide(PostNoticeFragment.this)
                    .add(R.id.fragment_container, adminOptionsFragment2)
                    .addToBackStack("NoticeTypeFragment")
                    .commit();
        } catch (Exception e) {
            AppLogger.error(e);
        }

    }

    /**
     * Reads both maps and the attachment limits from preferences; the limits fall back to 10 files
     * and 50 megabytes when nothing is stored.
     */
    private void loadNoticeTypes() {
        String noticeTypeString = PrefsManager.getInstance().getString(getActivity(), "notice_type", "");
        String recipientString = PrefsManager.getInstance().getString(getActivity(), "notice_recipient", "");
        maxAttachmentCount = PrefsManager.getInstance().getInt(DoorAppController.getInstance(), "max_notice_attachment", 10);
        maxAttachmentSize = PrefsManager.getInstance().getInt(DoorAppController.getInstance(), "max_size_notice_attachment", 50);
        noticeTypes = new Gson().fromJson(noticeTypeString, NoticeType.class);
        recipientTypes = new Gson().fromJson(recipientString, NoticeType.class);
    }

    /**
     * Horizontal strip over the shared documents list; it has no remove or click listeners.
     */
    private void setupThumbnailList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(layoutManager);
        thumbnailAdapter = new DocumentAdapter3(getActivity(), documents);
        thumbnailList.setAdapter(thumbnailAdapter);

    }

    /**
     * The editable attachment strip; this fragment receives its item clicks and removals through
     * onItemClick and onItemRemoved.
     */
    private void setupDocumentList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        documentList.setLayoutManager(layoutManager);
        documentAdapter = new DocumentAdapter(documents, getActivity());
        documentAdapter.setRemoveListener(this);
        documentAdapter.setClickListener(this);
        documentList.setAdapter(documentAdapter);
    }

    /**
     * Picks up the image that was previously captured by the system camera.
     */
    private void handleCapturedPhoto() {
        // Only the file name is taken from the camera URI, and the file is then looked up again
        // under the app's external pictures folder, in the "Android File Upload" subfolder.
        if (cameraUri != null) {
            AppLogger.debug("jordan", "uri is not null in onCapture");
            String path = cameraUri.getPath();
            String splitpath[] = path.split("/");
            if (splitpath.length > 0) {
                String picName = splitpath[splitpath.length - 1];

                File actualSourceFile = new File(getActivity()
                        .getExternalFilesDir(
                                Environment.DIRECTORY_PICTURES),
                        "Android File Upload"
                );
                File mFileTemp = new File(actualSourceFile.getPath() + File.separator + picName);

                long size = mFileTemp.length();
                // Whole megabytes by integer division, so a 5,500,000 byte picture counts as 5 and
                // anything under 1 MB counts as 0.
                long fileSizeInMB = size / 1024 / 1024;
                // Checks run in this order: single file size, then file count, then total size;
                // each failure shows an alert and adds nothing.
                if (fileSizeInMB > maxAttachmentSize) {
                    DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.file_size_limit, maxAttachmentSize), getContext());
                    return;
                }
                if (documents.size() + 1 > maxAttachmentCount) {
                    DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.maximum_attachment, maxAttachmentCount), (BaseMediaActivity) getActivity());
                    return;
                }

                if (totalSizeWith(fileSizeInMB) > maxAttachmentSize) {
                    DoorUtilities.getInstance2().showUniqueAlert(
                            getResources().getString(R.string.multiple_file_size_limit, maxAttachmentSize),
                            (BaseMediaActivity) getActivity());
                    return;
                }
                // Recorded before the document is added so both lists stay at the same length and
                // index.
                attachmentSizes.add(fileSizeInMB);

                DocumentModel model = new DocumentModel();

                // Tries a resized copy first and falls back to the unresized file when resizing
                // gives nothing.
                Uri newUri = DoorUtilities.resizeImageUri(Uri.fromFile(mFileTemp), 1200, getActivity());
                if (newUri == null) {
                    AppLogger.debug("TAG", "resized uri is null");
                    newUri = (Uri.fromFile(mFileTemp));
                }

                if (newUri == null) {
                    AppLogger.debug("TAG", "again resized uri is null");
                } else {
                    documentList.setVisibility(View.VISIBLE);
                }


                model.setUri(newUri);


                try {
                    // Rotates the bitmap using the original file's path and replaces the URI with
                    // the corrected image; if this fails, the resized or original URI set above is
                    // kept.
                    Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), model.getUri());

                    Bitmap fixedBitmap = DoorUtilities.getInstance2().fixImageOrientation(myBitmap, mFileTemp.getPath());
                    Uri finalUri = DoorUtilities.getInstance2().bitmapToUri(getActivity(), fixedBitmap);
                    model.setUri(finalUri);
                } catch (Exception e) {
                    AppLogger.error(e);
                }


                // Marks the model as uploading, adds it to the shared list and starts the upload,
                // with the progress dialog shown first.
                model.setUploading(1);
                model.setDocType(docType);
                model.setName(mFileTemp.getName());
                showProgress();
                documents.add(model);
                uploadDocument(model);


                // Since a document was just added the list is never empty here, so both strips are
                // shown and both adapters refreshed.
                if (documents.size() > 0) {
                    documentList.setVisibility(View.VISIBLE);
                    thumbnailList.setVisibility(View.VISIBLE);
                    thumbnailAdapter.notifyDataSetChanged();
                    documentAdapter.notifyDataSetChanged();
                } else {
                    documentList.setVisibility(View.GONE);
                    thumbnailList.setVisibility(View.GONE);
                    thumbnailAdapter.notifyDataSetChanged();
                    documentAdapter.notifyDataSetChanged();

                }

            }

        } else {
            AppLogger.debug("jordan", "uri is null in onCapture");

        }
    }

    /**
     * Handles a file or image returned by the file picker and adds it to the notice attachments.
     */
    private void handlePickedFile(Intent data) {
        // Reads the MIME type from the content resolver and silently ignores a result with no
        // type.
        if (data != null) {
            try {
                ContentResolver cR = getActivity().getContentResolver();
                String type = cR.getType(data.getData());
                if (type != null) {
                    // check file size
                    // 1. open stream
                    // 2. get length
                    // 3. close stream
                    AssetFileDescriptor fileDescriptor = cR.openAssetFileDescriptor(data.getData(), "r");
                    long size = fileDescriptor.getLength();
                    fileDescriptor.close();
                    // The descriptor length in bytes is reduced to whole megabytes before the same
                    // three limit checks the camera path uses.
                    size = size / 1024 / 1024;
                    if (size > maxAttachmentSize) {
                        DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.file_size_limit, maxAttachmentSize), getContext());
                        return;
                    }
                    if (documents.size() + 1 > maxAttachmentCount) {
                        DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.maximum_attachment, maxAttachmentCount), getContext());
                        return;
                    }

                    if (totalSizeWith(size) > maxAttachmentSize) {
                        DoorUtilities.getInstance2().showUniqueAlert(
                                getResources().getString(R.string.multiple_file_size_limit, maxAttachmentSize),
                                getContext());
                        return;
                    }
                    // Added before the type check; the unsupported-type branch below removes this
                    // last entry again to keep the two lists aligned.
                    attachmentSizes.add(size);

                    //handle file from gallery
                    if (type.toLowerCase().contains("pdf") || type.toLowerCase().contains("doc") || type.toLowerCase().contains("docx") || type.toLowerCase().contains("word") ||
                            type.toLowerCase().contains("excel") || type.toLowerCase().contains("sheet") || type.toLowerCase().contains("mp4") || type.toLowerCase().contains("powerpoint") || type.toLowerCase().contains("presentation")
                            || type.toLowerCase().contains("comma-separated-values") || type.toLowerCase().contains("csv") || type.toLowerCase().contains("webm") || type.toLowerCase().contains("mkv") || type.toLowerCase().contains("ppsx")
                    ) {
                        DocumentModel model = new DocumentModel();
                        model.setUri(data.getData());
                        model.setUploading(1);
                        model.setDocType(docType);
                        model.setName(data.getData().getEncodedUserInfo());

                        // Documents show the progress dialog and start uploading before they are
                        // added to the list, while pictures below are added without showing it.
                        showProgress();
                        uploadDocument(model);

                        documents.add(model);

                        if (documents.size() > 0) {
                            documentList.setVisibility(View.VISIBLE);
                            thumbnailList.setVisibility(View.VISIBLE);
                            thumbnailAdapter.notifyDataSetChanged();
                            documentAdapter.notifyDataSetChanged();
                        } else {
                            documentList.setVisibility(View.GONE);
                            thumbnailList.setVisibility(View.GONE);
                            thumbnailAdapter.notifyDataSetChanged();
                            documentAdapter.notifyDataSetChanged();
                        }
                    } else if (type.toLowerCase().contains("jpeg") || type.toLowerCase().contains("png") || type.toLowerCase().contains("jpg")) {
                        DocumentModel model = new DocumentModel();
                        // JPEG and PNG pictures are resized where possible, keeping the picked URI
                        // if resizing gives nothing.
                        Uri pickedUri = DoorUtilities.resizeImageUri(data.getData(), 1200, getActivity());
                        if (pickedUri == null) {
                            pickedUri = data.getData();
                        }
                        model.setUri(pickedUri);
                        model.setUploading(1);
                        model.setDocType(docType);
                        model.setName(data.getData().getEncodedUserInfo());
                        uploadDocument(model);
                        documents.add(model);

                        if (documents.size() > 0) {
                            documentList.setVisibility(View.VISIBLE);
                            thumbnailList.setVisibility(View.VISIBLE);
                            thumbnailAdapter.notifyDataSetChanged();
                            documentAdapter.notifyDataSetChanged();
                        } else {
                            documentList.setVisibility(View.GONE);
                            thumbnailList.setVisibility(View.GONE);
                            thumbnailAdapter.notifyDataSetChanged();
                            documentAdapter.notifyDataSetChanged();

                        }
                    } else {
                        // Unsupported types are rejected after the size was recorded, so the entry
                        // just added is dropped.
                        attachmentSizes.remove(attachmentSizes.size() - 1);
                        DoorUtilities.getInstance2().showUniqueAlert("File format not supported", getActivity());
                    }
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing happens unless the result is OK; 1203 is the code also used for the media
        // permission, 1202 the code openCamera launches with, and any other code only refreshes
        // the selected count.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 1203) {
                    handlePickedFile(data);
                } else if (requestCode == 1202) {
                    handleCapturedPhoto();
                } else {
                    // Refreshes the count line with the same wording rules as onOptionSelected,
                    // for returns from screens that change the shared selection.
                    int selectedCount = SessionManager.INSTANCE.getSelectedItems().size();
                    if (selectedCount > 0) {
                        selectedCountText.setVisibility(View.VISIBLE);
                        if (SessionManager.INSTANCE.getSelectionType().equalsIgnoreCase("BLOCKS")) {
                            selectedCountText.setText(selectedCount == 1 ? selectedCount + " Block Selected" : selectedCount + " Blocks Selected");
                        } else {
                            selectedCountText.setText(selectedCount == 1 ? selectedCount + " Flat Selected" : selectedCount + " Flats Selected");

                        }
                    } else {
                        selectedCountText.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement OnFragmentActionListener; otherwise attaching fails at
        // once with a RuntimeException.
        if (context instanceof OnFragmentActionListener) {
            fragmentListener = (OnFragmentActionListener) context;
        } else {
            throw new RuntimeException(context + " doesn't implement OnFragmentActionListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
            case R.id.iv_attach_des:
                // Both attach controls go through the same permission check before the photo menu
                // opens.
                boolean hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                // Storage counts as granted on Android Q and later; below Q it needs
                // WRITE_EXTERNAL_STORAGE granted.
                boolean hasGalleryPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        && ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ? false : true;

                if (hasCameraPermission && hasGalleryPermission) {
                    showAddPhotoDialog();
                } else {
                    // These flags are written by onRequestPermissionsResult when a permission was
                    // permanently refused.
                    boolean isNeverAsk = PrefsManager.getInstance().getBoolean(getActivity(), "permission_camera", false);
                    boolean isNeverAskG = PrefsManager.getInstance().getBoolean(getActivity(), "permission_gallery", false);

                    // If either permission was permanently refused, a "denied" dialog is shown
                    // with the camera title preferred; otherwise a permission dialog is shown
                    // whose task opens the photo menu once it completes.
                    if (isNeverAsk || isNeverAskG) {
                        PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key", "denied");
                        bundle.putString("bundleTitleKey", isNeverAsk ? "permission_camera" : isNeverAskG ? "permission_gallery" : "");
                        permissionDialogFragment.setArguments(bundle);
                        permissionDialogFragment.show(getActivity().getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                    } else {
                        PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                        permissionDialogFragment.setPermissionHelper(new PermissionTask() {
                            @Override
                            public void runTask() {
                                PostNoticeFragment.this.showAddPhotoDialog();
                            }
                        });
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key", "permission");
                        bundle.putString("bundleTitleKey", "permission_gallery");

                        permissionDialogFragment.setArguments(bundle);

                        permissionDialogFragment.show(getActivity().getSupportFragmentManager(), PermissionDialogFragment.class.getName());

                    }
                }
                break;
            case R.id.iv_post_notice:
                // Posting copies the inputs into subject and bodyValue first, because submitNotice
                // and DraftState read those fields, not the views.
                if (isValid()) {
                    subject = titleInput.getText().toString();
                    bodyValue = bodyInput.getText().toString();
                    DoorUtilities.getInstance2().logEventWithExtras("AdminApp", "PreviewNotice", new HashMap<String, String>());
                    submitNotice(DoorUtilities.getInstance2().getSocietyId(getActivity()));
                }
                break;

            case R.id.iv_back_icon:
                fragmentListener.onBackClicked();
                break;

            case R.id.tv_preview_btn:
                DoorUtilities.getInstance2().logEventWithExtras("AdminApp", "PreviewNotice", new HashMap<String, String>());
                showPreview();
                break;

            case R.id.et_expire_date:
                showExpiryDatePicker();
                break;

        }
    }


    /**
     * Each spinner clears its error, records which picker is opening in pickerTarget, then opens
     * the list; onOptionSelected depends on that order.
     */
    private void setupSpinnerClicks() {
        noticeTypeSpinner.getTextInputEditText().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeTypeSpinner.setError(null);
                pickerTarget = getString(R.string.choose_notice_type);
                openNoticeTypeList();
            }
        });


        recipientSpinner.getTextInputEditText().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recipientSpinner.setError(null);
                pickerTarget = getString(R.string.choose_recipient_type);
                openRecipientList();
            }
        });
    }


    /**
     * Returns true when the notice form may be left; otherwise closes the preview or asks for confirmation.
     */
    public boolean handleBackPressed() {
        // Returns true only when the caller may leave; every path that shows something else, or
        // any exception, returns false.
        try {
            // A preview is closed back to the form first, unless the notice was already posted.
            if (previewLayout.getVisibility() == View.VISIBLE && !draftState.submitted) {
                // go back to form view
                previewLayout.setVisibility(View.GONE);
                previewButton.setVisibility(View.VISIBLE);
                formLayout.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getString(R.string.post_notice));
            } else if (draftState.hasUnsavedChanges()) {
                // The confirmation receives draftState so that discarding can mark it submitted.
                DoorUtilities.getInstance2().showExitConfirmation((BaseMediaActivity) getActivity(), draftState);
            } else {
                return true;
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
        return false;

    }


    /**
     * Only a valid form is previewed; the inputs are copied into the fields and shown read-only
     * with today's date formatted as day, short month and year.
     */
    private void showPreview() {
        if (isValid()) {
            DoorUtilities.hideKeyboardFromContext(getContext());
            subject = titleInput.getText().toString();
            bodyValue = bodyInput.getText().toString();
            previewLayout.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.GONE);
            formLayout.setVisibility(View.GONE);
            bodyText.setText(bodyValue);
            createdOnText.setText("CREATED ON: " + DoorUtilities.getInstance2().getFormattedDate("dd MMM, yyyy"));
            subjectText.setText(subject);
            toolbarTitle.setText(getString(R.string.notice_preview));
        }
    }

    private void initEditText() {
        // Typing in either input clears its own error, so errors shown by isValid disappear as
        // soon as the user edits.
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleLayout.setError(null);
                titleLayout.setErrorEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        bodyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bodyErrorText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void initView(View view) {
        noticeTypeSpinner = view.findViewById(R.id.select_notice_type);
        recipientSpinner = view.findViewById(R.id.select_recipient);
        attachButton = view.findViewById(R.id.iv_add);
        submitButton = view.findViewById(R.id.iv_post_notice);
        previewButton = view.findViewById(R.id.tv_preview_btn);
        previewLayout = view.findViewById(R.id.rl_top);
        formLayout = view.findViewById(R.id.ll_form);
        backButton = view.findViewById(R.id.iv_back_icon);
        toolbarTitle = view.findViewById(R.id.tv_title);
        documentList = view.findViewById(R.id.rv_attachment);
        attachLabel = view.findViewById(R.id.iv_attach_des);
        createdOnText = view.findViewById(R.id.tv_created_on);
        subjectText = view.findViewById(R.id.tv_mail_subject);
        bodyText = view.findViewById(R.id.tv_mail_body);
        bodyInput = view.findViewById(R.id.et_notice_body);
        titleLayout = view.findViewById(R.id.ti_notice_title);
        titleInput = view.findViewById(R.id.et_notice_title);
        richTextContainer = view.findViewById(R.id.ll_rich_text);
        bodyErrorText = view.findViewById(R.id.body_error_text);
        emailNotifySwitch = view.findViewById(R.id.email_notify_switch);
        richTextActions = view.findViewById(R.id.rich_text_actions);
        emailNotifyLayout = view.findViewById(R.id.rl_email_notify_container);
        thumbnailList = view.findViewById(R.id.rv_thumbnail_attachment);
        expiryDateInput = view.findViewById(R.id.et_expire_date);
        selectedCountText = view.findViewById(R.id.tv_selected_count);
        // The progress dialog is prepared once here with its message and made non-cancelable, and
        // is reused by showProgress for each upload.
        Bundle b = new Bundle();
        b.putString("Uploading", "Please wait...");
        progressDialog.setArguments(b);
        progressDialog.setCancelable(false);

        titleInput.getHintTextColors();
        bodyInput.setHint("Notice Comment");

        // The title input uses DoorUtilities' controlCharFilter.
        titleInput.setFilters(new InputFilter[]{DoorUtilities.controlCharFilter});

        attachLabel.setOnClickListener(this);
        attachButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        expiryDateInput.setOnClickListener(this);
        // The screen always starts on the form, not the preview.
        previewLayout.setVisibility(View.GONE);
        formLayout.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.post_notice));
        setupSpinnerClicks();
        updateEmailNotifyVisibility();

    }


    /**
     * Checks every field without stopping at the first failure, so all missing fields show their
     * errors at once; the body error is a separate text view rather than a field error.
     */
    private boolean isValid() {
        boolean isValid = true;
        if (TextUtils.isEmpty(noticeTypeSpinner.getText())) {
            noticeTypeSpinner.setError("Notice type is required");
            isValid = false;
        } else {
            noticeTypeSpinner.setError(null);
        }

        if (TextUtils.isEmpty(recipientSpinner.getText())) {
            recipientSpinner.setError("Notice Recipient is required");
            isValid = false;
        } else {
            recipientSpinner.setError(null);
        }

        if (TextUtils.isEmpty(titleInput.getText())) {
            titleLayout.setError("Notice title is required");
            isValid = false;
        } else {
            titleLayout.setError(null);
        }

        if (TextUtils.isEmpty(bodyInput.getText().toString())) {
            bodyErrorText.setVisibility(View.VISIBLE);
            isValid = false;
        } else {
            bodyErrorText.setVisibility(View.GONE);
        }
        return isValid;

    }


    private void showAddPhotoDialog() {

        // When the helper returns false, a camera permission request is made with code 1202 and the
        // menu is not shown.
        boolean hasPermission = DoorUtilities.getInstance2().hasCameraPermission(getActivity());
        if (!hasPermission) {
            DoorUtilities.getInstance2().requestCameraPermission(BaseMediaActivity.class.cast(getActivity()), 1202);
            return;
        }
        // A true result here means storage access is missing, so the media permission is requested
        // with code 1203 and the menu is not shown.
        boolean hasFilePermission = DoorUtilities.getInstance2().isStoragePermissionMissing(getActivity());
        if (hasFilePermission) {
            DoorUtilities.getInstance2().requestMediaPermission(BaseMediaActivity.class.cast(getActivity()), 1203);
            return;
        }

        DoorUtilities.getInstance2().logEventWithExtras("GatePass", "Attach-photo", new HashMap<String, String>());
        // The choice is matched by its text, so the labels in this array and in the comparisons
        // below must stay the same.
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    dialog.dismiss();
                    openCamera();
                } else if (items[item].equals("Choose from Library")) {
                    dialog.dismiss();
                    DoorUtilities.getInstance2().openFilePicker(BaseMediaActivity.class.cast(getActivity()));
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Starts the system camera with an output URI kept in cameraUri; if no URI can be made, the
     * camera is not started.
     */
    public void openCamera() {
        boolean hasPermission = DoorUtilities.getInstance2().hasCameraPermission(getActivity());
        if (!hasPermission) {
            DoorUtilities.getInstance2().requestCameraPermission(BaseMediaActivity.class.cast(getActivity()), 1202);
            return;
        }

        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = DoorUtilities.getMediaUri(getActivity(), 1);

        if (cameraUri != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // Launched from the activity with code 1202, the same code onActivityResult sends to
            // handleCapturedPhoto.
            getActivity().startActivityForResult(cameraIntent, 1202);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_notice, container, false);
    }


    /**
     * Records granted and permanently denied permissions and reopens the photo dialog once the needed ones are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Sorts each permission into one of three cases: refused but still askable, which is only
        // logged; granted; or refused without a rationale, which is stored as never ask again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allowRCamera = false;
        boolean allowGallery = false;
        boolean allowScd = false;

        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), p)) {
                AppLogger.debug("denied", p);
            } else if (ContextCompat.checkSelfPermission(getActivity(), p) == PackageManager.PERMISSION_GRANTED) {
                AppLogger.debug("allowed", p);

                switch (p) {
                    case Manifest.permission.CAMERA:
                        allowRCamera = true;
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        allowScd = true;
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        allowGallery = true;
                        break;
                }
            } else {
                AppLogger.debug("set to never ask again", p);

                switch (p) {
                    case Manifest.permission.CAMERA:
                        PrefsManager.getInstance().putValue(getActivity(), "permission_camera", Boolean.TRUE);
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        // A permanently refused RECORD_AUDIO is stored under "permission_write",
                        // not under an audio key.
                        PrefsManager.getInstance().putValue(getActivity(), "permission_write", Boolean.TRUE);
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        PrefsManager.getInstance().putValue(getActivity(), "permission_gallery", Boolean.TRUE);
                        break;
                }
            }
        }

        // For code 2201 the menu reopens only if camera and storage were both granted in this same
        // result; for 3201 only audio has to be granted.
        if (requestCode == 2201) {
            boolean requiredCameraG = allowRCamera && allowGallery;
            if (requiredCameraG) {
                showAddPhotoDialog();
            }
        }

        if (requestCode == 3201) {
            boolean requiredCameraG = allowScd;
            if (requiredCameraG) {
                showAddPhotoDialog();
            }
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before the lists and watchers are set up, and the shared selection
        // is cleared so an earlier selection does not carry into a new notice.
        initView(view);
        SessionManager.INSTANCE.getSelectedItems().clear();
        SessionManager.INSTANCE.setSelectionType("");

        loadNoticeTypes();
        setupDocumentList();
        setupThumbnailList();
        initEditText();
    }


    interface OnFragmentActionListener {
        void onBackClicked();
    }


    @Override
    public void onItemClick(View v, int pos) {

    }

    public void showRichTextActions() {
        richTextContainer.setVisibility(View.GONE);
        richTextActions.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemRemoved(int pos) {
        // Drops the size at the removed position, relying on attachmentSizes matching documents
        // index for index; when no documents remain both strips are hidden, otherwise the
        // thumbnails are refreshed.
        attachmentSizes.remove(pos);
        if (documents.size() == 0) {
            documentList.setVisibility(View.GONE);
            thumbnailList.setVisibility(View.GONE);
            thumbnailList.setVisibility(View.GONE);
        } else {
            thumbnailAdapter.notifyDataSetChanged();
        }
    }

    void showExpiryDatePicker() {
        // The picker opens on today, and its minimum is one second before now so today itself can
        // still be chosen.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        calendar.set(year, monthOfYear, dayOfMonth);
                        // Written as day-month-year, the form submitNotice expects when it
                        // converts the date for the request.
                        expiryDateInput.setText(displayDateFormat.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();


    }


    /**
     * Hands the model to AttachmentUploader together with this fragment and its activity, posting
     * to the file upload path under the base URL.
     */
    public void uploadDocument(DocumentModel model) {
        new AttachmentUploader(
                PostNoticeFragment.this,
                (BaseMediaActivity) getActivity(),
                ApiUrls.BASE_URL + "api/v1/fileupload/add",
                model
        ).upload();
    }

    public DocumentAdapter getDocumentAdapter() {
        return documentAdapter;
    }

    public void showProgress() {

        if (progressDialog != null) {
            progressDialog.show(getFragmentManager(), LOG_TAG);
        }
    }

    public void hideProgress() {

        // Dismisses only a dialog that is currently visible, so calling this when nothing is shown
        // does nothing.
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismiss();
        }
    }

}
