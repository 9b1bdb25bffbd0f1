/*
 * Lets a user name and describe a chat group, pick its members and optionally attach a picture,
 * then writes the whole group to the Firebase Realtime Database and opens the chat. Members come
 * back from a contact picker as a list held in selectedContacts, which the nested adapter, the
 * count label, validation and group creation all read. A picture goes from the camera or gallery
 * result through resizing into a Firebase Storage upload. Its download URL is kept in photoUrl and
 * is included only if it has arrived before the create button is pressed. Creation checks
 * connectivity and input, sends one multi-path update under the society's chat node, then on
 * success starts ChatActivity with a locally built ThreadDetails and finishes.
 */
package com.app.nobrokerhood.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.OnProgressListener;
import com.orm.SugarRecord;

import com.google.firebase.database.ServerValue;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import util.AppHelper;
import util.AppLogger;
import app.util.JsonKey;
import prefs.PrefsManager;
import imaging.ImageRequestOptions;
import listeners.PermissionTask;

public class CreateGroupActivity extends SelectContactActivity implements View.OnClickListener {
    private RecyclerView mRVSelectedMembers;
    private ImageView mIVBack;
    private ImageView mIVAttach;
    private TextView mTVTitle;
    private EditText mEtName;
    private EditText mEtDesc;
    private RadioGroup memberRadioGroup;
    private RadioButton radioButtonMembers;
    private RadioButton radioButtonAdmins;
    private RelativeLayout memberRelativeLayout;
    private RelativeLayout mRLAdd;
    private RelativeLayout mRLCreate;
    private RelativeLayout mRLCamera;
    private LinearLayout mLlParent;
    private TextView mTVMemberCount;
    private ImageView mIVGroupImage;
    private NestedScrollView mNestedScrollView;

    private FirebaseStorage storage;
    private String current_userId;
    private MembersAdapter membersAdapter;
    /**
     * Root of Firebase Storage, set in onCreate; uploadImage puts each picture under files/ with a
     * random name.
     */
    private StorageReference storageReference;
    /**
     * Dialog shown while the group is being written; showProgressDialog replaces it each time, so
     * hideProgressDialog only dismisses the latest one.
     */
    private ProgressDialog progressDialog;

    /**
     * Read by handleCameraResult, which takes the captured file name from the end of its path and
     * does nothing while it is null.
     */
    private Uri photoUri;
    /**
     * Download URL of the uploaded picture; it stays null until an upload's URL lookup succeeds,
     * and createGroup adds pictureURL only when it is non-empty.
     */
    private String photoUrl;

    /**
     * Launch flags set by readLaunchExtras; they only choose which analytics event follows a
     * successful creation.
     */
    private boolean fromChat;
    private boolean fromForum;

    /**
     * Permission request codes handed to the photo picker and checked again in
     * onRequestPermissionsResult; camera and gallery activity results use 1202 and 1203 instead.
     */
    private final int CAMERA_GALLERY_REQUEST = 2201;
    private final int GALLERY_REQUEST = 2202;
    private final String TAG = CreateGroupActivity.class.getName();
    /**
     * Members picked so far, not counting the creator. onActivityResult replaces the whole list,
     * and the adapter reads this field on every call, so it sees the new list after
     * notifyDataSetChanged.
     */
    private List<UserContact> selectedContacts = new ArrayList<>();

