/*
 * Shows a paged, searchable list of residents for one block, grouped into floor headers, apartment
 * headers and resident rows. It also handles a contacts-app action that starts a call to a
 * resident saved in the phonebook. onCreate chooses between these two paths by the intent's MIME
 * type. The contact path reads the tapped data row and hands it to the call layer. The list path
 * reads the block id and name, builds the views, adapter and search, then requests page 1.
 * loadResidents sends a GET, and its listener flattens the response into ListItems that replace
 * the adapter rows on page 1 or are appended on later pages, while static accessors let the
 * listeners share state such as items, currentPage, isLoading and empty.
 */
package com.app.nobrokerhood.activities;

import adapters.ResidentListAdapter;

import accounts.ContactAccount;

import analytics.CallEventType;

import listing.ListItem;
import network.ResponseListener;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.models.Details;
import com.app.nobrokerhood.models.Parking;
import com.app.nobrokerhood.models.ResidentByBlockApartmentHeader;
import com.app.nobrokerhood.models.ResidentByBlockApartmentResident;
import com.app.nobrokerhood.models.ResidentByBlockHeader;
import com.app.nobrokerhood.models.ResidentByBlockModel;
import com.app.nobrokerhood.models.ResidentByBlockResponse;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.newnobrokerhood.notificationsettings.data.model.NotificationSettings;
import com.beldetro.pro.core.BeldeTro;
import com.taltefen.utils.CometUtils;
import com.taltefen.utils.VoipConfiguration;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.UserDataStore;

/**
 * Handles its own clicks for the back arrow, the clear-search icon and the search icon, all routed
 * through onClick below.
 */
public class ResidentByBlockActivity extends ResidentByBlockInjectionBase implements View.OnClickListener {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private String societyId, blockId, blockName;
    private ResidentListAdapter adapter;
    private View emptyView;
    private TextView floorLabel;
    /**
     * Holds only the rows built from the most recent response, not the whole visible list. Each
     * successful load replaces it, and the adapter keeps the accumulated rows.
     */
    private List<ListItem> items = new ArrayList<>();
    /**
     * isLoading is cleared on every successful response and set from outside through setIsLoading.
     * empty records whether the last response carried any records.
     */
    private boolean isLoading = false, empty = false;
    /**
     * currentPage starts at 1 and is the page reloadCurrentPage requests. It only changes through
     * setCurrentPage.
     */
    private int threshold = 10, currentPage = 1;
    /**
     * Sent as the pageSize query parameter on every request.
     */
    private final int pageSize = 20;
    private ImageView clearSearchButton;
    private RelativeLayout searchContainer;
    private EditText searchEditText;
    /**
     * Starts empty, so the query parameter is left out until the user types. afterTextChanged
     * keeps it in step with the search box.
     */
    private String searchQuery = "";
    private NotificationSettings notificationSettings;

    /**
     * These static accessors give the anonymous listeners and the paging listener access to
     * private state. Each one reads or writes a single field.
     */
    static void setEmpty(ResidentByBlockActivity activity, boolean empty) {
        activity.empty = empty;
    }

    static void setIsLoading(ResidentByBlockActivity activity, boolean isLoading) {
        activity.isLoading = isLoading;
    }

    static void setSearchQuery(ResidentByBlockActivity activity, String query) {
        activity.searchQuery = query;
    }

    static void setItems(ResidentByBlockActivity activity, List items) {
        activity.items = items;
    }

    /**
     * Reads the stored NotificationSettings from the application context. It must run before
     * setupViews, because setupAdapter passes this field into the adapter.
     */
    private void loadNotificationSettings() {
        String NOTIFICATION_SETTINGS = "notification_settings_list";

        notificationSettings = UserDataStore.INSTANCE.getPojoObject(DoorAppController.getInstance().getApplicationContext(), NOTIFICATION_SETTINGS, NotificationSettings.class);
    }

