/*
 * Shows the society's chat contacts and lets the user either open or start a one-to-one chat, or
 * pick several members and hand the choice back. The "bundle_key" intent extra picks the mode. In
 * new-chat mode, tapping a contact reopens a matching thread from the session's thread list or,
 * after a confirmation dialog, writes a new thread in one Firebase updateChildren call and opens
 * ChatActivity. In multi-select mode, the adapter's select and deselect callbacks keep addedIds,
 * removedIds and selectedIds up to date, and the continue button either returns the chosen
 * contacts directly or first writes member changes to the given thread. Contacts come from a
 * preferences cache, the Sugar ORM table and a live Firebase listener, and loadContactsFromDb
 * refills the shared contacts list in place after filtering it.
 */
package com.app.nobrokerhood.activities;

import app.adapters.ContactListAdapter;
import app.common.FeatureFlags;
import org.greenrobot.eventbus.EventBus;
import prefs.PrefsManager;
import app.session.SessionManager;
import sync.SyncStatus;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.JsonKey;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.UserContact;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the back, search, clear and continue views all route their
 * taps through onClick.
 */
public class SelectContactActivity extends PromotionBaseActivity implements View.OnClickListener {
    /**
     * Backs the adapter whenever no search text is active. fetchContacts, saveContactsFromSnapshot
     * (on a worker thread) and loadContactsFromDb all clear and refill this same list object
     * rather than replacing it.
     */
    List<UserContact> contacts = new ArrayList<>();
    private String tag = "SelectContactActivity";
    private RecyclerView recyclerView;
    private ContactListAdapter adapter;
    private ImageView searchButton, backButton, clearButton;
    private TextView titleText, noResultsText;
    private EditText searchInput;
    /**
     * Preferences key for the Gson JSON of the last contact list saved from Firebase.
     * saveContactsFromSnapshot writes it and fetchContacts reads it back.
     */
    private String contactsPrefsKey = "USER_CONTACT_PREFS";
    private LinearLayout continueLayout;
    private ProgressDialog progressDialog;
    /**
     * False only when "bundle_key" equals "multipleItemSelection", ignoring case. It decides the
     * title, the continue button's visibility, the adapter's multi-select flag, the self and admin
     * filtering, and the ADD_MORE rows.
     */
    private boolean isNewChatMode = true;
    private ThreadDetails threadDetails;
    /**
     * Firebase ids of the contacts passed in "bundleListModel", each preceded by a space, for
     * example " a1 b2". Callers test membership with String.contains on this string.
     */
    private String existingMemberIds = "";
    /**
     * Set by confirmStartChat's thread scan; when it ends up true, the start-chat confirmation
     * dialog is shown.
     */
    private boolean needsNewChat = false;
    /**
     * Taken from SessionManager in loadThreadList. It stays null when the session has no list, and
     * confirmStartChat treats that the same as having no threads.
     */
    private ArrayList<ThreadDetails> threadList;
    private String currentUserId;
    /**
     * Ids the user selected during this visit that were not initial members. Each select or
     * deselect callback takes the id out of the opposite list, so an id sits in at most one of
     * addedIds and removedIds.
     */
    private ArrayList<String> addedIds = new ArrayList<>();
    /**
     * Ids the user deselected during this visit. Reselecting the contact takes the id back out.
     */
    private ArrayList<String> removedIds = new ArrayList<>();
    private boolean isAddRemoveMode = false;
    private boolean isFromCreateGroup = false;
    /**
     * Replaced wholesale from the "admin_keys" extra. In multi-select mode these ids are left out
     * of the list shown.
     */
    private ArrayList<String> adminIds = new ArrayList<>();
    /**
     * The initial members' ids from "bundleListModel". The selection callbacks only read this
     * list, and finishWithResult clears it.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Set to true by both the select and deselect callbacks.
     */
    private boolean selectionChanged = false;

