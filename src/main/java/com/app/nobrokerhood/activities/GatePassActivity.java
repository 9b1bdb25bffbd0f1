/*
 * Lets a resident build a gate pass for a help or visitor and post it to the server. The pass
 * holds a text note, picked item keywords, photos and voice notes. onCreate calls initViews,
 * bindClickListeners and loadIntentData in that order: loading intent data writes into views and
 * adapters that must already exist, and setting the note text fires the watcher, which needs
 * submitButton. Each photo, from the camera (request 1202) or the gallery, goes to
 * AttachmentUploader as soon as it is added. Camera (2201) and audio (200) permission results
 * store permanent-denial flags in PrefsManager, and those flags decide which dialog onClick shows.
 * sendGatePass reads the file URLs of the attachment lists, wraps the note and keywords as JSON
 * and posts them, but only when updateSubmitState reports some content.
 */
package com.app.nobrokerhood.activities;

import app.adapters.AttachmentListAdapter;
import app.adapters.KeywordAdapter;

import imaging.ImageRequestOptions;

import listeners.PermissionTask;
import network.ResponseListener;

import prefs.PrefsManager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.fragments.SendVoiceNoteDialog;
import com.app.nobrokerhood.models.DailyHelps;
import com.app.nobrokerhood.models.GatePass;
import com.app.nobrokerhood.models.GatePassPhotoNVoiceModel;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;
import com.app.nobrokerhood.models.Response;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;
import app.util.AttachmentUploader;

/**
 * Acts as the click listener for the attach and submit views, as the attachment click listener for
 * the photo list (its handler does nothing), and as a dialog dismiss listener that redraws the
 * audio list.
 */
public class GatePassActivity extends PromotionBaseActivity implements View.OnClickListener, AttachmentListAdapter.OnAttachmentClickListener, DialogInterface.OnDismissListener {

    /**
     * Used both as the log tag and as the fragment tag when the voice note dialog is shown.
     */
    private final String logTag = GatePassActivity.class.getName();
    private LinearLayout cameraLayout, voiceLayout;
    private ImageView cameraIcon, voiceIcon, personImage, companyIcon;
    /**
     * Passed to imageAdapter's constructor in initViews. handleCapturedImage and addGalleryImage
     * append to it before notifying that adapter, and sendGatePass reads each entry's file URL
     * into the images array.
     */
    public ArrayList<GatePassPhotoNVoiceModel> photoItems = new ArrayList<>();
    /**
     * Handed to audioAdapter in initViews. sendGatePass turns each entry's file URL into the
     * voiceNote array.
     */
    public ArrayList<GatePassPhotoNVoiceModel> audioItems = new ArrayList<>();
    private TextView nameView, typeView, submitButton, titleView;
    private AttachmentListAdapter imageAdapter, audioAdapter;
    private DailyHelps selectedHelp;
    /**
     * Set by startCameraCapture before the camera app starts and read back in handleCapturedImage
     * to find the saved file. It goes through onSaveInstanceState and onRestoreInstanceState so
     * that it survives if the activity is recreated while the camera is in front.
     */
    private Uri cameraImageUri;
    private RecyclerView photoList, itemList, audioList;
    private EditText noteInput;
    private KeywordAdapter itemAdapter;
    /**
     * Set to the label of the photo source the user picks in showAttachDialog.
     */
    private String pendingSource;
    private String pendingText = null;
    private boolean pendingFlag = false;
    /**
     * Built by sendGatePass only when the matching list is non-empty. While null, the voiceNote or
     * images key is left out of the request. After a successful post with issueToName set, they
     * are copied onto gatePass.
     */
    JsonArray voiceNoteArray = null, imageArray = null;
    /**
     * An existing pass passed in through the intent. Its note, images and voice note fields are
     * parsed back into the form by loadIntentData.
     */
    private GatePass gatePass;
    /**
     * Read from the boolean extra "bundleTitleKey". When true, sendGatePass adds issuedToType with
     * the person's name and, on success, writes the arrays back onto gatePass.
     */
    private boolean issueToName;



