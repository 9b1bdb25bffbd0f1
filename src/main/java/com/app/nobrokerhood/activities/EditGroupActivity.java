/*
 * Lets a user edit a chat group's name, description, private or public type and picture, and
 * writes the changes to the Firebase Realtime Database. A picture comes from the camera or the
 * gallery: a click passes a permission check, then the shared photo picker, then onActivityResult,
 * which routes the image to uploadPicture; the Firebase Storage download URL is kept in
 * pictureUrl. Save validates the form and sends every detail field, plus an optional system
 * message describing the change, in one multi-path update under the society's chat node. It then
 * returns the new values to the caller as the activity result. onCreate must run first, since it
 * reads the group from the intent, fills the form and looks up the current user whose name the
 * system message uses.
 */
package com.app.nobrokerhood.activities;

import imaging.ImageRequestOptions;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.models.DocumentModel;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.UserContact;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.orm.SugarRecord;

import com.google.firebase.database.ServerValue;
import prefs.PrefsManager;
import listeners.PermissionTask;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.JsonKey;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Handles its own clicks; onCreate binds the views and registers this activity as the listener for
 * the photo, gallery, save, cancel and back controls.
 */
public class EditGroupActivity extends PromotionBaseActivity implements View.OnClickListener {

    private ImageView cameraButton;
    private RelativeLayout galleryLayout;
    private ImageView backButton;
    private TextView cancelButton;
    /**
     * Group being edited, read from the "bundle_key" intent extra; its firebase key builds every
     * database path written on save.
     */
    private ThreadDetails threadDetails;
    /**
     * Root of the default storage bucket; uploads go under its "files/" child.
     */
    private StorageReference storageReference;
    private FirebaseStorage storage;
    private EditText nameInput, descriptionInput;
    private RadioButton privateRadio, publicRadio;
    /**
     * Id of the signed-in user, used both to find currentUser and as the author id of the system
     * message.
     */
    private String userFirebaseId;
    private ProgressDialog progressDialog;
    /**
     * Picture URL sent on save: set from the stored group details in onCreate and replaced only
     * after an upload's download URL resolves.
     */
    private String pictureUrl;
    /**
     * First local contact whose FIREBASE_ID matches userFirebaseId; only its name is used, as the
     * author of the change message.
     */
    private UserContact currentUser;
    private ImageView editIcon;
    /**
     * Camera output location read by handleCameraResult; it is set through setSelectedUri, not
     * inside this class.
     */
    private Uri selectedUri;

    /**
     * A non-empty URL shows the recipe placeholder while loading and the user icon if loading
     * fails. A null or empty URL uses the community placeholder for both cases.
     */
    private void loadPicture(String pictureURL) {
        if (!TextUtils.isEmpty(pictureURL)) {
            Glide.with(this)
                    .load(pictureURL)
                    .apply(new ImageRequestOptions()
                            .placeholder(R.drawable.recipe_img_hee)
                            .error(R.drawable.ic_user)
                            .centerCrop())
                    .into(editIcon);
        } else {
            Glide.with(this)
                    .load(pictureURL)
                    .apply(new ImageRequestOptions()
                            .placeholder(R.drawable.placeholder_community)
                            .error(R.drawable.placeholder_community)
                            .centerCrop())
                    .into(editIcon);
        }
    }

    private void showProgressDialog() {
        try {
            // A new dialog is built on every call and replaces the field, so dismissProgressDialog
            // only reaches the latest one.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        } catch (Exception ex) {
            AppLogger.e(ex);
        }
    }

    /**
     * Permission request codes handed to the photo picker and matched again in
     * onRequestPermissionsResult; 2201 requires camera and storage, 2202 only storage.
     */
    private final int cameraPermissionRequest = 2201;
    private final int galleryPermissionRequest = 2202;


    private void openImagePicker() {
        // 1202 and 1203 are the activity request codes for camera and gallery; onActivityResult
        // and onRequestPermissionsResult use the same two values, so all three places must change
        // together.
        DoorUtilities.getInstance2().
                showPhotoPicker(this, cameraPermissionRequest, galleryPermissionRequest,
                        1202, 1203);
    }