    /**
     * Any exception from dismissing, for example when the window is already gone, is only logged.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Creates a fresh dialog every time and overwrites the field; if showing fails, the exception
     * is logged and createGroup still carries on.
     */
    private void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Opens the contact picker in multiple-selection mode and passes the current members under
     * bundleListModel; the chosen list comes back through onActivityResult with request code 1231.
     * Without a network connection only an alert is shown.
     */
    private void addMembers() {
        if (!AppHelper.getInstance2().isOnWifiOrMobile(this)) {
            AppHelper.getInstance2().showUniqueAlert(getString(R.string.connect_internet_msg), CreateGroupActivity.this);
            return;
        }

        AppHelper.getInstance2().logEventWithExtras("Chat", "AddMembers-createGroup", new HashMap<>());
        AppHelper.getInstance2().hideSoftKeyboard(CreateGroupActivity.this);
        Intent intent = new Intent(this, SelectContactActivity.class);
        // The cast holds because selectedContacts is an ArrayList, both as initialised and as
        // returned by getParcelableArrayListExtra.
        intent.putParcelableArrayListExtra("bundleListModel", (ArrayList<? extends Parcelable>) selectedContacts);
        intent.putExtra("bundle_key", "multipleItemSelection");
        intent.putExtra("from_create_group", true);
        startActivityForResult(intent, 1231);
    }

