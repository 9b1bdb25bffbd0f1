/*
 * Shows the residents of one block in a RecyclerView as a flat list of floor headers, apartment
 * headers and resident rows, and wires call, chat and block actions onto each resident row. The
 * items list sets both the row type and the row background, since each row looks at the item after
 * it. Each resident row's buttons depend on the current user's person ID, the sent and received
 * request ID lists loaded from preferences as JSON, the resident's blocked flag and feature flags
 * read when the adapter is built. A call tap goes through startCall and callResident, and a chat
 * tap fetches the resident's Firebase ID and then opens a cached thread or creates one with
 * createChatThread. A menu tap opens a popup whose listener reaches the private block and unblock
 * methods through the static access helpers, and their success callbacks reload the ID lists and
 * redraw the list.
 */
package adapters;

import prefs.PrefsManager;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.JsonKey;

import app.adapters.ResidentMenuClickListener;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.activities.ChatActivity;
import com.app.nobrokerhood.activities.ResidentByBlockActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;
import com.app.nobrokerhood.models.FirebaseID;
import com.app.nobrokerhood.models.ResidentByBlockApartmentHeader;
import com.app.nobrokerhood.models.ResidentByBlockApartmentResident;
import com.app.nobrokerhood.models.ResidentByBlockHeader;
import com.app.nobrokerhood.models.ResidentWrapper;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.UserContact;
import com.app.nobrokerhood.newnobrokerhood.notificationsettings.data.model.NotificationSettings;
import com.bumptech.glide.Glide;
import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.taltefen.utils.CometUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.orm.SugarRecord;

import com.google.firebase.database.ServerValue;
import analytics.CallEventType;
import imaging.ImageRequestOptions;
import listing.ListItem;
import network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.app.nobrokerhood.R;