    private void uploadPicture(Uri uploadPhtoUri) {
        // A null Uri does nothing: no dialog and no upload.
        if (uploadPhtoUri != null) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Uploading...");
            dialog.show();
            // A random UUID name keeps each upload from overwriting an earlier file in the shared
            // "files/" folder.
            final StorageReference fileRef = storageReference.child("files/" + UUID.randomUUID().toString());
            fileRef.putFile(uploadPhtoUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            // The upload dialog stays open until the download URL is fetched, so
                            // the new picture URL is known before a save can be pressed.
                            fileRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                public void onSuccess(Uri uri) {
                                    // pictureUrl changes only once the download URL resolves.
                                    pictureUrl = uri.toString();
                                    loadPicture(uri.toString());
                                    dialog.dismiss();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                public void onFailure(@NonNull Exception exception) {
                                    AppLogger.e(exception);
                                    dialog.dismiss();
                                    DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.try_again_later), EditGroupActivity.this);
                                }
                            });

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            AppLogger.e(e);
                            dialog.dismiss();
                            DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.try_again_later), EditGroupActivity.this);
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Worked example: 512 of 2048 bytes transferred gives 100.0 * 512 /
                            // 2048 = 25.0, shown as "Uploaded 25%"; the int cast drops any
                            // fraction.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            dialog.setMessage("Uploaded " + ((int) progress) + "%");
                        }
                    });
        }

    }

    /**
     * Checks null and isShowing so it can run from the save callback even if no dialog was shown;
     * failures are only logged.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            AppLogger.e(ex);
        }
    }

    /**
     * Fields are checked in order, name then description, so only the first missing one is
     * reported.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            DoorUtilities.getInstance2().showUniqueAlert("Group Name is required", this);
            return false;
        }
        if (TextUtils.isEmpty(descriptionInput.getText().toString())) {
            DoorUtilities.getInstance2().showUniqueAlert("Group Description is required", this);
            return false;
        }
        return true;
    }

    /**
     * The data Intent is not read; the image is located through selectedUri instead.
     */
    public void handleCameraResult(Intent data) {
        if (getSelectedUri() != null) {
            File uploadFile;
            DocumentModel documentElement;
            // Only the last path segment, the file name, is kept and then looked up in the app's
            // external Pictures "Android File Upload" folder.
            String[] result = getSelectedUri().getPath().split("/");
            if (result.length > 0) {
                String fileName = result[result.length - 1];
                File fileDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android File Upload");
                uploadFile = new File(fileDirectory.getPath() + File.separator + fileName);
                documentElement = new DocumentModel();
                // If resizing returns null, the original file Uri is kept so an upload still
                // happens.
                Uri resizedUri = DoorUtilities.resizeImageUri(Uri.fromFile(uploadFile), 1200, this);
                documentElement.setUri(resizedUri == null ? Uri.fromFile(uploadFile) : resizedUri);
                try {
                    // The bitmap is decoded, its orientation corrected using the original file
                    // path, and saved to a new Uri. If any of these steps throws, the catch logs
                    // it and the resized or original Uri set above is uploaded instead.
                    Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), documentElement.getUri());
                    Bitmap orientationFixedBitmap = DoorUtilities.getInstance2().fixImageOrientation(originalBitmap, uploadFile.getPath());
                    Uri fixedBitmapUri = DoorUtilities.getInstance2().bitmapToUri(EditGroupActivity.this, orientationFixedBitmap);
                    documentElement.setUri(fixedBitmapUri);
                } catch (Exception e) {
                    AppLogger.e(e);
                }
                uploadPicture(documentElement.getUri());
            }

        }
    }

    /**
     * A null data Intent is ignored; any exception, such as a missing data Uri, is logged and
     * nothing is uploaded.
     */
    public void handleGalleryResult(Intent data) {
        if (data != null) {
            try {
                String mimeType = getContentResolver().getType(data.getData());

                if (mimeType != null) {
                    // Only types whose text contains "jpeg" are accepted, compared in lower case,
                    // so "image/JPEG" passes and "image/png" gets the alert. A null MIME type is
                    // skipped without any alert.
                    if (mimeType.toLowerCase().contains("jpeg")) {
                        DocumentModel photoItem = new DocumentModel();
                        Uri resizedUri = DoorUtilities.resizeImageUri(data.getData(), 1200, this);
                        // If resizing returns null, the unresized gallery item is uploaded
                        // instead.
                        photoItem.setUri(resizedUri == null ? data.getData() : resizedUri);
                        photoItem.setUploading(1);
                        photoItem.setName(data.getData().getEncodedUserInfo());
                        uploadPicture(photoItem.getUri());
                    } else
                        DoorUtilities.getInstance2().showUniqueAlert("Unknown file format(Only .jpeg)", this);
                }

            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
    }


    @Override
    public String getActivityName() {
        return EditGroupActivity.class.getSimpleName();
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_edit_group;
    }

    /**
     * Only RESULT_OK results are handled; a cancelled camera or gallery screen leaves the current
     * picture unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            if (requestCode == 1203) {
                handleGalleryResult(data);
            } else if (requestCode == 1202) {
                handleCameraResult(data);
            }
    }

    @Override
    public void onClick(View v) {
        // The photo button and the gallery row share one branch; the back arrow and Cancel share
        // another.
        switch (v.getId()) {
            case R.id.iv_edit_photo:
            case R.id.rl_gallery:
                // No connection shows an alert, and no permission check or picker runs.
                if (DoorUtilities.getInstance2().isOnWifiOrMobile(this)) {
                    boolean camPermission = ContextCompat.checkSelfPermission
                            (this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    boolean storagePermission = ContextCompat.checkSelfPermission
                            (this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    // With both camera and storage granted, the picker opens at once; otherwise
                    // one of two permission dialogs is shown.
                    if (camPermission && storagePermission) {
                        openImagePicker();
                    } else {
                        // These flags are saved by onRequestPermissionsResult when a permission
                        // was denied without a rationale; either one switches to the "denied"
                        // dialog.
                        boolean camPermissionAskedAgain = PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "permission_camera", false);
                        boolean storagePermissionAskedAgain = PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "permission_gallery", false);
                        if (camPermissionAskedAgain || storagePermissionAskedAgain) {
                            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_key", "denied");
                            String permissionName = "";
                            // When both flags are set the camera title is chosen, since it is
                            // checked first.
                            if (camPermissionAskedAgain) {
                                permissionName = "permission_camera";
                            } else if (storagePermissionAskedAgain) {
                                permissionName = "permission_gallery";
                            }
                            bundle.putString("bundleTitleKey", permissionName);
                            permissionDialogFragment.setArguments(bundle);
                            permissionDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                        } else {
                            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                            // On this first-request path, the dialog runs this task to open the
                            // picker once it has done its work.
                            permissionDialogFragment.setPermissionHelper(new PermissionTask() {
                                @Override
                                public void runTask() {
                                    openImagePicker();
                                }
                            });
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_key", "permission");
                            bundle.putString("bundleTitleKey", "permission_gallery");
                            permissionDialogFragment.setArguments(bundle);
                            permissionDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                        }
                    }
                } else
                    DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.no_connection), this);
                break;
            case R.id.iv_back:
            case R.id.tv_cancel: {
                finish();
            }
            break;

            case R.id.tv_save: {
                // Offline shows the no-connection alert; failed validation has already shown its
                // own alert, so nothing further happens.
                if (DoorUtilities.getInstance2().isOnWifiOrMobile(this)) {
                    if (validateInput()) {
                        showProgressDialog();
                        // All keys below are paths relative to chat/<societyId>, so updateChildren
                        // writes every field and the message together or not at all.
                        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("chat").child(DoorUtilities.getInstance2().getSocietyId(this));
                        String threadKey = threadDetails.getFirebaseKey();
                        Map<String, Object> taskMap = new HashMap<String, Object>();
                        taskMap.put("threads/" + threadKey + "/details/name", nameInput.getText().toString().trim());
                        // Group type is stored as 1 for private and 3 for public; onCreate and the
                        // result intent use the same mapping.
                        taskMap.put("threads/" + threadKey + "/details/type_v4", privateRadio.isChecked() ? 1 : 3);
                        taskMap.put("threads/" + threadKey + "/details/groupDescription", descriptionInput.getText().toString().trim());
                        // An empty pictureUrl is left out of the map, so a group without a picture
                        // keeps whatever value the database already holds.
                        if(!TextUtils.isEmpty(pictureUrl))
                            taskMap.put("threads/" + threadKey + "/details/pictureURL", pictureUrl);
                        // The server's clock, not the device's, stamps when the details last
                        // changed.
                        taskMap.put("threads/" + threadKey + "/updated/details", ServerValue.TIMESTAMP);
                        if (threadDetails != null && threadDetails.getDetails() != null) {
                            HashMap<String, Object> lastMessageFire = new HashMap<>();
                            // Text of the system message describing what was changed
                            String detailsMessage = "changed group icon ";
                            // detailsMessage stays "changed group icon " when the stored URL is
                            // null and pictureUrl is non-empty, or when the stored URL is non-null
                            // and differs from pictureUrl ignoring case; in every other case it
                            // becomes null.
                            if (threadDetails.getDetails().getPictureURL() == null && !TextUtils.isEmpty(pictureUrl))
                                AppLogger.logInfo("profile_update", "pic:: not changed");
                            else if (threadDetails.getDetails().getPictureURL() != null && !threadDetails.getDetails().getPictureURL().equalsIgnoreCase(pictureUrl))
                                AppLogger.logInfo("profile_update", "pic:: not changed");
                            else
                                detailsMessage = null;
                            // Type change text is appended to an icon message or starts a new one;
                            // the trailing spaces in each piece keep the joined words apart.
                            if (threadDetails.getDetails().getType_v4() != (privateRadio.isChecked() ? 1 : 3)) {
                                String typeName = privateRadio.isChecked() ? "Private" : "Public";
                                if (!TextUtils.isEmpty(detailsMessage))
                                    detailsMessage += "and group type to " + typeName + " ";
                                else
                                    detailsMessage = "changed group type to " + typeName + " ";
                            }
                            // Names are compared trimmed and ignoring case, so "tenants" changed
                            // to "Tenants" adds no message but still writes the new name. Worked
                            // example: type set to Public and name changed to "Tenants" with no
                            // new icon gives "changed group type to Public and group name to
                            // Tenants".
                            if (threadDetails.getDetails().getName() != null && !threadDetails.getDetails().getName().equalsIgnoreCase(nameInput.getText().toString().trim())) {
                                AppLogger.logInfo("profile_update", "Name:: not changed");
                                if (!TextUtils.isEmpty(detailsMessage))
                                    detailsMessage += "and group name to " + (nameInput.getText().toString().trim());
                                else
                                    detailsMessage = "changed group name to " + (nameInput.getText().toString().trim());
                            }
                            // With no detected change, no message is written and only the detail
                            // fields are updated.
                            if (!TextUtils.isEmpty(detailsMessage)) {
                                lastMessageFire.put(JsonKey.DATE.value, ServerValue.TIMESTAMP);
                                String message = currentUser.getName() + " has " + detailsMessage;
                                // JSONObject.quote escapes quotes and backslashes in the user's
                                // name or the group name, so the stored JSON text stays valid.
                                lastMessageFire.put(JsonKey.JSON.value, "{\"text\": " + JSONObject.quote(message) + "}");
                                lastMessageFire.put(JsonKey.PAYLOAD.value, currentUser.getName() + " has " + detailsMessage);
                                // Type 5 marks this entry as the system message for a detail
                                // change, unlike messages users write.
                                lastMessageFire.put(JsonKey.TYPE.value, 5);
                                lastMessageFire.put(JsonKey.USER_FIREBASE_ID.value, userFirebaseId);
                                lastMessageFire.put(JsonKey.USER_NAME.value, currentUser.getName());
                                taskMap.put("threads/" + threadDetails.getFirebaseKey() + "/lastMessage", lastMessageFire);
                                // push().getKey() only makes a new unique child key on the device;
                                // the message itself is stored by the same updateChildren call,
                                // together with lastMessage.
                                String messageEventKey = ref.child("threads/" + threadDetails.getFirebaseKey() + "/messages").push().getKey();
                                taskMap.put("threads/" + threadDetails.getFirebaseKey() + "/messages/" + messageEventKey, lastMessageFire);

                            }
                        }
                        ref.updateChildren(taskMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The dialog is dismissed on both success and failure; only
                                // success closes the screen.
                                dismissProgressDialog();
                                if (task.isSuccessful()) {
                                    DoorUtilities.getInstance2().showUniqueToast("Group Detail Updated Successfully", EditGroupActivity.this);
                                    // The caller receives the trimmed name and description, the
                                    // picture URL and the 1 or 3 type code under these extra keys.
                                    Intent intent = new Intent();
                                    intent.putExtra("groupName", nameInput.getText().toString().trim());
                                    intent.putExtra("groupDescription", descriptionInput.getText().toString().trim());
                                    intent.putExtra("pictureURL", pictureUrl);
                                    intent.putExtra("groupType", privateRadio.isChecked() ? 1 : 3);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.try_again_later),EditGroupActivity.this);
                                }
                            }
                        });

                    }
                } else
                    DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.no_connection), this);
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs inside one try, so any exception is logged and the remaining steps are
        // skipped, leaving later views without their click listeners.
        try {
            DoorUtilities.getInstance2().logEventWithExtras("Chat", "EditGroup", new HashMap<>());
            View contactHeader = findViewById(R.id.header);
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            userFirebaseId = DoorUtilities.getInstance2().getUserId4(this);
            boolean shouldOpenCameraDirectly = false;
            // "editPhoto" only needs to be present; its value is not read.
            if (getIntent() != null) {
                if (getIntent().hasExtra("bundle_key"))
                    threadDetails = getIntent().getParcelableExtra("bundle_key");
                if (getIntent().hasExtra("editPhoto"))
                    shouldOpenCameraDirectly = true;
            }
            ((TextView) contactHeader.findViewById(R.id.tv_title)).setText(threadDetails.getDetails().getName());
            cameraButton = findViewById(R.id.iv_edit_photo);
            cameraButton.setOnClickListener(this);
            editIcon = findViewById(R.id.iv_user_icon);
            privateRadio = findViewById(R.id.rb_private);
            publicRadio = findViewById(R.id.rb_public);
            editIcon.setOnClickListener(this);
            findViewById(R.id.tv_save).setOnClickListener(this);
            descriptionInput = findViewById(R.id.et_group_description);
            nameInput = findViewById(R.id.et_group_name);
            cancelButton = findViewById(R.id.tv_cancel);
            cancelButton.setOnClickListener(this);
            cancelButton.setBackground(DoorUtilities.getInstance2().createRoundedBorderDrawable(this, R.color.button_bg, R.color.no_color));
            // A type_v4 value other than 1 or 3 leaves both radio buttons in their layout default
            // state.
            if (threadDetails != null) {
                if (threadDetails.getDetails() != null && threadDetails.getDetails().getName() != null) {
                    nameInput.setText(threadDetails.getDetails().getName());
                }
                if (threadDetails.getDetails() != null && threadDetails.getDetails().getGroupDescription() != null) {
                    descriptionInput.setText(threadDetails.getDetails().getGroupDescription());
                }

                if (threadDetails.getDetails().getType_v4() == 1) {
                    privateRadio.setChecked(true);
                    publicRadio.setChecked(false);
                } else if (threadDetails.getDetails().getType_v4() == 3) {
                    privateRadio.setChecked(false);
                    publicRadio.setChecked(true);
                }
                // The assignment inside the call also sets pictureUrl to the stored URL, so saving
                // without a new upload keeps the current picture.
                if (threadDetails.getDetails() != null && threadDetails.getDetails().getPictureURL() != null)
                    loadPicture(pictureUrl = threadDetails.getDetails().getPictureURL());
                else
                    loadPicture("");
            }
            // If no contact matches the id, get(0) throws and the catch below logs it, leaving
            // currentUser null and the back and gallery controls without listeners.
            List<UserContact> contacts = SugarRecord.find(
                    UserContact.class,
                    "FIREBASE_ID = ?",
                    new String[]{userFirebaseId});
            currentUser = contacts.get(0);
            backButton = findViewById(R.id.iv_back);
            backButton.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_bg), PorterDuff.Mode.SRC_IN);
            backButton.setOnClickListener(this);
            galleryLayout = findViewById(R.id.rl_gallery);
            galleryLayout.setOnClickListener(this);
            // The click is simulated last so every view and listener it relies on is already set
            // up.
            if (shouldOpenCameraDirectly)
                cameraButton.performClick();
        } catch (Exception ex) {
            AppLogger.e(ex);
        }


    }

    /**
     * Both flags start false and are set only for permissions that are granted and need no
     * rationale. A permission that needs a rationale is only logged, so a request that includes it
     * opens nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean camPermission = false;
        boolean storagePermission = false;

        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                AppLogger.logDebug("denied", permission);
            } else {
                if (ContextCompat.checkSelfPermission(this, permission)
                        == PackageManager.PERMISSION_GRANTED) {
                    AppLogger.logDebug("allowed", permission);
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            camPermission = true;
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            storagePermission = true;
                            break;
                    }
                } else {
                    // Denied without a rationale is stored as "never ask again", which sends later
                    // clicks to the "denied" dialog.
                    AppLogger.logDebug("set to never ask again", permission);
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            PrefsManager.getInstance().save(this, "permission_camera", true);
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            PrefsManager.getInstance().save(this, "permission_gallery", true);
                            break;

                    }
                }
            }
        }

        // The camera request opens the camera only when camera and storage are both granted; the
        // gallery request needs only storage. Each launch uses the request code that
        // onActivityResult routes.
        if (requestCode == cameraPermissionRequest && camPermission && storagePermission) {
            DoorUtilities.getInstance2().launchCameraIntent(this, 1202);
        } else if (requestCode == galleryPermissionRequest && storagePermission) {
            DoorUtilities.getInstance2().openFilePicker(this, 1203);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the camera output Uri set through setSelectedUri, or null if none was set;
     * handleCameraResult does nothing when it is null.
     */
    public Uri getSelectedUri() {
        return selectedUri;
    }

    public void setSelectedUri(Uri selectedUri) {
        this.selectedUri = selectedUri;
    }
}