    @Override
    public String getActivityName() {
        return "SelectContactActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_select_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged and swallowed, so the screen stays open with
        // whatever views were wired up before the failure.
        try
        {
            // Used later as the creator, owner and inviter id in every Firebase write this screen
            // makes.
            currentUserId = DoorUtilities.getInstance().getUserId(this);

            // The lists are cleared before the extras are read, so selection state from an earlier
            // run of this instance cannot leak in.
            addedIds.clear();
            removedIds.clear();
            selectedIds.clear();
            // Looked up before the extras are read, because each mode branch sets this layout's
            // visibility.
            continueLayout = findViewById(R.id.continue_layout);
            if (getIntent() != null) {
                if (getIntent().hasExtra("bundle_key")) {
                    String mode = getIntent().getStringExtra("bundle_key");
                    // Only multipleItemSelection turns on multi-select and shows the continue
                    // button. Any other value, or no value at all, means new-chat mode.
                    if ("multipleItemSelection".equalsIgnoreCase(mode)) {
                        isNewChatMode = false;

                        continueLayout.setVisibility(View.VISIBLE);

                    } else {
                        isNewChatMode = true;
                        continueLayout.setVisibility(View.GONE);
                    }

                }
                else
                {
                    isNewChatMode = true;
                    continueLayout.setVisibility(View.GONE);

                }

                if (getIntent().hasExtra("bundleListModel")) {
                    // Both existingMemberIds and selectedIds are built from the same parcelled
                    // list, so they always describe the same initial members.
                    List<UserContact> existingContacts = getIntent().getParcelableArrayListExtra("bundleListModel");

                    for (UserContact contact : existingContacts) {
                        existingMemberIds += " " + contact.getFirebaseId();
                        selectedIds.add(contact.getFirebaseId());
                    }
                }


                if (getIntent().hasExtra("thread_info")) {

                    threadDetails = getIntent().getParcelableExtra("thread_info");
                }

                if (getIntent().hasExtra("add_removed_member")) {

                    isAddRemoveMode = getIntent().getBooleanExtra("add_removed_member", false);
                }

                if (getIntent().hasExtra("admin_keys")) {
                    adminIds.clear();
                    // The clear above only empties the old list; this line then points adminIds at
                    // the list from the intent instead.
                    adminIds = getIntent().getStringArrayListExtra("admin_keys");
                }

                if (getIntent().hasExtra("from_create_group")) {

                    isFromCreateGroup = getIntent().getBooleanExtra("from_create_group", false);
                }

            }
            // Order matters here. The recycler must be found before setupContactList, which
            // returns early while it is null. setupContactList must create the adapter before
            // fetchContacts, because loadContactsFromDb does nothing while adapter is null.
            continueLayout.setOnClickListener(this);
            recyclerView = findViewById(R.id.contact_list);
            loadThreadList();
            setupViews();
            setupContactList(contacts);
            fetchContacts();

            AppLogger.info("search_contact_issue","Initially :::"+selectedIds.size());

        } catch (Exception e) {

           AppLogger.error(e);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops whatever listener is set on the SessionManager singleton, so it does not keep
        // pointing at this finished screen.
        SessionManager.INSTANCE.setListener(null);
    }

    /**
     * Finds the toolbar and empty-state views, wires their clicks, and sets the title from
     * isNewChatMode. It must run before setupSearch, which needs searchInput.
     */
    private void setupViews() {
        noResultsText = findViewById(R.id.no_results_text);
        noResultsText.setVisibility(View.GONE);
        searchButton = findViewById(R.id.search_contact);
        searchButton.setImageResource(R.drawable.ic_recent_search);
        searchButton.setVisibility(View.VISIBLE);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        backButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        searchButton.setOnClickListener(this);
        searchInput = findViewById(R.id.search_contact_input);
        clearButton = findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        titleText = findViewById(R.id.title_text);
        if (isNewChatMode) {
            titleText.setText("New Chat");
        } else {
            titleText.setText("Select Members");
        }
        setupSearch();
    }

    /**
     * Filters the list on every keystroke by swapping a newly built adapter into the recycler.
     */
    private void setupSearch() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                // A new list is built for each keystroke, so earlier results never carry over.
                final ArrayList<UserContact> filteredList = new ArrayList<>();
                filteredList.clear();

                int textLength = s.length();
                AppLogger.info("filter_issue", "Typed::" + s);
                // A contact matches when its name or its flats text contains the typed text,
                // ignoring case. For example, typing "a-1" matches flats "A-101". Contacts with
                // neither field set are skipped.
                if (textLength > 0) {
                    for (int i = 0; i < contacts.size(); i++) {
                        final UserContact userContact = contacts.get(i);

                        if ((userContact.getName() != null && userContact.getName().toLowerCase().contains(s.toString().toLowerCase())) || ((userContact.getFlats() != null && userContact.getFlats().toLowerCase().contains(s.toString().toLowerCase())))) {
                            AppLogger.info("filter_issue", "Match::" + s);
                            filteredList.add(contacts.get(i));
                        }
                    }
                    // TextWatcher callbacks arrive on the main thread, and runOnUiThread then runs
                    // the block straight away.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (filteredList.size() == 0) {
                                noResultsText.setText("no results found for '" + s.toString() + " '");
                                noResultsText.setVisibility(View.VISIBLE);
                                AppLogger.info("filter_issue", "notify filter visible::");
                            } else {
                                noResultsText.setText("");
                                noResultsText.setVisibility(View.GONE);
                                AppLogger.info("filter_issue", "notify filter visible::");
                            }

                            // The filtered list gets its own new adapter and listener. The
                            // contacts field itself is left untouched.
                            setupContactList(filteredList);

                        }
                    });
                } else {
                    // Empty text, whether from a deletion or from hideSearchBar and the clear
                    // button setting "", restores the full list and hides the no-results message.
                    recyclerView.setVisibility(View.VISIBLE);
                    noResultsText.setVisibility(View.GONE);
                    setupContactList(contacts);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Swaps the title and search icon for the input and clear button, animates the input in, and
     * raises the keyboard.
     */
    private void showSearchBar() {
        searchButton.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        searchInput.setVisibility(View.VISIBLE);
        Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        searchInput.setAnimation(slideIn);
        clearButton.setVisibility(View.VISIBLE);
        searchInput.requestFocus();
        searchInput.setCursorVisible(true);

        DoorUtilities.getInstance().showKeyboard(this);
    }

    public void hideSearchBar() {
        DoorUtilities.getInstance().hideKeyboard(searchInput);
        searchInput.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        // Setting the text to "" fires onTextChanged with an empty string, which puts the full
        // contacts list back.
        searchInput.setText("");
        searchInput.clearFocus();

    }

    /**
     * Builds a new layout manager, adapter and listener on every call, whether from onCreate, a
     * search change or a Firebase update. multiSelect is simply the inverse of isNewChatMode.
     */
    private void setupContactList(List<UserContact> contacts) {
        if (recyclerView == null) {
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        boolean multiSelect = !isNewChatMode;
        adapter = new ContactListAdapter(this, contacts, multiSelect);


        recyclerView.setAdapter(adapter);
        adapter.setListener(new ContactListAdapter.ContactActionListener() {
            @Override
            public void onJoinPublicGroupClick() {

                // The adapter's join-public-group action leaves this screen for
                // StartNewForumActivity.
                openCreateForum();
            }

            @Override
            public void onContactSelected(UserContact contact) {

                // This check only logs. It does not stop the id tracking below.
                if (existingMemberIds.contains(contact.getFirebaseId())) {
                    AppLogger.debug("on_select_contact", " Already added Key:" + contact.getFirebaseId());

                }

                AppLogger.info("on_select_contact", "addContact:" + contact.getName() + " ,Key:" + contact.getFirebaseId());

                // Removing the id from removedIds first means reselecting a contact that was just
                // deselected cancels its pending removal.
                if (removedIds.contains(contact.getFirebaseId())) {
                    removedIds.remove(contact.getFirebaseId());
                }
                selectionChanged = true;

                // Only ids that are neither already added nor initial members are recorded. For
                // example, if initial member B is deselected and then reselected, B leaves
                // removedIds but is not added, so the net change is none.
                if(!addedIds.contains(contact.getFirebaseId()) && !selectedIds.contains(contact.getFirebaseId())){
                    addedIds.add(contact.getFirebaseId());
                    if(selectedIds.contains(contact.getFirebaseId())){

                    }

                }

            }

            @Override
            public void onContactClick(UserContact userContact) {
                AppLogger.info("on_select_contact", "userContact:" + userContact.getName() + " ,Key:" + userContact.getFirebaseId());
                // A plain tap, used in new-chat mode, goes through the connectivity check and
                // thread lookup in confirmStartChat.
                confirmStartChat(userContact);
            }

            @Override
            public void onContactDeselected(UserContact contact) {
                AppLogger.info("on_select_contact", "removedContact:" + contact.getName() + " ,Key:" + contact.getFirebaseId());
                // The id is recorded as removed even if it was never a member. Dropping it from
                // addedIds cancels a pending add.
                if (!removedIds.contains(contact.getFirebaseId())) {
                    removedIds.add(contact.getFirebaseId());
                }

                if (addedIds.contains(contact.getFirebaseId())) {
                    addedIds.remove(contact.getFirebaseId());

                }

                selectionChanged = true;

            }
        });

    }

    private void loadThreadList() {
        // Reads the thread list from SessionManager. When the session returns null, threadList
        // keeps its previous value.
        getIntent();
        SessionManager sessionManager = SessionManager.INSTANCE;
        if (sessionManager.getThreadDetailsList() != null) {
            threadList = sessionManager.getThreadDetailsList();
        }
    }

    private void openCreateForum() {
        // Logs the event and starts the forum screen, then finishes so that Back does not return
        // here.
        DoorUtilities.getInstance().logEventWithExtras("chat", "CreateForum", new HashMap<>());

        Intent intent = new Intent(this, StartNewForumActivity.class);
        startActivity(intent);
        finish();
    }

    private void confirmStartChat(final UserContact userContact) {



        // Without Wi-Fi or mobile data, an alert is shown and nothing else happens.
        if (DoorUtilities.getInstance().isOnWifiOrMobile(this)) {

        }else {
            DoorUtilities.getInstance().showUniqueAlert(getString(R.string.no_internet_connection), this);
            return;
        }


        showProgressDialog();
        needsNewChat = false;

        // Only threads with a Firebase key, details and a type_v4 value are checked. The first
        // user entry that matches the contact in a type-2 thread opens that thread and returns at
        // once.
        if (threadList != null && threadList.size() > 0) {
            for (int i = 0; i < threadList.size(); i++) {
                ThreadDetails tDetails = threadList.get(i);

                if (tDetails.getFirebaseKey() != null && tDetails.getDetails() != null && tDetails.getDetails().getType_v4() != null) {
                    List<ThreadDetails.Users> users = tDetails.getUsersList();
                    for (ThreadDetails.Users user : users) {
                        String userKey = user.getUserId();

                        // An existing one-to-one chat (type 2) with this contact is reopened
                        if (userKey.equalsIgnoreCase(userContact.getFirebaseId()) && tDetails.getDetails().getType_v4() == 2L) {
                            AppLogger.debug("on_select_contact", "Chat status: already chat:" + userKey);
                            openChat(tDetails);

                            return;
                        }
                        needsNewChat = true;
                    }
                }
            }

        } else {
            // With no threads in the session, a new chat is always offered.
            needsNewChat = true;

        }

        if (needsNewChat) {
            // The progress dialog is hidden while the confirmation is up and shown again on Yes,
            // until createChat's write completes. No just closes the dialog.
            dismissProgressDialog();
            new AlertDialog.Builder(SelectContactActivity.this)
                    .setMessage("Are you sure you want to start chat?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog();
                            createChat(userContact);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();

        }
    }

    /**
     * method to open chat
     * <p>
     */

    private void openChat(ThreadDetails chatUserInfo) {

        // Logs the event, dismisses any progress dialog, and starts ChatActivity with the thread
        // under the "user_details" extra. This activity is not finished here.
        DoorUtilities.getInstance().logEventWithExtras("Chat", "StartChat", new HashMap<>());

        dismissProgressDialog();
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("user_details", chatUserInfo);
        startActivity(intent);

    }

    /**
     * method to start chat
     * <p>
     */

    private void createChat(final UserContact userDetails) {
        // Both references point at chat/<societyId>, and every key in updateMap below is a path
        // relative to that node.
        final DatabaseReference basefireDatabaseReference = FirebaseDatabase.getInstance().getReference();
        final DatabaseReference fireBaseReference = basefireDatabaseReference.child("chat").child(DoorUtilities.getInstance().getSocietyId(this));
        final DatabaseReference chatDatabaseRef = basefireDatabaseReference.child("chat").child(DoorUtilities.getInstance().getSocietyId(this));
        // push().getKey() creates a unique, time-ordered child key on the client without a network
        // round trip, so the thread id is known before anything is written.
        final String threadRef = chatDatabaseRef.child("threads").push().getKey();

        // All entries go out in a single updateChildren call, which Firebase applies atomically as
        // a multi-location update: either the whole thread is created or none of it is.
        Map<String, Object> updateMap = new HashMap<>();
        // ServerValue.TIMESTAMP is replaced by the server's clock when the write is applied, so
        // all these timestamps share the server's time base.
        updateMap.put("threads/" + threadRef + "/details/creation-date", ServerValue.TIMESTAMP);
        updateMap.put("threads/" + threadRef + "/details/creator-entity-id", currentUserId);
        updateMap.put("threads/" + threadRef + "/details/type", 0);
        updateMap.put("threads/" + threadRef + "/details/type_v4", 2);
        updateMap.put("threads/" + threadRef + "/updated/details", ServerValue.TIMESTAMP);
        updateMap.put("threads/" + threadRef + "/updated/users", ServerValue.TIMESTAMP);

        // The same map is written twice: as the thread's lastMessage and as its first message
        // under messages.
        HashMap<String, Object> chatMap = new HashMap<>();
        chatMap.put(JsonKey.DATE.value, ServerValue.TIMESTAMP);
        String text = "Chat created";
        String json = "{\"text\": \"" + text + "\"}";
        chatMap.put(JsonKey.JSON.value, json);
        chatMap.put(JsonKey.PAYLOAD.value, text);
        chatMap.put(JsonKey.TYPE.value, 5);
        chatMap.put(JsonKey.USER_FIREBASE_ID.value, currentUserId);

        // Looks up the current user's own row in the local Sugar table by FIREBASE_ID to attach a
        // display name. If there is no row, the name key is left out.
        List<UserContact> u = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", currentUserId);

        if (u != null && u.size() > 0) {
            UserContact userContact = u.get(0);
            chatMap.put(JsonKey.USER_NAME.value, userContact.getName());
        }
        updateMap.put("threads/" + threadRef + "/lastMessage", chatMap);

        String chatKey = fireBaseReference.child("threads/" + threadRef + "/messages").push().getKey();
        updateMap.put("threads/" + threadRef + "/messages/" + chatKey, chatMap);


        String userFirebaseKey = userDetails.getFirebaseId();

        // The contact is written as a member; the current user's owner status is added further
        // down.
        updateMap.put("threads/" + threadRef + "/users/" + userFirebaseKey + "/status", "member");

        // Builds a local users list with the same statuses being written (contact member, current
        // user owner, both with count 0) for the ThreadDetails handed to ChatActivity.
        final ArrayList<ThreadDetails.Users> u_ = new ArrayList<>();
        ThreadDetails.Users users = new ThreadDetails.Users();
        users.setUserId(userFirebaseKey);
        users.setStatus("member");
        users.setCount(0L);
        u_.add(users);


        ThreadDetails.Users users_1 = new ThreadDetails.Users();
        users_1.setUserId(currentUserId);
        users_1.setStatus("owner");
        users_1.setCount(0L);
        u_.add(users_1);


        // Adds the new thread to the current user's own thread index with themselves as inviter.
        updateMap.put("users/" + currentUserId + "/threads/" + threadRef + "/invitedBy", currentUserId);


        updateMap.put("threads/" + threadRef + "/users/" + currentUserId + "/status", "owner");


        fireBaseReference.updateChildren(updateMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // finish() only marks this activity to close, so the rest of the callback still
                // runs and opens the chat. That removes this screen from the back stack. On
                // failure an alert is shown, and the progress dialog is dismissed in both cases.
                if (task.isSuccessful()) {
                    finish();
                    ThreadDetails threadDetails = new ThreadDetails();
                    threadDetails.setFirebaseKey(threadRef);

                    ThreadDetails.Details d = new ThreadDetails.Details();
                    d.setType_v4(2L);


                    threadDetails.setUserContact(userDetails);
                    threadDetails.setDetails(d);
                    threadDetails.setUsersList(u_);
                    openChat(threadDetails);
                } else {

                    DoorUtilities.getInstance().showUniqueAlert(getResources().getString(R.string.something_went_wrong), SelectContactActivity.this);


                }
                dismissProgressDialog();


            }
        });
    }

    private void showProgressDialog() {
        try
        {
            // A new dialog is created on every call and replaces the previous reference. Errors
            // while showing it, for example after the window has gone, are only logged.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }catch (Exception e){
            AppLogger.error(e);
        }

    }

    private void dismissProgressDialog() {
        try
        {
            // Clearing the reference after dismissing makes a second call do nothing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }catch (Exception e){
            AppLogger.error(e);
        }

    }

    public void fetchContacts() {
        // Fills contacts from the cache when sync is not flagged as needed, otherwise shows
        // database rows at once and attaches a live Firebase listener that refreshes the table and
        // the list.
        AppLogger.debug(tag, "fetchContact()");
        if (!FeatureFlags.isContactsSyncNeeded()) {
            try {
                // Gson needs a TypeToken to keep the List<UserContact> element type at runtime.
                Type type = new TypeToken<List<UserContact>>() {
                }.getType();
                List<UserContact> contacts = new Gson().fromJson(PrefsManager.getInstance().getString(DoorAppController.getInstance(), contactsPrefsKey, ""), type);
                // If the cached JSON parses to a list, the network listener is skipped entirely.
                // If it parses to null or throws, control falls through to the Firebase path.
                if (contacts != null) {
                    this.contacts.clear();
                    this.contacts.addAll(contacts);
                    // loadContactsFromDb then clears and refills this same list from the Sugar
                    // table and applies its filters.
                    loadContactsFromDb();
                    return;
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }

        // Without a signed-in user id, no listener is attached.
        if (TextUtils.isEmpty(DoorUtilities.getInstance().getUserId(this)))
        {
            AppLogger.info("contact_not_saved","Select contact return from userID empty");
            return;

        }

        // Existing database rows are loaded right away, so there is something in the list before
        // the network answer arrives.
        if ((int) SugarRecord.count(UserContact.class) > 0) {
            contacts.clear();
            loadContactsFromDb();
        }

        // Reads every user under chat/<societyId>/users, ordered by meta/name.
        Query query = FirebaseDatabase.getInstance().getReference().child("chat/" + DoorUtilities.getInstance().getSocietyId(DoorAppController.getInstance()) + "/users").orderByChild("meta/name");
        AppLogger.debug(tag, "fetchContact listener attached");

        // keepSynced keeps this query's data in Firebase's local cache. The value listener fires
        // once with the current data and again after every change.
        query.keepSynced(true);
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                AppLogger.debug(tag, "onCancelled");
                // Marking contacts as not synced sends the next fetchContacts call down the
                // network path instead of the cache.
                FeatureFlags.setContactsSynced(false);

                DoorUtilities.getInstance().logEventWithExtras("ERROR", "FIREBASE_CONTACT_FAILED", new HashMap<>());
            }

            @Override
            public void onDataChange(final DataSnapshot snapshot) {

                // Parsing and the database writes run on a new thread. Only the adapter rebuild is
                // posted back to the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.debug(tag, "dana_chat fetch contact onDataChange");
                        AppLogger.info("contact_not_saved","From Firebase COunt:"+snapshot.getChildrenCount());
                        saveContactsFromSnapshot(snapshot);


                        AppLogger.debug("contact_not_saved", "after data snap shot : " + contacts.size());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setupContactList(contacts);
                            }
                        });

                        Response response = new Response();
                        // Broadcasts a Response with status 2456 on the default EventBus after
                        // every snapshot.
                        response.setSts(2456);
                        EventBus.getDefault().post(response);

                        // An empty result after a snapshot is logged as an error event.
                        if (contacts == null || contacts.size() == 0) {

                            DoorUtilities.getInstance().logEventWithExtras("ERROR", "FIREBASE_CONTACT_FAILED_0", new HashMap<>());
                        }

                    }
                }).start();

            }
        });
    }

    private void saveContactsFromSnapshot(DataSnapshot snapshot) {

        contacts.clear();
        if (snapshot.exists()) {
            for (DataSnapshot contact : snapshot.getChildren()) {
                final UserContact userContact = new UserContact();
                userContact.setLayoutType(UserContact.CONTACT_LAYOUT.CONTACT);
                // The child key under users is used as the contact's Firebase id.
                userContact.setFirebaseId(contact.getKey());


                DataSnapshot meta = contact.child("meta");
                // Each meta field is copied only when present, through toString, so non-string
                // values are stored as their text form.
                if (meta.hasChild("availability")) {
                    userContact.setAvailability(meta.child("availability").getValue().toString());
                }
                if (meta.hasChild("email")) {
                    userContact.setEmail(meta.child("email").getValue().toString());
                }
                if (meta.hasChild("flats")) {
                    userContact.setFlats(meta.child("flats").getValue().toString());
                }
                if (meta.hasChild("name")) {
                    userContact.setName(meta.child("name").getValue().toString());
                }
                if (meta.hasChild("pictureURL")) {
                    userContact.setPictureURL(meta.child("pictureURL").getValue().toString());
                }
                if (meta.hasChild("pushToken")) {
                    userContact.setPushToken(meta.child("pushToken").getValue().toString());
                }
                if (meta.hasChild("pushToken")) {
                    userContact.setPushToken(meta.child("pushToken").getValue().toString());
                }
                if (meta.hasChild("pushToken")) {
                    userContact.setPushToken(meta.child("pushToken").getValue().toString());
                }
                if (meta.hasChild("department")) {
                    userContact.setDepartment(meta.child("department").getValue().toString());
                }
                if (meta.hasChild("designation")) {
                    userContact.setDesignation(meta.child("designation").getValue().toString());
                }
                DataSnapshot updated = contact.child("updated");
                if (updated != null) {
                    if (updated.hasChild("meta")) {
                        // These casts need the updated values to be stored as integers, which
                        // Firebase returns as Long.
                        userContact.setUpdatedMeta((Long) updated.child("meta").getValue());
                    }
                    if (updated.hasChild("threads")) {
                        userContact.setUpdatedThreads((Long) updated.child("threads").getValue());
                    }

                }

                try
                {
                    // Only for the signed-in user's own entry, each blockedBy child becomes a
                    // one-key object in a JSON array; for example, child x=true gives
                    // [{"x":true}]. The result goes to the "iAmBlockedBy" preference and onto the
                    // contact, and a missing node sets the preference to "".
                    if (userContact.getFirebaseId() != null && userContact.getFirebaseId().equalsIgnoreCase(DoorUtilities.getInstance().getUserId(this))) {
                        if (contact.hasChild("blockedBy")) {

                            JSONArray jsonArr = new JSONArray();
                            for (DataSnapshot blockedBy_child : contact.child("blockedBy").getChildren()) {
                                JSONObject obj = new JSONObject();
                                obj.put(blockedBy_child.getKey(), blockedBy_child.getValue());
                                jsonArr.put(obj);
                            }

                            PrefsManager.getInstance().putString(DoorAppController.getInstance(), "iAmBlockedBy", jsonArr.toString());
                            userContact.setBlockedBy(jsonArr.toString());


                            AppLogger.debug(tag, "blockedBy found :: " + jsonArr.toString());
                        } else {
                            PrefsManager.getInstance().putString(DoorAppController.getInstance(), "iAmBlockedBy", "");

                            AppLogger.debug(tag, "blockedBy cleared :: ");
                        }


                    }

                    // Same treatment for the own entry's blockedId children, stored under
                    // "blockedUsersByMe". A missing node sets that preference to "".
                    if (userContact.getFirebaseId() != null && userContact.getFirebaseId().equalsIgnoreCase(DoorUtilities.getInstance().getUserId(this))) {
                        if (contact.hasChild("blockedId")) {
                            JSONArray jsonArr = new JSONArray();
                            for (DataSnapshot blockedId_child : contact.child("blockedId").getChildren()) {
                                JSONObject obj = new JSONObject();
                                obj.put(blockedId_child.getKey(), blockedId_child.getValue());
                                jsonArr.put(obj);
                            }

                            PrefsManager.getInstance().putString(DoorAppController.getInstance(), "blockedUsersByMe", jsonArr.toString());
                            userContact.setBlockedId(jsonArr.toString());

                            AppLogger.debug(tag, "blockedId found :: " + jsonArr.toString());
                        } else {
                            PrefsManager.getInstance().putString(DoorAppController.getInstance(), "blockedUsersByMe", "");

                        }


                    }
                }catch (Exception e){
                  AppLogger.error(e);
                }

                // Entries without a name are parsed but never shown or saved.
                if (!TextUtils.isEmpty(userContact.getName())) {
                    contacts.add(userContact);
                }
            }
            AppLogger.info("contact_not_saved","deleting contacts");
            try {
                // The table is emptied before the fresh list is saved in one transaction. If any
                // step fails, contacts are flagged as not synced so a later fetch goes back to the
                // network.
                SugarRecord.deleteAll(UserContact.class);
                AppLogger.info("contact_not_saved", "delete contacts success");
                SugarRecord.saveInTx(contacts);
                PrefsManager.getInstance().putString(DoorAppController.getInstance(), contactsPrefsKey, new Gson().toJson(contacts));
                SyncStatus.setSynced(true);
                FeatureFlags.setContactsSynced(true);
            } catch (Exception e) {
                AppLogger.error(e);
                FeatureFlags.setContactsSynced(false);
            }
            AppLogger.info("contact_not_saved","Select contact TotalSaved::"+contacts.size());
            AppLogger.debug("success", "contacts saved to local db");
            AppLogger.debug(tag, "" + SugarRecord.count(UserContact.class));
        }
        // Runs even when the snapshot does not exist, so the list is rebuilt from whatever the
        // table now holds.
        loadContactsFromDb();
    }

    private void loadContactsFromDb() {

        String blockedByListString="";
        try{
            // Read failures are swallowed, leaving the string empty so no contact is hidden as
            // blocked.
            blockedByListString = PrefsManager.getInstance().getString(SelectContactActivity.this, "iAmBlockedBy","");
        }catch (Exception e){}

        try {
            PrefsManager.getInstance().getString(this, "blockedUsersByMe", "");

        }catch (Exception e){}
        final String myUserId = DoorUtilities.getInstance().getUserId(SelectContactActivity.this);
        // Without a user id, the list is left as it is.
        if (TextUtils.isEmpty(myUserId)) {
            return;
        }
        // Works only once setupContactList has created the adapter. It clears both the visible
        // list and the adapter's selection before refilling.
        if (adapter != null) {
            contacts.clear();
            Iterator<UserContact> it = SugarRecord.findAll(UserContact.class);
            AppLogger.info("contact_not_saved","afterMapingData Count:"+SugarRecord.count(UserContact.class));

            adapter.getSelectedContacts().clear();
            while (it.hasNext()) {
                UserContact contact = it.next();
                if(contact.getBlockedBy()!=null){
                    AppLogger.debug(tag+"===Dana getBlockedBy", "\n"+contact.getName()+" :: "+contact.getBlockedBy());
                }

                if(contact.getBlockedId()!=null){
                    AppLogger.debug(tag+"===Dana getBlockedId", "\n"+contact.getName()+" :: "+contact.getBlockedId());
                }
                contact.setLayoutType(UserContact.CONTACT_LAYOUT.CONTACT);
                // Initial members are preselected before the skip checks below, so a member who is
                // then hidden, such as an admin, can still be in the adapter's selection.
                if (existingMemberIds.contains(contact.getFirebaseId())) {
                    contact.setSelected(true);
                    adapter.selectContact(contact);
                }

                // In multi-select mode the user's own row and any admin ids are never listed.
                if (!isNewChatMode && contact.getFirebaseId().equalsIgnoreCase(myUserId)) {
                    continue;
                }

                if (!isNewChatMode && !adminIds.isEmpty()) {
                    if (adminIds.contains(contact.getFirebaseId())) {
                        AppLogger.info("user_make_admin", "user is already admin==>" + contact.getFirebaseId());
                        continue;
                    }

                }
                // The user's own row is also skipped in new-chat mode.
                if(contact.getFirebaseId().equalsIgnoreCase(myUserId)){
                    continue;
                }

                // A contact is hidden when its id appears anywhere in the stored blockedBy JSON
                // text.
                if(blockedByListString.contains(contact.getFirebaseId())){
                    continue;
                }

                contacts.add(contact);

            }


            // Three leading "add more" rows shown at the top of the new chat list
            if (isNewChatMode) {

                // Added only after filtering, so these placeholder rows always take indexes 0 to 2
                // ahead of every real contact.
                UserContact userType = new UserContact();
                userType.setLayoutType(UserContact.CONTACT_LAYOUT.ADD_MORE);
                contacts.add(0, userType);

                UserContact userType1 = new UserContact();
                userType1.setLayoutType(UserContact.CONTACT_LAYOUT.ADD_MORE);
                contacts.add(1, userType1);

                UserContact userType2 = new UserContact();
                userType2.setLayoutType(UserContact.CONTACT_LAYOUT.ADD_MORE);
                contacts.add(2, userType2);
            }

        }


    }

    private void finishWithResult(List<UserContact> selectedContacts) {

        Intent result = new Intent();

        if (isAddRemoveMode) {

            AppLogger.info("search_contact_issue", "final size:" + selectedContacts.size());
            result.putParcelableArrayListExtra("bundleListModel", (ArrayList<? extends Parcelable>) selectedContacts);
        }
        else if(isFromCreateGroup)
        {
            AppLogger.info("search_contact_issue", "final size:" + selectedContacts.size());
            result.putParcelableArrayListExtra("bundleListModel", (ArrayList<? extends Parcelable>) selectedContacts);

        }
        else
        {
            // This branch ignores the parameter and returns the adapter's own selection, which is
            // why onClick can pass null here.
            result.putParcelableArrayListExtra("bundleListModel", (ArrayList<? extends Parcelable>) adapter.getSelectedContacts());

        }
        selectedIds.clear();
        addedIds.clear();
        removedIds.clear();

        setResult(RESULT_OK, result);
        finish();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_button:

                // Back closes an open search bar first and only leaves the screen on a second
                // press.
                if (searchInput.getVisibility() == View.VISIBLE) {
                    hideSearchBar();
                } else {
                    finish();
                }
                break;
            case R.id.search_contact:
                AppLogger.info("search_user", "clickk");
                showSearchBar();
                break;
            case R.id.clear_button:
                // Clearing the text triggers the watcher, which restores the full list.
                searchInput.setText("");
                break;
            case R.id.continue_layout:
                DoorUtilities.hideSoftKeyboard(this);


                // The continue action needs a connection for every mode, even the create-group
                // branch, which writes nothing to Firebase.
                if (DoorUtilities.getInstance().isOnWifiOrMobile(this)) {

                }else {
                    DoorUtilities.getInstance().showUniqueAlert(getString(R.string.no_internet_connection), this);
                    return;
                }



                // submitSelection runs when any of the three lists is non-empty. Since selectedIds
                // holds the initial members, an existing group always proceeds; with no real
                // change there, submitSelection just finishes without a result.
                if (isAddRemoveMode) {

                    DoorUtilities.getInstance().hideSoftKeyboard(this);
                    AppLogger.info("search_contact_issue", "on continue Total:: :::" + selectedIds.size() + ",Original:" + contacts.size());

                    if (selectedIds != null && selectedIds.size() > 0) {

                        submitSelection();
                    } else if (removedIds != null && removedIds.size() > 0) {
                        submitSelection();
                    } else if (addedIds != null && addedIds.size() > 0) {
                        submitSelection();
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert("No member selected", this);

                    }

                }
                else if(isFromCreateGroup){


                    if (selectedIds != null && selectedIds.size() > 0) {

                        submitSelection();
                    } else if (removedIds != null && removedIds.size() > 0) {
                        submitSelection();
                    } else if (addedIds != null && addedIds.size() > 0) {
                        submitSelection();
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert("No member selected", this);

                    }

                }

                else
                {
                    // Plain multi-select mode returns the adapter's selection with no Firebase
                    // writes.
                    finishWithResult(null);
                }

                AppLogger.info("on_select_contact", "removedContact:" + removedIds.size() + " ,add contact:" + addedIds.size());

                break;


        }
    }

    private void submitSelection() {
        // Create-group mode only builds a result list. Add/remove mode turns the id lists into one
        // Firebase multi-path update on the given thread.
        showProgressDialog();
        DatabaseReference fireBaseReference = FirebaseDatabase.getInstance().getReference().child("chat").child(DoorUtilities.getInstance().getSocietyId(this));

        if (isFromCreateGroup) {

            // Only contacts currently in the filtered contacts list can be returned. Removed ids
            // are dropped, added ids are kept, and otherwise the initial members are kept.
            List<UserContact> selectedContacts = new ArrayList<>();
            for (UserContact contact : contacts) {
                if (contact != null && isFromCreateGroup) {

                    if (removedIds.size() > 0 || addedIds.size() > 0) {

                        if (removedIds.contains(contact.getFirebaseId())) {
                            continue;
                        }

                        if (addedIds.contains(contact.getFirebaseId())) {
                            selectedContacts.add(contact);
                            AppLogger.debug("add_removed_contact", "Adding :" + contact.getFirebaseId());


                        } else {
                            if (selectedIds.contains(contact.getFirebaseId())) {
                                selectedContacts.add(contact);
                                AppLogger.debug("add_removed_contact", "Selected adding :" + contact.getFirebaseId());
                            }
                        }

                    } else {
                        if (selectedIds.contains(contact.getFirebaseId())) {
                            selectedContacts.add(contact);
                        }
                    }
                }

            }

            finishWithResult(selectedContacts);

            AppLogger.info("add_removed_contact", "selected size:::" + selectedContacts.size());
            return;

        }

        // Without thread details there is no key to write under, so the method returns without
        // touching Firebase.
        if(threadDetails==null){
            return;
        }

        final String threadKey = threadDetails.getFirebaseKey();
        Map<String, Object> updateMap = new HashMap<>();

        int removedCount = 0;
        int addCount = 0;
        final List<UserContact> selectedContacts = new ArrayList<>();
        // Each removed id deletes the user's thread index entry (a null value deletes in Firebase)
        // and stamps "deleted". Each added id, and each untouched initial member, gets invitedBy,
        // member status and a cleared "deleted".
        for (UserContact contact : contacts) {
            if (contact != null) {
                if (removedIds.size() > 0 || addedIds.size() > 0) {
                    // The counters record real changes only. For example, with members A and B,
                    // deselecting B and selecting C gives removedCount 1 and addCount 1, and
                    // returns A and C.
                    if (existingMemberIds.contains(contact.getFirebaseId()) && removedIds.contains(contact.getFirebaseId())) {


                        AppLogger.info("user_removed_original", "removed:" + contact.getName());
                        removedCount++;
                    }
                    if (!existingMemberIds.contains(contact.getFirebaseId()) && addedIds.contains(contact.getFirebaseId())) {
                        AppLogger.info("user_removed_original", "added:" + contact.getName());
                        addCount++;
                    }
                    if (removedIds.contains(contact.getFirebaseId())) {
                        AppLogger.debug("add_removed_contact", "Removed :" + contact.getFirebaseId());
                        updateMap.put("users/" + contact.getFirebaseId() + "/threads/" + threadKey, null);
                        updateMap.put("threads/" + threadKey + "/users/" + contact.getFirebaseId() + "/deleted", ServerValue.TIMESTAMP);
                    } else if (addedIds.contains(contact.getFirebaseId())) {

                        updateMap.put("users/" + contact.getFirebaseId() + "/threads/" + threadKey + "/invitedBy", currentUserId);
                        updateMap.put("threads/" + threadKey + "/users/" + contact.getFirebaseId() + "/status", "member");
                        updateMap.put("threads/" + threadKey + "/users/" + contact.getFirebaseId() + "/deleted", null);
                        selectedContacts.add(contact);


                    } else {
                        if (selectedIds.contains(contact.getFirebaseId())) {
                            updateMap.put("users/" + contact.getFirebaseId() + "/threads/" + threadKey + "/invitedBy", currentUserId);

                            updateMap.put("threads/" + threadKey + "/users/" + contact.getFirebaseId() + "/status", "member");


                            updateMap.put("threads/" + threadKey + "/users/" + contact.getFirebaseId() + "/deleted", null);

                            selectedContacts.add(contact);
                        }
                    }

                } else {
                    if (selectedIds.contains(contact.getFirebaseId())) {
                        updateMap.put("users/" + contact.getFirebaseId() + "/threads/" + threadKey + "/invitedBy", currentUserId);

                        updateMap.put("threads/" + threadKey + "/users/" + contact.getFirebaseId() + "/status", "member");


                        updateMap.put("threads/" + threadKey + "/users/" + contact.getFirebaseId() + "/deleted", null);

                        selectedContacts.add(contact);
                    }
                }
            }
        }


        AppLogger.info("user_removed_original", "removedCount:" + removedCount + ", added:" + addCount);


        // A system message goes to lastMessage and messages only when membership really changed.
        // Otherwise the activity finishes without setting a result, so the caller receives
        // RESULT_CANCELED.
        if (removedCount > 0 || addCount > 0) {
            HashMap<String, Object> chatMap = new HashMap<>();
            chatMap.put(JsonKey.DATE.value, ServerValue.TIMESTAMP);
            String usersName="";
            List<UserContact> u = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", currentUserId);

            if (u != null && u.size() > 0) {
                UserContact userContact = u.get(0);
                usersName = userContact.getName();
            }
            String text="Group member updated";

            // The message text names the current user when their local contact row has a name.
            if(!TextUtils.isEmpty(usersName)){
                text=usersName+" has updated group members";
            }
            String json = "{\"text\": \"" + text + "\"}";
            chatMap.put(JsonKey.JSON.value, json);
            chatMap.put(JsonKey.PAYLOAD.value, text);
            chatMap.put(JsonKey.TYPE.value, 5);
            chatMap.put(JsonKey.USER_FIREBASE_ID.value, currentUserId);
            chatMap.put(JsonKey.USER_NAME.value, usersName);
            updateMap.put("threads/" + threadKey + "/lastMessage", chatMap);

            String chatKey = fireBaseReference.child("threads/" + threadKey + "/messages").push().getKey();
            updateMap.put("threads/" + threadKey + "/messages/" + chatKey, chatMap);

        } else {
            finish();
            return;
        }


        AppLogger.debug("add_removed_contact", "After filter Origina List Size::" + selectedContacts.size());


        // The current user's owner status is written again in the same update alongside the member
        // changes.
        updateMap.put("threads/" + threadKey + "/users/" + currentUserId + "/status", "owner");

        fireBaseReference.updateChildren(updateMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The dialog closes first. On success the returned list holds only the contacts
                // still in the group, and on failure an alert is shown and the screen stays open.
                dismissProgressDialog();


                if (task.isSuccessful()) {


                    AppLogger.info("add_removed_contact", "add contact:: sucess");
                    finishWithResult(selectedContacts);
                } else {
                    AppLogger.info("add_removed_contact", " not add contact");
                    DoorUtilities.getInstance().showUniqueAlert(getResources().getString(R.string.something_went_wrong), SelectContactActivity.this);

                }
            }
        });
    }
}