public class ResidentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String logTag = ResidentListAdapter.class.getName();
    /**
     * Mixed list of ResidentByBlockHeader, ResidentByBlockApartmentHeader and
     * ResidentByBlockApartmentResident items. Order matters, because onBindViewHolder picks
     * rounded or square backgrounds from the item that follows each row.
     */
    private List<ListItem> items;
    /**
     * Created by showProgressDialog just before a chat thread is written, and cleared by
     * dismissProgress from openChat or from the failed-write branch.
     */
    private ProgressDialog progressDialog = null;
    private ResidentByBlockActivity activity;
    /**
     * Last resident whose call button was tapped. startCall and callResident read the name, ID,
     * apartment and photo from it, so it has to be set before startCall runs.
     */
    private ResidentByBlockApartmentResident currentResident;
    /**
     * Written only through accessSetSelectedResident.
     */
    private ResidentByBlockApartmentResident selectedResident;
    /**
     * Read once when the adapter is built. Resident IDs are compared to it without regard to case,
     * and on a match that resident's row hides its call, menu and chat controls.
     */
    String currentUserId = DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance());
    /**
     * Read once at construction. Call and menu controls appear only when this and
     * personToPersonCalling are both true.
     */
    private boolean isCallEnabled = DoorUtilities.isP2pCallingEnabled();
    private NotificationSettings notificationSettings;
    private CallListener callListener;
    /**
     * Stays false unless the notification settings map holds the key, so missing settings hide the
     * call and menu buttons.
     */
    private boolean personToPersonCalling;
    /**
     * Resident IDs that have sent the current user a request. A match, like a blocked resident,
     * shows the gray badge and an unblock-only menu.
     */
    private List<String> receivedRequestIds= new ArrayList<>();
    /**
     * Resident IDs the current user has sent a request to. A match hides the call and chat buttons
     * but keeps a menu that offers block.
     */
    private List<String> sentRequestIds= new ArrayList<>();
    /**
     * Cached chat threads keyed by the other user's trimmed Firebase ID. A hit lets a chat tap
     * open the thread at once without asking.
     */
    private HashMap<String,ThreadDetails> threadsByFirebaseId = new HashMap<>();
    /**
     * Locally stored contacts keyed by trimmed Firebase ID. With no cached thread, a hit here lets
     * the user confirm and create a new thread with that contact.
     */
    private HashMap<String,UserContact> contactsByFirebaseId = new HashMap<>();
    /**
     * Read once at construction, with true passed as the default. When false, every chat button is
     * hidden.
     */
    boolean chatFeatureEnabled = DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.CHAT_FEATURE.name(), true);
    /**
     * Every thread this adapter knows of, whether loaded from the database or just created.
     * createChatThread writes this whole list back to storage.
     */
    private ArrayList<ThreadDetails> threadDetailsList = new ArrayList<>();
    /**
     * Callback for a call request with the callee's name, phone, photo and source. This adapter
     * only stores it and hands it out through accessCallListener.
     */
    public interface CallListener {

        public void onCallRequested(String name, String phoneNumber, String photoLink, String from);
    }
    /**
     * loadRequestIds runs here so the request lists are filled before the first bind. With a
     * settings map of {"personToPersonCalling": true}, the cast gives true and call controls can
     * show. The cast needs a non-null Boolean under that key; any other value throws from the
     * constructor.
     */
    public ResidentListAdapter(List<ListItem> items, ResidentByBlockActivity activity, NotificationSettings notificationSettings, CallListener callListener) {
        this.items = items;
        this.activity = activity;
        this.loadRequestIds();
        this.notificationSettings=notificationSettings;
        this.callListener=callListener;
        if(notificationSettings!=null && notificationSettings.getNotificationSettings().containsKey("personToPersonCalling")){
            this.personToPersonCalling= (boolean) notificationSettings.getNotificationSettings().get("personToPersonCalling");
        }
    }

    /**
     * The access helpers take the adapter as an argument so that a class outside it, such as
     * ResidentMenuClickListener, which receives this adapter in showResidentPopup, can reach
     * private methods and fields.
     */
    public static void accessUnblockInBeldeTro(ResidentListAdapter adapter, String userId, String username) {
        adapter.unblockInBeldeTro(userId, username);
    }

    public static void accessUnblockResident(ResidentListAdapter adapter, String societyId, String sourcePersonId, String destPersonId, ResidentByBlockApartmentResident resident) {
        adapter.unblockResident(societyId, sourcePersonId, destPersonId, resident);
    }

    public static CallListener accessCallListener(ResidentListAdapter adapter) {
        return adapter.callListener;
    }

    /**
     * Stores the resident into the adapter's selectedResident field and does nothing else, not
     * even a redraw.
     */
    public static void accessSetSelectedResident(ResidentListAdapter adapter, ResidentByBlockApartmentResident resident) {
        adapter.selectedResident = resident;
    }

    public static void accessBlockInBeldeTro(ResidentListAdapter adapter, String userId, String username) {
        adapter.blockInBeldeTro(userId, username);
    }

    public static ResidentByBlockActivity accessActivity(ResidentListAdapter adapter) {
        return adapter.activity;
    }

    public static void accessBlockResident(ResidentListAdapter adapter, String societyId, String sourcePersonId, String destPersonId, ResidentByBlockApartmentResident resident) {
        adapter.blockResident(societyId, sourcePersonId, destPersonId, resident);
    }

    /**
     * Appends to the current list, which must be mutable, and does not notify the RecyclerView, so
     * the caller has to call a notify method for new rows to show.
     */
    public void addItems(List items){
        this.items.addAll(items);
    }

    /**
     * Not used by the binding code, which reads the list directly.
     */
    public ListItem getItem(int position) {
        // A negative position returns null. Any other position is passed straight to the list, so
        // an out-of-range index throws.
        if (position >= 0) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Fills the chat lookups from Sugar ORM storage. Each thread is appended to threadDetailsList
     * without clearing it first, and later records overwrite earlier ones that share the same
     * trimmed Firebase ID in the maps.
     */
    public void loadCachedData(){
        Iterator<ThreadDetails> it=SugarRecord.findAll(ThreadDetails.class);
        while (it.hasNext()){
            ThreadDetails tdd=it.next();
            // Rebuilds the model fields from the stored JSON string. This pairs with
            // createJsonString in createChatThread and must run before getUserContact is read.
            tdd.mapJsonStringToModel();
            threadDetailsList.add(tdd);
            if(tdd.getUserContact()!=null && tdd.getUserContact().getFirebaseId()!=null) {
                threadsByFirebaseId.put(tdd.getUserContact().getFirebaseId().trim(), tdd);
            }
        }

        // Contacts without a Firebase ID are skipped, since they could never match a fetched ID.
        Iterator<UserContact> iterator2=SugarRecord.findAll(UserContact.class);
        while (iterator2.hasNext()) {
            UserContact uc=iterator2.next();
            if(uc.getFirebaseId()!=null) {
                contactsByFirebaseId.put(uc.getFirebaseId().trim(), uc);
            }
        }
    }
    public void startCall(){
        // Without record-audio permission the method asks for it with request code 1254 and
        // returns. Nothing in this class resumes the call, so the user has to tap again after
        // granting.
        if(activity.isRecordPermissionMissing()){
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1254);
            return ;
        }
        // A confirmation dialog stands between the tap and the call. Only its Yes button does
        // anything, and NO just closes it.
        final AlertDialog.Builder adb2 = new AlertDialog.Builder(activity);
        adb2.setMessage("You want to call " + currentResident.getName() + " via HomeCircle app?");
        adb2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Despite its name, caller holds the tapped resident's ID, and callResident
                // receives it as its callee argument. An empty ID makes the Yes button do nothing.
                String caller = currentResident.getId();
                if (!TextUtils.isEmpty(caller)) {
                    // The network check runs only after Yes, so an offline user still sees the
                    // confirmation first and then gets the no-network alert.
                    if (!DoorUtilities.getInstance2().isOnWifiOrMobile(activity)) {
                        DoorUtilities.getInstance2().showUniqueAlert(activity.getResources().getString(R.string.no_network), activity);
                        return;
                    }

                    String userId = DoorUtilities.getInstance2().getPersonId(activity);
                    AppLogger.logDebug(logTag, "userId : " + userId);
                    AppLogger.logDebug(logTag, "caller : " + caller);

                    // A call starts only when the BeldeTro client has a logged-in user. Otherwise
                    // the login-failed alert is shown and no call or analytics event happens.
                    if (BeldeTro.getLoggedInUser() != null) {
                        callResident(userId, caller);
                        // The session parameters are tagged with the receiver ID and the fixed
                        // type "resident" before the start event is logged. The event is logged
                        // even when callResident returned early because a call was already
                        // running.
                        HashMap<String, String> sessionProperties = DoorUtilities.getInstance2().getCallSessionParams();
                        sessionProperties.put("ReceiverUid", caller);
                        sessionProperties.put("ReceiverType", "resident");
                        DoorUtilities.getInstance2().logEventWithParams(CallEventType.EVENTS.callStartEvent(), sessionProperties);

                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert(activity.getString(R.string.error_login_failed), activity);
                    }
                }
            }
        }).setNegativeButton("NO", null).show();

    }
    /**
     * Each list is replaced only when its stored JSON is non-empty and parses to a wrapper with
     * non-null data. Otherwise the list keeps its value, which at construction is an empty list.
     * The two keys are read on their own, so one can update without the other.
     */
    public void loadRequestIds(){
        String sentRequestIdsJson=PrefsManager.getInstance().getString(DoorAppController.getInstance(),ApiUrls.SENT_REQUEST_IDS_KEY,"");
        if(!TextUtils.isEmpty(sentRequestIdsJson)){
            Gson gson=new Gson();
            ResidentWrapper response=gson.fromJson(sentRequestIdsJson, ResidentWrapper.class);
            if(response!=null && response.getData()!=null){
                this.sentRequestIds=response.getData();
            }
        }
        String receivedRequestIdsJson=PrefsManager.getInstance().getString(DoorAppController.getInstance(),ApiUrls.RECEIVED_REQUEST_IDS_KEY,"");
        if(!TextUtils.isEmpty(receivedRequestIdsJson)){
            Gson gson=new Gson();
            ResidentWrapper response=gson.fromJson(receivedRequestIdsJson, ResidentWrapper.class);
            if(response!=null && response.getData()!=null){
                this.receivedRequestIds=response.getData();
            }
        }
    }
    /**
     * Replaces the list reference and does not notify, so the caller must refresh the view.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 0: floor header, 1: apartment header, 2: resident
    @Override
    public int getItemViewType(int position) {
        // Any other item type falls back to 0. Its holder is then a floor header or spacer, and no
        // bind branch matches it, so the row shows blank.
        if (items.get(position) instanceof ResidentByBlockHeader) return 0;
        else if (items.get(position) instanceof ResidentByBlockApartmentHeader) return 1;
        else if (items.get(position) instanceof ResidentByBlockApartmentResident) return 2;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry returns early, so a recycled holder keeps whatever it showed before.
        ListItem item = items.get(position);
        if (item == null) return;
        ListItem nextItem = null;
        // The last row gets a null nextItem, which the background rules treat as the end of a
        // group.
        if (position < items.size() - 1) nextItem = items.get(position + 1);

        if (item instanceof ResidentByBlockHeader && holder instanceof FloorHeaderViewHolder) {
            ResidentByBlockHeader header = (ResidentByBlockHeader) item;
            // A blank floor number, or the literal text "NULL" in any case, collapses the header.
            // In a commercial society, type 0 rows use SpacerViewHolder, so this branch never runs
            // for them.
            if (TextUtils.isEmpty(header.getFloorNumber()) || header.getFloorNumber().equalsIgnoreCase("NULL")) {
                ((FloorHeaderViewHolder) holder).container.setVisibility(View.GONE);
            } else {
                ((FloorHeaderViewHolder) holder).container.setVisibility(View.VISIBLE);
                ((FloorHeaderViewHolder) holder).floorText.setText("FLOOR " + header.getFloorNumber());
            }
        } else if (item instanceof ResidentByBlockApartmentResident && holder instanceof ResidentViewHolder) {
            ResidentByBlockApartmentResident resident = (ResidentByBlockApartmentResident) item;
            ((ResidentViewHolder) holder).nameText.setText(resident.getName());
            // With a photo, Glide loads it with placeholder options and a circle crop, and the
            // photo is made tappable. Without one, the bundled user drawable is shown and the tap
            // helper gets null and false.
            if (resident.photo != null) {
                Glide.with(activity).setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions()).load(resident.photo).apply(ImageRequestOptions.circleCropOptions()).into((((ResidentViewHolder) holder).photoView));
                DoorUtilities.getInstance2().bindDefaultTapAction(resident.photo, activity, ((ResidentViewHolder) holder).photoView, true);
            } else {
                Glide.with(activity).setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions()).load(R.drawable.user).apply(ImageRequestOptions.circleCropOptions()).into((((ResidentViewHolder) holder).photoView));
                DoorUtilities.getInstance2().bindDefaultTapAction(null, activity, ((ResidentViewHolder) holder).photoView, false);
            }
            if (!TextUtils.isEmpty(resident.getType())) {
                ((ResidentViewHolder) holder).typeText.setVisibility(View.VISIBLE);
                ((ResidentViewHolder) holder).typeText.setText(resident.getType());
            } else {
                ((ResidentViewHolder) holder).typeText.setVisibility(View.GONE);
            }
            // In a commercial society the designation replaces the type. A null designation hides
            // the label even when a type was just shown.
            if(DoorUtilities.isCurrentSocietyCommercial()){
                if(resident.getDesignation()!=null){
                    ((ResidentViewHolder) holder).typeText.setVisibility(View.VISIBLE);
                    ((ResidentViewHolder) holder).typeText.setText(resident.getDesignation());
                }else{
                    ((ResidentViewHolder) holder).typeText.setVisibility(View.GONE);
                }

            }
            // A resident followed by anything other than another resident, including the end of
            // the list, closes its apartment card with a rounded bottom. For header, A, B, floor
            // header, A gets plain white and B gets the rounded bottom.
            if (!(nextItem instanceof ResidentByBlockApartmentResident)) {
                ((ResidentViewHolder) holder).rowBackground.setBackgroundResource(R.drawable.white_rounded_bottom_bg);
            } else {
                ((ResidentViewHolder) holder).rowBackground.setBackgroundResource(R.color.white);
            }
            // Four states are checked in order: own row, sent request, received request or
            // blocked, then default. An ID in both sent and received lists matches sent first,
            // giving a menu with Block and no badge.
            if(isCallEnabled &&  personToPersonCalling){
                if (currentUserId != null && currentUserId.length() > 0 && currentUserId.equalsIgnoreCase(resident.getId())) {
                    ((ResidentViewHolder) holder).callButton.setVisibility(View.GONE);
                    ((ResidentViewHolder) holder).menuButton.setVisibility(View.GONE);
                    ((ResidentViewHolder) holder).statusBadge.setVisibility(View.GONE);
                }else if(sentRequestIds.contains(resident.getId())){
                    ((ResidentViewHolder) holder).callButton.setVisibility(View.GONE);
                    ((ResidentViewHolder) holder).menuButton.setVisibility(View.VISIBLE);
                    ((ResidentViewHolder) holder).menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // true leaves Block in the popup and removes Unblock.
                            showResidentPopup(view, true, resident);
                        }
                    });
                    ((ResidentViewHolder) holder).statusBadge.setVisibility(View.GONE);

                }else if(receivedRequestIds.contains(resident.getId()) || (resident.getBlocked()!=null && resident.getBlocked()==true)){
                    ((ResidentViewHolder) holder).callButton.setVisibility(View.GONE);
                    ((ResidentViewHolder) holder).menuButton.setVisibility(View.VISIBLE);
                    ((ResidentViewHolder) holder).statusBadge.setVisibility(View.VISIBLE);
                    // The badge background must be a GradientDrawable, or this cast throws while
                    // binding. Changing the drawable's color also tints any other view sharing the
                    // same drawable state.
                    GradientDrawable drawable = (GradientDrawable) ((ResidentViewHolder) holder).statusBadge.getBackground();
                    drawable.setColor(holder.itemView.getContext().getResources().getColor(R.color.colorGray));
                    ((ResidentViewHolder) holder).menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // false removes Block from the popup and keeps Unblock.
                            showResidentPopup(view, false, resident);
                        }
                    });

                } else{
                    ((ResidentViewHolder) holder).statusBadge.setVisibility(View.GONE);
                    ((ResidentViewHolder) holder).callButton.setVisibility(View.VISIBLE);
                    ((ResidentViewHolder) holder).callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Storing the resident first is required, because startCall and
                            // callResident read it instead of taking a parameter.
                            currentResident = resident;
                            startCall();                        }
                    });
                    ((ResidentViewHolder) holder).menuButton.setVisibility(View.VISIBLE);
                    ((ResidentViewHolder) holder).menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showResidentPopup(view, true, resident);
                        }
                    });
                }
            }else {
                ((ResidentViewHolder) holder).callButton.setVisibility(View.GONE);
                ((ResidentViewHolder) holder).menuButton.setVisibility(View.GONE);
                ((ResidentViewHolder) holder).statusBadge.setVisibility(View.GONE);
            }
            // Runs after the call branch and uses the same order of checks, so it can override it.
            // With calling off and chat on, a blocked resident still gets the badge and unblock
            // menu from here. On the user's own row, chat hides only its button and leaves the
            // menu and badge as the call branch set them.
            if(chatFeatureEnabled){

                if (currentUserId != null && currentUserId.length() > 0 && currentUserId.equalsIgnoreCase(resident.getId())) {
                    ((ResidentViewHolder) holder).chatButton.setVisibility(View.GONE);


                }else if(sentRequestIds.contains(resident.getId())){
                    ((ResidentViewHolder) holder).chatButton.setVisibility(View.GONE);

                }else if(receivedRequestIds.contains(resident.getId()) || (resident.getBlocked()!=null && resident.getBlocked()==true)){
                    ((ResidentViewHolder) holder).chatButton.setVisibility(View.GONE);
                    ((ResidentViewHolder) holder).statusBadge.setVisibility(View.VISIBLE);
                    ((ResidentViewHolder) holder).menuButton.setVisibility(View.VISIBLE);
                    ((ResidentViewHolder) holder).menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showResidentPopup(view, false, resident);
                        }
                    });
                    GradientDrawable drawable = (GradientDrawable) ((ResidentViewHolder) holder).statusBadge.getBackground();
                    drawable.setColor(holder.itemView.getContext().getResources().getColor(R.color.colorGray));
                }else{
                    ((ResidentViewHolder) holder).statusBadge.setVisibility(View.GONE);
                    ((ResidentViewHolder) holder).chatButton.setVisibility(View.VISIBLE);
                    ((ResidentViewHolder) holder).chatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The resident's own ID is sent as the path parameter, and the server
                            // replies with the matching Firebase ID.
                            String firebaseId=resident.getId();
                            AppLogger.logWarning("Marlo tguid ", firebaseId);


                            DoorUtilities.getInstance2().getUserId2(activity);
                            try {
                                ResponseListener<FirebaseID> responseListener =new ResponseListener<FirebaseID>() {
                                    @Override
                                    public void onError(VolleyError error) {
                                        AppLogger.logError(error);

                                    }

                                    @Override
                                    public void onSuccess(FirebaseID response){
                                        // The reply succeeds only when sts is 1. A cached thread
                                        // is opened at once, otherwise a known contact gets a
                                        // confirmation before a thread is created. If neither
                                        // lookup matches, nothing happens beyond the log.
                                        if(response.getSts()==1){
                                            String fbid=response.getData();
                                            AppLogger.logWarning("Marlo threadDetails",""+threadsByFirebaseId.size());
                                            // The returned ID is trimmed to match the keys
                                            // loadCachedData built. The lookups depend on
                                            // loadCachedData or earlier thread creation, since
                                            // nothing else fills these maps.
                                            ThreadDetails threadDetails= threadsByFirebaseId.getOrDefault(fbid.trim(), null);
                                            UserContact userContact= contactsByFirebaseId.getOrDefault(fbid.trim(), null);

                                            if(threadDetails!=null){
                                                openChat(threadDetails);
                                            }else if(userContact!=null){
                                                AlertDialog.Builder builder= new AlertDialog.Builder(activity);
                                                builder.setMessage("Are you sure you want to start chat?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The progress dialog opens before the Firebase
                                                        // write starts and closes either in openChat or in
                                                        // the failure branch of createChatThread.
                                                        showProgressDialog();
                                                        createChatThread(userContact);
                                                    }
                                                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).show();
                                            }
                                            AppLogger.logWarning("Marlo fbid",fbid);
                                        }else{
                                            AppLogger.logWarning("Marlo fbid",response.getMsg());

                                        }
                                    }
                                };

                                // The resident ID goes straight into the path through
                                // String.format, so a resident ID containing a percent sign would
                                // change the format.
                                String URL =  String.format(ApiUrls.BASE_URL + "api/v1/firebase/fetch/user/id/%s", firebaseId);
                                ApiRequest<FirebaseID> apiRequest2 = new ApiRequest<FirebaseID>(URL, null, 0, responseListener, FirebaseID.class);
                                apiRequest2.executeWithTitle("Please wait...", activity.getSupportFragmentManager());
                            }catch (Exception e){
                                AppLogger.logWarning("Firebase id error",e.toString());
                            }

                        }
                    });
                    ((ResidentViewHolder) holder).menuButton.setVisibility(View.VISIBLE);
                    ((ResidentViewHolder) holder).menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showResidentPopup(view, true, resident);
                        }
                    });
                }
            }else {
                ((ResidentViewHolder) holder).chatButton.setVisibility(View.GONE);

            }


        } else if (item instanceof ResidentByBlockApartmentHeader && holder instanceof ApartmentHeaderViewHolder) {
            ResidentByBlockApartmentHeader header = (ResidentByBlockApartmentHeader) item;
            ((ApartmentHeaderViewHolder) holder).nameText.setText(header.getName());
            // A null parking list is treated like an empty one, as in the visibility check further
            // down.
            if (header.getParking() != null && header.getParking().size() != 0){
                // Parking slots are joined with a comma and a space after a leading space, so
                // ["P1", "B2"] shows as " P1, B2". A null or empty list shows " --".
                String result = TextUtils.join(", ", header.getParking());
                ((ApartmentHeaderViewHolder) holder).parkingText.setText(" "+result);

            }
            else ((ApartmentHeaderViewHolder) holder).parkingText.setText(" --");
            if (header.getExt() != null && !header.getExt().isEmpty()){
                ((ApartmentHeaderViewHolder) holder).extText.setText("Ext : " + header.getExt());
            }
            else ((ApartmentHeaderViewHolder) holder).extText.setText("Ext : -- ");

            // An apartment with no resident rows after it becomes a fully rounded card. One
            // followed by residents gets only rounded top corners, which the last resident's
            // rounded bottom completes.
            if (nextItem == null || nextItem instanceof ResidentByBlockApartmentHeader || nextItem instanceof ResidentByBlockHeader) {
                ((ApartmentHeaderViewHolder) holder).headerBackground.setBackgroundResource(R.drawable.white_rounded_card_bg);
            } else if (nextItem instanceof ResidentByBlockApartmentResident) {
                ((ApartmentHeaderViewHolder) holder).headerBackground.setBackgroundResource(R.drawable.white_rounded_top_bg);
            }
            // All three info views hide only when both extension and parking are missing. If
            // either exists, all three show, and the missing one shows its "--" placeholder.
            if ((header.getExt() == null || header.getExt().isEmpty()) && (header.getParking() == null || header.getParking().size() == 0)) {
                ((ApartmentHeaderViewHolder) holder).extText.setVisibility(View.GONE);
                ((ApartmentHeaderViewHolder) holder).parkingText.setVisibility(View.GONE);
                ((ApartmentHeaderViewHolder) holder).infoText.setVisibility(View.GONE);
            }else {
                ((ApartmentHeaderViewHolder) holder).extText.setVisibility(View.VISIBLE);
                ((ApartmentHeaderViewHolder) holder).parkingText.setVisibility(View.VISIBLE);
                ((ApartmentHeaderViewHolder) holder).infoText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside 0 to 2. getItemViewType returns only those three.
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (viewType) {
            case 0:
                // The commercial check runs when the holder is created, so type 0 rows become
                // spacers instead of floor headers.
                if(DoorUtilities.isCurrentSocietyCommercial()){
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resident_spacer, parent, false);
                    holder = new SpacerViewHolder(v);
                }else{
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resident_floor_header, parent, false);
                    holder = new FloorHeaderViewHolder(v);
                }
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resident_apartment_header, parent, false);
                holder = new ApartmentHeaderViewHolder(v);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resident, parent, false);
                holder = new ResidentViewHolder(v);
                break;
        }
        return holder;
    }

    /**
     * Looks up every view once. onBindViewHolder sets each control's visibility on every bind,
     * since holders are reused across residents.
     */
    public class ResidentViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView typeText;
        ImageView photoView;
        private RelativeLayout rowBackground;
        ImageView callButton;
        TextView statusBadge;
        ImageView menuButton;
        ImageView chatButton;

        public ResidentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.resident_name_text);
            typeText = itemView.findViewById(R.id.resident_type_text);
            photoView = itemView.findViewById(R.id.photoView_2);
            rowBackground = itemView.findViewById(R.id.row_background);
            callButton = itemView.findViewById(R.id.resident_call_button);
            statusBadge= itemView.findViewById(R.id.status_badge);
            menuButton= itemView.findViewById(R.id.menu_button);
            chatButton= itemView.findViewById(R.id.chat_button);
        }
    }

    /**
     * The row_background id here belongs to the apartment header layout, separate from the
     * resident row's view with the same id.
     */
    public class ApartmentHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView extText;
        private TextView parkingText;
        private TextView infoText;
        private RelativeLayout headerBackground;

        public ApartmentHeaderViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.apartment_name_text);
            extText = itemView.findViewById(R.id.ext_text);
            parkingText = itemView.findViewById(R.id.parking_text);
            infoText = itemView.findViewById(R.id.info_text);
            headerBackground = itemView.findViewById(R.id.row_background);
        }
    }

    public class FloorHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView floorText;
        private RelativeLayout container;

        /**
         * container is the view hidden when the floor number is blank.
         */
        public FloorHeaderViewHolder(View itemView) {
            super(itemView);
            floorText = itemView.findViewById(R.id.floor_text);
            container = itemView.findViewById(R.id.floor_container);
        }
    }

    /**
     * Takes a type 0 row in a commercial society. Nothing is bound to it.
     */
    public class SpacerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;

        public SpacerViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.floor_container);
        }

    }

    /**
     * Here caller is the current user's person ID and callee is the resident's ID, as passed from
     * startCall.
     */
    private void callResident(String caller, String callee) {


        // An active call blocks a new one: the user gets an alert and no call is placed.
        if (CometUtils.Companion.isInCall(activity)) {
            DoorUtilities.getInstance2().showUniqueAlert(activity.getString(R.string.call_in_progress), activity);
            return;
        }

        // The resident's apartment name goes into the designation slot. This line and the next two
        // use an empty string when currentResident is null or the field is empty, so the call
        // request never gets null for these.
        String designation= (currentResident != null && !TextUtils.isEmpty(currentResident.getApartmentName())) ? currentResident.getApartmentName() :"";

        // The photo is taken only when it is non-empty. A resident without a photo sends an empty
        // string.
        String gid= (currentResident != null && !TextUtils.isEmpty(currentResident.getPhoto())) ? currentResident.getPhoto() :"";

        String name= (currentResident != null && !TextUtils.isEmpty(currentResident.getName())) ? currentResident.getName() :"";

        // The fixed tag "RESIDENT" marks the callee kind. Name, apartment and photo come from
        // currentResident, set by the call button tap.
        CometUtils.Companion.getInstance().callFromBeldeTro(name,caller,callee,designation,gid,"RESIDENT");



    }

    /**
     * Each call makes a new dialog and overwrites the field. Any exception while building or
     * showing it is logged, not thrown, so thread creation still goes ahead.
     */
    private void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }
    private void dismissProgress() {
        // Works when nothing is showing, which lets openChat call it on the cached-thread path
        // where no dialog was opened. The field is cleared only after an actual dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Inflates both Block and Unblock and removes one. true removes Unblock and false removes
     * Block. ResidentMenuClickListener gets this adapter and the resident so it can call back
     * through the access helpers.
     */
    private void showResidentPopup(View view, boolean blockButtonVisible, ResidentByBlockApartmentResident resident) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.inflate(R.menu.resident_list_option_menu);

        if (blockButtonVisible) {
            popupMenu.getMenu().removeItem(R.id.action_unblock);
        } else {
            popupMenu.getMenu().removeItem(R.id.action_block);
        }

        ResidentMenuClickListener residentMenuClickListener = new ResidentMenuClickListener(this, resident);
        popupMenu.setOnMenuItemClickListener(residentMenuClickListener);
        popupMenu.show();
    }
    /**
     * Sends the three IDs to the block endpoint. A network error is only logged. A failed status
     * shows the server message as an alert, or nothing if that message is empty.
     */
    private void blockResident(String societyId, String sourcePersonId, String destPersonId, ResidentByBlockApartmentResident resident) {
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onError(VolleyError error) {
                AppLogger.logError(error);
            }

            @Override
            public void onSuccess(Response response) {
                if (response != null) {
                    if (response.getSts() == 1) {
                        // Marking the local item blocked and redrawing right away moves the row to
                        // the badge and Unblock state before the refetches finish.
                        resident.setBlocked(new Boolean(true));
                        notifyDataSetChanged();
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), DoorAppController.getInstance());
                        } else {
                            DoorUtilities.getInstance2().showUniqueToast("User has been blocked",DoorAppController.getInstance());
                        }

                        // These fresh personId and societyId values hide the method's own
                        // parameters of the same names. They refer to the logged-in user, not the
                        // blocked resident.
                        final String personId = DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance());
                        final String societyId = DoorUtilities.getInstance2().getSocietyId(DoorAppController.getInstance());

                        // Two refetches run, each with the same callback. Each completion re-reads
                        // both request ID lists from preferences and redraws, so the list can
                        // refresh twice.
                        DoorUtilities.getInstance2().fetchResidentByPerson(personId, societyId, new SaveUserDataHelper() {
                            @Override
                            public void codeToExecute() {
                                String sentRequestIdsJson=PrefsManager.getInstance().getString(DoorAppController.getInstance(),ApiUrls.SENT_REQUEST_IDS_KEY,"");
                                if(!TextUtils.isEmpty(sentRequestIdsJson)){
                                    Gson gson=new Gson();
                                    ResidentWrapper response=gson.fromJson(sentRequestIdsJson, ResidentWrapper.class);
                                    if(response!=null && response.getData()!=null){
                                        sentRequestIds=response.getData();
                                    }
                                }
                                String receivedRequestIdsJson=PrefsManager.getInstance().getString(DoorAppController.getInstance(),ApiUrls.RECEIVED_REQUEST_IDS_KEY,"");
                                if(!TextUtils.isEmpty(receivedRequestIdsJson)){
                                    Gson gson=new Gson();
                                    ResidentWrapper response=gson.fromJson(receivedRequestIdsJson, ResidentWrapper.class);
                                    if(response!=null && response.getData()!=null){
                                        receivedRequestIds=response.getData();
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        });
                        DoorUtilities.getInstance2().fetchResidentByPersonSecondary(personId, societyId, new SaveUserDataHelper() {
                            @Override
                            public void codeToExecute() {

                                String sentRequestIdsJson=PrefsManager.getInstance().getString(DoorAppController.getInstance(),ApiUrls.SENT_REQUEST_IDS_KEY,"");
                                if(!TextUtils.isEmpty(sentRequestIdsJson)){
                                    Gson gson=new Gson();
                                    ResidentWrapper response=gson.fromJson(sentRequestIdsJson, ResidentWrapper.class);
                                    if(response!=null && response.getData()!=null){
                                        sentRequestIds=response.getData();
                                    }
                                }
                                String receivedRequestIdsJson=PrefsManager.getInstance().getString(DoorAppController.getInstance(),ApiUrls.RECEIVED_REQUEST_IDS_KEY,"");
                                if(!TextUtils.isEmpty(receivedRequestIdsJson)){
                                    Gson gson=new Gson();
                                    ResidentWrapper response=gson.fromJson(receivedRequestIdsJson, ResidentWrapper.class);
                                    if(response!=null && response.getData()!=null){
                                        receivedRequestIds=response.getData();
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        });
                    } else if (!TextUtils.isEmpty(response.getMsg())) {
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), DoorAppController.getInstance());
                    }
                }
            }
        };
        // The same three keys are sent by unblockResident to its own endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("societyId", societyId);
        params.put("sourcePersonId", sourcePersonId);
        params.put("destPersonId", destPersonId);

        ApiRequest<Response> apiRequest = new ApiRequest<Response>(ApiUrls.BLOCK_RESIDENT_URL, params,1, responseListener, Response.class);
        apiRequest.executeWithTitle("Please wait...", activity.getSupportFragmentManager());


    }
    /**
     * Same flow as blockResident, against the unblock endpoint and with the unblock fallback
     * toast.
     */
    private void unblockResident(String societyId, String sourcePersonId, String destPersonId, ResidentByBlockApartmentResident resident) {

        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onError(VolleyError error) {
                AppLogger.logError(error);
            }

            @Override
            public void onSuccess(Response response) {
                if (response != null) {
                    if (response.getSts() == 1) {
                        // null rather than false clears the flag, and both count as not blocked in
                        // onBindViewHolder. The row goes back to the default state unless the ID
                        // is still in the received list.
                        resident.setBlocked(null);
                        notifyDataSetChanged();
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), DoorAppController.getInstance());
                        } else {
                            DoorUtilities.getInstance2().showUniqueToast("User has been unblocked",DoorAppController.getInstance());
                        }

                        final String personId = DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance());
                        final String societyId = DoorUtilities.getInstance2().getSocietyId(DoorAppController.getInstance());

                        // As in blockResident, both refetches re-read the request ID lists, since
                        // unblocking can change them.
                        DoorUtilities.getInstance2().fetchResidentByPerson(personId, societyId, new SaveUserDataHelper() {
                            @Override
                            public void codeToExecute() {

                                String sentRequestIdsJson=PrefsManager.getInstance().getString(DoorAppController.getInstance(),ApiUrls.SENT_REQUEST_IDS_KEY,"");
                                if(!TextUtils.isEmpty(sentRequestIdsJson)){
                                    Gson gson=new Gson();
                                    ResidentWrapper response=gson.fromJson(sentRequestIdsJson, ResidentWrapper.class);
                                    if(response!=null && response.getData()!=null){
                                        sentRequestIds=response.getData();
                                    }
                                }
                                String receivedRequestIdsJson=PrefsManager.getInstance().getString(DoorAppController.getInstance(),ApiUrls.RECEIVED_REQUEST_IDS_KEY,"");
                                if(!TextUtils.isEmpty(receivedRequestIdsJson)){
                                    Gson gson=new Gson();
                                    ResidentWrapper response=gson.fromJson(receivedRequestIdsJson, ResidentWrapper.class);
                                    if(response!=null && response.getData()!=null){
                                        receivedRequestIds=response.getData();
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        });
                        DoorUtilities.getInstance2().fetchResidentByPersonSecondary(personId, societyId, new SaveUserDataHelper() {
                            @Override
                            public void codeToExecute() {

                                String sentRequestIdsJson=PrefsManager.getInstance().getString(DoorAppController.getInstance(),ApiUrls.SENT_REQUEST_IDS_KEY,"");
                                if(!TextUtils.isEmpty(sentRequestIdsJson)){
                                    Gson gson=new Gson();
                                    ResidentWrapper response=gson.fromJson(sentRequestIdsJson, ResidentWrapper.class);
                                    if(response!=null && response.getData()!=null){
                                        sentRequestIds=response.getData();
                                    }
                                }
                                String receivedRequestIdsJson=PrefsManager.getInstance().getString(DoorAppController.getInstance(),ApiUrls.RECEIVED_REQUEST_IDS_KEY,"");
                                if(!TextUtils.isEmpty(receivedRequestIdsJson)){
                                    Gson gson=new Gson();
                                    ResidentWrapper response=gson.fromJson(receivedRequestIdsJson, ResidentWrapper.class);
                                    if(response!=null && response.getData()!=null){
                                        receivedRequestIds=response.getData();
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        });
                    } else if (!TextUtils.isEmpty(response.getMsg())) {
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), DoorAppController.getInstance());
                    }
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("societyId", societyId);
        params.put("sourcePersonId", sourcePersonId);
        params.put("destPersonId", destPersonId);

        ApiRequest<Response> apiRequest = new ApiRequest<Response>(ApiUrls.UNBLOCK_RESIDENT_URL, params,1, responseListener, Response.class);
        apiRequest.executeWithTitle("Please wait...", activity.getSupportFragmentManager());
    }
    /**
     * Sends a one-element ID list to BeldeTro.blockUsers. Success and failure are only logged and
     * counted as analytics events, with nothing shown to the user.
     */
    private void blockInBeldeTro(String userId,String username) {
        List<String> UID = new ArrayList<>();
        UID.add(userId);
        BeldeTro.blockUsers(UID, new BeldeTro.CallbackListener<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> successMap) {
                AppLogger.logInfo("beldetro", username+ " blocked from beldetro");
                DoorUtilities.getInstance2().logEventName(CallEventType.EVENTS.blockSuccessEvent());
            }

            @Override
            public void onError(BeldeTroException e) {
                AppLogger.logInfo("beldetro", username+ " blocking in beldetro error");
                DoorUtilities.getInstance2().logEventName(CallEventType.EVENTS.blockFailureEvent());
            }
        });
    }
    /**
     * Mirrors blockInBeldeTro. Failures are logged with the SDK message but are not shown.
     */
    private void unblockInBeldeTro(String userId,String username) {
        List<String> UID = new ArrayList<>();
        UID.add(userId);
        BeldeTro.unblockUsers(UID, new BeldeTro.CallbackListener<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> successMap) {

                AppLogger.logInfo("beldetro", username+ " unblock success");
                DoorUtilities.getInstance2().logEventName(CallEventType.EVENTS.unblockSuccessEvent());
            }

            @Override
            public void onError(BeldeTroException e) {
                AppLogger.logInfo("beldetro", username+ " unblock failed"+e.getMessage());
                DoorUtilities.getInstance2().logEventName(CallEventType.EVENTS.unblockFailureEvent());
            }
        });
    }
    /**
     * Logs the chat start event, closes any progress dialog and passes the thread to ChatActivity
     * under the "user_details" extra.
     */
    private void openChat(ThreadDetails threadDetails) {
        DoorUtilities.getInstance2().logEventWithExtras("Chat", "StartChat", new HashMap<>());
        dismissProgress();
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("user_details", threadDetails);
        activity.startActivity(intent);
    }
    /**
     * Builds one multi-path update under chat/<societyId> for the new thread's details, the
     * opening message, last message and member statuses, plus the current user's invite record.
     * Keys come from push(), so the thread and message IDs are known before anything is written.
     */
    private void createChatThread(UserContact uc){
        final DatabaseReference chatrootRef = FirebaseDatabase.getInstance().getReference();
        final DatabaseReference chatNode = chatrootRef.child("chat").child(DoorUtilities.getInstance2().getSocietyId(activity));
        // push().getKey() only makes a unique key and writes nothing, so the thread exists only
        // once updateChildren succeeds.
        String newId = chatrootRef.child("chat").child(DoorUtilities.getInstance2().getSocietyId(activity)).
                child("threads").push().getKey();
        // The ID from getUserId4 is recorded as the thread creator, the message sender and the
        // owner member.
        final String entityId = DoorUtilities.getInstance2().getUserId4(activity);
        Map childUpdates = new HashMap<String, Object>();
        // ServerValue.TIMESTAMP is a placeholder that the Firebase server replaces with its own
        // time on write, so the device clock is not used.
        childUpdates.put("threads/" + newId + "/details/creation-date", ServerValue.TIMESTAMP);
        childUpdates.put("threads/" + newId + "/details/creator-entity-id", entityId);
        childUpdates.put("threads/" + newId + "/details/type", 0);
        childUpdates.put("threads/" + newId + "/details/type_v4", 2);
        childUpdates.put("threads/" + newId + "/updated/details", ServerValue.TIMESTAMP);
        childUpdates.put("threads/" + newId + "/updated/users", ServerValue.TIMESTAMP);
        HashMap<String, Object> chatmessagemap = new HashMap<>();
        chatmessagemap.put(JsonKey.DATE.value, ServerValue.TIMESTAMP);
        String messageContent = "Chat created";
        // The message text is fixed and has no quotes, so building the JSON by string
        // concatenation gives valid JSON, {"text": "Chat created"}.
        chatmessagemap.put(JsonKey.JSON.value, "{\"text\": " + "\"" + messageContent + "\"" + "}");
        chatmessagemap.put(JsonKey.PAYLOAD.value, messageContent);
        chatmessagemap.put(JsonKey.TYPE.value, 5);
        chatmessagemap.put(JsonKey.USER_FIREBASE_ID.value, entityId);

        // The sender name comes from a stored contact whose FIREBASE_ID matches the creator. With
        // no match, the name key is left out of the message.
        List<UserContact> uvcList =  SugarRecord.find(UserContact.class,"FIREBASE_ID = ?",entityId);
        if(uvcList!=null && uvcList.size()>0){
            chatmessagemap.put(JsonKey.USER_NAME.value,uvcList.get(0).getName());
        }

        // The same map serves as both lastMessage and the first entry under messages, so they stay
        // identical.
        childUpdates.put("threads/" + newId + "/lastMessage", chatmessagemap);
        String messageNode = chatNode.child("threads/"+newId+"/messages").push().getKey();
        childUpdates.put("threads/" + newId + "/messages/"+ messageNode, chatmessagemap);
        // The contact is written as member here, and the creator is written as owner further down.
        childUpdates.put("threads/" + newId + "/users/"+uc.getFirebaseId()+"/status", "member");




        // The local users list mirrors the statuses written to the database: the contact as
        // member, the creator as owner, each with a count of 0.
        final ArrayList<ThreadDetails.Users> usersList = new ArrayList<>();
        ThreadDetails.Users userOwner = new ThreadDetails.Users();
        userOwner.setUserId(uc.getFirebaseId());
        userOwner.setStatus("member");
        userOwner.setCount(0L);
        usersList.add(userOwner);
        ThreadDetails.Users selfowner = new ThreadDetails.Users();
        selfowner.setUserId(entityId);
        selfowner.setStatus("owner");
        selfowner.setCount(0L);
        usersList.add(selfowner);
        // Paths are relative to chatNode, so this writes
        // chat/<societyId>/users/<entityId>/threads/<newId>/invitedBy.
        childUpdates.put("users/" + entityId + "/threads/" + newId + "/invitedBy", entityId);
        childUpdates.put("threads/" + newId + "/users/"+entityId+"/status", "owner");

        // On failure nothing is cached, the progress dialog shown earlier is dismissed and a toast
        // is shown.
        chatNode.updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // The local thread has only the key, a type_v4 of 2, the contact and the
                    // users. Registering it in the map makes the next chat tap for this contact
                    // open it directly.
                    ThreadDetails tvc = new ThreadDetails();
                    tvc.setFirebaseKey(newId);
                    ThreadDetails.Details details = new ThreadDetails.Details();
                    details.setType_v4(2L);
                    tvc.setUserContact(uc);
                    tvc.setDetails(details);
                    tvc.setUsersList(usersList);
                    threadsByFirebaseId.put(tvc.getUserContact().getFirebaseId(),tvc);
                    threadDetailsList.add(tvc);
                    // Every stored thread is deleted and the in-memory list is saved again in one
                    // transaction. The table then holds exactly what threadDetailsList holds at
                    // this point, each item's JSON string refreshed first.
                    int del=SugarRecord.deleteAll(ThreadDetails.class);
                    AppLogger.logTrace("on_pause_saved", "On Pause Deleted status::"+del);
                    if(threadDetailsList !=null && threadDetailsList.size()>0) {
                        for(int sk=0;sk< threadDetailsList.size();sk++){
                            threadDetailsList.get(sk).createJsonString();
                        }
                        AppLogger.logTrace("on_pause_saved", "save done===");
                        SugarRecord.saveInTx(threadDetailsList);
                    }
                    // Opening the new thread also dismisses the progress dialog shown before the
                    // write.
                    openChat(tvc);
                } else {
                    dismissProgress();
                    DoorUtilities.getInstance2().showUniqueToast("Unable to start chat, please try again", DoorAppController.getInstance());
                }
            }
        });
    }

}