    /**
     * Builds every database write for the new group in one map and sends it with a single
     * updateChildren call on chat/<societyId>, so all keys are relative to that node. When offline
     * or when validateInput fails it only shows an alert.
     */
    private void createGroup() {

        if (!AppHelper.getInstance2().isOnWifiOrMobile(this)) {
            AppHelper.getInstance2().showUniqueAlert(getString(R.string.connect_internet_msg), CreateGroupActivity.this);
            return;
        }

        if (validateInput()) {
            showProgressDialog();
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
            DatabaseReference child = databaseReference.child("chat");
            DatabaseReference child2 = child.child(AppHelper.getInstance2().getSocietyId(this));
            // child3 is the same threads node under child2; push() creates a unique key on the
            // device, which is used for every thread path and later as the ThreadDetails Firebase
            // key.
            DatabaseReference child3 = databaseReference.child("chat").child(AppHelper.getInstance2().getSocietyId(this)).child("threads");
            String threadKey = child3.push().getKey();
            // all thread, message and membership entries are written in one multi-path update
            Map<String, Object> updatableData = new HashMap<>();
            // ServerValue.TIMESTAMP is replaced by the server's clock when written, so creation
            // and update times do not depend on the device clock.
            updatableData.put("threads/" + threadKey + "/details/creation-date", ServerValue.TIMESTAMP);
            updatableData.put("threads/" + threadKey + "/details/creator-entity-id", current_userId);
            updatableData.put("threads/" + threadKey + "/details/name", mEtName.getText().toString().trim());
            updatableData.put("threads/" + threadKey + "/details/groupDescription", mEtDesc.getText().toString().trim());
            if (!TextUtils.isEmpty(photoUrl))
                updatableData.put("threads/" + threadKey + "/details/pictureURL", photoUrl);
            updatableData.put("threads/" + threadKey + "/details/type", 1);
            // type_v4 is 1 when the Members radio button is checked and 3 otherwise; the local
            // ThreadDetails repeats this rule.
            updatableData.put("threads/" + threadKey + "/details/type_v4", radioButtonMembers.isChecked() ? 1 : 3);
            updatableData.put("threads/" + threadKey + "/updated/details", ServerValue.TIMESTAMP);
            updatableData.put("threads/" + threadKey + "/updated/users", ServerValue.TIMESTAMP);

            Map<String, Object> msgdata = new HashMap<>();
            msgdata.put(JsonKey.DATE.value, ServerValue.TIMESTAMP);
            String message = "Welcome," + "I have created group " + mEtName.getText().toString().trim();
            String jsonData = "{\"text\": " + JSONObject.quote(message) + "}";
            msgdata.put(JsonKey.JSON.value, jsonData);
            msgdata.put(JsonKey.PAYLOAD.value, message);
            msgdata.put(JsonKey.TYPE.value, 6);
            msgdata.put(JsonKey.USER_FIREBASE_ID.value, current_userId);

            // Looks up the creator's own contact in the local Sugar ORM table by Firebase id; if
            // none is stored, the sender name is written as an empty string.
            List<UserContact> users1 = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", current_userId);
            if (users1 != null && users1.size() > 0) {
                msgdata.put(JsonKey.USER_NAME.value, users1.get(0).getName());
            } else {
                msgdata.put(JsonKey.USER_NAME.value, "");
            }
            // The same message map is stored both as the thread's lastMessage and as its first
            // entry under messages.
            updatableData.put("threads/" + threadKey + "/lastMessage", msgdata);
            DatabaseReference msgsChild = child2.child("threads/" + threadKey + "/messages");
            // msgKey comes from push() on the thread's messages path, which gives a unique key
            // without a network round trip.
            String msgKey = msgsChild.push().getKey();
            updatableData.put("threads/" + threadKey + "/messages/" + msgKey, msgdata);
            ArrayList<ThreadDetails.Users> usersList = new ArrayList<>();
            // For each picked contact, the thread marks it as a member and the user's own threads
            // entry records who invited them; usersList mirrors this with count 0 for the
            // ThreadDetails passed to the chat screen.
            for (UserContact userContact : selectedContacts) {
                ThreadDetails.Users myuser = new ThreadDetails.Users();
                myuser.setUserId(userContact.getFirebaseId());
                myuser.setStatus("member");
                myuser.setCount(0L);
                usersList.add(myuser);

                updatableData.put("threads/" + threadKey + "/users/" + userContact.getFirebaseId() + "/status", "member");
                updatableData.put("users/" + userContact.getFirebaseId() + "/threads/" + threadKey + "/invitedBy", current_userId);
            }
            // The creator is added last, as owner. A later map put replaces an earlier one, so if
            // the creator is also in selectedContacts, the owner status is what the database map
            // holds.
            ThreadDetails.Users myuser1 = new ThreadDetails.Users();
            myuser1.setUserId(current_userId);
            myuser1.setStatus("owner");
            myuser1.setCount(0L);
            usersList.add(myuser1);
            updatableData.put("users/" + current_userId + "/threads/" + threadKey + "/invitedBy", current_userId);
            updatableData.put("threads/" + threadKey + "/users/" + current_userId + "/status", "owner");


            // The listener runs once the combined update finishes; because every path goes in one
            // update, they are applied together or not at all.
            child2.updateChildren(updatableData).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        AppHelper.getInstance2().logEventWithExtras("Chat", "CreateGroup-private", new HashMap<>());
                        // At most one of these events is logged, and fromForum takes precedence
                        // over fromChat.
                        if (fromForum)
                            AppHelper.getInstance2().logEventName("dg_create_group_from_forum");
                        else if (fromChat)
                            AppHelper.getInstance2().logEventName("dg_create_group_from_chat");
                        // The ThreadDetails is built from the form and usersList rather than read
                        // back from the database; setting the description after setDetails still
                        // reaches it because details is the same instance.
                        ThreadDetails threadDetails = new ThreadDetails();
                        threadDetails.setFirebaseKey(threadKey);
                        ThreadDetails.Details details = new ThreadDetails.Details();
                        if (!TextUtils.isEmpty(photoUrl))
                            details.setPictureURL(photoUrl);

                        details.setType_v4((long) (radioButtonMembers.isChecked() ? 1 : 3));
                        details.setName(mEtName.getText().toString().trim());
                        threadDetails.setDetails(details);
                        details.setGroupDescription(mEtDesc.getText().toString().trim());
                        threadDetails.setUsersList(usersList);
                        hideProgressDialog();
                        Intent chatIntent = new Intent(CreateGroupActivity.this, ChatActivity.class);
                        chatIntent.putExtra("user_details", threadDetails);
                        startActivity(chatIntent);
                        // finish removes this screen, so going back from the chat does not return
                        // to the filled-in form.
                        finish();
                    } else {
                        hideProgressDialog();
                        // On failure the form stays filled, so the user can press create again.
                        AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.group_req_creation_failed_msg), CreateGroupActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Reads which screen launched this one; when both extras are present only fromForum is read,
     * and fromChat stays false.
     */
    private void readLaunchExtras() {
        Intent launchIntent = getIntent();
        if (launchIntent == null) return;
        if (launchIntent.hasExtra("fromForum")) {
            fromForum = launchIntent.getBooleanExtra("fromForum", false);
        } else if (launchIntent.hasExtra("fromChat")) {
            fromChat = launchIntent.getBooleanExtra("fromChat", false);
        }
    }

    /**
     * Checks in order: a non-empty trimmed name, a non-empty description, then at least two picked
     * contacts. The first check that fails focuses or scrolls the screen, shows an alert and
     * returns false.
     */
    private boolean validateInput() {
        // The trimmed text is checked, matching the name that is saved.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            mEtName.requestFocus();
            AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.enter_name_alert), this);
            return false;
        } else if (TextUtils.isEmpty(mEtDesc.getText().toString())) {
            mEtDesc.requestFocus();
            AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.enter_desc_alert), this);
            return false;
        } else if (selectedContacts == null || selectedContacts.size() < 2) {
            AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.minimum_2_member_require), this);
            if (mNestedScrollView != null) {
                // 130 is View.FOCUS_DOWN, so the scroll view jumps to its bottom.
                mNestedScrollView.fullScroll(130);
            }
            return false;
        }
        return true;
    }

    /**
     * Shows selectedContacts with a remove button on each row; it keeps no list of its own and
     * reads the outer field in every method.
     */
    public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.MemberViewHolder> {

        @NonNull
        @Override
        public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_member, parent, false);
            return new MemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
            UserContact userContact = selectedContacts.get(position);

            holder.removeButton.setVisibility(View.VISIBLE);

            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by object rather than by position, so the contact captured at bind
                    // time is the one removed even if rows have moved; the whole list is then
                    // redrawn and the count label refreshed.
                    selectedContacts.remove(userContact);
                    notifyDataSetChanged();
                    updateMemberCount();
                }
            });
            holder.nameText.setText(userContact.getName());
            holder.flatsText.setText(userContact.getFlats());

            // Contacts without a picture URL get the default account icon, also circle-cropped.
            if (userContact.getPictureURL() != null) {
                Glide.with(CreateGroupActivity.this).load(userContact.getPictureURL())
                        .apply(new ImageRequestOptions()
                                .placeholder(R.drawable.ic_logo_solid_white)
                                .error(R.drawable.ic_account_circle_170dp)
                                .circleCrop())
                        .into(holder.pictureView);
            } else {
                Glide.with(CreateGroupActivity.this).load(R.drawable.ic_account_circle_170dp)
                        .apply(new ImageRequestOptions().circleCrop()).into(holder.pictureView);
            }
        }

        @Override
        public int getItemCount() {
            return selectedContacts.size();
        }

        class MemberViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView flatsText;
            ImageView pictureView;
            TextView extraText;
            ImageView checkIcon;
            ImageView removeButton;

            public MemberViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.itemTV);
                flatsText = itemView.findViewById(R.id.optionTV);
                pictureView = itemView.findViewById(R.id.imageView);
                extraText = itemView.findViewById(R.id.waitinlistTV);
                checkIcon = itemView.findViewById(R.id.imgSelect);
                removeButton = itemView.findViewById(R.id.removeButton);
            }
        }
    }

    /**
     * Shows the uploaded picture circle-cropped; for an empty URL the group placeholder drawable
     * is used as both placeholder and error image.
     */
    private void loadGroupPicture(String photoUrl) {
        if (!TextUtils.isEmpty(photoUrl))
            Glide.with(CreateGroupActivity.this).load(photoUrl).apply(new ImageRequestOptions()
                    .placeholder(R.drawable.ic_logo_solid_white)
                    .error(R.drawable.ic_account_circle_170dp).circleCrop()).into(mIVGroupImage);
        else Glide.with(CreateGroupActivity.this).load(photoUrl).apply(new ImageRequestOptions()
                .placeholder(R.drawable.ic_group_placeholder)
                .error(R.drawable.ic_group_placeholder).circleCrop()).into(mIVGroupImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup after super.onCreate sits in one try block, so an exception while finding
        // views is logged and the steps after it are skipped.
        super.onCreate(savedInstanceState);
        try {
            AppHelper.getInstance2().logEventWithExtras("Chat", "CreateGroup", new HashMap<>());
            // The creator's Firebase id, which createGroup writes as creator, sender, inviter and
            // owner.
            current_userId = AppHelper.getInstance2().getUserId4(this);
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            mRVSelectedMembers = findViewById(R.id.recyclerViewParticipants);
            mRVSelectedMembers.setLayoutManager(new LinearLayoutManager(this));
            membersAdapter = new MembersAdapter();
            mRVSelectedMembers.setAdapter(membersAdapter);
            memberRadioGroup = findViewById(R.id.memberRadioGroup);
            radioButtonMembers = findViewById(R.id.radioButtonMembers);
            radioButtonAdmins = findViewById(R.id.radioButtonAdmins);
            mEtName = findViewById(R.id.etName);
            mEtDesc = findViewById(R.id.etDesc);
            mRLCreate = findViewById(R.id.rlSend);
            // rlSend and tvCreate share this listener, and both end in createGroup.
            mRLCreate.setOnClickListener(this);
            findViewById(R.id.tvCreate).setOnClickListener(this);
            mLlParent = findViewById(R.id.llParent);
            mRLAdd = findViewById(R.id.addMembers);
            mRLAdd.setOnClickListener(this);
            View mHeader = findViewById(R.id.header);
            mTVTitle = mHeader.findViewById(R.id.title);
            mTVTitle.setText("Create Group");
            mIVBack = mHeader.findViewById(R.id.back);
            memberRelativeLayout = findViewById(R.id.memberRelativeLayout);
            mTVMemberCount = findViewById(R.id.members_count);
            mIVAttach = findViewById(R.id.ivAttach);
            mIVAttach.setOnClickListener(this);
            mIVGroupImage = findViewById(R.id.ivGroupImage);
            mNestedScrollView = findViewById(R.id.nestedScrPermission);

            mIVBack.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
            mIVBack.setOnClickListener(this);
            mRLCamera = findViewById(R.id.rlCamera);
            mRLCamera.setOnClickListener(this);
            mEtName.clearFocus();
            readLaunchExtras();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_create_group;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Rebuilds the captured photo's file from the last segment of getPhotoUri's path inside the
     * app's Pictures/Android File Upload folder, then resizes it, fixes its orientation and
     * uploads the result. The data intent is not read: for a photo uri path ending in /IMG_1.jpg
     * the file used is <pictures dir>/Android File Upload/IMG_1.jpg.
     */
    public void handleCameraResult(Intent data) {
        String fileName;
        if (getPhotoUri() != null) {
            String[] parts = getPhotoUri().getPath().split("/");
            if (parts.length > 0) {
                fileName = parts[parts.length - 1];

                File root = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android File Upload");
                File myFile = new File(root.getPath() + File.separator + fileName);

                DocumentModel mSelectedUploadedAttachment = new DocumentModel();
                // When resizing returns null, the uri of the original file is kept.
                Uri resizedTempUri = AppHelper.resizeImageUri(Uri.fromFile(myFile), 1200, this);
                mSelectedUploadedAttachment.setUri(resizedTempUri != null ? resizedTempUri : Uri.fromFile(myFile));
                // If decoding or fixing the orientation throws, the exception is logged and the
                // upload still goes ahead with the resized or original uri.
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mSelectedUploadedAttachment.getUri());

                    String imageFile = myFile.getPath();
                    Bitmap bitmap1 = AppHelper.getInstance2().fixImageOrientation(bitmap, imageFile);
                    Uri bitmapUri = AppHelper.getInstance2().bitmapToUri(this, bitmap1);
                    mSelectedUploadedAttachment.setUri(bitmapUri);
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
                uploadImage(mSelectedUploadedAttachment.getUri());
            }
        }
    }

    /**
     * The contact-picker result (1231) is handled whatever the result code, as long as the list
     * extra is present; camera (1202) and gallery (1203) results are handled only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1231 && data != null && data.hasExtra("bundleListModel")) {
            // Replacing the list is enough for the adapter, which reads the field on every call.
            selectedContacts = data.getParcelableArrayListExtra("bundleListModel");
            AppLogger.info("search_contact_issue", "in create group final size:" + selectedContacts.size());
            membersAdapter.notifyDataSetChanged();
            updateMemberCount();
            AppLogger.debug(TAG, TAG);
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 1203) {
                handleGalleryResult(data);
            } else if (requestCode == 1202) {
                handleCameraResult(data);
            }
        }
    }

    /**
     * rlSend has no break, so it falls through to tvCreate and both create the group; ivAttach and
     * rlCamera likewise share the picture branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSend:

            case R.id.tvCreate:
                try {
                    createGroup();
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
                break;
            case R.id.addMembers:
                addMembers();
                break;
            case R.id.ivAttach:
            case R.id.rlCamera:
                if (!AppHelper.getInstance2().isOnWifiOrMobile(this)) {
                    AppHelper.getInstance2().showUniqueAlert(getString(R.string.connect_internet_msg), CreateGroupActivity.this);
                    return;
                }
                // Camera permission is needed on every version; storage counts as granted on
                // Android 10 and above, or below it when WRITE_EXTERNAL_STORAGE is held.
                boolean isMainCameraGranted = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean isMainStorageGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ? false : true;
                // When both count as granted, the photo picker opens at once.
                if (isMainCameraGranted && isMainStorageGranted) {
                    requestPermissions();
                } else {
                    // onRequestPermissionsResult stores these flags when a permission was refused
                    // with no rationale left to show, which is how the code marks never ask again.
                    boolean alreadyCameraPermissionAsked = PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "permission_camera", false);
                    boolean alreadyGalleryPermissionAsked = PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "permission_gallery", false);
                    if (alreadyCameraPermissionAsked || alreadyGalleryPermissionAsked) {
                        PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key", "denied");
                        // The title key is permission_camera when the camera flag is set,
                        // otherwise permission_gallery; the empty string is reached only when
                        // neither flag is set, which this branch rules out.
                        bundle.putString("bundleTitleKey", !alreadyCameraPermissionAsked ? alreadyGalleryPermissionAsked ? "permission_gallery" : "" : "permission_camera");
                        permissionDialogFragment.setArguments(bundle);
                        permissionDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                    } else {
                        // When neither permission was refused for good, an explanatory dialog is
                        // shown, and its task opens the photo picker when run.
                        PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                        permissionDialogFragment.setPermissionHelper(new PermissionTask() {
                            @Override
                            public void runTask() {
                                requestPermissions();
                            }
                        });
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key", "permission");
                        bundle.putString("bundleTitleKey", "permission_gallery");
                        permissionDialogFragment.setArguments(bundle);
                        permissionDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                    }
                }
                break;
            case R.id.back:
                finish();
                break;

        }
    }

    /**
     * Counts only the picked contacts, not the creator; two picks read "2 Members".
     */
    private void updateMemberCount() {
        mTVMemberCount.setText(selectedContacts.size() + " Members");
    }

    /**
     * Opens the shared photo picker with both permission request codes and the camera (1202) and
     * gallery (1203) activity request codes that onActivityResult checks.
     */
    private void requestPermissions() {
        AppHelper.getInstance2().showPhotoPicker(this, CAMERA_GALLERY_REQUEST, GALLERY_REQUEST, 1202, 1203);
    }

    /**
     * Sorts each requested permission into one of three cases: one that still shows a rationale
     * only gets logged, one that is granted sets its flag, and one refused with no rationale is
     * stored in preferences as never ask again. The camera opens only when camera and storage both
     * came back granted for CAMERA_GALLERY_REQUEST; the file picker opens when storage was granted
     * for GALLERY_REQUEST.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean cameraPermissionGranted = false;
        boolean galleryPermissionGranted = false;

        for (String permission : permissions) {
            // A permission in this state is only logged, and neither flag is set.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                AppLogger.debug("denied", permission);
            } else {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    AppLogger.debug("allowed", permission);
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            cameraPermissionGranted = true;
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            galleryPermissionGranted = true;
                            break;
                    }
                } else {
                    AppLogger.debug("set to never ask again", permission);
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            PrefsManager.getInstance().putValue(this, "permission_camera", Boolean.TRUE);
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            PrefsManager.getInstance().putValue(this, "permission_gallery", Boolean.TRUE);
                            break;
                    }
                }
            }
        }

        if (requestCode == CAMERA_GALLERY_REQUEST && cameraPermissionGranted && galleryPermissionGranted) {
            AppHelper.getInstance2().launchCameraIntent(this, 1202);
        } else if (requestCode == GALLERY_REQUEST && galleryPermissionGranted) {
            AppHelper.getInstance2().openFilePicker(this, 1203);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Accepts only picked content whose MIME type contains jpeg, in any letter case; a null MIME
     * type is passed over without an alert, and any other type gets an alert.
     */
    public void handleGalleryResult(Intent data) {
        if (data != null) {
            try {
                String mimeType = getContentResolver().getType(data.getData());
                if (mimeType != null) {
                    if (mimeType.toLowerCase().contains("jpeg")) {
                        DocumentModel mSelectedUploadedAttachment = new DocumentModel();
                        Uri resizedTempUri = AppHelper.resizeImageUri(data.getData(), 1200, this);
                        // Falls back to the picked uri when resizing fails.
                        mSelectedUploadedAttachment.setUri(resizedTempUri != null ? resizedTempUri : data.getData());
                        mSelectedUploadedAttachment.setUploading(1);
                        mSelectedUploadedAttachment.setName(data.getData().getEncodedUserInfo());
                        uploadImage(mSelectedUploadedAttachment.getUri());
                    } else {
                        AppHelper.getInstance2().showUniqueAlert("Unknown file format(Only .jpeg)", this);
                    }
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Uploads under files/ with a random UUID name so each upload gets its own object, then looks
     * up the download URL and shows the picture. A null uri does nothing. This dialog is a local
     * variable, separate from the progressDialog field.
     */
    private void uploadImage(Uri filePath) {
        if (filePath != null) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Uploading...");
            progressDialog.show();
            StorageReference ref = storageReference.child("files/" + UUID.randomUUID().toString());
            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // The upload dialog closes before the URL lookup, so photoUrl can
                            // still be null for a moment after the dialog is gone.
                            progressDialog.dismiss();
                            ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri downloadUrl) {
                                    // This is the only place photoUrl is set; a later successful
                                    // upload replaces it.
                                    photoUrl = downloadUrl.toString();
                                    loadGroupPicture(photoUrl);
                                }
                            })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // a failed download URL lookup leaves the group without a picture
                                            AppLogger.logException(e);
                                            AppHelper.getInstance2().showUniqueAlert("Picture could not be attached, please try again", CreateGroupActivity.this);
                                        }
                                    });

                        }
                    })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            AppLogger.logException(e);
                            AppHelper.getInstance2().showUniqueAlert("Picture could not be attached, please try again", CreateGroupActivity.this);
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percentage of bytes sent, cut down to a whole number by the int
                            // cast: 512 of 2048 bytes gives 25.0 and shows "Uploaded 25%", while
                            // 1000 of 3000 gives 33.33 and shows 33%.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred())
                                    / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }


}
