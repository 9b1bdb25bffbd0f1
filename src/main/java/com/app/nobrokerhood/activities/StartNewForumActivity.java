/*
 * Lets a user compose a forum discussion with a title, a description and attached photos or
 * videos, then writes it to Firebase Realtime Database under chat/<societyId>/forum/<key>.
 * Attaching starts at onClick, passes through permission checks and a source dialog, and returns
 * through onActivityResult or picker callbacks. Images are compressed and sent by uploadImages;
 * videos are compressed and sent by uploadVideo. Success listeners receive this activity, and
 * static accessors give package code the recycler, the URL list and the video dialog. listUrl
 * backs the thumbnail adapter and becomes the post's image list, and firebaseKey stays fixed
 * across retries.
 */
package com.app.nobrokerhood.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.models.ForumBundleModel;
import com.app.nobrokerhood.models.Response;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;

import app.banner2.ImageFileResolver;
import org.greenrobot.eventbus.EventBus;
import com.google.firebase.database.DatabaseError;
import app.forum.ForumFragment;
import compressor.ImageCompressor;
import imaging.ImageRequestOptions;
import app.media.MediaItem;
import listeners.PermissionTask;
import prefs.PrefsManager;
import app.recording.Configuration;
import app.session.SessionManager;
import util.AppLogger;
import app.util.DoorUtilities;
import videocompressor.CompressionListener;
import videocompressor.VideoCompressor;
import videocompressor.VideoQuality;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the POST text, the post button, the back arrow and
 * the attachment area, and the adapter also gives it every thumbnail row.
 */
public class StartNewForumActivity extends PromotionBaseActivity implements View.OnClickListener {

    /**
     * Reads the MediaStore DATA column of the first row. The cursor is closed in the finally block
     * even when a read throws; a null cursor or a missing column throws to the caller, and every
     * caller in this class wraps the call in a try.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The result of moveToFirst is ignored, so on an empty result the cursor stays before
            // the first row and getString throws.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private EditText title, description;
    private RelativeLayout attachment;
    private TextView post,addMedia;
    private String userId;
    private RecyclerView imageRecycler;
    /**
     * Parcelable read from the "postForum" extra in onCreate; when present it prefills the form
     * and its getShowNudge value decides whether a nudge event is posted.
     */
    private ForumBundleModel forumModel;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT in the source dialog; handleCapturedImage
     * later finds the photo from this value rather than from the result intent.
     */
    private Uri mUri;
    private ImageAdapter adapter;
    /**
     * Attached media URLs, in display order. The adapter reads this list directly, so every change
     * must be followed by a notify call. createForumPost serializes it as a JSON array.
     */
    private List<String> listUrl = new ArrayList<>();
    /**
     * Null until the first post attempt creates a key; later attempts reuse it.
     */
    private String firebaseKey = null;
    /**
     * Storage reference of the most recent upload, replaced on each call to uploadImages or
     * uploadVideo.
     */
    StorageReference uploadTask;
    /**
     * Field used by uploadVideo's progress listener when the type is not 4; uploadImages declares
     * a local with the same name, which hides this field there.
     */
    ProgressDialog mProgressBar = null;
    ProgressDialog videoUploadDialog;
    /**
     * Set once in onCreate; it picks which version of the media source dialog appears.
     */
    private boolean kEnableVideoForum = false;

    /**
     * Package-level static accessors let helper classes outside this class reach private state
     * without it being widened.
     */
    static RecyclerView getImageRecycler(StartNewForumActivity activity) {
        return activity.imageRecycler;
    }

    static List<String> getImageUrls(StartNewForumActivity activity) {
        return activity.listUrl;
    }

    /**
     * Returns the dialog built by compressAndUploadVideo; it is null until a video has been
     * processed.
     */
    static ProgressDialog getProgressDialog(StartNewForumActivity activity) {
        return activity.pd;
    }

    /**
     * Lets package code start an image upload through the private uploadImages.
     */
    static void uploadImageList(StartNewForumActivity activity, ArrayList<MediaItem> pictureUri) {
        activity.uploadImages(pictureUri);
    }

