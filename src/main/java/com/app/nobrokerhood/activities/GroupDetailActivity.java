/*
 * Shows a chat group's details and member list, and lets the user change the group. Admins can
 * edit it, add or remove members and make other members admins, and any member can leave. The
 * group arrives from the intent as ThreadDetails. initViews turns its users into the contacts
 * list, which holds a header placeholder, the members from the local database and a footer
 * placeholder, and ContactAdapter draws one row type for each. Changes from child screens come
 * back through onActivityResult, and server changes go out as Firebase multi-path updates.
 * contacts, adminIds, isAdmin and hasChanges are shared by all of these, and on leaving, the list
 * and thread are returned to the caller only when hasChanges is set.
 */
package com.app.nobrokerhood.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.UserContact;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.orm.SugarRecord;

import com.google.firebase.database.ServerValue;

import imaging.ImageRequestOptions;

import util.AppHelper;
import util.AppLogger;
import app.util.JsonKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetailActivity extends PromotionBaseActivity implements View.OnClickListener {

    private final String tag = GroupDetailActivity.class.getName();

    /**
     * Rows for the adapter. Once built, it holds a HEADER placeholder at index 0, a FOOTER
     * placeholder at the end, and the member contacts between them. updateMemberCount relies on
     * those two placeholders. The field is never reassigned, so it always holds the ArrayList made
     * here, and that is why the casts to ArrayList further down succeed.
     */
    private List<UserContact> contacts = new ArrayList<>();

    private ImageView groupIcon;
    private ImageView backButton;
    private TextView groupNameView;
    /**
     * Not found in the activity layout. The ContactViewHolder constructor assigns it when it
     * inflates the header row, so it stays null until the header row exists.
     */
    private TextView memberCountView;
    /**
     * Also assigned by the header ViewHolder constructor. Until that happens, loadGroupImage finds
     * it null and does nothing.
     */
    private ImageView groupImageView;
    private RecyclerView membersList;

    private ContactAdapter adapter;
    /**
     * Local record of the signed-in user, found by currentUserId in onCreate. Its name goes into
     * the system messages that exitGroup, removeMember and makeAdmin write.
     */
    private UserContact currentUser;

    /**
     * The group being shown, read from the "bundle_key" intent extra. It is updated in place by
     * edits and handed back to the caller as "thread_info".
     */
    private ThreadDetails threadDetails;

    private String currentUserId;

    /**
     * Set when anything about the group changes: an edit result, a member selection, a removal or
     * a new admin. onBackPressed and the back button return data only when it is true.
     */
    private boolean hasChanges = false;
    /**
     * True only when a user entry with status "owner" matches the current user. It gates editing,
     * the add-member row and the long-press member options.
     */
    private boolean isAdmin = false;

    private ProgressDialog progressDialog;

    /**
     * Firebase ids of every member whose status is "owner". handleExitRequest counts it, and the
     * member picker receives it as "admin_keys".
     */
    private ArrayList<String> adminIds = new ArrayList<>();

    private Vibrator vibrator;

    @Override
    public String getActivityName() {
        return "GroupDetailActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_group_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.info("onback_press_", "requestCode:" + requestCode + ", resultCode:" + resultCode);
        // 1017 is the request code openEditGroup uses. The result code is not checked: any
        // non-null data marks hasChanges. Each extra that is present is applied on its own, and
        // notifyDataSetChanged rebinds the header row so it shows the new values.
        if (requestCode == 1017) {
            if (data != null) {
                hasChanges = true;
                if (data.hasExtra("groupName")) {
                    String name = data.getStringExtra("groupName");
                    threadDetails.getDetails().setName(name);
                    adapter.notifyDataSetChanged();
                    groupNameView.setText(name);
                    threadDetails.getDetails().setName(name);
                }
                if (data.hasExtra("groupDescription")) {
                    String groupDescription = data.getStringExtra("groupDescription");
                    threadDetails.getDetails().setGroupDescription(groupDescription);
                    adapter.notifyDataSetChanged();
                    threadDetails.getDetails().setGroupDescription(groupDescription);
                }
                if (data.hasExtra("pictureURL")) {
                    String pictureURL = data.getStringExtra("pictureURL");
                    // An empty URL is ignored, so the old picture stays on screen and in
                    // threadDetails.
                    if (!TextUtils.isEmpty(pictureURL)) {
                        loadGroupImage(pictureURL);
                        threadDetails.getDetails().setPictureURL(pictureURL);
                        adapter.notifyDataSetChanged();
                    }
                }
                if (data.hasExtra("groupType")) {
                    // When the extra cannot be read as an int, the default of 1 is used. The
                    // header binding labels type 1 as "Private" and type 3 as "Public".
                    int groupType = data.getIntExtra("groupType", 1);
                    threadDetails.getDetails().setType_v4(((long) groupType));
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 1018 && data != null && resultCode == RESULT_OK) {
            AppLogger.info("onback_press_", "indiseeeeeeeeee");
            if (data.hasExtra("bundleListModel")) {
                hasChanges = true;
                ArrayList<UserContact> userContactArrayList = data.getParcelableArrayListExtra("bundleListModel");
                AppLogger.info("search_contact_issue", "final on Detail size:" + userContactArrayList.size());
                // The picker was sent only members with isAdmin 0, so the admins are taken from
                // the current list and put back at the front. For example, if the old list held
                // admin A and the picker returned [B, C], the list becomes [A, B, C] before the
                // placeholders are added.
                for (UserContact userContact : contacts) {
                    if (userContact.getIsAdmin() == 1) {
                        userContactArrayList.add(0, userContact);
                    }
                }
                AppLogger.info("search_contact_issue", "After adming add on Detail size:" + userContactArrayList.size());

                contacts.clear();
                contacts.add(new UserContact(UserContact.CONTACT_LAYOUT.HEADER));
                contacts.addAll(userContactArrayList);
                contacts.add(new UserContact(UserContact.CONTACT_LAYOUT.FOOTER));
                try {
                    // Orders rows by name with String.compareTo, which is case-sensitive: "Zed"
                    // sorts before "amy". Any exception thrown while comparing is logged here and
                    // not passed on.
                    Collections.sort(contacts, new Comparator<UserContact>() {
                        @Override
                        public int compare(UserContact o1, UserContact o2) {
                            return o1.getName().compareTo(o2.getName());
                        }
                    });
                } catch (Exception e) {
                    AppLogger.error(e);
                }
                adapter.notifyDataSetChanged();
                updateMemberCount();
                AppLogger.debug(tag, tag);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When isPipVisible returns true, the back press only calls closeCardView and the screen
        // stays open.
        if (isPipVisible()) {
            closeCardView();
        } else {
            if (hasChanges) {
                AppLogger.info("checkingd_data", "size::" + contacts.size());
                Intent returnIntent = new Intent();
                // The list returned includes the HEADER and FOOTER placeholder entries as well as
                // the members. When hasChanges is false no result is set, so the caller gets the
                // default canceled result.
                returnIntent.putParcelableArrayListExtra("bundleListModel", (ArrayList<UserContact>) contacts);
                returnIntent.putExtra("thread_info", threadDetails);
                setResult(RESULT_OK, returnIntent);
            }
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        // initViews registers this listener on the back button and groupIcon. The other cases
        // match view ids from the adapter's rows, which register ContactAdapter's own onClick.
        switch (view.getId()) {
            case R.id.backImageView:
                if (hasChanges) {
                    AppLogger.info("checkingd_data", "size::" + contacts.size());
                    Intent returnIntent = new Intent();
                    returnIntent.putParcelableArrayListExtra("bundleListModel", (ArrayList<UserContact>) contacts);
                    returnIntent.putExtra("thread_info", threadDetails);
                    setResult(RESULT_OK, returnIntent);
                }
                finish();
                break;


            case R.id.addMemberLayout:
                // Needs a network connection before opening the picker. Without one, an error is
                // shown and no screen is started.
                if (!AppHelper.getInstance().hasNetworkConnection(this)) {
                    AppHelper.getInstance().showErrorMessage(getString(R.string.no_network), this);
                    return;
                }
                Intent intent = new Intent(GroupDetailActivity.this, SelectContactActivity.class);
                ArrayList<UserContact> userContactArrayList = new ArrayList<>();
                // Only rows with isAdmin 0 are sent, so admins cannot be deselected in the picker.
                // onActivityResult adds them back when the picker returns.
                for (UserContact userContact : contacts) {
                    if (userContact.getIsAdmin() == 0) {
                        userContactArrayList.add(userContact);
                    }
                }
                AppLogger.info("search_contact_issue", "Sending size:" + userContactArrayList.size());
                intent.putParcelableArrayListExtra("bundleListModel", userContactArrayList);
                intent.putExtra("bundle_key", "multipleItemSelection");
                intent.putExtra("thread_info", threadDetails);
                intent.putStringArrayListExtra("admin_keys", adminIds);
                intent.putExtra("add_removed_member", true);

                startActivityForResult(intent, 1018);
                break;

            case R.id.leaveGroup:
                    confirmExit();
                break;

            case R.id.editLayout:
            case R.id.groupIcon:
                openEditGroup();
                break;

            case R.id.editPhotoLayout:
                openEditGroup(true);
                break;
            case R.id.groupDescriptionText:
                openEditGroup();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // Any exception thrown in this setup is logged. The views built before the failure
            // stay as they are, and the steps after it are skipped.
            AppHelper.getInstance().logEvent("Chat", "ViewGroup", new HashMap<>());

            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            adminIds.clear();
            // Set before initViews runs, because initViews compares each group user's id against
            // it to find out whether the current user is an owner.
            currentUserId = AppHelper.getInstance().getUserId4(this);

            if (getIntent() != null) {
                if (getIntent().hasExtra("bundle_key")) {
                    threadDetails = getIntent().getParcelableExtra("bundle_key");
                    AppLogger.debug(tag, tag);
                }
            }

            if (!TextUtils.isEmpty(currentUserId)) {
                List<UserContact> user = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", currentUserId);
                // Takes the first local record with this Firebase id. If there is none, get(0)
                // throws, the catch below logs it, and initViews is not called.
                currentUser = user.get(0);
            }
            initViews();
        } catch (Exception exception) {
            AppLogger.error(exception);
        }
    }


    private void initViews() {

        groupIcon = (ImageView) findViewById(R.id.groupIcon);
        groupIcon.setImageResource(R.drawable.group_insignia);
        groupIcon.setVisibility(View.VISIBLE);
        // Tints the group icon with the colorIcons colour. SRC_IN keeps the drawable's shape and
        // replaces its colour.
        groupIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorIcons), PorterDuff.Mode.SRC_IN);

        groupIcon.setLayoutParams(buildIconLayoutParams());

        View toolbarView = findViewById(R.id.actionBarLayout);

        backButton = (ImageView) findViewById(R.id.backImageView);
        backButton.setColorFilter(ContextCompat.getColor(this, R.color.colorIcons), PorterDuff.Mode.SRC_IN);

        backButton.setOnClickListener(this);

        groupNameView = (TextView) toolbarView.findViewById(R.id.groupNameTextView);
        groupNameView.setText(threadDetails.getDetails().getName());

        membersList = (RecyclerView) findViewById(R.id.membersList);

        membersList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ContactAdapter();
        membersList.setAdapter(adapter);
        // Registers the member list for a context menu. Member actions are offered through the
        // long-press dialog in ContactAdapter.
        registerForContextMenu(membersList);

        if (threadDetails != null) {

            if (threadDetails.getUsersList() != null && threadDetails.getUsersList().size() > 0) {
                contacts.add(new UserContact(UserContact.CONTACT_LAYOUT.HEADER));
                for (ThreadDetails.Users user : threadDetails.getUsersList()) {

                    try {

                        // Each user is looked up in the local database by Firebase id. A user with
                        // no local record makes get(0) throw, and the per-user catch logs it and
                        // moves on, so that user is left out of the list.
                        List<UserContact> usersList = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", user.getUserId());
                        UserContact userContact = usersList.get(0);
                        // Users with status "deleted" are skipped entirely: no row is added and
                        // they are not counted.
                        if (user.getStatus().equalsIgnoreCase("deleted")) {

                        } else {
                            // The id comparison ignores case. An owner entry that matches the
                            // current user is the only thing that makes isAdmin true.
                            if (user.getStatus().equalsIgnoreCase("owner") && user.getUserId().equalsIgnoreCase(currentUserId)) {
                                isAdmin = true;
                                userContact.setIsAdmin(1);
                                adminIds.add(userContact.getFirebaseId());
                            } else {
                                // Other owners are marked as admins as well, and the contains
                                // check keeps adminIds free of duplicates.
                                if (user.getStatus().equalsIgnoreCase("owner")) {
                                    userContact.setIsAdmin(1);
                                    if (!adminIds.contains(userContact.getFirebaseId())){
                                        adminIds.add(userContact.getFirebaseId());
                                    }
                                } else {
                                    userContact.setIsAdmin(0);
                                }
                            }
                            contacts.add(userContact);
                        }
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                }
                // The footer goes on only after the header and members, which keeps the
                // placeholder layout updateMemberCount expects.
                contacts.add(new UserContact(UserContact.CONTACT_LAYOUT.FOOTER));
                updateMemberCount();

            }

        }
        try {
            // Only the members between the placeholders are sorted, so the header stays first and
            // the footer last. For example, [H, Bob, Amy, F] sorts subList(1, 3) and becomes [H,
            // Amy, Bob, F]. When the group has no users the list is empty, and sorting the empty
            // list does nothing.
            Collections.sort(contacts.isEmpty() ? contacts : contacts.subList(1, contacts.size() - 1), new Comparator<UserContact>() {
                @Override
                public int compare(UserContact o1, UserContact o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }

        adapter.notifyDataSetChanged();

        // Every path ends in loadGroupImage. Calls with an empty URL do nothing. If the header row
        // has not been created yet, groupImageView is still null and this call has no effect;
        // onBindViewHolder loads the picture again when the header binds.
        if (threadDetails.getDetails() != null) {
            if (threadDetails.getDetails().pictureURL != null) {
                String pictureUrl = threadDetails.getDetails().getPictureURL();
                if (!TextUtils.isEmpty(pictureUrl))
                    loadGroupImage(pictureUrl);
                else loadGroupImage("");
            } else {
                loadGroupImage("");
            }
        } else {
            loadGroupImage("");
        }


        groupIcon.setOnClickListener(this);
    }

    private void updateMemberCount() {
        if (memberCountView != null) {
            // Subtracts the HEADER and FOOTER placeholders. For example, a list of header, three
            // members and footer has size 5 and shows "3 Members". Nothing happens until the
            // header ViewHolder has set memberCountView.
            int actual = contacts.size() - 2;
            memberCountView.setText(actual + " Members");
        }
    }

    private RelativeLayout.LayoutParams buildIconLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Margins are left 0dp, top 3dp, right 6dp and bottom 3dp, converted to pixels with the
        // screen density and truncated by the int cast. At density 2.0, the 6dp right margin
        // becomes 12px.
        params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                        getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                        getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                        getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        return params;
    }

    private boolean isDefaultGroup() {
        // True when the thread's Firebase key contains "dcg_" followed by the society id. For
        // example, with society id 42 a key containing "dcg_42" matches. exitGroup uses this to
        // add "left_from_default_group" to its result.
        return threadDetails != null && threadDetails.getFirebaseKey() != null &&
                threadDetails.getFirebaseKey().contains("dcg_" + AppHelper.getInstance().getSocietyId(DoorAppController.getInstance()));
    }

    private void openEditGroup() {
        openEditGroup(false);
    }

    private void openEditGroup(boolean editPhoto) {
        // Non-admins only get an error message. Admins open EditGroupActivity, and its result
        // comes back to onActivityResult under request code 1017.
        if (isAdmin) {
            Intent intent = new Intent(this, EditGroupActivity.class);
            intent.putExtra("bundle_key", threadDetails);
            // The "editPhoto" extra is added only when it is true, so the edit screen gets no such
            // extra for a plain edit.
            if (editPhoto) intent.putExtra("editPhoto", editPhoto);
            startActivityForResult(intent, 1017);
        } else {
            AppHelper.getInstance().showErrorMessage("Only admin can update the group.", this);
        }
    }

    private void exitGroup() {
        // Nothing is written when there is no thread to leave: only an error message is shown.
        if (threadDetails == null) {
            AppHelper.getInstance().showErrorMessage(getString(R.string.something_wrong), DoorAppController.getInstance());
            return;
        }
        showProgress("Exiting group...");
        // Every path in the update map is relative to chat/<societyId>, so all the writes below
        // stay inside the current society's chat data.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("chat").child(AppHelper.getInstance().getSocietyId(this));

        //Create the data we want to update

        Map userUpdates = new HashMap();
        // A null value in a Firebase multi-path update deletes that path, so this takes the thread
        // out of the current user's thread index.
        userUpdates.put("users/" + currentUser.getFirebaseId() + "/threads/" + threadDetails.getFirebaseKey(), null);

        // The user's entry in the thread is kept but stamped with the server time of leaving.
        // Firebase replaces ServerValue.TIMESTAMP with that time on the server.
        userUpdates.put("threads/" + threadDetails.getFirebaseKey() + "/users/" + currentUser.getFirebaseId() + "/deleted", ServerValue.TIMESTAMP);


        HashMap<String, Object> newLastMessage = new HashMap<>();
        newLastMessage.put(JsonKey.DATE.value, ServerValue.TIMESTAMP);
        // Builds the system message that is stored twice, as the thread's lastMessage and as a new
        // entry under messages.
        String message = currentUser.getName() + " has left group";
        // Backslashes are escaped before quotes. Done the other way round, the backslashes added
        // for the quotes would be doubled again. For example, a user named Ann "A" becomes
        // {"text": "Ann \"A\" has left group"}.
        String json = "{\"text\": \"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        newLastMessage.put(JsonKey.JSON.value, json);
        newLastMessage.put(JsonKey.PAYLOAD.value, message);
        newLastMessage.put(JsonKey.TYPE.value, 5);
        newLastMessage.put(JsonKey.USER_FIREBASE_ID.value, currentUserId);
        // The sender name is looked up again in the local database by currentUserId. If no record
        // is found, get(0) throws.
        newLastMessage.put(JsonKey.USER_NAME.value, SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", currentUserId).get(0).getName());

        userUpdates.put("threads/" + threadDetails.getFirebaseKey() + "/lastMessage", newLastMessage);

        // push().getKey() only generates a unique, time-ordered key on the client and writes
        // nothing. The message is written by the updateChildren call below, together with the
        // other paths.
        String messagePushID = databaseReference.child("threads/" + threadDetails.getFirebaseKey() + "/messages").push().getKey();
        userUpdates.put("threads/" + threadDetails.getFirebaseKey() + "/messages/" + messagePushID, newLastMessage);

        // updateChildren applies every path in the map atomically: either the removal, the deleted
        // stamp and both message copies are all written, or none of them are.
        databaseReference.updateChildren(userUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The progress dialog is closed on both success and failure.
                if (task.isSuccessful()) {
                    hideProgress();

                    AppHelper.getInstance().logEvent("Chat", "LeaveGroup", new HashMap<>());
                    Intent intent = new Intent();
                    intent.putExtra("left_group", true);
                    // The caller receives "left_group" always, and also "left_from_default_group"
                    // when the thread key matches the society's default group.
                    if (isDefaultGroup()) {
                        intent.putExtra("left_from_default_group", true);
                    }
                    AppLogger.info("user_make_admin", "successfullyyyy make admin");
                    AppHelper.getInstance().showSuccessMessage("Exited from group successfully", DoorAppController.getInstance());
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    hideProgress();
                    AppLogger.info("user_make_admin", "not  make admin");
                    AppHelper.getInstance().showErrorMessage(getString(R.string.something_wrong), GroupDetailActivity.this);
                }
            }
        });

    }

    private void hideProgress() {
        try {
            // Dismisses only a dialog that is showing. Any exception thrown by dismiss is logged,
            // so this is harmless to call more than once.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    private void loadGroupImage(String url) {
        // Needs both a non-empty URL and a header image view. Glide shows profile_placeholder
        // while loading, group_small_icon if loading fails, and crops the result to a circle.
        if (!TextUtils.isEmpty(url) && groupImageView != null) {
            Glide.with(this).load(url).apply(new ImageRequestOptions()
                    .placeholder(R.drawable.profile_placeholder)
                    .error(R.drawable.group_small_icon)
                    .circleCrop()).into(groupImageView);
            AppLogger.debug(tag, "initializing adding image");
        }
    }

    /**
     * Renders contacts with three row types and also handles clicks on the header and footer rows.
     * It reads and changes the activity's shared fields directly.
     */
    public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> implements View.OnClickListener {

        @Override
        public int getItemViewType(int position) {
            // Maps HEADER to 1 and FOOTER to 2. Any other layout type, or a null one, is 0, which
            // means an ordinary member row. onCreateViewHolder picks a layout from these numbers.
            if (contacts.get(position).getLayoutType() != null) {
                if (contacts.get(position).getLayoutType() == UserContact.CONTACT_LAYOUT.HEADER) {
                    return 1;
                } else if (contacts.get(position).getLayoutType() == UserContact.CONTACT_LAYOUT.FOOTER) {
                    return 2;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }

        }

        /**
         * One holder class serves all three layouts, so the fields whose ids are missing from the
         * inflated layout stay null. Binding touches only the fields of its own row type.
         */
        class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView nameText;
            TextView flatsText;
            ImageView photoView;
            TextView subtitleText;
            ImageView trailingIcon;
            ImageView removeButton;
            TextView adminBadge;

            RelativeLayout editPhotoLayout;
            TextView exitButton;
            LinearLayout editLayout;
            ImageView editIcon;
            TextView typeText;
            ImageView typeIcon;
            TextView groupNameText;
            TextView descriptionText;
            RelativeLayout addMemberLayout;


            @Override
            public void onClick(View view) {

            }

            public ContactViewHolder(View view) {
                super(view);

                nameText = (TextView) view.findViewById(R.id.nameTextView);
                flatsText = (TextView) view.findViewById(R.id.flatsTextView);
                photoView = (ImageView) view.findViewById(R.id.profileImageView);
                subtitleText = (TextView) view.findViewById(R.id.subtitleTextView);
                trailingIcon = (ImageView) view.findViewById(R.id.trailingImageView);
                removeButton = (ImageView) view.findViewById(R.id.removeImageView);
                adminBadge = (TextView) view.findViewById(R.id.adminBadge);

                editPhotoLayout = (RelativeLayout) view.findViewById(R.id.editPhotoLayout);
                exitButton = (TextView) view.findViewById(R.id.leaveGroup);
                editLayout = (LinearLayout) view.findViewById(R.id.editLayout);
                editIcon = (ImageView) view.findViewById(R.id.groupIcon);
                typeText = (TextView) view.findViewById(R.id.groupType);
                typeIcon = (ImageView) view.findViewById(R.id.groupTypeIcon);
                groupNameText = (TextView) view.findViewById(R.id.groupNameText);
                descriptionText = (TextView) view.findViewById(R.id.groupDescriptionText);

                // This side effect passes the header's count view and image view up to the
                // activity, where updateMemberCount and loadGroupImage use them.
                if (view.findViewById(R.id.membersCount) != null) {
                    AppLogger.debug(tag, "initializing count");
                    memberCountView = (TextView) view.findViewById(R.id.membersCount);
                }

                addMemberLayout = (RelativeLayout) view.findViewById(R.id.addMemberLayout);

                if (view.findViewById(R.id.groupImageView) != null) {
                    AppLogger.debug(tag, "initializing profileImageView");
                    groupImageView = (ImageView) view.findViewById(R.id.groupImageView);
                }


            }
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        @Override
        public void onBindViewHolder(final ContactViewHolder holder, final int position) {
            try {
                // Header row: connects the edit controls to this adapter's onClick and fills in
                // the name, type, description and picture from threadDetails, so a rebind after an
                // edit shows the new values.
                if (contacts.get(position).getLayoutType() != null && contacts.get(position).getLayoutType() == UserContact.CONTACT_LAYOUT.HEADER) {
                    holder.editPhotoLayout.setOnClickListener(this);
                    holder.editLayout.setOnClickListener(this);
                    holder.descriptionText.setOnClickListener(this);

                    if (threadDetails.getDetails() != null && threadDetails.getDetails().getName() != null) {
                        holder.groupNameText.setText(threadDetails.getDetails().getName());
                    }

                    // Only type 1 and type 3 change the label and icon. Any other value leaves
                    // whatever the layout or an earlier bind put there.
                    if (threadDetails.getDetails() != null && threadDetails.getDetails().getType_v4() == 1) {
                        holder.typeText.setText("Private");
                        Glide.with(GroupDetailActivity.this).load(R.drawable.lock_icon).into(holder.typeIcon);
                    } else if (threadDetails.getDetails() != null && threadDetails.getDetails().getType_v4() == 3) {
                        holder.typeText.setText("Public");
                        Glide.with(GroupDetailActivity.this).load(R.drawable.public_icon).into(holder.typeIcon);
                    }

                    if (threadDetails.getDetails() != null && threadDetails.getDetails().getGroupDescription() != null) {
                        holder.descriptionText.setText(threadDetails.getDetails().getGroupDescription());
                    }

                    if (threadDetails.getDetails() != null) {
                        if (threadDetails.getDetails().getPictureURL() != null) {
                            if (!TextUtils.isEmpty(threadDetails.getDetails().getPictureURL())) {
                                loadGroupImage(threadDetails.getDetails().getPictureURL());
                            } else loadGroupImage("");
                        }
                    }

                    // Refreshes the count each time the header binds, because memberCountView may
                    // have been null when the count was last updated.
                    updateMemberCount();
                } else if (contacts.get(position).getLayoutType() != null && contacts.get(position).getLayoutType() == UserContact.CONTACT_LAYOUT.FOOTER) {
                    // Footer row: leaving the group is available to everyone, but the add-member
                    // row is visible only to admins.
                    holder.exitButton.setOnClickListener(this);
                    holder.addMemberLayout.setOnClickListener(this);

                    if (isAdmin) {
                        holder.addMemberLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.addMemberLayout.setVisibility(View.GONE);
                    }
                } else {
                    final UserContact user = contacts.get(position);
                    // Removal through this listener only edits the local list and refreshes the
                    // count. It writes nothing to the database, unlike removeMember.
                    holder.removeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            contacts.remove(user);
                            GroupDetailActivity.ContactAdapter.this.notifyDataSetChanged();
                            updateMemberCount();

                        }
                    });

                    // The badge shows for members marked with isAdmin 1, including members
                    // promoted by makeAdmin during this session.
                    if (user.getIsAdmin() == 1) {
                        //user is admin
                        holder.adminBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.adminBadge.setVisibility(View.GONE);
                    }

                    holder.removeButton.setVisibility(View.GONE);

                    holder.nameText.setText(user.getName());
                    holder.flatsText.setText(user.getFlats());
                    // Members without a picture URL get the default group icon, cropped to a
                    // circle, with no placeholder or error image.
                    if (user.getPictureURL() != null) {
                        Glide.with(GroupDetailActivity.this).load(user.getPictureURL()).apply(new ImageRequestOptions()
                                .placeholder(R.drawable.profile_placeholder)
                                .error(R.drawable.group_small_icon)
                                .circleCrop()).into(holder.photoView);

                    } else {
                        Glide.with(GroupDetailActivity.this).load(R.drawable.group_small_icon).apply(new ImageRequestOptions()
                                .circleCrop()).into(holder.photoView);

                    }

                    // Long-pressing a member vibrates for 50 ms and then decides whether to open
                    // the member options.
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            // Vibrate for 50 milliseconds
                            vibrator.vibrate(50);

                            // Options open only when the current user is an admin and the pressed
                            // member is not, so admins are never offered for removal or promotion
                            // from here.
                            if (isAdmin && !(user.getIsAdmin() == 1)) {
                                // Captures the adapter position from the time of binding.
                                // removeMember and makeAdmin act on the member object itself.
                                showMemberOptions(user, position);
                            } else {
                                AppLogger.info("user_make_admin", "not an admin");
                            }
                            // Returning false reports the long click as not consumed.
                            return false;
                        }
                    });
                }

            } catch (Exception exception) {
                AppLogger.error(exception);
            }

        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ContactViewHolder viewHolder = null;
            // Inflates a different layout for each number from getItemViewType: 0 for a member, 1
            // for the header, 2 for the footer.
            if (viewType == 0) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View contactView = inflater.inflate(R.layout.item_contacts_single_item, parent, false);
                viewHolder = new ContactViewHolder(contactView);
            } else if (viewType == 1) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View contactView = inflater.inflate(R.layout.item_edit_group, parent, false);

                viewHolder = new ContactViewHolder(contactView);
            } else if (viewType == 2) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View contactView = inflater.inflate(R.layout.item_edit_group_footer, parent, false);

                viewHolder = new ContactViewHolder(contactView);
            }
            return viewHolder;

        }

        /**
         * Handles clicks from the header and footer rows and sends them to the same actions as the
         * activity's onClick.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backImageView:
                    if (hasChanges) {
                        AppLogger.info("checkingd_data", "size::" + contacts.size());
                        Intent returnIntent = new Intent();
                        returnIntent.putParcelableArrayListExtra("bundleListModel", (ArrayList<UserContact>) contacts);
                        returnIntent.putExtra("thread_info", threadDetails);
                        setResult(RESULT_OK, returnIntent);
                    }
                    finish();
                    break;

                case R.id.addMemberLayout:
                    // Network check and error message use the application context. The picker is
                    // started on the activity, so its result still comes back to onActivityResult
                    // under 1018.
                    if (!AppHelper.getInstance().hasNetworkConnection(getApplicationContext())) {
                        AppHelper.getInstance().showErrorMessage(getString(R.string.no_network), getApplicationContext());
                        return;
                    }
                    Intent intent = new Intent(GroupDetailActivity.this.getApplicationContext(), SelectContactActivity.class);
                    ArrayList<UserContact> userContactArrayList = new ArrayList<>();
                    for (UserContact userContact : contacts) {
                        if (userContact.getIsAdmin() == 0) {
                            userContactArrayList.add(userContact);
                        }
                    }
                    AppLogger.info("search_contact_issue", "Sending size:" + userContactArrayList.size());
                    intent.putParcelableArrayListExtra("bundleListModel", userContactArrayList);
                    intent.putExtra("bundle_key", "multipleItemSelection");
                    intent.putExtra("thread_info", threadDetails);
                    intent.putStringArrayListExtra("admin_keys", adminIds);
                    intent.putExtra("add_removed_member", true);
                    GroupDetailActivity.this.startActivityForResult(intent, 1018);
                    break;
                case R.id.leaveGroup:
                    GroupDetailActivity.this.confirmExit();
                    break;

                case R.id.editLayout:
                case R.id.groupIcon:
                    openEditGroup();
                    break;

                case R.id.editPhotoLayout:
                    openEditGroup(true);
                    break;
                case R.id.groupDescriptionText:
                    openEditGroup();
                    break;
            }
        }

    }

    /**
     * Removes another member from the thread on the server with the same atomic multi-path shape
     * as exitGroup. The local list changes only after the write succeeds.
     */
    private void removeMember(final UserContact userContact, final int position) {
        showProgress("Removing user...");
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("chat").child(AppHelper.getInstance().getSocietyId(this));

        //Create the data we want to update

        Map userUpdates = new HashMap();
        // Deletes the thread from the removed member's thread index and stamps their thread entry
        // as deleted at server time.
        userUpdates.put("users/" + userContact.getFirebaseId() + "/threads/" + threadDetails.getFirebaseKey(), null);

        userUpdates.put("threads/" + threadDetails.getFirebaseKey() + "/users/" + userContact.getFirebaseId() + "/deleted", ServerValue.TIMESTAMP);

        HashMap<String, Object> newLastMessage = new HashMap<>();
        newLastMessage.put(JsonKey.DATE.value, ServerValue.TIMESTAMP);
        // The quotes around the removed member's name are escaped for the JSON copy. For example,
        // Raj removing Lee produces {"text": "Raj has removed \"Lee\" from the group"}.
        String message = currentUser.getName() + " has removed \"" + userContact.getName() + "\" from the group";
        String json = "{\"text\": \"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        newLastMessage.put(JsonKey.JSON.value, json);
        newLastMessage.put(JsonKey.PAYLOAD.value, message);
        newLastMessage.put(JsonKey.TYPE.value, 5);
        newLastMessage.put(JsonKey.USER_FIREBASE_ID.value, currentUserId);
        newLastMessage.put(JsonKey.USER_NAME.value, SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", currentUserId).get(0).getName());

        userUpdates.put("threads/" + threadDetails.getFirebaseKey() + "/lastMessage", newLastMessage);

        String messagePushID = databaseReference.child("threads/" + threadDetails.getFirebaseKey() + "/messages").push().getKey();
        userUpdates.put("threads/" + threadDetails.getFirebaseKey() + "/messages/" + messagePushID, newLastMessage);

        databaseReference.updateChildren(userUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    AppHelper.getInstance().logEvent("Chat", "RemoveMember", new HashMap<>());

                    // Drops the member from adminIds, which keeps the admin count used by
                    // handleExitRequest in step with the list.
                    if (adminIds.contains(userContact.getFirebaseId())) {
                        adminIds.remove(userContact.getFirebaseId());
                    }
                    hasChanges = true;
                    // Removes the member's own row, so changes to the list since binding don't
                    // affect which row is removed.
                    contacts.remove(userContact);
                    adapter.notifyDataSetChanged();
                    // The count shown goes down by one because the member's row has left contacts.
                    updateMemberCount();
                    hideProgress();
                    AppHelper.getInstance().showSuccessMessage("User deleted successfully", GroupDetailActivity.this);
                    AppLogger.info("user_make_admin", "successfullyyyy make admin");
                } else {
                    hideProgress();
                    AppLogger.info("user_make_admin", "not  make admin");
                    AppHelper.getInstance().showErrorMessage(getString(R.string.something_wrong), GroupDetailActivity.this);
                }
            }
        });

    }

    /**
     * Offers two actions for a member in a dialog. The list position is passed through to the
     * chosen action.
     */
    private void showMemberOptions(final UserContact userContact, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // add a list
        final ArrayAdapter<String> adapterItems = new ArrayAdapter<String>(this, R.layout.select_dialog_item_material);
        adapterItems.add("Make Group Admin");
        adapterItems.add("Remove " + userContact.getName());
        builder.setAdapter(adapterItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The action is chosen by the text of the tapped item. isAdmin and the member's
                // admin flag are checked again here, at tap time, rather than relying on the check
                // made at long-press.
                String strName = adapterItems.getItem(which);

                if (isAdmin) {
                    if (strName.contains("Make Group Admin")) {
                        AppLogger.info("user_make_admin", "click on make admin");
                        if (userContact.getIsAdmin() == 1) {
                            AppHelper.getInstance().showErrorMessage("User is already Admin!", GroupDetailActivity.this);
                        } else {
                            // make user as admin
                            makeAdmin(userContact, position);
                        }
                    } else if (strName.contains("Remove")) {
                        // Admins cannot be removed through this dialog; only an error message is
                        // shown.
                        if (userContact.getIsAdmin() == 1) {
                            AppHelper.getInstance().showErrorMessage("User is admin,you can't remove", GroupDetailActivity.this);
                        } else {
                            //remove from group
                            removeMember(userContact, position);
                        }
                        AppLogger.info("user_make_admin", "click on remove admin");
                    }
                } else {
                    // Returns before dialog.dismiss, so this branch skips the explicit dismiss.
                    AppHelper.getInstance().showErrorMessage("You are not admin!", GroupDetailActivity.this);
                    return;
                }

                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Promotes a member by setting their thread status to "owner", the same status initViews reads
     * to mark admins. A system message announcing it is written in the same atomic update.
     */
    private void makeAdmin(final UserContact userContact, final int position) {
        showProgress("Making admin...");
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("chat").child(AppHelper.getInstance().getSocietyId(this));

        //Create the data we want to update

        Map userUpdates = new HashMap();
        HashMap<String, Object> newLastMessage = new HashMap<>();
        newLastMessage.put(JsonKey.DATE.value, ServerValue.TIMESTAMP);
        String message = currentUser.getName() + " made  \"" + userContact.getName() + "\" as admin of group";
        String json = "{\"text\": \"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        newLastMessage.put(JsonKey.JSON.value, json);
        newLastMessage.put(JsonKey.PAYLOAD.value, message);
        newLastMessage.put(JsonKey.TYPE.value, 5);
        newLastMessage.put(JsonKey.USER_FIREBASE_ID.value, currentUserId);
        newLastMessage.put(JsonKey.USER_NAME.value, SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", currentUserId).get(0).getName());

        userUpdates.put("threads/" + threadDetails.getFirebaseKey() + "/lastMessage", newLastMessage);

        String messagePushID = databaseReference.child("threads/" + threadDetails.getFirebaseKey() + "/messages").push().getKey();
        userUpdates.put("threads/" + threadDetails.getFirebaseKey() + "/messages/" + messagePushID, newLastMessage);

        // Only the status is changed. The member's thread index and deleted stamp are left alone.
        userUpdates.put("threads/" + threadDetails.getFirebaseKey() + "/users/" + userContact.getFirebaseId() + "/status", "owner");


        databaseReference.updateChildren(userUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    AppHelper.getInstance().logEvent("Chat", "MakeAdmin", new HashMap<>());
                    // adminIds grows by one, so after a promotion handleExitRequest allows the
                    // only other admin to leave.
                    if (!adminIds.contains(userContact.getFirebaseId())) {
                        adminIds.add(userContact.getFirebaseId());
                    }
                    hasChanges = true;
                    // Updates the member's own row, in the same way removeMember does.
                    userContact.setIsAdmin(1);
                    adapter.notifyDataSetChanged();
                    hideProgress();
                    AppLogger.info("user_make_admin", "successfullyyyy make admin");
                } else {
                    hideProgress();
                    AppLogger.info("user_make_admin", "not  make admin");
                    AppHelper.getInstance().showErrorMessage(getString(R.string.something_wrong), GroupDetailActivity.this);
                }
            }
        });

    }

    /**
     * Blocks an admin from leaving when they would leave no other admin behind. With one admin and
     * other members besides them in the list, the exit is refused.
     */
    private void handleExitRequest() {
        // Refuses when no admin is known, or when there is exactly one admin and the member count
        // is not 1. For example, one admin and contacts of size 6 gives 6 - 2 = 4 members, so the
        // exit is refused. With the admin as the only member, 3 - 2 = 1 and the exit goes ahead.
        // With two admins it always goes ahead.
        if (adminIds.isEmpty() || (adminIds.size() == 1 && contacts.size() - 2 != 1)) {
            AppLogger.info("checkAdminExitsOrNot", "at least 1 admin req ::" + adminIds.size());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert!");
            builder.setMessage("At least 1 admin required to exit.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing but close the dialog
                }
            });
            builder.create().show();
        } else {
            AppLogger.info("checkAdminExitsOrNot", "admin exits::" + adminIds.size());
            exitGroup();
        }
    }

    /**
     * Asks for confirmation first. Admins then go through handleExitRequest, and other members go
     * straight to exitGroup.
     */
    public void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit from the group?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isAdmin) {
                    handleExitRequest();
                } else {
                    exitGroup();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        builder.create().show();
    }

    private void showProgress(String message) {
        try {
            // Each call makes a new dialog and replaces the field, so hideProgress only closes the
            // most recent one. An empty message falls back to "Please wait...".
            progressDialog = new ProgressDialog(this);
            if (TextUtils.isEmpty(message))
                progressDialog.setMessage("Please wait...");
            else progressDialog.setMessage(message);
            progressDialog.show();
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

}