    /**
     * Entry point used by the adapter's add-contact callback in setupAdapter.
     */
    static void addToPhonebookFrom(ResidentByBlockActivity activity, String name, String userId, String commercialTag, String number) {
        activity.addToPhonebook(name, userId, commercialTag, number);
    }

    /**
     * Requests whatever page currentPage holds. The listener in loadResidents replaces rows when
     * that page is 1 and appends them otherwise.
     */
    static void triggerReload(ResidentByBlockActivity activity) {
        activity.reloadCurrentPage();
    }

    /**
     * Inserts a contact under the app's own account unless one already exists. The duplicate
     * lookup matches account_name and data4, and data4 is the column this method writes userId
     * into, so a second add for the same userId finds the first and only shows a toast.
     */
    private void addToPhonebook(String name, String userId, String commercialTag, String number) {

        ContentResolver contentResolver = getContentResolver();

        // The given name becomes name and number joined by an underscore, e.g. name A with number
        // 123 gives A_123.
        String rawResidentName = name + "_" + number;

        String[] contactWhereParam = new String[]{
                ContactAccount.Companion.getAccountName(),
                userId
        };

        // A null cursor fails the first condition and also takes the else branch, so it shows the
        // already-added toast.
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, contactProjection, contactSelection, contactWhereParam, null);