    /**
     * Fills the header from the "bundleListModel" extra and the form from the "bundleGatePass"
     * extra; the two blocks run independently. For the header name, the "name" extra overrides the
     * person's name, and a non-empty "company" extra overrides both with "company, person". For
     * example, company "A" and person "B" show "A, B".
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        // The parcelable under this key is expected to carry a person, because the person's name
        // is read before any null check.
        if (intent != null && intent.hasExtra("bundleListModel")) {
            selectedHelp = intent.getParcelableExtra("bundleListModel");
            nameView.setText(selectedHelp.getPerson().getName());
            if (intent.hasExtra("name")) {
                nameView.setText(intent.getStringExtra("name"));
            }
            String company = "";
            // A non-empty company loads the company icon, colors the type badge from the role
            // color and rewrites the name line. Every link of the attributes chain falls back to
            // "" when null.
            if (intent.hasExtra("company") && intent.getStringExtra("company").length() > 0) {
                company = intent.getStringExtra("company");
                AppHelper.getInstance2().loadStoreIconWithOptions(companyIcon, company, true, true);
                GradientDrawable typeDrawable = (GradientDrawable) typeView.getBackground();
                typeDrawable.setColor(AppHelper.getRoleColor(selectedHelp != null && selectedHelp.getAttributes() != null && selectedHelp.getAttributes().getType() != null ? selectedHelp.getAttributes().getType().toUpperCase(Locale.ROOT) : "", this));

                String person = selectedHelp != null && selectedHelp.getPerson() != null && selectedHelp.getPerson().getName() != null ? selectedHelp.getPerson().getName() : "";
                nameView.setText(company + ", " + person);

            } else {
                GradientDrawable typeDrawable = (GradientDrawable) typeView.getBackground();
                typeDrawable.setColor(AppHelper.getRoleColor(selectedHelp != null && selectedHelp.getAttributes() != null && selectedHelp.getAttributes().getType() != null ? selectedHelp.getAttributes().getType().toUpperCase(Locale.ROOT) : "", this));
            }

            typeView.setText(selectedHelp != null && selectedHelp.getAttributes() != null && selectedHelp.getAttributes().getType() != null ? selectedHelp.getAttributes().getType() : "");
            // type falls back to "" when the attributes chain has a null. The role color is looked
            // up with the upper-cased type, so "cab" becomes "CAB", while the badge text uses the
            // display name for the type, also upper-cased.
            String type = selectedHelp != null && selectedHelp.getAttributes() != null && selectedHelp.getAttributes().getType() != null ? selectedHelp.getAttributes().getType() : "";
            GradientDrawable typeDrawable = (GradientDrawable) typeView.getBackground();
            typeDrawable.setColor(AppHelper.getRoleColor(type.toUpperCase(Locale.ROOT), this));
            typeView.setText(AppHelper.getInstance2().getTypeDisplayName(type).toUpperCase());
            // A non-empty subType extra applies the same color and label again, so the badge still
            // shows the type and not the subtype.
            if (intent.hasExtra("subType") && !TextUtils.isEmpty(intent.getStringExtra("subType"))) {
                typeDrawable.setColor(AppHelper.getRoleColor(type.toUpperCase(Locale.ROOT), this));
                typeView.setText(AppHelper.getInstance2().getTypeDisplayName(type).toUpperCase());
            }
            // Tints the badge background with the role color on top of the fill color set just
            // above.
            setFilterTint(typeView);
            if (intent.hasExtra("bundleTitleKey")) {
                issueToName = intent.getBooleanExtra("bundleTitleKey", false);
            }
            // Runs only after company and type are resolved, because those choose between the
            // company logo and the default icon when the person has no photo.
            loadHelpImage(company, type);
        }
        if (intent != null && intent.hasExtra("bundleGatePass")) {
            gatePass = intent.getParcelableExtra("bundleGatePass");
            // A stored note is a JSON object with "text_note" and "items". This is the same shape
            // that sendGatePass writes, so an existing pass reopens with its text and keyword
            // picks restored.
            if (gatePass != null && gatePass.getNote() != null) {
                AppHelper.getInstance2().logEventWithExtras("GatePass", "ViewGatePass-visitor", new HashMap<>());
                try {
                    JSONObject jsonObject = new JSONObject(gatePass.getNote());
                    String text_note = jsonObject.optString("text_note");
                    JSONArray items = jsonObject.optJSONArray("items");
                    // The items array is passed to the keyword adapter as a JSON string so that
                    // matching keywords come up selected.
                    itemAdapter.selectMatches(items.toString());
                    noteInput.setText(text_note);
                    // images and voiceNote hold JSON string arrays of file URLs. Each URL becomes
                    // a model that has only a file URL and no local Uri, and it is added through
                    // the adapter, not through photoItems directly.
                    if (gatePass.getImages() != null && gatePass.getImages().length() > 0) {
                        AppHelper.getInstance2().logEventWithExtras("GatePass", "ViewGatePass-help", new HashMap<>());
                        Type listType = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> imagesList = new Gson().fromJson(gatePass.getImages(), listType);
                        for (String image : imagesList) {
                            GatePassPhotoNVoiceModel photoModel = new GatePassPhotoNVoiceModel();
                            photoModel.setFileUrl(image);
                            imageAdapter.addItem(photoModel);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    if (gatePass.getVoiceNote() != null && gatePass.getVoiceNote().length() > 0) {
                        Type listType = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> audioList = new Gson().fromJson(gatePass.getVoiceNote(), listType);
                        for (String audio : audioList) {
                            GatePassPhotoNVoiceModel audioModel = new GatePassPhotoNVoiceModel();
                            audioModel.setFileUrl(audio);
                            audioAdapter.addItem(audioModel);
                            audioAdapter.notifyDataSetChanged();
                        }
                    }


                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        }
        AppLogger.log(logTag, "TAG");
    }

    /**
     * Matches the type exactly and case-sensitively. "CAB" gives the cab company list, "DELIVERY"
     * gives the delivery company list, and any other value, including "cab", gives an empty list,
     * so no logo lookup happens.
     */
    private List<NotifyGateRemoteConfig> getRemoteConfigs(String type) {
        List<NotifyGateRemoteConfig> configs = new ArrayList<>();
        if (type.equals("CAB")) {
            configs = AppHelper.getInstance2().getCabCompanyList();
        } else if (type.equals("DELIVERY")) {
            configs = AppHelper.getInstance2().getDeliveryCompanies();
        }
        return configs;
    }