    @Override
    public String getActivityName() {
        return "StartNewForumActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_new_forum;
    }

    /**
     * Acts only on RESULT_OK and dispatches on the request code: 1202 is a camera photo, 1203 a
     * list of picked images, 2207 a gallery video that gets a size check, and 1207 a recorded
     * video. The outer try sends any exception to the log, so a failed branch gives no message to
     * the user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 1202) {
                    handleCapturedImage(data);
                } else if (requestCode == 1203) {
                    try {
                        // Each item is compressed and its path is replaced with the compressed
                        // file's path before uploading. A missing "images" extra or a compression
                        // failure throws inside this try, which shows the generic alert and
                        // uploads nothing, not even items that were already compressed.
                        ArrayList<MediaItem> mSelected = data.getParcelableArrayListExtra("images");
                        for (MediaItem image : mSelected) {
                            ImageCompressor compressor = new ImageCompressor(this);
                            File compressedImageFile = compressor.compress(new File(image.path));
                            image.path = compressedImageFile.getPath();
                            AppLogger.logDebug(getTAG(), getTAG());
                        }
                        uploadImages(mSelected);
                    } catch (Exception e) {
                        DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.opps_something_went_wrong), this);
                    }
                } else if(requestCode == 2207){
                    Uri uri = data.getData();
                    // The destination file is requested before the size check, so it is obtained
                    // even when the video is later rejected.
                    File outFile = DoorUtilities.createMediaFile(3);
                    try {
                        // The cursor from this query is closed once the size is read; a null
                        // cursor or a missing SIZE column throws and only reaches the log below,
                        // so the user gets no alert.
                        Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                        long sizeBytes;
                        try {
                            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            cursor.moveToFirst();
                            sizeBytes = cursor.getLong(sizeIndex);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Integer division by 1 MiB truncates, so 100.9 MB gives 100 and passes;
                        // the 100 MB cap is checked on whole megabytes only.
                        int fileSize = (int) (sizeBytes / (1024 * 1024L));
                        // Only an empty or missing size lands here; the byte count is checked
                        // before truncation.
                        if(sizeBytes<=0){
                            DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.video_size), this);
                        } else if(fileSize>100){
                            DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.video_size_not_selected),this);
                        } else {
                            DoorUtilities.getInstance2().logEventName("forum_gallery_video");
                            compressAndUploadVideo(uri,outFile);
                        }
                    } catch (final Exception e) {
                        AppLogger.logException(e);
                    }
                }else if(requestCode == 1207){
                    Uri uri = data.getData();
                    File outFile = DoorUtilities.createMediaFile(3);
                    // Recorded videos skip the size check because their length is capped when the
                    // capture intent is launched.
                    compressAndUploadVideo(uri,outFile);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
    /**
     * One dialog serves both stages of a video: compression drives its secondary bar and the
     * upload drives its primary bar. It is replaced on each compression.
     */
    private ProgressDialog pd;
    /**
     * Compresses uri into outFile at low quality. On success the compressed file is uploaded; on
     * either failure callback the original uri is uploaded. Type 4 is always passed, so
     * uploadVideo reuses pd instead of opening a second dialog.
     */
    private void compressAndUploadVideo(Uri uri, File outFile){
        pd= new ProgressDialog(this);
        VideoCompressor.compress(this ,uri, null, outFile.getPath(), null, new CompressionListener(){
            @Override
            public void onStart() {
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pd.setMessage("Uploading video...");
                pd.setSecondaryProgress(0);
                pd.setCancelable(false);
                pd.show();
            }
            @Override
            public void onSuccess() {
                // Clears the primary bar so upload progress starts from empty after compression.
                pd.setProgress(0);
                uploadVideo(Uri.fromFile(new File(outFile.getPath())),4);
            }
            @Override
            public void onFailure() {
                // Fallback: the original, uncompressed content is uploaded.
                uploadVideo(uri, 4);
            }

            @Override
            public void onProgress(float v) {
                // Updates are posted to the UI thread so the dialog is only touched there,
                // whatever thread the compressor reports from; for example, 42.7 is cast to 42.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setSecondaryProgress((int)v);
                    }
                });
            }