        if (cursor != null && cursor.getCount() < 1) {

            // The three operations run as one batch: the raw contact first, then two data rows
            // that refer to it.
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();

            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.RawContacts.CONTENT_URI)
                    .withValue("account_name", ContactAccount.Companion.getAccountName())
                    .withValue("account_type", ContactAccount.Companion.getAccountType())
                    .build());

            // Back reference 0 fills RAW_CONTACT_ID with the id produced by the first operation in
            // this batch, which does not exist until the batch runs.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, rawResidentName)
                    .build());
            // This custom MIME row carries the values handleContactIntent reads back: DATA4
            // userId, DATA5 name, DATA6 number and DATA7 commercialTag. DATA2 and DATA3 hold fixed
            // text.
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactAccount.Companion.getMimeType())
                    .withValue(ContactsContract.Data.DATA1, getString(R.string.app_name))
                    .withValue(ContactsContract.Data.DATA2, "Call via GateLink")
                    .withValue(ContactsContract.Data.DATA3, "Call via GateLink")
                    .withValue(ContactsContract.Data.DATA4, userId)
                    .withValue(ContactsContract.Data.DATA5, name)
                    .withValue(ContactsContract.Data.DATA6, number)
                    .withValue(ContactsContract.Data.DATA7, commercialTag)
                    .build());
            // A failed batch is only logged, and no success toast is shown.
            try {
                contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
                Toast.makeText(DoorAppController.getInstance(), "Contact added to phonebook", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        } else {
            Toast.makeText(DoorAppController.getInstance(), "Contact already added.", Toast.LENGTH_SHORT).show();
        }

        // Closed after both branches, so the cursor is released whether or not an insert ran.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Runs when the activity is opened on a phonebook data row of the app's custom MIME type. It
     * reads back the fields addToPhonebook stored. Only when a userId is found does it go on to
     * check the network and login and then start the call.
     */
    private void handleContactIntent() {
        String data = "";

        String userId = "";
        String commercialTag = "";
        String name = "";
        String number = "";


        Intent intent = getIntent();
        if ((intent != null) && (getIntent().getData() != null)) {
            data = getIntent().getData().toString();
        }

        Cursor cursor = getContentResolver().query(Uri.parse(data), null, null, null, null);

        // These columns mirror the DATA slots written in addToPhonebook. If there is no row, all
        // four values stay empty and the method does nothing further.
        if (cursor.moveToFirst()) {
            userId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4));
            commercialTag = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA7));
            number = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA6));
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA5));
        }

        cursor.close();

        if (!TextUtils.isEmpty(userId)) {

            // Without Wi-Fi or mobile data, it shows an alert and returns before any call or
            // event.
            if (!DoorUtilities.getInstance2().isOnWifiOrMobile(DoorAppController.getInstance())) {
                DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.no_network), DoorAppController.getInstance());
                return;
            }

            String actionFrom = DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance());

            // The call is placed only when BeldeTro reports a logged-in user. The call event is
            // logged after startCall, with the receiver id and type added to the session params.
            if (BeldeTro.getLoggedInUser() != null) {
                startCall(actionFrom, userId, commercialTag, number, name);

                HashMap<String, String> params = DoorUtilities.getInstance2().getCallSessionParams();
                params.put("ReceiverUid", userId);
                params.put("ReceiverType", "resident");

                DoorUtilities.getInstance2().logEventWithParams(CallEventType.INSTANCE.getResidentCallEvent(), params);
            } else {
                DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_login_failed), DoorAppController.getInstance());
            }
        }
    }

    /**
     * Refuses to start while CometUtils reports a call in progress and shows an alert instead.
     * Otherwise it passes the caller's person id and the resident's details to callFromBeldeTro
     * with type RESIDENT, then finishes this activity.
     */
    private void startCall(String personId, String userId, String commercialTag, String number, String name) {
        CometUtils.Companion cometUtilsCompanion = CometUtils.Companion;
        if (cometUtilsCompanion.isCallInProgress(DoorAppController.getInstance())) {
            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.another_call_is_in_progress), DoorAppController.getInstance());
        } else {
            cometUtilsCompanion.getInstance().callFromBeldeTro(name, personId, userId, number, commercialTag, "RESIDENT");
            finish();
        }
    }

    /**
     * societyId is filled lazily, and loadResidents calls this only while the field is null.
     */
    private void loadSocietyId() {
        societyId = DoorUtilities.getInstance2().getSocietyId(this);
    }

    /**
     * Builds the adapter over items with a callback that adds a resident to the phonebook. It then
     * attaches two scroll listeners: one for paging and one that keeps the floor label in step
     * with the rows. setupViews must have found recyclerView and floorLabel first, which is why it
     * calls this last.
     */
    private void setupAdapter() {
        adapter = new ResidentListAdapter(items, this, notificationSettings, (name, userId, commercialTag, number) -> {
            // Without WRITE_CONTACTS, both contact permissions are requested with code 101 and
            // this tap's add is dropped. onRequestPermissionsResult acts only on 1254, so after
            // granting, the user has to tap again.
            if (ContextCompat.checkSelfPermission(DoorAppController.getInstance(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // Ask for the contacts permissions
                DoorUtilities.getInstance2().logEventName("phonebook_add_permission_denied");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS}, 101);
            } else {
                DoorUtilities.getInstance2().logEventName("phonebook_add_permission_given");
                // commercialTag may be empty. Name, userId and number must all be non-empty for
                // the insert to run.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(number)) {
                    DoorUtilities.getInstance2().logEventName("phonebook_resident_add_contact");
                    addToPhonebookFrom(this, name, userId, commercialTag, number);
                } else {
                    DoorUtilities.getInstance2().logEventName("phonebook_resident_already_added");
                    AppLogger.logError(this.getActivityName(), "Add contact failed.");
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        // Paging is handed to ResidentByBlockPagingListener, which receives this activity and the
        // same layout manager.
        recyclerView.addOnScrollListener(new ResidentByBlockPagingListener(this, linearLayoutManager));


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On every scroll the label shows the floor of the first completely visible row.
                // When getItem returns null, the label text stays as it was.
                LinearLayoutManager myLayoutManager = (LinearLayoutManager) ResidentByBlockActivity.getRecyclerView(ResidentByBlockActivity.this).getLayoutManager();
                int firstViewableItemPos = myLayoutManager.findFirstCompletelyVisibleItemPosition();
                floorLabel.setVisibility(View.VISIBLE);

                ListItem item = adapter.getItem(firstViewableItemPos);
                if (item != null) {
                    floorLabel.setText("FLOOR " + item.getFloorNumber());
                }
            }
        });
    }

    /**
     * Each edit stores the new text and reschedules a reload. Only the text still present 350 ms
     * after the last keystroke triggers loadResidents(1).
     */
    private void setupSearch() {
        searchEditText = findViewById(R.id.search_et);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ResidentByBlockActivity.setSearchQuery(ResidentByBlockActivity.this, s.toString());
                scheduleSearch(ResidentByBlockActivity.getSearchQuery(ResidentByBlockActivity.this));
            }
        });
    }

    /**
     * Finds and configures all the views, then calls setupAdapter last, because the adapter setup
     * needs recyclerView and floorLabel looked up here.
     */
    private void setupViews() {
        View topView = findViewById(R.id.top_view);

        ((TextView) topView.findViewById(R.id.title_tv)).setText("Residents of " + blockName);

        // Commercial societies show the bare block name, overwriting the title set just above.
        if (DoorUtilities.isCurrentSocietyCommercial()) {
            ((TextView) topView.findViewById(R.id.title_tv)).setText(blockName);
        }

        ImageView iv_more_options = topView.findViewById(R.id.iv_more_options);
        iv_more_options.setVisibility(View.VISIBLE);

        // The overflow icon is reused as the search button, and tapping it opens the search
        // container through onClick.
        iv_more_options.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_search));
        iv_more_options.setColorFilter(getResources().getColor(R.color.white));
        iv_more_options.setOnClickListener(this);

        recyclerView = findViewById(R.id.block_resident_list);
        emptyView = findViewById(R.id.empty_view);


        View frameLayout = findViewById(R.id.cc_status_frame_layout);
        TextView statusTitleTextView = findViewById(R.id.tvResidentListCometNewBlockResidents);
        TextView betaTextView = findViewById(R.id.tvResidentListBetaTag);
        View statusDivider = findViewById(R.id.status_divider);

        if (DoorUtilities.isCurrentSocietyCommercial()) {
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
        }

        VoipConfiguration configuration = DoorUtilities.getVoipConfiguration();

        // The header, beta tag and divider follow the VoIP configuration, and the beta tag needs
        // both isShowHeader and isShowBeta. A null configuration leaves them as the layout defines
        // them.
        if (configuration != null) {
            statusTitleTextView.setText(configuration.getHeaderText());

            statusTitleTextView.setVisibility((configuration.isShowHeader()) ? View.VISIBLE : View.GONE);
            betaTextView.setVisibility((configuration.isShowHeader() && configuration.isShowBeta()) ? View.VISIBLE : View.GONE);
            statusDivider.setVisibility((configuration.isShowHeader()) ? View.VISIBLE : View.GONE);
        }


        /*hiding P2P header if society feature flag is off.*/
        if (!DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.P2P_CALLING.name(), false)) {
            // This check runs after the configuration, so with the feature off these views are
            // hidden whatever the configuration said.
            statusTitleTextView.setVisibility(View.GONE);
            betaTextView.setVisibility(View.GONE);
            statusDivider.setVisibility(View.GONE);
        }

        searchContainer = findViewById(R.id.search_container_rl);
        TextView tvResidentListFlat_no = findViewById(R.id.tvResidentListCircularFlatName);

        topView.findViewById(R.id.iv_back).setOnClickListener(this);

        clearSearchButton = findViewById(R.id.clear_icon_iv);
        clearSearchButton.setOnClickListener(this);

        floorLabel = findViewById(R.id.floor_label);
        // The floor label starts hidden and becomes visible on the first page load or the first
        // scroll.
        floorLabel.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        iv_more_options.setOnClickListener(this);
        setupAdapter();
    }

    private void reloadCurrentPage() {
        loadResidents(currentPage);
    }

    static ResidentListAdapter getAdapter(ResidentByBlockActivity activity) {
        return activity.adapter;
    }

    static int getCurrentPage(ResidentByBlockActivity activity) {
        return activity.currentPage;
    }

    static View getEmptyView(ResidentByBlockActivity activity) {
        return activity.emptyView;
    }

    static boolean isEmpty(ResidentByBlockActivity activity) {
        return activity.empty;
    }

    static boolean isLoading(ResidentByBlockActivity activity) {
        return activity.isLoading;
    }

    static RecyclerView getRecyclerView(ResidentByBlockActivity activity) {
        return activity.recyclerView;
    }

    static ProgressBar getProgressBar(ResidentByBlockActivity activity) {
        return activity.progressBar;
    }

    static String getSearchQuery(ResidentByBlockActivity activity) {
        return activity.searchQuery;
    }

    static List getItems(ResidentByBlockActivity activity) {
        return activity.items;
    }

    static TextView getFloorLabel(ResidentByBlockActivity activity) {
        return activity.floorLabel;
    }

    static void setCurrentPage(ResidentByBlockActivity activity, int currentPage) {
        activity.currentPage = currentPage;
    }

    /**
     * Plays a circular reveal or hide on the view with the given id, centred vertically at an x
     * offset taken from its width. A positive color shrinks that x by the icon width minus half of
     * it, e.g. an icon width of 48 px takes 24 px off. rightToLeft then moves it further left by
     * the overflow width. The radius grows from 0 to that x when showing and shrinks back to 0
     * when hiding.
     */
    public void revealView(int id, final int color, boolean rightToLeft, final boolean show) {
        final View view = findViewById(id);
        int width = view.getWidth();
        if (color > 0) {
            width -= (((getResources().getDimensionPixelSize((R.dimen.common_toolbar_icons_width)) - getResources().getDimensionPixelSize((R.dimen.common_toolbar_icons_width)) / 2)));
        }
        if (rightToLeft) {
            width -= getResources().getDimensionPixelSize(R.dimen.common_toolbar_overflow_width);
        }
        int centerY = view.getHeight() / 2;
        Animator animator = show ? ViewAnimationUtils.createCircularReveal(view, width, centerY,
                0.0f, width) : ViewAnimationUtils.createCircularReveal(view, width, centerY, width, 0.0f);
        animator.setDuration(220);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When hiding, the view becomes GONE only after the animation ends, so it stays
                // drawn while shrinking. When showing, it is made visible before start so the
                // reveal can be seen.
                if (!show) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            }
        });
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        animator.start();
    }

    /**
     * Requests one page for the current block and search text. Page 1 replaces the adapter rows
     * and uses a titled loading dialog, while later pages append and show the inline progress bar.
     * Nothing is sent unless both societyId and blockId are known.
     */
    public void loadResidents(final int page) {
        if (societyId == null)
            loadSocietyId();

        ResponseListener<ResidentByBlockResponse> listener = new ResponseListener<ResidentByBlockResponse>() {
            @Override
            public void onSuccess(ResidentByBlockResponse response) {
                try {
                    // empty reflects only whether this response had records, for any page.
                    if (response.getData() == null || response.getData().size() == 0) {
                        ResidentByBlockActivity.setEmpty(ResidentByBlockActivity.this, true);
                    } else {
                        ResidentByBlockActivity.setEmpty(ResidentByBlockActivity.this, false);
                    }

                    ResidentByBlockActivity.setIsLoading(ResidentByBlockActivity.this, false);
                    // The seed 0 is non-empty, so on page 1 the first record always enters the
                    // header branch below.
                    String currenFloorNumber = "0";
                    String currentApartmentName;

                    List<ListItem> list = new ArrayList<ListItem>();


                    List<ResidentByBlockModel> residentList = response.getData();

                    // On later pages the seed becomes the floor of the adapter's last row, so
                    // floor grouping carries on across the page join.
                    if (page > 1 && ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this) != null && ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).getItemCount() > 0) {
                        currenFloorNumber = ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).getItem(ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).getItemCount() - 1).getFloorNumber();
                    }

                    int listLength = residentList.size();

                    for (int i = 0; i < listLength; i++) {
                        List<ResidentByBlockApartmentResident> residents = residentList.get(i).getResidents();
                        Details details = residentList.get(i).getDetails();
                        List<Parking> parking = residentList.get(i).getParkings();
                        List<String> parkings = new ArrayList<>();

                        // Parking names are collected for the apartment header. A null or empty
                        // parking list gives no names.
                        if (parking != null && parking.size() > 0) {
                            for (int j = 0; j < parking.size(); j++) {
                                parkings.add(parking.get(j).getName());
                            }
                        }

                        // On a later page, floor grouping seeds from the floor of the last row
                        // already in the adapter. When a page begins on the same floor as the
                        // previous page ended, no duplicate floor header is added at the join.
                        if (!TextUtils.isEmpty(currenFloorNumber) && ((page == 1 && list.isEmpty()) || !currenFloorNumber.equals(details.getFloor()))) {
                            // Once rows exist in this page, this branch only resyncs the tracked
                            // floor with the last row built. The header for a new floor is added
                            // by the check further down.
                            if (list.size() > 0) {
                                currenFloorNumber = list.get(list.size() - 1).getFloorNumber();
                            } else {
                                // Reached for the first row of page 1, or when a later page's seed
                                // floor differs. It also sets the sticky label, which is hidden
                                // only when the floor is empty in a commercial society.
                                list.add(new ResidentByBlockHeader(details.getFloor(), details.getName()));
                                currenFloorNumber = details.getFloor();
                                if (!TextUtils.isEmpty(currenFloorNumber) || !DoorUtilities.isCurrentSocietyCommercial()) {
                                    floorLabel.setVisibility(View.VISIBLE);
                                    floorLabel.setText("FLOOR " + currenFloorNumber);
                                } else {
                                    floorLabel.setVisibility(View.GONE);
                                }

                            }
                        }


                        // Adds a floor header whenever the record's floor differs from the tracked
                        // one, and an empty tracked floor also forces one. Example: records on
                        // floors 1, 1 and 2 get headers before the first and third records only.
                        if (TextUtils.isEmpty(currenFloorNumber) || !currenFloorNumber.equals(details.getFloor())) {
                            currenFloorNumber = details.getFloor();
                            list.add(new ResidentByBlockHeader(details.getFloor(), details.getName()));
                        }


                        // On a later page, the apartment is compared only with the last row in
                        // the adapter, never with rows built earlier in this page. Two consecutive
                        // records on this page can each add an apartment header.
                        if (page > 1 && ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this) != null && ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).getItemCount() > 0) {
                            currentApartmentName = ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).getItem(ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).getItemCount() - 1).getApartmentName();
                        } else {
                            // On page 1 the sentinel 0 makes every record add an apartment header,
                            // unless the apartment name equals 0 ignoring case.
                            currentApartmentName = "0";
                        }

                        if (!currentApartmentName.equalsIgnoreCase(details.getName())) {
                            list.add(new ResidentByBlockApartmentHeader(details.getName(), parkings, details.getExt(), details.getFloor()));
                        }

                        // Each resident row is stamped with its apartment's floor, occupancy
                        // status and name, so the floor label, the paging seed and the apartment
                        // comparison can read them from the row. The apartment id is set only in
                        // non-commercial societies.
                        for (int j = 0; j < residents.size(); j++) {
                            if (!DoorUtilities.isCurrentSocietyCommercial()) {
                                residents.get(j).setApartmentId(details.getId());
                            }
                            residents.get(j).setFloorNumber(details.getFloor());
                            residents.get(j).setOccupancyStatus(details.getOccupancyStatus());
                            residents.get(j).setApartmentName(details.getName());
                            list.add(residents.get(j));
                        }

                    }

                    // items now holds only this page's rows. On later pages the adapter appends
                    // them, and on page 1 they replace its contents.
                    ResidentByBlockActivity.setItems(ResidentByBlockActivity.this, list);

                    ResidentByBlockActivity.getProgressBar(ResidentByBlockActivity.this).setVisibility(View.GONE);
                    if (ResidentByBlockActivity.getItems(ResidentByBlockActivity.this).size() > 0) {
                        ResidentByBlockActivity.getEmptyView(ResidentByBlockActivity.this).setVisibility(View.GONE);
                        if (page > 1) {
                            ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).addItems(ResidentByBlockActivity.getItems(ResidentByBlockActivity.this));
                        } else {
                            ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).setItems(ResidentByBlockActivity.getItems(ResidentByBlockActivity.this));
                        }
                        ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).notifyDataSetChanged();
                    } else {
                        // An empty later page just means no more data. The empty view is shown,
                        // in place of the earlier rows, only when page 1 has no rows.
                        if (page == 1) {
                            ResidentByBlockActivity.getEmptyView(ResidentByBlockActivity.this).setVisibility(View.VISIBLE);
                            ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).setItems(ResidentByBlockActivity.getItems(ResidentByBlockActivity.this));
                            ResidentByBlockActivity.getAdapter(ResidentByBlockActivity.this).notifyDataSetChanged();
                        }

                    }

                } catch (Exception exception) {
                    // Any exception while building the rows is only logged, and the adapter and
                    // views keep their previous state.
                    AppLogger.logException(exception);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On error the spinner is hidden. The empty view appears only when page 1 failed
                // and items holds no rows.
                ResidentByBlockActivity.getProgressBar(ResidentByBlockActivity.this).setVisibility(View.GONE);
                if (ResidentByBlockActivity.getItems(ResidentByBlockActivity.this).size() != 0 || page != 1) {
                    return;
                }
                ResidentByBlockActivity.getEmptyView(ResidentByBlockActivity.this).setVisibility(View.VISIBLE);
            }
        };

        // Example query for page 2 with search text a b: page=2, pageSize=20, and query encoded by
        // URLEncoder as a+b before toQueryString builds the string.
        if (societyId != null && blockId != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("societyId", societyId);
            params.put("blockId", blockId);
            params.put("page", "" + page);
            params.put("pageSize", "" + pageSize);

            if (searchQuery.length() > 0)
                params.put("query", URLEncoder.encode(searchQuery));

            String paramString = DoorUtilities.getInstance2().toQueryString(params);

            String postFix = ApiUrls.RESIDENT_BY_BLOCK + paramString;

            // Commercial societies swap in a different endpoint with the same parameters.
            if (DoorUtilities.isCurrentSocietyCommercial()) {
                postFix = ApiUrls.COMMERCIAL_RESIDENT_BY_BLOCK + paramString;
            }

            Map<String, String> headers = new HashMap<String, String>();

            ApiRequest<ResidentByBlockResponse> request = new ApiRequest<ResidentByBlockResponse>(postFix, headers, Request.Method.GET, listener, ResidentByBlockResponse.class);
            if (page > 1) {
                ResidentByBlockActivity.getProgressBar(this).setVisibility(View.VISIBLE);
                request.execute();
            } else {
                request.executeWithTitle("Loading...", getSupportFragmentManager());
            }
        }
    }

    /**
     * Paging helper that runs after each scroll. It calls loadMoreItems when no load is running,
     * this is not the last page, and the last visible position has reached the end. Example: 5
     * children visible from position 15 of 20 items gives 5 + 15 = 20, which is not below 20, so
     * it loads. Starting at 14 it returns early, and a first position of -1 means no visible row,
     * so nothing loads.
     */
    public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

        LinearLayoutManager layoutManager;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if ((!isLoading() && !isLastPage())) {
                if (visibleItemCount + firstVisibleItemPosition < totalItemCount || firstVisibleItemPosition < 0) {
                    return;
                }

                AppLogger.logDebug(getTAG(), "onScrolled() loadMoreItems()");
                loadMoreItems();
            }
        }

        protected abstract void loadMoreItems();

        public abstract boolean isLastPage();

        public abstract boolean isLoading();
    }

    @Override
    public String getActivityName() {
        return "ResidentByBlockActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_resident_by_block;
    }

    /**
     * Clearing the text fires afterTextChanged, which schedules a page-1 reload with an empty
     * query before the container is hidden.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.clear_icon_iv) {
            searchEditText.setText("");
            revealView(searchContainer.getId(), 1, true, false);
            DoorUtilities.hideKeyboardIfFocused(this);
        } else if (id == R.id.iv_more_options) {
            DoorUtilities.getInstance2().logEventWithExtras("SocietyDirectory", "SearchBlockResidents", new HashMap<>());
            // The search icon reveals the container and moves focus to the search field.
            revealView(searchContainer.getId(), 1, true, true);
            searchEditText.requestFocus();
            DoorUtilities.getInstance2().hideKeyboard(this);
        }

    }

    /**
     * The contact MIME type leads only to the call path. Views, adapter and data loading are
     * skipped there, and onResume's adapter null check covers that case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if ((getIntent() != null) && (getIntent().getType() != null) && (getIntent().getType().equals("vnd.android.cursor.item/com.app.nobrokerhood.contact_item"))) {
            DoorUtilities.getInstance2().logEventName("comet_call_user_phonebook");
            handleContactIntent();
        } else {
            Intent intent = getIntent();

            if (intent != null) {
                blockId = intent.getStringExtra("Block_id");
                blockName = intent.getStringExtra("Block_name");
            }

            // The order matters: settings come before setupViews because the adapter takes them,
            // and setupViews runs before setupSearch, loadResidents and loadCachedData because all
            // of them need its views or adapter.
            loadNotificationSettings();
            setupViews();
            setupSearch();
            loadResidents(1);
            adapter.loadCachedData();
        }
    }

    public boolean isRecordPermissionMissing() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1254 is handled here, tied to RECORD_AUDIO. Once that permission is
        // granted, the adapter's startCall runs.
        if (requestCode == 1254 && !isRecordPermissionMissing()) {
            if (adapter != null) {
                adapter.startCall();
            }
        } else if (requestCode == 1254) {
            boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);

            // When the system will not show a rationale, as after a permanent denial, a dialog
            // explains the denied voice permission. Otherwise a plain alert asks for the mic.
            if (!showRationale) {
                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", "denied");
                bundle.putString("bundleTitleKey", "permission_voice");
                permissionDialogFragment.setArguments(bundle);
                permissionDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
            } else {
                DoorUtilities.getInstance2().showUniqueAlert("Mic permission required to make call.", this);
            }
        }
    }

    //Scheduling search on key release to avoid flooding queries
    private final Handler searchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any message reloads page 1 using the current searchQuery field, not the text carried
            // in the message.
            loadResidents(1);
        }
    };

    protected void scheduleSearch(CharSequence text) {

        searchHandler.removeMessages(100);
        // Removing pending message 100 before posting restarts the 350 ms wait, so typing abc
        // quickly produces one reload instead of three.
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(100, text), 350);

    }

    /**
     * Projection and selection for addToPhonebook's duplicate lookup. The two placeholders take
     * the account name and the userId, in that order.
     */
    String[] contactProjection = new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME};
    String contactSelection = "account_name = ? AND data4 = ?";

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes cached data and request ids on every resume. The list path already called
        // loadCachedData once in onCreate, and the contact path never creates an adapter.
        if (adapter != null) {
            adapter.loadCachedData();
            adapter.loadRequestIds();
        }
    }
}
