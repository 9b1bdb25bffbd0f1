/*
 * An Android screen that lists a resident's daily helps in a RecyclerView and handles calling
 * them, switching their notifications and removing them. onCreate finds the views, reads the
 * intent extras and builds the adapter in that order, because the extras set inviteHelp, which the
 * adapter constructor takes. Each onResume first shows any list cached in SessionManager.session,
 * clears that cache, then calls fetchDailyHelps, which stores the fresh server list back in the
 * session. All updates refill the one dailyHelps list the adapter holds, adding a footer row
 * unless the screen was opened with "bundle_key". callNumber, updateNotificationLevel and
 * deleteSolreMex act on one entry and refresh the adapter when their calls return.
 */
package com.app.nobrokerhood.activities;

import app.session.RefreshListener;

import network.ResponseListener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.AddNewHelpDialogFragment;
import com.app.nobrokerhood.fragments.HybridWebFragment;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.models.DailyHelps;
import com.app.nobrokerhood.models.DailyHelpsWrapper;
import com.app.nobrokerhood.models.HeaderFooterDynamicData;
import com.app.nobrokerhood.models.HeaderFooterFirebaseModel;
import com.app.nobrokerhood.models.MySolreMexInviteModel;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapters.SolreMexAdapter3;
import app.session.SessionManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;
import prefs.PrefsManager;
import listeners.PermissionTask;

public class MySolreMexActivity extends PromotionBaseActivity implements View.OnClickListener, RefreshListener, HybridWebFragment.ToggleHeaderFoooterVisibility {
    /**
     * Intent extra key. When its value equals addSolreMexAction, readIntentExtras opens the add
     * dialog at start and fetchDailyHelps loads without the "Please wait..." progress title.
     */
    public static String startFragmentKey = "start_fragment";
    public static String addSolreMexAction = "add_daily_help";
    private RecyclerView helpsRecyclerView;
    private View toolbarView;
    private TextView titleText;
    private ImageView backButton, addButton;
    private RelativeLayout emptyStateLayout;
    private SolreMexAdapter3 helpsAdapter;
    private LinearLayout addHelpButton;
    /**
     * The adapter holds this same list instance, so it is always cleared and refilled in place
     * rather than replaced.
     */
    private List<DailyHelps> dailyHelps = new ArrayList<>();
    private List<MySolreMexInviteModel> inviteModels = new ArrayList<>();
    /**
     * Set in readIntentExtras before setupRecyclerView passes it to the adapter, so changing it
     * later does not reach the adapter.
     */
    private boolean inviteHelp = false;
    private boolean isFromBundle;
    /**
     * Kept so onRequestPermissionsResult can place the call once the CALL_PHONE permission is
     * granted.
     */
    private String pendingPhone = null;
    private AddNewHelpDialogFragment addHelpDialog;
    private FragmentContainerView headerBannerContainer, footerBannerContainer;
    /**
     * Assigned only when setupBannerFragments finds banner data; toggleVisibilityOfWebBanner reads
     * them so a banner the data turned off stays hidden.
     */
    private Boolean showHeaderBanner, showFooterBanner;
    private NestedScrollView contentScrollView;
    /**
     * Filled from an activity result and handed back to the caller as "dail_help_added" when the
     * toolbar back icon is pressed.
     */
    private Boolean helpAddedResult = false;