            @Override
            public void onFailure(String s) {
                uploadVideo(uri,4);
            }
        },new Configuration(VideoQuality.LOW,null,true,null));

    }
    @Override
    public void onClick(View view) {
        // POST and btnPost share a case. The button is disabled before createForumPost so repeated
        // taps cannot start a second write, and each failure path there turns it back on.
        switch (view.getId()) {
            case R.id.btnPost:
            case R.id.toolbar_middle_text:
                disablePostButton();
                createForumPost();
                break;
            case R.id.toolbar_left_btn:
                // A custom result code tells the caller the screen was left with the back arrow
                // rather than through a successful post.
                setResult(4004);
                StartNewForumActivity.this.finish();
                break;
            case R.id.attachment:
                // Media is uploaded as soon as it is attached, so the source dialog is never
                // opened while offline.
                boolean result = DoorUtilities.getInstance2().isOnWifiOrMobile(this);
                if (!result) {
                    DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.no_internet_connection), this);
                    return;
                }
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED)
                    checkMediaPermissionsAndOpen();
                else {
                    // These flags are set in onRequestPermissionsResult when a permission was
                    // refused with no rationale to show. If either is set, a "denied" dialog
                    // appears in place of a new request, with the camera title taking precedence.
                    boolean permissionCamera = PrefsManager.getInstance().getBoolean(this, "permission_camera", false),
                            permissionGallery = PrefsManager.getInstance().getBoolean(this, "permission_gallery", false);

                    if (permissionCamera || permissionGallery) {
                        PermissionDialogFragment nobDialogFragment = new PermissionDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key", "denied");
                        bundle.putString("bundleTitleKey", permissionCamera ? "permission_camera" :
                                (permissionGallery ? "permission_gallery" : ""));
                        nobDialogFragment.setArguments(bundle);
                        nobDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                        return;
                    }

                    // On a first request, the dialog fragment receives a task that re-enters the
                    // permission and media flow.
                    PermissionDialogFragment nobDialogFragment = new PermissionDialogFragment();
                    nobDialogFragment.setPermissionHelper(new PermissionTask() {
                        @Override
                        public void runTask() {
                            checkMediaPermissionsAndOpen();
                        }
                    });

                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_key", "permission");
                    bundle.putString("bundleTitleKey", "permission_gallery");
                    nobDialogFragment.setArguments(bundle);
                    nobDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                }
                break;

        }

    }

    private void setupToolbar() {
        View toolbar = findViewById(R.id.toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.toolbar_left_btn);
        backButton.setImageResource(R.drawable.ic_back_arrow);
        backButton.setOnClickListener(this);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Start a new discussion");

        // The toolbar's middle text acts as a second POST control and goes to the same onClick
        // case as btnPost.
        TextView toolbarRightBtn = (TextView) toolbar.findViewById(R.id.toolbar_middle_text);
        toolbarRightBtn.setText("POST");
        toolbarRightBtn.setTextSize(16);
        toolbarRightBtn.setTextColor(getResources().getColor(R.color.blueOld));
        toolbarRightBtn.setVisibility(View.VISIBLE);
        toolbarRightBtn.setAllCaps(true);
        toolbarRightBtn.setOnClickListener(this);

    }
    /**
     * Thumbnails scroll horizontally; the adapter reads listUrl directly rather than keeping its
     * own copy.
     */
    private void setupImageRecycler() {
        adapter = new ImageAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imageRecycler.setLayoutManager(llm);
        imageRecycler.setAdapter(adapter);
    }

    /**
     * Rebuilds the photo path from the last segment of mUri's path inside the app's external
     * pictures "Android File Upload" folder; for example, a mUri path ending in IMG_1.jpg maps to
     * <pictures>/Android File Upload/IMG_1.jpg. A resized copy is used when resizeImageUri
     * succeeds, otherwise the file itself is used. The bitmap then gets its orientation fixed, is
     * turned into a new URI, resolved to a file path, and uploaded as a single item.
     */
    private void handleCapturedImage(Intent data) {
        if (mUri != null) {
            String[] oldImagePath = mUri.getPath().split("/");
            // A path of only "/" splits into an empty array, and this guard skips it.
            if(oldImagePath.length>0) {
                String oldImageName = oldImagePath[oldImagePath.length - 1];
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android File Upload");
                file = new File(file.getPath() + File.separator + oldImageName);
                Uri mOldUri = null;
                 try {
                     mOldUri = DoorUtilities.resizeImageUri(Uri.fromFile(file), 1200, this);
                 }catch (Exception e){
                     AppLogger.logException(e);
                 }
                Uri fileUri;
                // A null return or an exception from the resize both end up using the unresized
                // file URI.
                if(mOldUri == null)
                    fileUri = Uri.fromFile(file);
                else
                    fileUri = mOldUri;
                try {
                    Bitmap bitmap = MediaStore.Images.Media
                            .getBitmap(getContentResolver(), fileUri);
                    Bitmap old = DoorUtilities.getInstance2()
                            .fixImageOrientation(bitmap, file.getPath());
                    Uri mNewUri = DoorUtilities.getInstance2().bitmapToUri(this, old);
                    ArrayList<MediaItem> mSelected = new ArrayList<>();
                    mSelected.add(new MediaItem(getRealPathFromUri(this, mNewUri)));
                    uploadImages(mSelected);
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        } else  {
            AppLogger.logDebug("jdoe","uri is null in onCapture");
        }
    }

    /**
     * Chooses the handling from the MIME type the ContentResolver reports. Videos are compressed
     * with no size check. Images are resolved to a path and uploaded as one item without
     * compression. A null or other type is only logged, and a null uri does nothing.
     */
    private void handleGalleryResult(Uri uri) {
        if (uri != null) {
            ContentResolver cr = getContentResolver();
            String mimeType = cr.getType(uri);
            // Videos are compressed before upload
            if (mimeType != null && mimeType.startsWith("video/")) {
                File videoFile = DoorUtilities.createMediaFile(3);
                if (videoFile != null) {
                    compressAndUploadVideo(uri, videoFile);
                }
            }
            // For images, uploadImages logic
            else if (mimeType != null && mimeType.startsWith("image/")) {
                try {
                    ArrayList<MediaItem> mSelected = new ArrayList<>();
                    String filePath = ImageFileResolver.resolvePath(this, uri);
                    MediaItem image= new MediaItem(filePath);
                    mSelected.add(image);
                    uploadImages(mSelected);
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            } else {
                // Log unsupported format
                AppLogger.logDebug("onSelectFromGalleryResult", "Unsupported file type: " + mimeType);
            }
        }
    }
    /**
     * The picker result comes back through onUriSelected and goes to handleGalleryResult.
     */
    private void openGalleryPicker() {
        pickImageOrVideo(false, new UriCallback() {
            @Override
            public void onUriSelected(Uri uri) {
                handleGalleryResult(uri);
            }
        });
    }

    /**
     * Checks connectivity, then a non-blank title, then a non-blank description; each failure
     * shows an alert and turns the button back on. Then it builds the model and writes it. The
     * completion listener handles the result, closes the screen on success, and dismisses the
     * progress dialog in both cases.
     */
    private void createForumPost() {
        try {
            if (!DoorUtilities.getInstance2().isOnWifiOrMobile(this)) {
                DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.no_internet_connection), this);
                enablePostButton();
                return;
            } else if (!DoorUtilities.hasText(title.getText().toString().trim())) {
                DoorUtilities.getInstance2().showUniqueAlert("Topic cannot be Empty", this);
                enablePostButton();
                return;
            } else if (!DoorUtilities.hasText(description.getText().toString().trim())) {
                DoorUtilities.getInstance2().showUniqueAlert("Description cannot be Empty", this);
                enablePostButton();
                return;
            }


            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Creating New Discussion...");

            progressDialog.show();


            // All forum posts for a society live under chat/<societyId>/forum.
            final DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("chat")
                    .child(DoorUtilities.getInstance2().getSocietyId(this));

            // push() creates a unique key on the device without writing anything. Keeping the key
            // means a retry after a failed write overwrites the same node instead of adding a
            // second post.
            if (TextUtils.isEmpty(firebaseKey))
                firebaseKey = mDatabase.child("forum").push().getKey();

            final ForumQuestionModel forumTopic = new ForumQuestionModel();
            forumTopic.setTitle(title.getText().toString().trim());
            forumTopic.setDescription(description.getText().toString().trim());
            String temp = DoorUtilities.getInstance2().getUserName(this);
            if (!TextUtils.isEmpty(temp))
                forumTopic.setUserName(temp);
            forumTopic.setUserId(userId);
            // An apartment that is not set gives an empty flat name.
            forumTopic.setUserFlat(DoorUtilities.getInstance2().getApartment2() == null ? "" : DoorUtilities.getInstance2().getApartment2().getName());
            forumTopic.setUserProfilePic(DoorUtilities.getInstance2().getUserPhoto(DoorAppController.getInstance()));
            JSONObject object = new JSONObject();
            // The status is stored as a JSON string: {"status":"PENDING"} when isForumModerator
            // returns a non-null value, otherwise {"status":"ACTIVE"}.
            if (DoorUtilities.getInstance2().isForumModerator(DoorAppController.getInstance()) != null) {
                object.put("status", "PENDING");
            } else {
                object.put("status", "ACTIVE");
            }

            forumTopic.setStatus(object.toString());
            // For example, two URLs are stored as the string ["u1","u2"]. With no attachments the
            // field is not set at all.
            if (listUrl != null && listUrl.size() > 0) {
                JSONArray array = new JSONArray(listUrl);
                forumTopic.setImageUrlList(array.toString());
            }
            // The Realtime Database runs completion callbacks on the main thread, so this listener
            // can update views and finish the activity directly.
            mDatabase.child("forum").child(firebaseKey).setValue(forumTopic, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError error, DatabaseReference ref) {
                    try {
                        // The key is set only after the write, so the stored value lacks it, but
                        // the JSON in the nudge event below includes it.
                        forumTopic.setFirebaseKey(firebaseKey);

                        if (error != null) {
                            DoorUtilities.getInstance2().showUniqueAlert("Failed to create discussion", StartNewForumActivity.this);
                            enablePostButton();
                        } else {
                            // The author follows the new thread automatically. The update is sent
                            // without a listener, so its failure is not reported.
                            if (userId != null) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put(userId, "true");

                                mDatabase.child("forum").child(firebaseKey)
                                        .child("following")
                                        .updateChildren(map);

                                Map<String, String> params = new HashMap<>();
                                params.put("firebaseSetting", String.valueOf(PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enableForumNudge", true)));
                                params.put("societySetting", String.valueOf(PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "DISABLE_FORUM_DS_NUDGE", false)));
                                params.put("forumId", DoorUtilities.getInstance2().getSocietyId(StartNewForumActivity.this) + "_" + firebaseKey);

                                DoorUtilities.getInstance2().logEventName("forum_nudge_event_created");

                                // With the defaults (enableForumNudge true, DISABLE_FORUM_DS_NUDGE
                                // false) and no forumModel, the event is posted; a forumModel
                                // whose getShowNudge is false, or either preference changed, stops
                                // it.
                                if ((PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enableForumNudge", true) && !PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "DISABLE_FORUM_DS_NUDGE", false))
                                        && (forumModel == null || forumModel != null && forumModel.getShowNudge())) {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(forumTopic);
                                    Response response = new Response();
                                    // The event carries status 1856 with the post serialized by
                                    // Gson as its message.
                                    response.setSts(1856);
                                    response.setMsg(json);

                                    // The post is delayed 500 ms on the main looper, so it reaches
                                    // EventBus after this activity has called finish below.
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> postEvent(response), 500);
                                } else {
                                    AppLogger.logInfo(getTAG(), "Firebase Setting Off");
                                }
                            }
                            // These static flags and RESULT_OK let the forum screens know a new
                            // discussion exists once this activity closes.
                            DoorUtilities.getInstance2().logEventWithExtras("chat", "chat_forum_created", new HashMap<>());
                            ForumFragment.isForumOpen = true;
                            DoorUtilities.getInstance2().showUniqueToast("New Discussion created successfully", StartNewForumActivity.this);
                            SessionManager.ApiClientHolder.setForumUpdated(true);
                            enablePostButton();
                            setResult(RESULT_OK);
                            StartNewForumActivity.this.finish();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // An exception in the callback re-enables the button and is logged.
                        enablePostButton();
                        AppLogger.logException(e);
                    }
                }

                private void postEvent(Response response) {

                    EventBus.getDefault().post(response);
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building the JSON or starting the write only turn the button
            // back on; no alert is shown.
            enablePostButton();
        }

    }

    private void startVideoCapture() {
        launchVideoIntent();
    }

    private void uploadImages(ArrayList<MediaItem> pictureUri) {
        if (pictureUri != null && pictureUri.size() > 0) {

            final ProgressDialog mProgressBar = new ProgressDialog(this);
            mProgressBar.setMessage("Uploading...");
            mProgressBar.show();
            // Get a reference to store file at files/<FILENAME>
            uploadTask = FirebaseStorage.getInstance().getReference()
                    .child("files/" + DoorUtilities.generateUuid() + "_image.jpg");
            uploadTask.putFile(Uri.fromFile(new File(pictureUri.get(0).path.replace("file://", ""))))
                    .addOnSuccessListener(new MultiImageUploadListener(this, mProgressBar, pictureUri))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            mProgressBar.dismiss();
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    // For example, 512 of 2048 bytes shows "Uploaded 25%".
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot
                            .getTotalByteCount();
                    mProgressBar.setMessage("Uploaded " + (int) progress + "%");
                }
            });
        }
    }

    /**
     * Type 4 marks a call from the compression flow, which reuses pd; any other type opens
     * videoUploadDialog. The object name ends in "_vid", the marker the adapter checks in a URL to
     * show the video badge and open it as a video.
     */
    private void uploadVideo(Uri pictureUri, int type) {
        if (pictureUri != null) {
            if (type != 4) {
                videoUploadDialog = new ProgressDialog(this);
                videoUploadDialog.setMessage("Uploading...");
                videoUploadDialog.show();
            }
            // Get a reference to store file at files/<FILENAME>
            uploadTask = FirebaseStorage.getInstance().getReference()
                    .child("files/" + DoorUtilities.generateUuid() + "_vid");
            uploadTask.putFile(pictureUri)
                    .addOnSuccessListener(new ImageUploadListener(this, type))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            (type == 4 ? pd : videoUploadDialog).dismiss();
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot
                            .getTotalByteCount();
                    // In the compression flow upload progress fills pd's primary bar, next to the
                    // compression progress on its secondary bar.
                    if (type == 4)
                        pd.setProgress((int) progress);
                    if (type != 4)
                        mProgressBar.setMessage("Uploading...");
                }
            });
        }
    }

    /**
     * Greys out both the bottom button and the toolbar POST text, since both start a post.
     */
    private void disablePostButton() {
        post.setClickable(false);
        post.setEnabled(false);
        TextView textView = (TextView) findViewById(R.id.toolbar_middle_text);
        textView.setTextColor(getResources().getColor(R.color.colorLight2));
        post.setTextColor(getResources().getColor(R.color.color_white));
        post.setBackgroundColor(getResources().getColor(R.color.colorLight2));
    }

    /**
     * Restores the colours and clickability that disablePostButton removed, for both controls.
     */
    private void enablePostButton() {
        post.setClickable(true);
        post.setEnabled(true);
        TextView textView = (TextView) findViewById(R.id.toolbar_middle_text);
        textView.setTextColor(getResources().getColor(R.color.grayTextDark1));
        post.setTextColor(getResources().getColor(R.color.color_white));
        post.setBackgroundColor(getResources().getColor(R.color.middle_blue));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, removeButton,videoView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            removeButton = (ImageView) itemView.findViewById(R.id.remove_image);
            // Badge shown only on rows whose URL is treated as a video.
            videoView = itemView.findViewById(R.id.video_badge);
        }
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_image_layout, parent, false);

            // Row clicks reach the activity's onClick, which has no case for the row's own view.
            itemView.setOnClickListener(StartNewForumActivity.this);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

            final String url = listUrl.get(position);
            // Visibility is set in both branches because recycled holders keep the badge state of
            // the row they last showed; the image load is the same either way.
            if(url.contains("_vid")){
                holder.videoView.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext())
                            .load(url)
                            .apply(new ImageRequestOptions().defaults().placeholder(R.drawable.no_broker_loading_ic))
                            .into(holder.thumbnail);
            }else{
                holder.videoView.setVisibility(View.GONE);
                Glide.with(getApplicationContext())
                        .load(url)
                        .apply(new ImageRequestOptions().defaults().placeholder(R.drawable.no_broker_loading_ic))
                        .into(holder.thumbnail);
            }
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Video URLs open in a video viewer; any other URL is shown in a titled
                        // dialog.
                        if(!TextUtils.isEmpty(url) && url.contains("_vid"))
                            DoorUtilities.openVideoUrl(StartNewForumActivity.this,url);
                         else
                            DoorUtilities.getInstance2().showTitledDialog(url, StartNewForumActivity.this, R.drawable.ic_post_placeholder);
                    }catch (Exception e){
                        AppLogger.logException(e);
                    }
                }
            });

            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is by value, so if the same URL was added twice only the first copy
                    // is removed; notifyDataSetChanged rebinds every row.
                    listUrl.remove(url);
                    ImageAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return listUrl.size();
        }
    }

    /**
     * When isCameraPermissionAllowed returns true, a camera permission request with code 1202 is
     * made; otherwise, when isMediaPermissionAllowed returns true, a media request with code 1203
     * is made. The source dialog appears only when both return false.
     */
    private void checkMediaPermissionsAndOpen() {
        if(DoorUtilities.getInstance2().isCameraPermissionAllowed(this)){
            DoorUtilities.getInstance2().requestCameraPermission(this, 1202);
            return;
        }
        else if(DoorUtilities.getInstance2().isMediaPermissionAllowed(this)){
            DoorUtilities.getInstance2().requestMediaPermission(this, 1203);
            return;
        }
        else {
            showMediaSourceDialog(
                    StartNewForumActivity.this,
                    2201,
                    2202,
                    1202,
                    1203
            );
        }
    }
    /**
     * Options are matched by their label text, so a renamed label must be changed in both the
     * array and the comparisons. The video mode adds "Take Video", and its gallery option goes
     * through handleGalleryResult, which takes images or videos.
     */
    public void showMediaSourceDialog(final BaseMediaActivity activity,
                                      final int cameraPermission,
                                      final int externalPermission,
                                      final int cameraResult, final int galleryResult) {
        if(kEnableVideoForum) {
            final CharSequence[] items = {"Take Photo", "Take Video", "Upload from gallery",
                    "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Actions!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Take Photo")) {
                        dialog.dismiss();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // mUri must be set before the camera starts because handleCapturedImage
                        // reads it; if no URI can be made, the camera is not launched.
                        mUri = DoorUtilities.getMediaUri(StartNewForumActivity.this, 1);
                        if (mUri != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                            startActivityForResult(intent, 1202);
                        }
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    } else if(items[item].equals("Take Video")) {
                        StartNewForumActivity.this.startVideoCapture();
                    }else if (items[item].equals("Upload from gallery")) {
                        openGalleryPicker();
                    }
                }
            });
            builder.show();
        } else {
            final CharSequence[] items = {"Take Photo", "Choose from Library",
                    "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Actions!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Take Photo")) {
                        dialog.dismiss();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        mUri = DoorUtilities.getMediaUri(StartNewForumActivity.this, 1);
                        if (mUri != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                            startActivityForResult(intent, 1202);
                        }
                    } else if (items[item].equals("Choose from Library")) {
                        dialog.dismiss();
                        // Each returned URI is resolved to a path, compressed, and collected, and
                        // then all are uploaded together; a failure on any of them shows the
                        // generic alert and uploads none.
                        StartNewForumActivity.this.pickImage(true, 5, new UriCallback() {
                            @Override
                            public void onUrisSelected(List<? extends Uri> uriList) {
                                try {
                                    ArrayList<MediaItem> image = new ArrayList<>();

                                    for (Uri it : uriList) {
                                        String imgPath = getRealPathFromUri(StartNewForumActivity.this, it);
                                        File originalFile = new File(imgPath);
                                        ImageCompressor compressor = new ImageCompressor(StartNewForumActivity.this);
                                        String compressedImgPath = compressor.compress(originalFile).getPath();
                                        MediaItem media = new MediaItem(compressedImgPath);
                                        image.add(media);
                                    }
                                    uploadImages(image);
                                } catch (Exception e) {
                                    DoorUtilities.getInstance2().showUniqueAlert(StartNewForumActivity.this.getResources().getString(R.string.opps_something_went_wrong), StartNewForumActivity.this);
                                }
                            }
                        });
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }
    private void launchVideoIntent(){
        Intent takeOrRecordIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The duration limit is in seconds, and quality 0 asks the recorder for low quality.
        takeOrRecordIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 25);
        takeOrRecordIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

        // If no app can record video, nothing happens and no message is shown.
        if (takeOrRecordIntent.resolveActivity(getPackageManager()) != null) {
            StartNewForumActivity.this.startActivityForResult(takeOrRecordIntent,
                    1207);
        }
    }

    /**
     * The outcome is read from checkSelfPermission and rationale state, not from grantResults. A
     * permission refused with no rationale is stored as never-ask-again for onClick. The flow
     * reopens only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted in this same result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean check1 = false, check2 = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                AppLogger.logDebug("denied", permission);
            } else {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    AppLogger.logDebug("allowed", permission);
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            check1 = true;
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            check2 = true;
                            break;
                    }
                } else {
                    AppLogger.logDebug("set to never ask again", permission);
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            PrefsManager.getInstance().setBoolean(this, "permission_camera", true);
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            PrefsManager.getInstance().setBoolean(this, "permission_gallery", true);
                            break;
                    }
                }
            }
        }

        if (check1 && check2)
            checkMediaPermissionsAndOpen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Carries the prefill text and nudge setting when this screen is opened to start a
            // post from existing content.
            forumModel = (ForumBundleModel) getIntent().getParcelableExtra("postForum");

            userId = DoorUtilities.getInstance2().getUserId4(this);

            imageRecycler = (RecyclerView) findViewById(R.id.imageRecycler);

            Map<String, String> params = new HashMap();
            DoorUtilities.getInstance2().logEventWithExtras("chat", "chat_new_forum", params);

            setupToolbar();

            title = (EditText) findViewById(R.id.title);
            description = (EditText) findViewById(R.id.description);
            attachment = (RelativeLayout) findViewById(R.id.attachment);
            attachment.setOnClickListener(this);
            post = (TextView) findViewById(R.id.btnPost);
            addMedia = findViewById(R.id.mediaLabel);
            post.setOnClickListener(this);
            // The video option is read from prefs once, when the screen is created (on unless a setting turns it off).
            kEnableVideoForum = PrefsManager.getInstance().getBoolean(this,"pref_enable_forum_video",true);
            if(kEnableVideoForum)
                addMedia.setText("Add Photo/Video");
            else
                addMedia.setText("Add Photo");
            setupImageRecycler();

        } catch (Exception e) {
            AppLogger.logException(e);
        }

        // Prefill runs after the try block, so the fields already hold the passed title and
        // description when the user first sees them.
        if (forumModel != null) {
            title.setText(forumModel.getTitle());
            description.setText(forumModel.getDescription());
        }
    }

}