    /**
     * Must run after initViews, because the icons and layouts it wires are looked up there.
     * submitButton is looked up here, so updateSubmitState cannot run before this method.
     */
    private void bindClickListeners() {
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);

    }

    /**
     * Creates every view reference and all three adapters. loadIntentData and the click handlers
     * rely on these being non-null.
     */
    private void initViews() {
        photoList = findViewById(R.id.photo_recyclerview);
        nameView = findViewById(R.id.person_name);
        titleView = findViewById(R.id.layout_header).findViewById(R.id.textview_title);
        titleView.setText(getResources().getString(R.string.add_note));
        personImage = findViewById(R.id.person_image);
        typeView = findViewById(R.id.person_category);
        cameraIcon = findViewById(R.id.cameraIcon);
        voiceIcon = findViewById(R.id.voiceIcon);
        cameraLayout = findViewById(R.id.cameraLayout);
        voiceLayout = findViewById(R.id.voiceLayout);
        noteInput = findViewById(R.id.textview_gate_pass);
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recolors the submit button after every edit, so typing the first non-blank
                // character turns it to the accent color.
                updateSubmitState();

            }
        });
        companyIcon = findViewById(R.id.company_icon);

        // Photos scroll horizontally, and this activity receives their item clicks. Audio entries
        // scroll vertically and get no click listener.
        photoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageAdapter = new AttachmentListAdapter(this, photoItems, "imageAdapter");
        imageAdapter.setClickListener(this);
        photoList.setAdapter(imageAdapter);

        audioAdapter = new AttachmentListAdapter(this, audioItems, "audioAdapter");
        audioList = findViewById(R.id.audioList);
        audioList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        audioList.setAdapter(audioAdapter);

        // A fixed keyword list. Index i in it lines up with index i of the adapter's selected
        // flags, which sendGatePass and updateSubmitState both walk.
        ArrayList<String> keywords = new ArrayList<>();
        keywords.add("Cash");
        keywords.add("Food");
        keywords.add("Clothes");
        keywords.add("Parcel");
        keywords.add("Electric Bills");
        itemList = findViewById(R.id.itemList);
        itemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        itemAdapter = new KeywordAdapter(keywords, this);
        itemList.setAdapter(itemAdapter);
    }


    /**
     * Returns true if any needed permission is missing. From API 33 on that is RECORD_AUDIO plus
     * READ_MEDIA_AUDIO; below API 33 it is RECORD_AUDIO plus WRITE_EXTERNAL_STORAGE.
     */
    private boolean needsAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!AppHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO) || !AppHelper.hasPermission(this, Manifest.permission.READ_MEDIA_AUDIO))
                return true;
        } else if (!AppHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO) || !AppHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return true;

        return false;
    }

    /**
     * From API 33 on only CAMERA is checked; below API 33 WRITE_EXTERNAL_STORAGE is also needed.
     */
    private boolean needsCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!AppHelper.hasPermission(this, Manifest.permission.CAMERA)) return true;
        } else if (!AppHelper.hasPermission(this, Manifest.permission.CAMERA) || !AppHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return true;

        return false;
    }


    /**
     * Rebuilds the file location from the last path segment of cameraImageUri inside the app's
     * pictures folder "Android File Upload". For example, a Uri path ending "/IMG_1.jpg" gives
     * that folder plus "IMG_1.jpg". A null cameraImageUri only logs, and nothing is added.
     */
    private void handleCapturedImage(Intent data) {
        if (cameraImageUri != null) {
            AppLogger.log("alex", "uri is not null in onCapture");
            String[] pathSegments = cameraImageUri.getPath().split("/");
            if (pathSegments.length > 0) {
                String fileName = pathSegments[pathSegments.length - 1];
                File imageRoot = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android File Upload");
                File capturedImage = new File(imageRoot.getPath() + File.separator + fileName);
                // A missing or hidden file is only logged, and processing goes on with the same
                // path.
                if (!capturedImage.exists()) {
                    AppLogger.log("sam", "onCaptureImageResult: something is wrong");
                }
                if (capturedImage.isHidden()) {
                    AppLogger.log("sam", "onCaptureImageResult: File is hidden");
                }

                GatePassPhotoNVoiceModel model = new GatePassPhotoNVoiceModel();
                Uri resizedUri = null;
                // If resizing throws, the model falls back to the Uri of the original file, so the
                // photo is still added.
                try {
                     resizedUri = AppHelper.resizeImageUri(Uri.fromFile(capturedImage), 1200, this);
                }catch (Exception e){
                    AppLogger.logException(e);
                }
                AppLogger.log("alex", "after resize image crash");
                model.setFileType("image_type");
                if (resizedUri != null) {
                    model.setUri(resizedUri);
                } else {
                    model.setUri(Uri.fromFile(capturedImage));
                }
                // Decodes the chosen Uri, rotates the bitmap using the file's orientation data and
                // stores a new Uri for the rotated bitmap. On any failure the model keeps the Uri
                // set above.
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), model.getUri());
                    Bitmap bmRotated = AppHelper.getInstance2().fixImageOrientation(bitmap, capturedImage.getPath());
                    model.setUri(AppHelper.getInstance2().bitmapToUri(this, bmRotated));
                } catch (Exception e) {
                   AppLogger.logException(e);
                }
                // The model is added to photoItems and its upload starts before the adapter
                // redraws.
                model.setName(capturedImage.getName());
                photoItems.add(model);
                attachModel(model);
                imageAdapter.notifyDataSetChanged();
            }
        }else {
            AppLogger.log("alex", "uri is null in onCapture");
        }
    }

    /**
     * Unlike the camera path, any exception here drops the image completely. It is then neither
     * listed nor uploaded. A null uri is ignored.
     */
    private void addGalleryImage(Uri uri) {
        if (uri != null) {
            try {
                GatePassPhotoNVoiceModel model = new GatePassPhotoNVoiceModel();
                model.setUri(AppHelper.resizeImageUri(uri, 1200, this));
                model.setFileType("image_type");
                model.setName(uri.getLastPathSegment());
                photoItems.add(model);
                attachModel(model);
                imageAdapter.notifyDataSetChanged();
            } catch (Exception e) {
               AppLogger.logException(e);
            }
        }
    }

    /**
     * Request code 200 is what onRequestPermissionsResult matches for the audio flow, and the
     * permission set follows the same API split as needsAudioPermission.
     */
    private void requestAudioPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO}, 200);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    /**
     * Request code 2201 is matched by the camera branch of onRequestPermissionsResult, and the
     * permission set mirrors needsCameraPermission.
     */
    private void requestCameraPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2201);

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2201);
        }
    }

    /**
     * Checks permissions again, so calling it without them starts a permission request instead of
     * opening the chooser. Options are told apart by their label text, so a change to a label must
     * also change its comparison below.
     */
    private void showAttachDialog() {
        if (needsCameraPermission()) {
            requestCameraPermissions();
        } else {
            AppHelper.getInstance2().logEventWithExtras("GatePass", "Attach-photo", new HashMap<>());
            final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
            final AlertDialog.Builder alertDialogBuilderUserName = new AlertDialog.Builder(this);
            alertDialogBuilderUserName.setTitle("Add Photo!");
            alertDialogBuilderUserName.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (options[item].equals("Take Photo")) {
                        pendingSource = "Take Photo";
                        dialog.dismiss();
                        // The dialog is dismissed first, and then the capture intent is started
                        // with request code 1202.
                        startCameraCapture();
                    } else if (options[item].equals("Choose from Library")) {
                        pendingSource = "Choose from Library";
                        dialog.dismiss();
                        // The chosen Uri comes back through the callback and goes to
                        // addGalleryImage.
                        pickImage(false, 1, new UriCallback() {
                            @Override
                            public void onUriSelected(Uri uri) {
                                addGalleryImage(uri);
                            }
                        });
                    } else if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            alertDialogBuilderUserName.show();
        }
    }

    /**
     * Chooses the picture in this order: the person's photo URL, then the logo of the remote
     * config whose display name equals the company ignoring case, then the default icon. If the
     * person has no photo and company or type is empty, nothing is loaded.
     */
    private void loadHelpImage(String company, String type) {
        if (selectedHelp.getPerson().getPhoto() != null && !TextUtils.isEmpty(selectedHelp.getPerson().getPhoto())) {
            Glide.with(this).setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.ic_default_client_icon).error(R.drawable.ic_default_client_icon)).load(selectedHelp.getPerson().getPhoto()).apply(ImageRequestOptions.defaultOptions()).into(personImage);

        } else if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(type)) {
            boolean isCompanyLoaded = false;
            List<NotifyGateRemoteConfig> configs = getRemoteConfigs(type);
            // The loop does not stop at the first match, so every matching entry starts a load
            // into personImage. A match hides companyIcon, and the default-icon path shows it
            // again.
            for (NotifyGateRemoteConfig config : configs) {
                if (config.getDisplayName().equalsIgnoreCase(company)) {
                    Glide.with(this).load(AppHelper.getInstance2().getLogoBaseUrl() + config.getIconName()).apply(ImageRequestOptions.defaultOptions()).into(personImage);
                    companyIcon.setVisibility(View.GONE);
                    isCompanyLoaded = true;
                }
            }
            if (!isCompanyLoaded) {
                Glide.with(this).setDefaultRequestOptions(new ImageRequestOptions()
                                .placeholder(R.drawable.ic_default_client_icon)
                                .error(R.drawable.ic_default_client_icon))
                        .load(R.drawable.ic_default_client_icon)
                        .apply(ImageRequestOptions.defaultOptions())
                        .into(personImage);
                companyIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Tints any existing background with the role color using SRC_IN, so the color takes the
     * shape's outline. If there is no background, it does nothing.
     */
    private void setFilterTint(TextView textView) {
        if (textView.getBackground() != null) {
            textView.getBackground().setColorFilter(new PorterDuffColorFilter(AppHelper.getRoleColor(selectedHelp != null && selectedHelp.getAttributes() != null && selectedHelp.getAttributes().getType() != null ? selectedHelp.getAttributes().getType().toUpperCase(Locale.ROOT) : "", this), PorterDuff.Mode.SRC_IN));
        }
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Starts the upload the moment an attachment is added, well before submit. One new uploader is
     * created per attachment.
     */
    private void attachModel(GatePassPhotoNVoiceModel attachment) {
        new AttachmentUploader(this, ApiUrls.baseUrl + "api/v1/fileupload/add", attachment).upload();
    }

    /**
     * cameraImageUri is set before the null check, so a failed createImageUri leaves it null, and
     * the camera is then not launched.
     */
    private void startCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = AppHelper.createImageUri(this, 1);
        cameraImageUri = uri;
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1202);
        }
    }

    public AttachmentListAdapter getImageAdapter() {
        return imageAdapter;
    }

    /**
     * Builds a form map with note, optional voiceNote and images arrays, issuedToId and optional
     * issuedToType, then POSTs it with a progress title. Any exception while building or sending
     * is logged, and nothing is posted.
     */
    public void sendGatePass() {
        AppLogger.log("chris", "sendGatePass");
        try {
            ResponseListener resp = new ResponseListener<Response>() {
                @Override
                public void onSuccess(Response response) {
                    // Only status 1 shows the pending toast and closes the screen. Any other
                    // status, and any network error since onError is empty, leaves the form open.
                    if (response.getSts() == 1) {
                        // Both branches toast and finish. The issueToName branch first copies the
                        // built arrays onto the passed-in gatePass.
                        if (issueToName) {
                            if (gatePass != null && voiceNoteArray != null)
                                gatePass.setVoiceNote(voiceNoteArray.toString());
                            if (gatePass != null && imageArray != null)
                                gatePass.setImages(imageArray.toString());
                            AppHelper.getInstance2().showUniqueToast(getString(R.string.gate_pass_pending_toast), GatePassActivity.this);
                            GatePassActivity.this.finish();

                        } else {
                            AppHelper.getInstance2().showUniqueToast(getString(R.string.gate_pass_pending_toast), GatePassActivity.this);
                            GatePassActivity.this.finish();
                        }
                    }
                    AppLogger.log(logTag, "onSuccess: ");
                }

                @Override
                public void onError(VolleyError error) {

                }
            };
            HashMap<String, String> sendObj = new HashMap<>();
            if (audioItems != null && audioItems.size() > 0) {
                voiceNoteArray = new JsonArray();
                for (GatePassPhotoNVoiceModel audioFile : audioItems) {
                    voiceNoteArray.add(audioFile.getFileUrl());
                }
            }
            if (photoItems != null && photoItems.size() > 0) {
                imageArray = new JsonArray();
                for (GatePassPhotoNVoiceModel imageFile : photoItems) {
                    imageArray.add(imageFile.getFileUrl());
                }
            }
            JSONObject notes = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                // Collects the labels whose flag is set. For example, flags
                // [true,false,false,true,false] give ["Cash","Parcel"].
                for (int i = 0; i < itemAdapter.getSelectedFlags().length; i++) {
                    if (itemAdapter.getSelectedFlags()[i]) {
                        array.put(itemAdapter.getItems().get(i));
                    }
                }
                // The note is trimmed, and if the JSON build fails only the fields put so far are
                // sent. An example result is {"text_note":"hi","items":["Cash"]}.
                notes.put("text_note", noteInput.getText().toString().trim());
                notes.put("items", array);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            sendObj.put("note", notes.toString());
            if (voiceNoteArray != null)
                sendObj.put("voiceNote", voiceNoteArray.toString());

            if (imageArray != null) sendObj.put("images", imageArray.toString());

            // issuedToId is added only when there is a help person, so a visitor pass goes without
            // it.
            if (selectedHelp != null && selectedHelp.getPerson() != null) sendObj.put("issuedToId", selectedHelp.getPerson().getId());

            // issuedToType carries the person's name and is sent only when issueToName is set.
            if (issueToName && selectedHelp != null && selectedHelp.getPerson() != null)
                sendObj.put("issuedToType", selectedHelp.getPerson().getName());
            ApiRequest<Response> request = new ApiRequest<>(ApiUrls.baseUrl + "api/v1/gatepass/secured/resident/add", sendObj, Request.Method.POST, resp, Response.class);
            request.executeWithTitle("Please wait...", getSupportFragmentManager());
            // The analytics event splits on selectedHelp being null. Note that the lines above
            // check selectedHelp before calling selectedHelp.getPerson().
            if (selectedHelp == null) {
                AppHelper.getInstance2().logEventWithExtras("GatePass", "SendGatePass-visitor", new HashMap<>());
            } else {
                AppHelper.getInstance2().logEventWithExtras("GatePass", "SendGatePass-help", new HashMap<>());
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    @Override
    public String getActivityName() {
        return "GatePassActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_gate_pass;
    }

    /**
     * Only a successful camera capture (1202) is handled here; gallery picks arrive through the
     * pickImage callback. Exceptions while handling the image are logged so the result cannot
     * crash the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1202) {
            try {
                handleCapturedImage(data);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Camera and voice each follow three paths. With permission, the action opens at once. If a
     * permanent-denial flag is stored, a "denied" dialog is shown. Otherwise an explanation dialog
     * is shown whose task carries on the flow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cameraLayout:
            case R.id.cameraIcon:
                if (!needsCameraPermission()) {
                    showAttachDialog();
                } else {
                    boolean isPermanentlyDeniedCamera = PrefsManager.getInstance().getBoolean(this, "permission_camera", false);
                    boolean isPermanentlyDeniedGallery = PrefsManager.getInstance().getBoolean(this, "permission_gallery", false);
                    if ((isPermanentlyDeniedCamera || isPermanentlyDeniedGallery)) {
                        PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key", "denied");
                        // If both flags are stored, the camera key wins over the gallery key.
                        if (isPermanentlyDeniedCamera) {
                            bundle.putString("bundleTitleKey", "permission_camera");
                        } else if (isPermanentlyDeniedGallery) {
                            bundle.putString("bundleTitleKey", "permission_gallery");
                        }
                        permissionDialog.setArguments(bundle);
                        permissionDialog.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                    } else {
                        PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
                        permissionDialog.setPermissionHelper(new PermissionTask() {
                            @Override
                            public void runTask() {
                                // showAttachDialog starts the camera permission request itself
                                // when the permission is still missing.
                                showAttachDialog();
                            }
                        });
                        Bundle bundle = new Bundle();
                        // This branch runs only when both denial flags are false, so the title key
                        // passed here is always the empty string.
                        String titleKey = "";
                        if (isPermanentlyDeniedCamera) {
                            titleKey = "permission_camera";
                        } else if (isPermanentlyDeniedGallery) {
                            titleKey = "permission_gallery";
                        }

                        bundle.putString("bundle_key", "permission");
                        bundle.putString("bundleTitleKey", titleKey);
                        permissionDialog.setArguments(bundle);
                        permissionDialog.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                    }
                }
                break;
            case R.id.voiceLayout:
            case R.id.voiceIcon:
                if (!needsAudioPermission()) {
                    AppHelper.getInstance2().logEventWithExtras("GatePass", "Attach-voiceNote", new HashMap<>());
                    SendVoiceNoteDialog dialog = new SendVoiceNoteDialog();
                    dialog.show(getSupportFragmentManager(), logTag);
                } else {
                    boolean isPermanentlyDeniedVoice = PrefsManager.getInstance().getBoolean(this, "permission_voice", false);
                    boolean isPermanentlyDeniedGallery = PrefsManager.getInstance().getBoolean(this, "permission_gallery", false);
                    if ((isPermanentlyDeniedVoice || isPermanentlyDeniedGallery)) {
                        PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key", "denied");
                        if (isPermanentlyDeniedVoice) {
                            bundle.putString("bundleTitleKey", "permission_voice");
                        } else if (isPermanentlyDeniedGallery) {
                            bundle.putString("bundleTitleKey", "permission_gallery");
                        }
                        permissionDialog.setArguments(bundle);
                        permissionDialog.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                    } else {
                        PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
                        permissionDialog.setPermissionHelper(new PermissionTask() {
                            @Override
                            public void runTask() {
                                // The permission may have changed while the dialog was open, so it
                                // is checked again before the voice dialog opens or permissions
                                // are requested.
                                if (!needsAudioPermission()) {
                                    AppHelper.getInstance2().logEventWithExtras("GatePass", "Attach-voiceNote", new HashMap<>());
                                    SendVoiceNoteDialog dialog = new SendVoiceNoteDialog();
                                    dialog.show(getSupportFragmentManager(), logTag);
                                } else {
                                    requestAudioPermissions();
                                }
                            }
                        });
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key", "permission");
                        bundle.putString("bundleTitleKey", "permission_voice");
                        permissionDialog.setArguments(bundle);
                        permissionDialog.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                    }
                }
                break;
            case R.id.submit_button:
                // The button is always clickable. updateSubmitState both recolors it and decides
                // whether anything is sent.
                if (updateSubmitState()) {
                    sendGatePass();
                }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindClickListeners();
        loadIntentData();
        View backButton = findViewById(R.id.cross_imageview);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Redraws the audio list from audioItems each time a dialog reports its dismissal to this
     * activity.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        audioAdapter.notifyDataSetChanged();
    }


    /**
     * Sorts each returned permission three ways. If a rationale should be shown, it counts as a
     * plain denial. If it is granted, its flag is set. If neither, it is treated as "never ask
     * again", and a PrefsManager flag is stored that later switches onClick to the denied dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2201) {
            boolean camera, file;
            camera = file = false;
            for (String p : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                    AppLogger.log("denied", p);
                } else {
                    if (ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED) {
                        AppLogger.log("allowed", p);
                        switch (p) {
                            case Manifest.permission.CAMERA:
                                camera = true;
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                file = true;
                                break;
                        }
                    } else {
                        // when user select never ask again
                        AppLogger.log("set to never ask again", p);
                        switch (p) {
                            case Manifest.permission.CAMERA:
                                PrefsManager.getInstance().putBoolean(this, "permission_camera", true);
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                PrefsManager.getInstance().putBoolean(this, "permission_gallery", true);
                                break;
                        }
                    }
                }
            }
            // From API 33 on only CAMERA is requested, so file stays false. The
            // needsCameraPermission check then opens the chooser once CAMERA alone is granted.
            if (camera && file) {
                showAttachDialog();
            } else if (!needsCameraPermission()) {
                showAttachDialog();
            } else {
                AppLogger.log(logTag, "camera permission failed");
            }
        } else if (requestCode == 200) {
            boolean voice, gallery;
            voice = gallery = false;
            for (String p : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                    AppLogger.log("denied", p);
                } else {
                    if (ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED) {
                        AppLogger.log("allowed", p);
                        switch (p) {
                            case Manifest.permission.RECORD_AUDIO:
                                voice = true;
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            case Manifest.permission.READ_MEDIA_AUDIO:
                                gallery = true;
                                break;
                        }
                    } else {
                        // when user select never ask again
                        AppLogger.log("set to never ask again", p);
                        // Only RECORD_AUDIO and WRITE_EXTERNAL_STORAGE store a denial flag;
                        // READ_MEDIA_AUDIO has no case here.
                        switch (p) {
                            case Manifest.permission.RECORD_AUDIO:
                                PrefsManager.getInstance().putBoolean(this, "permission_voice", true);
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                PrefsManager.getInstance().putBoolean(this, "permission_gallery", true);
                                break;
                        }
                    }
                }
            }
            // The voice dialog opens from here only when both RECORD_AUDIO and the storage
            // permission came back granted: WRITE_EXTERNAL_STORAGE below API 33, READ_MEDIA_AUDIO
            // from API 33 on.
            if (voice && gallery) {
                SendVoiceNoteDialog dialog = new SendVoiceNoteDialog();
                dialog.show(getSupportFragmentManager(), logTag);
            }
        }
    }

    /**
     * Restores the pending camera Uri so that a capture finishing after recreation can still find
     * its file.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("cameraImageUri")) {
            cameraImageUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraImageUri != null) {
            outState.putString("cameraImageUri", cameraImageUri.toString());
        }
    }

    @Override
    public void onStop() {
        AppLogger.log(logTag, "onStop");
        super.onStop();
    }

    /**
     * Enables submit if any keyword is selected, the trimmed note is non-empty, or either
     * attachment list has items. For example, a note of only spaces with nothing else gives false
     * and the grey background. The return value is what onClick checks before sending.
     */
    public boolean updateSubmitState() {
        boolean isEnable = false;
        if (itemAdapter != null && itemAdapter.getSelectedFlags() != null) {
            boolean[] flags = itemAdapter.getSelectedFlags();
            for (boolean flag : flags) {
                if (flag) {
                    isEnable = true;
                }
            }
        }

        if (noteInput.getText().toString().trim().length() > 0) {
            isEnable = true;
        }
        if (audioAdapter != null && audioAdapter.getItemCount() > 0) {
            isEnable = true;
        }

        // Counts items through the adapters, so attachments loaded from an existing pass also
        // enable submit.
        if (imageAdapter != null && imageAdapter.getItemCount() > 0) isEnable = true;

        if (isEnable) {
            submitButton.setBackgroundDrawable(AppHelper.getInstance2().createRoundedBackground(this, R.color.colorAccent));
        } else {
            submitButton.setBackgroundDrawable(AppHelper.getInstance2().createRoundedBackground(this, R.color.colorGreyLight));
        }

        return isEnable;
    }


}