    @Override
    public String getActivityName() {
        return "MySolreMexActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_my_solre_mex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this code are handled. The open add dialog is dismissed, and the flag
        // is copied only when the extra is present; otherwise it keeps its last value.
        if (resultCode == 1276) {
            try {
                if (addHelpDialog != null) {
                    addHelpDialog.dismiss();
                    if (data != null && data.hasExtra("dail_help_added")) {
                        helpAddedResult = data.getBooleanExtra("dail_help_added", false);
                    }
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back returns RESULT_OK with the added flag. The two add buttons open the same dialog and
        // differ only in the analytics event name.
        switch (view.getId()) {
            case R.id.toolbarBackIcon:
                Intent result = new Intent();
                result.putExtra("dail_help_added", helpAddedResult);
                setResult(RESULT_OK, result);
                finish();
                break;

            case R.id.add_domestic_help_button:
                AppHelper.getInstance().logEventWithExtras("DomesticStaff", "AddNewHelp", new HashMap<>());
                showAddHelpDialog();
                break;

            case R.id.toolbarAddIcon:
                AppHelper.getInstance().logEventWithExtras("DomesticStaff", "AddNewHelp-headerButton", new HashMap<>());
                showAddHelpDialog();
                break;
        }
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addHelpButton.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        // The adapter gets the dailyHelps reference itself, which is why later code can edit the
        // list and call notifyDataSetChanged.
        helpsAdapter = new SolreMexAdapter3(dailyHelps, this, inviteHelp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        helpsRecyclerView.setLayoutManager(layoutManager);
        helpsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        helpsRecyclerView.setAdapter(helpsAdapter);
    }

    private void readIntentExtras() {
        Intent bundles = getIntent();
        if (null != bundles) {
            if (bundles.hasExtra("bundleInviteHelp")) {
                inviteHelp = bundles.getBooleanExtra("bundleInviteHelp", false);
                // Invite mode hides only the toolbar add icon; the add_domestic_help_button in the
                // layout stays usable.
                addButton.setVisibility(View.GONE);
            }
            if (bundles.hasExtra("bundle_key")) {
                isFromBundle = true;
            }
            if (bundles.hasExtra("title")) {
                titleText.setText(bundles.getStringExtra("title"));
            }
            // Lets callers open the screen straight into the add dialog. onResume then runs
            // fetchDailyHelps without a progress title, because fragmentName matches.
            if (bundles.hasExtra(startFragmentKey) && bundles.getStringExtra(startFragmentKey).equals(addSolreMexAction)) {
                showAddHelpDialog();
            }
        }
    }

    /**
     * The scroll view and list are shown together and the empty layout is shown in their place;
     * both are needed because the list sits inside the scroll view.
     */
    private void setEmptyState(boolean setEmpty) {
        if (setEmpty) {
            contentScrollView.setVisibility(View.GONE);
            helpsRecyclerView.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
        } else {
            contentScrollView.setVisibility(View.VISIBLE);
            helpsRecyclerView.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        helpsRecyclerView = findViewById(R.id.myServicesList);
        // The list is inside a NestedScrollView, so its own nested scrolling is off and the scroll
        // view does the scrolling.
        helpsRecyclerView.setNestedScrollingEnabled(false);
        toolbarView = findViewById(R.id.commonToolBarLayout);
        titleText = toolbarView.findViewById(R.id.toolbarTitleText);
        addButton = toolbarView.findViewById(R.id.toolbarAddIcon);
        backButton = toolbarView.findViewById(R.id.toolbarBackIcon);
        // Default title; readIntentExtras runs after this and replaces it when a "title" extra is
        // given.
        titleText.setText("My Services");
        addButton.setVisibility(View.VISIBLE);
        emptyStateLayout = findViewById(R.id.empty_view);
        addHelpButton = findViewById(R.id.add_domestic_help_button);
        headerBannerContainer = findViewById(R.id.webHeader);
        footerBannerContainer = findViewById(R.id.webFooter);
        contentScrollView = findViewById(R.id.contentScrollView);
    }

    private void setupBannerFragments() {
        // Banners are set up only for Indian, non-club, non-commercial societies. Otherwise the
        // containers keep their layout's visibility. Heights come in dp and are turned into pixels
        // with the screen density, so a header height of 60 at density 2.0 gives 120 px. The cast
        // to int drops any fraction.
        if (!AppHelper.getInstance().isNonIndianCountry() && !AppHelper.isClubSociety(AppHelper.getInstance().getSelectedApartment()) && !AppHelper.isCurrentSocietyCommercial()) {
            HeaderFooterDynamicData headerFooterDynamicData = AppHelper.getInstance().getHeaderFooterData();
            if (headerFooterDynamicData != null) {
                HeaderFooterFirebaseModel bgcHybridData = headerFooterDynamicData.getBGCHybridData();
                if (bgcHybridData != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    showHeaderBanner = bgcHybridData.getShouldShowOnHeader();
                    showFooterBanner = bgcHybridData.getShouldShowOnFooter();

                    if (bgcHybridData.getShouldShowOnHeader()) {
                        AppHelper.getInstance().logEventWithExtras("daily_helps_bcg", "header_shown", new HashMap<>());
                        headerBannerContainer.setVisibility(View.VISIBLE);
                        headerBannerContainer.getLayoutParams().height = (int) (bgcHybridData.getHeaderHeight() * getResources().getDisplayMetrics().density);
                        HybridWebFragment fragment1 = HybridWebFragment.getInstance(bgcHybridData.getHeaderURL());
                        // The web fragment gets this callback so page content can show or hide its
                        // container through toggleVisibilityOfWebBanner.
                        fragment1.settoggleVisibilityOfWebBanner(this::toggleVisibilityOfWebBanner);
                        fragmentManager.beginTransaction().replace(headerBannerContainer.getId(), fragment1).commit();
                    } else {
                        headerBannerContainer.setVisibility(View.GONE);
                    }

                    if (bgcHybridData.getShouldShowOnFooter()) {
                        AppHelper.getInstance().logEventWithExtras("daily_helps_bcg", "footer_shown", new HashMap<>());
                        footerBannerContainer.setVisibility(View.VISIBLE);
                        footerBannerContainer.getLayoutParams().height = (int) (bgcHybridData.getFooterHeight() * getResources().getDisplayMetrics().density);
                        HybridWebFragment fragment2 = HybridWebFragment.getInstance(bgcHybridData.getFooterURL());
                        fragment2.settoggleVisibilityOfWebBanner(this::toggleVisibilityOfWebBanner);
                        fragmentManager.beginTransaction().replace(footerBannerContainer.getId(), fragment2).commit();
                    } else {
                        footerBannerContainer.setVisibility(View.GONE);
                    }
                } else {
                    headerBannerContainer.setVisibility(View.GONE);
                    footerBannerContainer.setVisibility(View.GONE);
                }
            } else {
                headerBannerContainer.setVisibility(View.GONE);
                footerBannerContainer.setVisibility(View.GONE);
            }
        }
    }

    public boolean hasCallPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * pendingPhone is stored first for the permission result. There are three cases. With
     * permission granted, the call is placed now. If "permission_call" was saved after a
     * never-ask-again denial, a "denied" dialog is shown. Otherwise a "permission" dialog is
     * shown, and its task places the call.
     */
    public void callNumber(String phoneNumber) {
        pendingPhone = phoneNumber;
        if (hasCallPermission()) {
            AppHelper.getInstance().callNumberFromActivity(phoneNumber, this);
        } else if (PrefsManager.getInstance().getBoolean(this, "permission_call", false)) {
            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key", "denied");
            bundle.putString("bundleTitleKey", "permission_call");
            permissionDialogFragment.setArguments(bundle);
            permissionDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
        } else {
            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
            permissionDialogFragment.setPermissionHelper(new PermissionTask() {
                @Override
                public void runTask() {
                    AppHelper.getInstance().callNumberFromActivity(phoneNumber, MySolreMexActivity.this);
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key", "permission");
            bundle.putString("bundleTitleKey", "permission_call");
            permissionDialogFragment.setArguments(bundle);
            permissionDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
        }
    }

    /**
     * The notification level holds "APARTMENT" for on and null for off. After a success (sts ==
     * 1), the entry is set to the requested state. A failed status, a null response or a network
     * error all set it to the opposite of the requested state, undoing any change already made on
     * the item. Every outcome ends by refreshing the adapter.
     */
    public void updateNotificationLevel(DailyHelps dailyHelps, boolean isON) {
        ResponseListener callApi = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response != null) {
                    if (response.getSts() == 1) {
                        if (isON) {
                            dailyHelps.getAttributes().setNotificationLevel("APARTMENT");
                        } else {
                            AppHelper.getInstance().showUniqueToast(getString(R.string.notifications_turned_off_for) + dailyHelps.getPerson().getName(), MySolreMexActivity.this);
                            dailyHelps.getAttributes().setNotificationLevel(null);
                        }
                    } else {
                        // A server refusal puts the level back to what it was before the request
                        // and shows the server's message.
                        if (isON) {
                            dailyHelps.getAttributes().setNotificationLevel(null);
                        } else {
                            dailyHelps.getAttributes().setNotificationLevel("APARTMENT");
                        }
                        AppHelper.getInstance().showUniqueAlert(response.getMsg(), MySolreMexActivity.this);
                    }
                } else {
                    // A null response is handled like a refusal, with a generic alert.
                    if (isON) {
                        dailyHelps.getAttributes().setNotificationLevel(null);
                    } else {
                        dailyHelps.getAttributes().setNotificationLevel("APARTMENT");
                    }
                    AppHelper.getInstance().showUniqueAlert("Something went wrong", MySolreMexActivity.this);
                }
                helpsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the level is put back silently, with no alert.
                if (isON) {
                    dailyHelps.getAttributes().setNotificationLevel(null);
                } else {
                    dailyHelps.getAttributes().setNotificationLevel("APARTMENT");
                }
                helpsAdapter.notifyDataSetChanged();
            }
        };
        Map<String, String> params = new HashMap<>();
        // String concatenation sends the flag as the text "true" or "false".
        params.put("notification", "" + isON);
        params.put("id", dailyHelps.getId());
        new ApiRequest(ApiUrls.NOTIFICATION_UPDATE, params, 1, callApi, Response.class).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first, because the other steps use the views it looks up.
        initViews();
        setClickListeners();
        readIntentExtras();
        setupRecyclerView();
        // Banners are only built when the daily-help ads feature is on for the society.
        if (AppHelper.isFeatureEnabled(SocietyFeatureEnum.MY_DAILY_HELP_ADS.name(), true)) {
            setupBannerFragments();
        }
        AppHelper.getInstance().refreshServicesFromRegistry();
        // Registers for session refreshes, which call onRefreshService to reload the list;
        // onDestroy removes the listener so the session stops calling back into a finished
        // activity.
        SessionManager.session.setRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SessionManager.session.setRefreshListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is handled. A denial that still allows a rationale is just
        // logged. A grant places the call to pendingPhone. Any other denial is treated as
        // never-ask-again and saved under "permission_call", so callNumber later shows the
        // "denied" dialog.
        if (requestCode == 12 && permissions.length > 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                AppLogger.logDebug("denied", permissions[0]);
            } else if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                AppLogger.logDebug("allowed", permissions[0]);
                AppHelper.getInstance().callNumberFromActivity(pendingPhone, this);
            } else {
                AppLogger.logDebug("set to never ask again", permissions[0]);
                PrefsManager.getInstance().setBoolean(MySolreMexActivity.this, "permission_call", true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A cached list is shown right away, so the screen is filled before the network call
            // returns.
            if (null != SessionManager.session.getDailyHelps() && SessionManager.session.getDailyHelps().size() > 0) {

                if (null != dailyHelps && null != SessionManager.session.getDailyHelps()) {
                    dailyHelps.clear();
                    dailyHelps.addAll(SessionManager.session.getDailyHelps());
                    // Same footer rule as fetchDailyHelps: an extra view type 2 row at the end,
                    // except when opened with "bundle_key".
                    if (!isFromBundle) {
                        // footer row that holds the add-help button
                        DailyHelps dailyHelps1 = new DailyHelps();
                        dailyHelps1.setViewType(2);
                        dailyHelps.add(dailyHelps1);
                    }
                    helpsAdapter.setHelpList(dailyHelps);
                    helpsAdapter.notifyDataSetChanged();
                }
                if (null == SessionManager.session.getDailyHelps() || SessionManager.session.getDailyHelps().size() == 0) {
                    setEmptyState(true);
                } else {
                    setEmptyState(false);
                }
                // Clearing the cache means it is shown only once; fetchDailyHelps puts fresh data
                // back into the session.
                SessionManager.session.setDailyHelps(null);
            }
            // Runs on every resume, with or without a cache, so the list is always reloaded from
            // the server.
            fetchDailyHelps();
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    @Override
    public void toggleVisibilityOfWebBanner(String show) {
        if (headerBannerContainer != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headerBannerContainer.setVisibility(show.equalsIgnoreCase("true") && showHeaderBanner ? View.VISIBLE : View.GONE);
                }
            });
        }
        if (footerBannerContainer != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    footerBannerContainer.setVisibility(show.equalsIgnoreCase("true") && showFooterBanner ? View.VISIBLE : View.GONE);
                }
            });
        }
    }


    public void showAddHelpDialog() {
        // A new dialog is made on each call, and the field keeps the latest one so
        // onActivityResult can dismiss it.
        addHelpDialog = new AddNewHelpDialogFragment();
        addHelpDialog.show(getSupportFragmentManager(), "AddNewHelpDialogFragment");
    }

    @Override
    public void onRefreshService() {
        AppLogger.logDebug("Devon", "refreshService: called");
        // Session refreshes reuse the normal fetch, which also replaces the session's cached list.
        fetchDailyHelps();
    }

    /**
     * Removal is sent as status "false" for the entry's id. Only sts == 1 takes the entry out of
     * the shared list and shows the removal toast. Other statuses show the server message, and a
     * network error only refreshes the adapter. A null response does nothing.
     */
    public void deleteSolreMex(DailyHelps dailyHelps) {
        ResponseListener callApi = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (null != response) {
                    if (response.getSts() == 1) {
                        MySolreMexActivity.this.dailyHelps.remove(dailyHelps);
                        helpsAdapter.notifyDataSetChanged();
                        AppHelper.getInstance().showUniqueToast(dailyHelps.getPerson().getName() + getString(R.string.removed_from_flat), MySolreMexActivity.this);
                        // The list ends with a footer row unless opened from a bundle, so then a
                        // size of one means only that footer is left and no helps remain.
                        if (MySolreMexActivity.this.dailyHelps.size() == (isFromBundle ? 0 : 1)) {
                            setEmptyState(true);
                        }
                    } else {
                        AppHelper.getInstance().showUniqueToast(response.getMsg(), MySolreMexActivity.this);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                helpsAdapter.notifyDataSetChanged();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("status", "false");
        params.put("id", dailyHelps.getId());
        // executeWithTitle shows a "Please wait..." progress dialog while the request runs.
        new ApiRequest(ApiUrls.DELETE_DAILY_HELP, params, 1, callApi, Response.class).executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /**
     * Loads the apartment's daily helps, but only when the controller, the apartment and its id
     * all exist; otherwise nothing is requested. The load is silent when the list already has rows
     * or the screen opened to the add dialog. Otherwise it shows a progress title.
     */
    public void fetchDailyHelps() {

        ResponseListener<DailyHelpsWrapper> callApi = new ResponseListener<DailyHelpsWrapper>() {
            @Override
            public void onSuccess(DailyHelpsWrapper response) {
                AppLogger.logDebug("TAG", "TAG");
                if (null != dailyHelps) {
                    // With null data the list is left as it was, but the empty state below is
                    // still shown.
                    if (null != response.getData()) {
                        // The fresh list is cached in the session before the local copy is
                        // rebuilt, so onResume can show it the next time.
                        SessionManager.session.setDailyHelps(response.getData());
                        dailyHelps.clear();
                        dailyHelps.addAll(response.getData());
                        if (!isFromBundle) {
                            DailyHelps footerItem = new DailyHelps();
                            footerItem.setViewType(2);
                            dailyHelps.add(footerItem);
                        }
                        if (dailyHelps.size() > 0) {
                            helpsAdapter.setHelpList(dailyHelps);
                        }
                        helpsAdapter.notifyDataSetChanged();
                    }
                }
                // The empty state depends on the server data alone, not on dailyHelps, which may
                // hold only the footer row.
                if (null == response.getData() || response.getData().size() == 0) {
                    setEmptyState(true);
                } else {
                    setEmptyState(false);
                }
                AppLogger.logDebug("TAG", "TAG");
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        if (null != DoorAppController.getInstance() && null != SessionManager.session.getApartment() && null != SessionManager.session.getApartment().getId()) {
            ApiRequest apiRequest = new ApiRequest(ApiUrls.DAILY_HELPS + "?apartmentId=" + SessionManager.session.getApartment().getId(), new HashMap<>(), 0, callApi, DailyHelpsWrapper.class);
            // fragmentName is "" when the extra is missing, so the equals check below cannot see a
            // missing extra as the add action.
            String fragmentName = getIntent().hasExtra(startFragmentKey) ? getIntent().getExtras().getString(startFragmentKey, "") : "";
            if ((null != dailyHelps && dailyHelps.size() > 0) || fragmentName.equals(addSolreMexAction)) {
                apiRequest.execute();
            } else {
                apiRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
            }
        }
    }

}
