/*
 * Binds a list of residents to RecyclerView rows showing name, apartment or designation,
 * occupancy, extension, parking and photo, plus per-row call, chat and block controls. Those
 * controls depend on feature flags, the viewer's own id and two lists of blocked person ids parsed
 * with Gson from the prefs store. A chat tap looks up the resident's Firebase id over HTTP, then
 * opens a thread from maps that loadFromDatabase fills from SugarRecord, or after a confirmation
 * writes a new thread to Firebase Realtime Database and re-saves every thread locally. Block and
 * unblock confirm, call an API, flag the resident, re-read the block lists and redraw. Calls reach
 * the host through CallListener, or go through startCall, which reads the shared selectedResident
 * field.
 */
package app.adapters;

import prefs.PrefsManager;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.JsonKey;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ChatActivity;
import com.app.nobrokerhood.activities.ResidentDirectoryActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;
import com.app.nobrokerhood.models.FirebaseID;
import com.app.nobrokerhood.models.ResidentModel;
import com.app.nobrokerhood.models.ResidentWrapper;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.UserContact;
import com.app.nobrokerhood.newnobrokerhood.notificationsettings.data.model.NotificationSettings;
import com.taltefen.utils.CometUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.orm.SugarRecord;

import imaging.ImageRequestOptions;
import network.ResponseListener;
import com.google.firebase.database.ServerValue;
import analytics.CallEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResidentDirectoryAdapter extends RecyclerView.Adapter<ResidentDirectoryAdapter.ResidentViewHolder> {

    /**
     * Read once when the adapter is built. The bind compares it case-insensitively with each
     * resident's person id to hide call, block and chat controls on the viewer's own row; a null
     * or empty value disables that check.
     */
    String myUserId = DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance());
    /**
     * Read once at construction and combined with personToPersonCalling to gate the call and block
     * controls, so a later change to the flag only shows up in a new adapter.
     */
    private boolean chatFeatureEnabled = DoorUtilities.isP2pCallingEnabled();
    /**
     * Raw list whose items are cast to ResidentModel when bound. addResidents and setResidents
     * work on the caller's list reference and never notify, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    private List residents;
    /**
     * Only read in the constructor, to pick up the personToPersonCalling entry.
     */
    private NotificationSettings notificationSettings;
    /**
     * Receives name, person id, photo and apartment name when the popup's call item is chosen.
     */
    private CallListener callListener;
    /**
     * Stays false when the settings are null or lack the "personToPersonCalling" key, which hides
     * the call and block controls.
     */
    private boolean personToPersonCalling;
    /**
     * Person ids from the BLOCKED_BY_OTHERS prefs entry. The list is replaced as a whole, never
     * merged, by loadBlockedLists and by the refresh callbacks after a block or unblock.
     */
    private List<String> blockedByOthersIds = new ArrayList<>();
    /**
     * Person ids from the BLOCKED_BY_ME prefs entry. A resident in this list gets no call, block,
     * status or chat control in the bind.
     */
    private List<String> blockedByMeIds = new ArrayList<>();
    /**
     * Set when the block image, or the block or unblock popup item, is tapped. startCall reads it
     * when it builds its dialog and again when Yes is pressed, so a later tap on another row
     * changes whom the pending dialog calls.
     */
    private ResidentModel selectedResident;
    /**
     * Keyed by the trimmed Firebase id of each thread's contact. It stays empty until
     * loadFromDatabase runs; createChat adds each new thread so a second chat tap reuses it.
     */
    private HashMap<String, ThreadDetails> threadDetailsByFirebaseId = new HashMap<>();
    /**
     * Keyed by trimmed Firebase id. The chat tap uses it to find a contact when no thread exists
     * yet; without a match the tap shows nothing.
     */
    private HashMap<String, UserContact> userContactsByFirebaseId = new HashMap<>();
    /**
     * Every ThreadDetails loaded from the local store, plus the threads created here. createChat
     * deletes the whole table and saves this list back, so the table ends up holding exactly this
     * list.
     */
    private ArrayList<ThreadDetails> threadDetailsList = new ArrayList<>();
    /**
     * Only one dialog is tracked. showProgress replaces the reference and dismissProgress clears
     * it, so a repeated dismiss is a no-op.
     */
    private ProgressDialog progressDialog;
    /**
     * Used as the context for Glide, dialogs, popups, permission requests, the fragment manager of
     * API requests and chat launches.
     */
    public ResidentDirectoryActivity activity;
    /**
     * Society feature check for CHAT_FEATURE, passing true as the second argument, read once at
     * construction. It gates only the chat section of the bind.
     */
    boolean chatEnabled = DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.CHAT_FEATURE.name(), true);


    /**
     * Stores the given list by reference. It fills the block lists at once so the first bind
     * already treats blocked residents correctly, but it does not load chat threads; call
     * loadFromDatabase for that.
     */
    public ResidentDirectoryAdapter(List residents, ResidentDirectoryActivity activity, NotificationSettings notificationSettings, CallListener callListener) {
        this.residents = residents;
        this.activity = activity;
        this.notificationSettings = notificationSettings;
        this.callListener = callListener;

        // Both conditions are needed: with no settings object or no key the field keeps its
        // default of false.
        if (notificationSettings != null && notificationSettings.getNotificationSettings().containsKey("personToPersonCalling")) {
            // The stored value is cast to Boolean and unboxed into a primitive, so the entry must
            // hold a Boolean value.
            personToPersonCalling = (Boolean) notificationSettings.getNotificationSettings().get("personToPersonCalling");
        }


        // Runs last so the block lists are ready before the RecyclerView first asks for rows.
        loadBlockedLists();

    }

    /**
     * Appends in place to the list this adapter already holds, so the caller's own list grows too.
     * No change notification is sent.
     */
    public void addResidents(List items) {
        residents.addAll(items);
    }

    /**
     * Rebuilds the chat lookup state from SugarRecord. Each stored thread is rehydrated with
     * mapJsonStringToModel, appended to threadDetailsList and indexed by its contact's trimmed
     * Firebase id. Every stored contact is then indexed the same way. When two records share an
     * id, the later one overwrites the earlier in the map. The list is appended to, never cleared.
     */
    public void loadFromDatabase() {
        Iterator iterator = SugarRecord.findAll(ThreadDetails.class);
        while (iterator.hasNext()) {
            ThreadDetails threadDetails = (ThreadDetails) iterator.next();
            // Called before the thread is indexed, because the contact used for the key is read
            // straight afterwards.
            threadDetails.mapJsonStringToModel();
            threadDetailsList.add(threadDetails);
            if (threadDetails.getUserContact() != null && threadDetails.getUserContact().getFirebaseId() != null) {
                // Trimming here and in the chat lookup lets ids differing only by surrounding
                // whitespace still match.
                threadDetailsByFirebaseId.put(threadDetails.getUserContact().getFirebaseId().trim(), threadDetails);
            }
        }

        Iterator it = SugarRecord.findAll(UserContact.class);
        while (it.hasNext()) {
            UserContact userContact = (UserContact) it.next();
            if (userContact.getFirebaseId() != null) {
                // A contact with a null Firebase id is skipped and can never be found by the chat
                // lookup.
                userContactsByFirebaseId.put(userContact.getFirebaseId().trim(), userContact);
            }
        }

    }

    /**
     * Binds one row in a fixed order: text fields, occupancy badge, photo, parking, the actions
     * strip, then the calling section and the chat section. The chat section runs last, so where
     * both set statusText or callImage its settings win. Each branch sets visibility both ways
     * because rows are recycled. Any exception is logged, and the row keeps whatever was set
     * before the failure.
     */
    @Override
    public void onBindViewHolder(final ResidentViewHolder holder, int position) {

        try {
            // The cast fails for items that are not ResidentModel; the outer catch logs it and the
            // row keeps its recycled contents.
            final ResidentModel resident = (ResidentModel) this.residents.get(position);
            if (resident != null) {

                if (resident.getPerson() != null && !TextUtils.isEmpty(resident.getPerson().getName())) {
                    // Upper-cases only the first character and leaves the rest as stored, e.g.
                    // "john doe" becomes "John doe". The isEmpty check above keeps substring(0, 1)
                    // from failing on an empty name.
                    String name = resident.getPerson().getName().substring(0, 1).toUpperCase() + resident.getPerson().getName().substring(1);
                    holder.nameText.setText(name);
                } else {
                    holder.nameText.setText("--");
                }

                // The apartment name is upper-cased only when a type is present: "a-101" with type
                // OWNER shows "A-101 (OWNER)", but with no type it shows "a-101" unchanged.
                if (resident.getApartment() != null && !TextUtils.isEmpty(resident.getApartment().getName())) {

                    if (resident.getType() != null) {
                        holder.apartmentText.setText(resident.getApartment().getName().toUpperCase() + " (" + resident.getType() + ")");
                    } else {
                        holder.apartmentText.setText(resident.getApartment().getName());
                    }
                } else {
                    holder.apartmentText.setText("--");
                }

                // Runs after the apartment text is set, so in a commercial society the
                // designation, or "--", overwrites the apartment label on every row.
                if (DoorUtilities.isCurrentSocietyCommercial()) {

                    if (resident.getPerson() != null && resident.getPerson().getDesignation() != null) {
                        holder.apartmentText.setText(resident.getPerson().getDesignation());
                    } else {
                        holder.apartmentText.setText("--");
                    }

                }

                // The layout may not have an occupancy view, hence the null check.
                if (holder.occupancyText != null) {
                    // mutate() gives this row's background its own drawable state, so coloring it
                    // does not recolor other rows that share the same resource.
                    GradientDrawable bgShape = (GradientDrawable) holder.occupancyText.getBackground().mutate();

                    if (resident.getApartment() != null && resident.getApartment().getOccupancyStatus() != null) {
                        holder.occupancyText.setText(resident.getApartment().getOccupancyStatus());
                        bgShape.setColor(DoorUtilities.getRoleColor(resident.getApartment().getOccupancyStatus(), activity));
                    } else {
                        holder.occupancyText.setText("--");
                        // A missing apartment or status is colored with the "NA" role color, so
                        // the badge never keeps a recycled row's color.
                        bgShape.setColor(DoorUtilities.getRoleColor("NA", activity));
                    }
                }

                // The null check has to come before isEmpty; an extension "12" shows "Ext : 12",
                // and a missing one "Ext : --".
                if (resident.getApartment() != null && resident.getApartment().getExt() != null && !TextUtils.isEmpty(resident.getApartment().getExt())) {
                    holder.extText.setText("Ext : " + resident.getApartment().getExt());
                } else {
                    holder.extText.setText("Ext : --");
                }

                // A resident with a null person gets the default photo.
                if (resident.getPerson() != null && resident.getPerson().getPhoto() != null) {
                    Glide.with(activity)

                            .setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions())
                            .load(resident.getPerson().getPhoto())
                            .apply(ImageRequestOptions.defaultOptions())
                            .into(holder.photoImage);
                    // The tap action is rebound in both branches, so a recycled photo view never
                    // opens the previous resident's photo.
                    DoorUtilities.getInstance2().bindDefaultTapAction(resident.getPerson().getPhoto(), activity, holder.photoImage, true);
                } else {
                    Glide.with(activity)

                            .setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions())
                            .load(R.drawable.user)
                            .apply(ImageRequestOptions.defaultOptions())
                            .into(holder.photoImage);
                    // With no photo, the default tap action is bound with a null source and false.
                    DoorUtilities.getInstance2().bindDefaultTapAction(null, activity, holder.photoImage, false);
                }

                if (resident.getParkings() != null && resident.getParkings().size() > 0) {
                    // Joins the parking entries with commas, e.g. ["P1", "P2"] shows " P1, P2";
                    // the leading space is part of the displayed text.
                    String parkings = TextUtils.join(", ", resident.getParkings());
                    holder.parkingText.setText(" " + parkings);
                } else {
                    holder.parkingText.setText(" --");
                }

                // The actions strip is hidden only when there is no extension and no parking.
                // A missing apartment counts as no extension.
                if (resident.getApartment() == null || resident.getApartment().getExt() == null || resident.getApartment().getExt().isEmpty()) {
                    // Reached only when there is no extension; the strip then depends on parking
                    // alone.
                    if (resident.getParkings() == null || resident.getParkings().size() == 0) {
                        holder.actionsDivider.setVisibility(View.GONE);
                        holder.actionsLayout.setVisibility(View.GONE);
                    } else {
                        holder.actionsDivider.setVisibility(View.VISIBLE);
                        holder.actionsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.actionsDivider.setVisibility(View.VISIBLE);
                    holder.actionsLayout.setVisibility(View.VISIBLE);
                }

                // Call and block controls are shown only when both the society-level P2P flag and
                // this user's "personToPersonCalling" notification setting are on, and the resident
                // has a person. Otherwise all three are hidden so a recycled row never keeps stale
                // controls.
                if (chatFeatureEnabled && personToPersonCalling && resident.getPerson() != null) {

                    // The viewer's own row gets no call, block or status control. The length check
                    // skips the comparison when the own id is empty.
                    if (myUserId != null && myUserId.length() > 0 && myUserId.equalsIgnoreCase(resident.getPerson().getId())) {
                        holder.blockImage.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.GONE);
                        holder.callImage.setVisibility(View.GONE);
                    } else if (blockedByMeIds.contains(resident.getPerson().getId())) {
                        holder.blockImage.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.GONE);
                        holder.callImage.setVisibility(View.GONE);
                    } else if (blockedByOthersIds.contains(resident.getPerson().getId()) || (resident.getBlocked() != null && resident.getBlocked())) {
                        holder.blockImage.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.callImage.setVisibility(View.VISIBLE);
                        holder.callImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPopupMenu(view, false, resident);
                            }
                        });
                        // This background is not mutated, so setColor can change the shared
                        // drawable state; every status label is set to the same grey.
                        GradientDrawable bgShape = (GradientDrawable) holder.statusText.getBackground();
                        bgShape.setColor(holder.itemView.getContext().getResources().getColor(R.color.colorGray));
                    } else {
                        holder.statusText.setVisibility(View.GONE);
                        holder.blockImage.setVisibility(View.VISIBLE);

                        // The block image's tap sets the shared selectedResident and goes to
                        // startCall; the block action itself is reached through the popup.
                        holder.blockImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedResident = resident;
                                startCall();
                            }
                        });

                        holder.callImage.setVisibility(View.VISIBLE);

                        // Status true removes the unblock item, so the popup offers block and call
                        // for a resident who is not blocked.
                        holder.callImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPopupMenu(view, true, resident);

                            }
                        });
                    }


                } else {
                    // Calling is off or the resident has no person, so all three controls are
                    // hidden.
                    holder.statusText.setVisibility(View.GONE);
                    holder.blockImage.setVisibility(View.GONE);
                    holder.callImage.setVisibility(View.GONE);
                }

                // The same checks as the calling section, in the same order, but only chat
                // visibility is decided in the first two cases. In the blocked case and the normal
                // case this section also sets statusText and callImage, so with chat on the call
                // image and popup appear even when the calling section hid them.
                if (chatEnabled && resident.getPerson() != null) {
                    if (myUserId != null && myUserId.length() > 0 && myUserId.equalsIgnoreCase(resident.getPerson().getId())) {
                        holder.chatImage.setVisibility(View.GONE);
                    } else if (blockedByMeIds.contains(resident.getPerson().getId())) {
                        holder.chatImage.setVisibility(View.GONE);
                    } else if (blockedByOthersIds.contains(resident.getPerson().getId()) || (resident.getBlocked() != null && resident.getBlocked())) {
                        // Mirrors the calling section's blocked case: chat hidden, grey status
                        // shown, call image opening the popup without a block item.
                        holder.chatImage.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.callImage.setVisibility(View.VISIBLE);
                        holder.callImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPopupMenu(view, false, resident);
                            }
                        });
                        GradientDrawable bgShape = (GradientDrawable) holder.statusText.getBackground();
                        bgShape.setColor(holder.itemView.getContext().getResources().getColor(R.color.colorGray));
                    } else {
                        holder.statusText.setVisibility(View.GONE);
                        holder.chatImage.setVisibility(View.VISIBLE);

                        holder.chatImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The resident's person id is what is sent; the endpoint returns
                                // the Firebase id in its data field, and that value keys both
                                // maps.
                                String firebaseId = resident.getPerson().getId();
                                try {
                                    new ApiRequest<>(
                                            String.format(ApiUrls.BASE_URL + "api/v1/firebase/fetch/user/id/%s", firebaseId),
                                            null,
                                            0,
                                            new ResponseListener<FirebaseID>() {
                                                @Override
                                                public void onSuccess(FirebaseID response) {
                                                    // sts 1 marks success. An existing thread opens at
                                                    // once; otherwise a known contact triggers a
                                                    // confirmation before a thread is created. If
                                                    // neither is found, only the id is logged and the
                                                    // user sees nothing.
                                                    if (response.getSts() == 1) {
                                                        String fbid = response.getData();
                                                        threadDetailsByFirebaseId.size();
                                                        AppLogger.logInfo("Alex threadDetails", ""+ threadDetailsByFirebaseId.size());
                                                        threadDetailsList.size();
                                                        // Both maps are keyed by trimmed ids, so the
                                                        // response is trimmed the same way before lookup.
                                                        ThreadDetails threadDetails = threadDetailsByFirebaseId.getOrDefault(fbid.trim(), null);
                                                        UserContact userContact = userContactsByFirebaseId.getOrDefault(fbid.trim(), null);
                                                        if (threadDetails != null) {
                                                            startChat(threadDetails);
                                                        }
                                                        else if (userContact != null){
                                                            // The progress dialog is shown only after the user
                                                            // confirms. createChat's completion dismisses it,
                                                            // and startChat dismisses it too on success.
                                                            new AlertDialog.Builder(activity)
                                                                    .setMessage("Are you sure you want to start chat?")
                                                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int i) {
                                                                            showProgress();
                                                                            createChat(userContact);
                                                                        }
                                                                    })
                                                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int i) {

                                                                        }
                                                                    })
                                                                    .show();
                                                        }

                                                        AppLogger.logInfo("Alex fbid", fbid);
                                                    }
                                                    else {
                                                        // On a non-success status only the server message is
                                                        // logged; no message is shown to the user.
                                                        AppLogger.logInfo("Alex fbid", response.getMsg());
                                                    }
                                                }

                                                @Override
                                                public void onError(VolleyError error) {
                                                    AppLogger.logException(error);
                                                }
                                            },
                                            FirebaseID.class
                                    ).executeWithTitle("Please wait...", activity.getSupportFragmentManager());
                                }
                                catch (Exception e){
                                    // Failures while building or sending the request are logged
                                    // here instead of reaching the bind's outer catch.
                                    AppLogger.logInfo("Firebase id error", e.toString());
                                }
                            }
                        });

                        // In the normal chat case the call image is shown and opens the popup with
                        // block and call, whatever the calling section decided.
                        holder.callImage.setVisibility(View.VISIBLE);

                        holder.callImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPopupMenu(view, true, resident);

                            }
                        });
                    }


                } else {
                    // Chat is off or the resident has no person; only the chat icon is hidden, and
                    // the call controls keep what the calling section set.
                    holder.chatImage.setVisibility(View.GONE);
                }


            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Logs a StartChat event with empty extras and closes any progress dialog, then opens
     * ChatActivity with the thread in the "user_details" extra. It is used both for threads found
     * in the map and for threads just created.
     */
    private void startChat(ThreadDetails threadDetail) {
        DoorUtilities.getInstance2().logEventWithExtras("Chat", "StartChat", new HashMap<>());
        dismissProgress();
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("user_details", threadDetail);
        activity.startActivity(intent);
    }

    /**
     * Builds one multi-path update under chat/<societyId>: thread details, a "Chat created" system
     * message that is also stored as lastMessage, and the membership entries. Because a single
     * updateChildren call carries every path, Firebase writes them all or none. On success the
     * thread is stored locally, indexed and opened. On failure only the progress dialog is closed.
     */
    private void createChat(UserContact selectedContact) {
        Map currentDate;
        String userId;
        String threadId;

        final HashMap updatesForFirebase = new HashMap();

        DatabaseReference chatRootDatabase = FirebaseDatabase.getInstance().getReference();
        final DatabaseReference mChatDatabase = chatRootDatabase.child("chat").child(DoorUtilities.getInstance2().getSocietyId(activity));

        DatabaseReference messagesRef = chatRootDatabase.child("chat").child(DoorUtilities.getInstance2().getSocietyId(activity)).child("threads");
        // push().getKey() makes a new unique key on the client without a network round trip, so
        // the thread id is known before anything is written.
        threadId = messagesRef.push().getKey();
        userId = DoorUtilities.getInstance2().getUserId4(activity);


        // A server placeholder that Firebase replaces with its own clock at write time, so every
        // timestamp in this update gets the same server time.
        currentDate = ServerValue.TIMESTAMP;
        updatesForFirebase.put("threads/" + threadId + "/details/creation-date", currentDate);
        updatesForFirebase.put("threads/" + threadId + "/details/creator-entity-id", userId);
        updatesForFirebase.put("threads/" + threadId + "/details/type", 0);
        updatesForFirebase.put("threads/" + threadId + "/details/type_v4", 2);
        updatesForFirebase.put("threads/" + threadId + "/updated/details", currentDate);
        updatesForFirebase.put("threads/" + threadId + "/updated/users", currentDate);

        HashMap messages = new HashMap();
        messages.put(JsonKey.DATE.value, currentDate);

        String messageText = "Chat created";
        // The JSON field is built by string concatenation; this is fine because the text is the
        // fixed "Chat created" and contains no quotes.
        messages.put(JsonKey.JSON.value, "{\"text\": \"" + messageText + "\"}");

        messages.put(JsonKey.PAYLOAD.value, messageText);

        messages.put(JsonKey.TYPE.value, 5);
        messages.put(JsonKey.USER_FIREBASE_ID.value, userId);
        String[] targetArgs = new String[]{userId};
        // The creator's name is added only when a local contact row has FIREBASE_ID equal to
        // userId; otherwise the message carries no user name.
        List<UserContact> userContacts = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", targetArgs);
        if (userContacts != null && userContacts.size() > 0) {
            UserContact userTeam = userContacts.get(0);
            messages.put(JsonKey.USER_NAME.value, userTeam.getName());
        }


        // The same map object is written both as lastMessage and as the first entry under
        // messages.
        updatesForFirebase.put("threads/" + threadId + "/lastMessage", messages);
        // A second client-side push key names the message inside the new thread.
        String messageId = mChatDatabase.child("threads/" + threadId + "/messages").push().getKey();
        updatesForFirebase.put("threads/" + threadId + "/messages/" + messageId, messages);

        //add participants

        updatesForFirebase.put("threads/" + threadId + "/users/" + selectedContact.getFirebaseId() + "/status", "member");
        // Local copy of the two memberships written to Firebase: the first entry is the selected
        // contact as "member", the second is the current user as "owner", both with a count of 0.
        final ArrayList<ThreadDetails.Users> usersList = new ArrayList<>();
        ThreadDetails.Users myUserDetails = new ThreadDetails.Users();
        myUserDetails.setUserId(selectedContact.getFirebaseId());
        myUserDetails.setStatus("member");
        myUserDetails.setCount(0L);
        usersList.add(myUserDetails);
        ThreadDetails.Users otherUserDetails = new ThreadDetails.Users();
        otherUserDetails.setUserId(userId);
        otherUserDetails.setStatus("owner");
        otherUserDetails.setCount(0L);
        usersList.add(otherUserDetails);
        // An invitedBy entry is written only under the current user's own thread index.
        updatesForFirebase.put("users/" + userId + "/threads/" + threadId + "/invitedBy", userId);
        updatesForFirebase.put("threads/" + threadId + "/users/" + userId + "/status", "owner");


        mChatDatabase.updateChildren(updatesForFirebase).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Nothing is stored locally unless the Firebase write succeeded, so a failed write
                // leaves no local thread that points at missing server data.
                if (task.isSuccessful()) {
                    final ThreadDetails threadDetail = new ThreadDetails();
                    threadDetail.setFirebaseKey(threadId);
                    ThreadDetails.Details details = new ThreadDetails.Details();
                    details.setType_v4(2L);
                    threadDetail.setUserContact(selectedContact);
                    threadDetail.setDetails(details);
                    threadDetail.setUsersList(usersList);

                    // The new thread is appended before the table is rewritten, so it is saved
                    // with the others.
                    threadDetailsList.add(threadDetail);

                    // Deletes every stored thread, then saves threadDetailsList back in one
                    // transaction. Any stored thread missing from the list is therefore lost,
                    // which makes loadFromDatabase a precondition for this step.
                    int numberOfRows = SugarRecord.deleteAll(ThreadDetails.class);
                    AppLogger.logVerbose("on_pause_saved", "On Pause Deleted status::" + numberOfRows);
                    if (threadDetailsList != null && threadDetailsList.size() > 0) {
                        for (int i = 0; i < threadDetailsList.size(); i++) {
                            // createJsonString runs on every thread before saving, not only the
                            // new one.
                            threadDetailsList.get(i).createJsonString();
                        }
                        AppLogger.logVerbose("on_pause_saved", "save done===");
                        SugarRecord.saveInTx(threadDetailsList);
                    }

                    // The new thread is also added to threadDetailsByFirebaseId, so a second tap on
                    // the same resident in this adapter instance finds the thread.
                    threadDetailsByFirebaseId.put(selectedContact.getFirebaseId().trim(), threadDetail);
                    // startChat dismisses the progress dialog, and dismissProgress clears the
                    // field, so the later dismiss is a no-op.
                    startChat(threadDetail);
                }
                // Runs on both outcomes, so a failed write still closes the progress dialog,
                // without any message.
                dismissProgress();
            }
        });
    }


    /**
     * status true means the resident is not blocked: unblock is removed, leaving block and call.
     * False removes block, leaving unblock and call. The popup is only attached in bind branches
     * that checked for a person, so getPerson() is non-null here.
     */
    private void showPopupMenu(View view, boolean status, final ResidentModel resident) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.inflate(R.menu.resident_option_menu);
        if (status) {
            popup.getMenu().removeItem(R.id.action_unblock);
        } else {
            popup.getMenu().removeItem(R.id.action_block);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_block:
                        // Recorded before the confirmation dialog, although the request uses the
                        // captured resident.
                        selectedResident = resident;

                        new AlertDialog.Builder(activity)
                                .setMessage("Are you sure you want to block " + resident.getPerson().getName() + "?")
                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        // Sends the current society id, the viewer's person id as
                                        // source and the resident's person id as target.
                                        blockResident(DoorUtilities.getInstance2().getSocietyId(DoorAppController.getInstance()), DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance()), resident.getPerson().getId(), resident);
                                    }
                                })
                                .setNegativeButton("NO", null)
                                .show();
                        return true;
                    case R.id.action_unblock:
                        selectedResident = resident;

                        new AlertDialog.Builder(activity)
                                .setMessage("Are you sure you want to unblock " + resident.getPerson().getName() + "?")
                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        unblockResidentRequest(DoorUtilities.getInstance2().getSocietyId(DoorAppController.getInstance()), DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance()), resident.getPerson().getId(), resident);
                                    }
                                })
                                .setNegativeButton("NO", null)
                                .show();
                        return true;
                    case R.id.action_call:
                        // Without a person or apartment the item is consumed silently and nothing
                        // is requested.
                        if (resident.getPerson() != null && resident.getApartment() != null)
                            callListener.onCallRequested(resident.getPerson().getName(), resident.getPerson().getId(), resident.getPerson().getPhoto(), resident.getApartment().getName());

                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }


    /**
     * Sends the block request to BLOCK_RESIDENT with the three ids as body fields. On success the
     * resident is flagged at once so the row redraws grey, a toast shows the server message or a
     * default, and two fetches refresh the stored block lists. Each fetch callback re-reads both
     * lists and redraws. A non-success status raises an alert only when the server sent a message;
     * a network error is only logged.
     */
    private void blockResident(String societyId, String sourcePersonId, String destPersonId, final ResidentModel resident) {

        new ApiRequest<>(
                ApiUrls.BLOCK_RESIDENT,
                new HashMap<String, String>() {{
                    put("societyId", societyId);
                    put("sourcePersonId", sourcePersonId);
                    put("destPersonId", destPersonId);
                }},
                1,
                new ResponseListener<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response != null) {
                            if (response.getSts() == 1) {
                                // Flags the row right away, so it shows as blocked before the
                                // refreshed lists arrive.
                                resident.setBlocked(new Boolean(true));
                                ResidentDirectoryAdapter.this.notifyDataSetChanged();
                                if (!TextUtils.isEmpty(response.getMsg())) {
                                    DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), DoorAppController.getInstance());
                                } else {
                                    DoorUtilities.getInstance2().showUniqueToast("User has been blocked", DoorAppController.getInstance());
                                }

                                String personId = DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance());
                                String societyId = DoorUtilities.getInstance2().getSocietyId(DoorAppController.getInstance());

                                // The callback assumes the fetch has already written fresh block
                                // lists to prefs; it re-parses both entries and redraws.
                                DoorUtilities.getInstance2().fetchResidentByPerson(personId, societyId, new SaveUserDataHelper() {
                                    @Override
                                    public void codeToExecute() {
                                        String residentResponse = PrefsManager.getInstance().getString(DoorAppController.getInstance(), ApiUrls.BLOCKED_BY_ME, "");
                                        if (!TextUtils.isEmpty(residentResponse)) {
                                            Gson gson = new Gson();
                                            ResidentWrapper residentWrapper = gson.fromJson(residentResponse, ResidentWrapper.class);
                                            if (residentWrapper != null && residentWrapper.getData() != null) {
                                                // The list is replaced only when prefs hold text
                                                // that parses with a data list; otherwise the
                                                // previous list stays.
                                                blockedByMeIds = residentWrapper.getData();
                                            }
                                        }

                                        String residentResponse1 = PrefsManager.getInstance().getString(DoorAppController.getInstance(), ApiUrls.BLOCKED_BY_OTHERS, "");
                                        if (!TextUtils.isEmpty(residentResponse1)) {
                                            Gson gson = new Gson();
                                            ResidentWrapper residentWrapper = gson.fromJson(residentResponse1, ResidentWrapper.class);
                                            if (residentWrapper != null && residentWrapper.getData() != null) {
                                                blockedByOthersIds = residentWrapper.getData();
                                            }
                                        }

                                        ResidentDirectoryAdapter.this.notifyDataSetChanged();

                                    }
                                });

                                // A second fetch with the same ids and the same callback body, so
                                // the lists are read and the adapter redrawn once per fetch.
                                DoorUtilities.getInstance2().fetchResidentByPersonSecondary(personId, societyId, new SaveUserDataHelper() {
                                    @Override
                                    public void codeToExecute() {
                                        String residentResponse = PrefsManager.getInstance().getString(DoorAppController.getInstance(), ApiUrls.BLOCKED_BY_ME, "");
                                        if (!TextUtils.isEmpty(residentResponse)) {
                                            Gson gson = new Gson();
                                            ResidentWrapper residentWrapper = gson.fromJson(residentResponse, ResidentWrapper.class);
                                            if (residentWrapper != null && residentWrapper.getData() != null) {
                                                blockedByMeIds = residentWrapper.getData();
                                            }
                                        }

                                        String residentResponse1 = PrefsManager.getInstance().getString(DoorAppController.getInstance(), ApiUrls.BLOCKED_BY_OTHERS, "");
                                        if (!TextUtils.isEmpty(residentResponse1)) {
                                            Gson gson = new Gson();
                                            ResidentWrapper residentWrapper = gson.fromJson(residentResponse1, ResidentWrapper.class);
                                            if (residentWrapper != null && residentWrapper.getData() != null) {
                                                blockedByOthersIds = residentWrapper.getData();
                                            }
                                        }

                                        ResidentDirectoryAdapter.this.notifyDataSetChanged();

                                    }
                                });

                            } else {

                                // A failed status with no message gives the user no feedback.
                                if (!TextUtils.isEmpty(response.getMsg())) {
                                    DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), DoorAppController.getInstance());
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        AppLogger.logException(error);
                    }
                },
                Response.class
        ).executeWithTitle("Please wait...", activity.getSupportFragmentManager());

    }

    /**
     * Starts an in-app call to selectedResident. Without microphone permission it requests
     * RECORD_AUDIO with code 1254 and returns, placing no call on this tap. Otherwise it asks for
     * confirmation; on Yes it places the call through callResident and logs analytics. Any
     * exception while building the dialog is logged.
     */
    public void startCall() {
        try {
            if(activity.isRecordAudioDenied(activity)){
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1254);
        } else {

                new AlertDialog.Builder(activity)
                        .setMessage("You want to call " + selectedResident.getPerson().getName() + " via HomeCircle app?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {

                                // selectedResident can be reassigned while the dialog is open, so
                                // it is read again at confirmation time.
                                if (selectedResident == null)
                                    return;

                                String calleeToCall = selectedResident.getPerson().getId();
                                // An empty callee id skips both the call and the analytics.
                                if (!TextUtils.isEmpty(calleeToCall)) {
                                    String callerId = DoorUtilities.getInstance2().getPersonId(activity);

                                    AppLogger.logDebug("ResidentDirectoryAdapte", "userId : " + callerId);

                                    AppLogger.logDebug("ResidentDirectoryAdapte", "caller : " + calleeToCall);

                                    // callResident may return early when a call is already in
                                    // progress; the analytics below are still logged in that case.
                                    callResident(callerId, calleeToCall, selectedResident);
                                    

                                    // analytics: receiver id and type of the outgoing call

                                    HashMap<String, String> map = DoorUtilities.getInstance2().getCallSessionParams();
                                    // Adds the callee's id and the receiver type "resident" to the
                                    // shared call-session parameters before the event is logged.
                                    map.put("ReceiverUid",calleeToCall);
                                    map.put("ReceiverType", "resident");

                                        DoorUtilities.getInstance2().logEventWithParams(CallEventType.Companion.getUN_ANSWERED_CALLING(), map);
                                        DoorUtilities.hideSoftKeyboard(activity);

                                }
                            }
                        })
                        .setNegativeButton("NO", null)
                        .show();
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Refuses to start while another call is active and shows the call_in_progress alert instead.
     * Otherwise it fills name, apartment and photo, each defaulting to an empty string, and passes
     * them with both ids and type "RESIDENT" to callFromBeldeTro.
     */
    private void callResident(String callerId, String calleeId, final ResidentModel resident) {


        boolean recording = CometUtils.Companion.isInCall(activity);

        if (recording) {
            DoorUtilities.getInstance2().showUniqueAlert(activity.getString(R.string.call_in_progress), activity);
            return;
        }

        String name = "";
        String apartmentName = "";
        String profilePicture = "";
        String type = "RESIDENT";

        // The TextUtils check already covers null, so the explicit null test adds nothing; an
        // empty name stays "".
        if (resident.getPerson() != null && resident.getPerson().getName() != null && !TextUtils.isEmpty(resident.getPerson().getName())) {
            name = resident.getPerson().getName();
        }

        if (!TextUtils.isEmpty(resident.getApartment().getName())) {
            apartmentName = resident.getApartment().getName();
        }

        if (!TextUtils.isEmpty(resident.getPerson().getPhoto())) {
            profilePicture = resident.getPerson().getPhoto();
        }


        CometUtils.Companion.getInstance().callFromBeldeTro( name, callerId,  calleeId,  apartmentName, profilePicture, type);


    }

    /**
     * Creates a new dialog each time and replaces the tracked reference. Failures such as a window
     * that is already gone are logged instead of thrown.
     */
    private void showProgress() {
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");

            progressDialog.show();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void dismissProgress() {
        // Clearing the field after dismissing makes repeat calls, from startChat and from
        // createChat's completion, harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (this.residents != null) {
            return this.residents.size();
        } else {
            return 0;
        }
    }

    @Override
    public ResidentViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Passing the parent with attachToRoot false keeps the layout params from the parent while
        // leaving it to RecyclerView to attach the row.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_resident_search, viewGroup, false);

        return new ResidentViewHolder(itemView);
    }

    /**
     * Replaces each block list only when its prefs entry is non-empty and parses into a wrapper
     * with data; an empty or missing entry keeps the current list. It does not notify, so callers
     * outside the constructor must redraw themselves.
     */
    public void loadBlockedLists() {
        String residentResponse = PrefsManager.getInstance().getString(DoorAppController.getInstance(), ApiUrls.BLOCKED_BY_ME, "");
        if (!TextUtils.isEmpty(residentResponse)) {
            Gson gson = new Gson();
            ResidentWrapper residentWrapper = gson.fromJson(residentResponse, ResidentWrapper.class);
            if (residentWrapper != null && residentWrapper.getData() != null) {
                this.blockedByMeIds = residentWrapper.getData();
            }
        }

        String residentResponse1 = PrefsManager.getInstance().getString(DoorAppController.getInstance(), ApiUrls.BLOCKED_BY_OTHERS, "");
        if (!TextUtils.isEmpty(residentResponse1)) {
            Gson gson = new Gson();
            ResidentWrapper residentWrapper = gson.fromJson(residentResponse1, ResidentWrapper.class);
            if (residentWrapper != null && residentWrapper.getData() != null) {
                this.blockedByOthersIds = residentWrapper.getData();
            }
        }
    }

    /**
     * Swaps in the caller's list without copying or notifying.
     */
    public void setResidents(List residents) {
        this.residents = residents;
    }

    /**
     * Mirror of blockResident against UNBLOCK_RESIDENT. On success the flag is cleared and both
     * block lists are refreshed twice through the same fetch callbacks.
     */
    private void unblockResidentRequest(String societyId, String sourcePersonId, String destPersonId, final ResidentModel resident) {

        new ApiRequest<>(
                ApiUrls.UNBLOCK_RESIDENT,
                new HashMap<String, String>() {{
                    put("societyId", societyId);
                    put("sourcePersonId", sourcePersonId);
                    put("destPersonId", destPersonId);
                }},
                1,
                new ResponseListener<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response != null) {
                            if (response.getSts() == 1) {
                                // Cleared to null rather than false; the bind treats both as not
                                // flagged, since it checks for non-null and true.
                                resident.setBlocked(null);
                                ResidentDirectoryAdapter.this.notifyDataSetChanged();
                                if (!TextUtils.isEmpty(response.getMsg())) {
                                    DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), DoorAppController.getInstance());
                                } else {
                                    DoorUtilities.getInstance2().showUniqueToast("User has been unblocked", DoorAppController.getInstance());
                                }

                                String personId = DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance());
                                String societyId = DoorUtilities.getInstance2().getSocietyId(DoorAppController.getInstance());

                                // As in blockResident, the callback re-reads both prefs lists
                                // after the fetch and redraws.
                                DoorUtilities.getInstance2().fetchResidentByPerson(personId, societyId, new SaveUserDataHelper() {
                                    @Override
                                    public void codeToExecute() {
                                        String residentResponse = PrefsManager.getInstance().getString(DoorAppController.getInstance(), ApiUrls.BLOCKED_BY_ME, "");
                                        if (!TextUtils.isEmpty(residentResponse)) {
                                            Gson gson = new Gson();
                                            ResidentWrapper residentWrapper = gson.fromJson(residentResponse, ResidentWrapper.class);
                                            if (residentWrapper != null && residentWrapper.getData() != null) {
                                                blockedByMeIds = residentWrapper.getData();
                                            }
                                        }

                                        String residentResponse1 = PrefsManager.getInstance().getString(DoorAppController.getInstance(), ApiUrls.BLOCKED_BY_OTHERS, "");
                                        if (!TextUtils.isEmpty(residentResponse1)) {
                                            Gson gson = new Gson();
                                            ResidentWrapper residentWrapper = gson.fromJson(residentResponse1, ResidentWrapper.class);
                                            if (residentWrapper != null && residentWrapper.getData() != null) {
                                                blockedByOthersIds = residentWrapper.getData();
                                            }
                                        }

                                        ResidentDirectoryAdapter.this.notifyDataSetChanged();

                                    }
                                });

                                // The second fetch repeats the same refresh, so the adapter
                                // redraws once for each fetch that finishes.
                                DoorUtilities.getInstance2().fetchResidentByPersonSecondary(personId, societyId, new SaveUserDataHelper() {
                                    @Override
                                    public void codeToExecute() {
                                        String residentResponse = PrefsManager.getInstance().getString(DoorAppController.getInstance(), ApiUrls.BLOCKED_BY_ME, "");
                                        if (!TextUtils.isEmpty(residentResponse)) {
                                            Gson gson = new Gson();
                                            ResidentWrapper residentWrapper = gson.fromJson(residentResponse, ResidentWrapper.class);
                                            if (residentWrapper != null && residentWrapper.getData() != null) {
                                                blockedByMeIds = residentWrapper.getData();
                                            }
                                        }

                                        String residentResponse1 = PrefsManager.getInstance().getString(DoorAppController.getInstance(), ApiUrls.BLOCKED_BY_OTHERS, "");
                                        if (!TextUtils.isEmpty(residentResponse1)) {
                                            Gson gson = new Gson();
                                            ResidentWrapper residentWrapper = gson.fromJson(residentResponse1, ResidentWrapper.class);
                                            if (residentWrapper != null && residentWrapper.getData() != null) {
                                                blockedByOthersIds = residentWrapper.getData();
                                            }
                                        }

                                        ResidentDirectoryAdapter.this.notifyDataSetChanged();

                                    }
                                });
                            } else {

                                // As for blocking, only a failed status that carries a message is
                                // shown, as an alert.
                                if (!TextUtils.isEmpty(response.getMsg())) {
                                    DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), DoorAppController.getInstance());
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        AppLogger.logException(error);
                    }
                },
                Response.class
        ).executeWithTitle("Please wait...", activity.getSupportFragmentManager());

    }

    /**
     * Implemented by the host so the popup's call item can hand off name, person id, photo and
     * apartment name.
     */
    public interface CallListener {
        void onCallRequested(String name, String id, String photo, String apartmentName);
    }

    /**
     * Finds each row view once when the row is inflated, so binding does not repeat the lookups.
     * occupancyText may be null, which the bind checks before use.
     */
    public class ResidentViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView apartmentText;
        public TextView occupancyText;
        public TextView extText;
        public TextView parkingText;
        public ImageView photoImage;
        public ImageView callImage;
        public ImageView chatImage;
        public ImageView blockImage;
        public TextView statusText;
        /**
         * Kept private; the bind reaches it only because the holder is an inner class of the
         * adapter.
         */
        private LinearLayout actionsLayout;
        private View actionsDivider;

        public ResidentViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.text_name);
            apartmentText = (TextView) itemView.findViewById(R.id.text_apartment);
            occupancyText = (TextView) itemView.findViewById(R.id.text_occupancy);
            extText = (TextView) itemView.findViewById(R.id.text_ext);
            photoImage = (ImageView) itemView.findViewById(R.id.image_photo);
            parkingText = (TextView) itemView.findViewById(R.id.text_parking);
            actionsLayout = (LinearLayout) itemView.findViewById(R.id.layout_actions);
            actionsDivider = itemView.findViewById(R.id.divider_actions);
            callImage = (ImageView) itemView.findViewById(R.id.image_call);
            chatImage = (ImageView) itemView.findViewById(R.id.image_chat);
            blockImage = (ImageView) itemView.findViewById(R.id.image_block);
            statusText = (TextView) itemView.findViewById(R.id.text_status);

        }
    }
}
