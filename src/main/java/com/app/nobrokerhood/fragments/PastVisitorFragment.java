/*
 * Shows a paged list of past (expired) or denied visitors for the current apartment inside
 * VisitorsActivity, with a date filter and a call action for each row. The first page comes from
 * an activity-scoped PastVisitorsViewModel. Its LiveData result is observed in onViewCreated and
 * passed through setPassOrDeniedUI to getData, which builds a fresh adapter and attaches an
 * endless scroll listener. Later pages and filter reloads are fetched by loadNextPage with a
 * direct GET request. Paging state (currentPage, isLoading, isLastPage) is shared by the scroll
 * listener, the request callbacks and the filter handlers, and the text of textViewFilterBy is
 * what tells loadNextPage which date range to send.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.VisitorAdapter2;

import helpers.PermissionCallback;
import helpers.PermissionHelper;
import prefs.PrefsManager;

import listeners.CallActionHost;
import listeners.PermissionTask;
import network.ResponseListener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.DateRangePickerActivity;
import com.app.nobrokerhood.activities.NotifyGateActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.features.my_visitors.past_visitors.PastVisitorsViewModel;
import com.app.nobrokerhood.models.Visitor;
import com.app.nobrokerhood.models.VisitorWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import result.ApiResult;
import app.access.AccessStatus;
import app.session.SessionManager;
import util.ApiConfig;
import app.util.ApiRequest;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.EndlessScrollListener;

/**
 * Registered on VisitorsActivity as its dateRangeListener in onCreateView, and passed to each
 * VisitorAdapter2 as this, which is how rows reach doCall; onClick handles only the filter label.
 */
public class PastVisitorFragment extends SuperFragment implements View.OnClickListener, CallActionHost, VisitorsActivity.DateRangeListener {

    private static final String TAG = PastVisitorFragment.class.getName();
    /**
     * List-mode codes handed to VisitorAdapter2; getData passes DENIED_VISITORS for the denied
     * list and PAST_VISITORS otherwise.
     */
    private final int UPCOMING_VISITORS = 0;
    private final int PAST_VISITORS = 1;
    private final int VISITORS_IN = 2;
    private final int DENIED_VISITORS = 3;
    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    private LinearLayoutManager mLayoutManager;
    private VisitorAdapter2 recyclerViewAdapter;
    private View view;
    private RelativeLayout relativeLayoutHeader;
    private RelativeLayout relativeLayout;
    private ProgressBar bottomProgressBar;
    private TextView headerTitleTextView;
    private TextView textViewFilterBy;
    /**
     * The list given to the adapter built in getData; getData clears and refills it, and the
     * empty/filled layout choice in both getData and loadNextPage reads it.
     */
    private List list = new ArrayList();
    /**
     * Set by getData from fragmentType; loadNextPage treats "past" (any case) as the expired list
     * and every other value as the denied list.
     */
    String listType;
    /**
     * True from the moment the scroll listener asks for a page until that request's success or
     * error callback runs, so the listener does not ask twice.
     */
    private boolean isLoading = false;
    /**
     * Set once a page returns fewer than five visitors, or when getData runs with a non-empty
     * search; resetState clears it.
     */
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 3;
    /**
     * One-based page number; loadMoreItems increments it before the request and onError steps it
     * back, never below 1.
     */
    private int currentPage = 1;
    private String fragmentType;
    /**
     * Phone number stored by doCall so callToNumber, the permission task and the PermissionHelper
     * callback can read it later.
     */
    String number;
    private ProgressDialogFragment dialogFragment;
    private PermissionHelper doorCoreRunTP;
    private PastVisitorsViewModel pastVisitorsViewModel;
    /**
     * Date range for the "Custom" filter, in whatever form the picker or updateDate supplies it;
     * loadNextPage may URL-encode toTime in place.
     */
    String fromTime, toTime;

    public PastVisitorFragment() {
    }

    /**
     * Checks CALL_PHONE and dials at once when granted, returning true. Otherwise it returns false
     * after showing PermissionDialogFragment. When the "permission_call" preference is set
     * (onRequestPermissionsResult sets it after a denial with no rationale), the dialog is shown
     * in "denied" mode with no task. When the preference is not set, it is shown in "permission"
     * mode with a task that dials.
     */
    private boolean checkIfAlreadyhavePermission() {

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callToNumber();
            return true;
        }
        if (PrefsManager.getInstance().getBoolean(this.getActivity(), "permission_call", false)) {
            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
            Bundle diabundle = new Bundle();
            diabundle.putString("bundle_key", "denied");
            diabundle.putString("bundleTitleKey", "permission_call");
            permissionDialogFragment.setArguments(diabundle);
            permissionDialogFragment.show(getFragmentManager(), PermissionDialogFragment.class.getName());
        } else {
            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
            permissionDialogFragment.setPermissionHelper(new PermissionTask() {
                @Override
                public void runTask() {
                    callToNumber();
                }
            });

            Bundle diabundle = new Bundle();
            diabundle.putString("bundle_key", "permission");
            diabundle.putString("bundleTitleKey", "permission_call");

            permissionDialogFragment.setArguments(diabundle);
            permissionDialogFragment.show(getFragmentManager(), PermissionDialogFragment.class.getName());
        }
        return false;
    }

    private void hideBottomProgressBar() {
        // Does nothing when the bar was not found or is already hidden, so both request callbacks
        // can call it unconditionally.
        if (bottomProgressBar != null && bottomProgressBar.getVisibility() == View.VISIBLE) {
            bottomProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Requests one page of 5 expired or denied visitors for currentPage with the current filter
     * and appends the result to the adapter; isLoading is cleared on success and on error, and
     * an error steps currentPage back so the next scroll asks for the same page again.
     */
    private void loadNextPage() {
        // Captures the adapter at request time; getData replaces recyclerViewAdapter on every
        // rebuild, so comparing against this reference tells whether a response belongs to the
        // list now shown.
        final VisitorAdapter2 askedFor = recyclerViewAdapter;
        ResponseListener<VisitorWrapper> responseListener = new ResponseListener<VisitorWrapper>() {
            @Override
            public void onError(VolleyError error) {
               hideBottomProgressBar();
               isLoading = false;
               // currentPage is only rolled back for the list that asked. With currentPage at 3
               // after loadMoreItems, a failed request sets it to 2 and the next scroll increments
               // it to 3 again.
               if (askedFor == recyclerViewAdapter && currentPage > 1) {
                   currentPage -= 1;
               }
            }

            @Override
            public void onSuccess(VisitorWrapper visitorWrapper) {
                try {
                    List<Visitor> visitorList = null;
                    hideBottomProgressBar();
                    isLoading = false;
                    // A page asked before a search's (complete) answer came, or before the list was built
                    // again from its first page, is not added to it.
                    if (isLastPage || askedFor != recyclerViewAdapter) return;
                    if ("past".equalsIgnoreCase(listType)){
                        visitorList = visitorWrapper.getData().getExpired();
                        recyclerViewAdapter.addVisitors(visitorWrapper.getData().getExpired());
                    }else {
                        visitorList = visitorWrapper.getData().getDenied();
                        recyclerViewAdapter.addVisitors(visitorWrapper.getData().getDenied());
                    }

                    // A page shorter than the page size of five, or a missing list, means the
                    // server has no more; for example a page of 3 stops further scroll requests
                    // until resetState.
                    if (visitorList==null || visitorList.size()<5 || visitorList.size()==0) {
                        isLastPage = true;
                    }

                    // The header is shown in both branches. Only the empty view (linearLayout) and
                    // the RecyclerView swap, based on the fragment's list.
                    if (list.isEmpty()) {
                        relativeLayoutHeader.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        relativeLayoutHeader.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    AppLogger.logError(e);
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", currentPage + "");
        params.put("pageSize", "5");
        // The category follows listType, matching the EXPIRED/DENIED values onCreateView gives the
        // view model for the first page.
        if("past".equalsIgnoreCase(listType)){
            params.put("visitorCategory", "EXPIRED");
        }else{
            params.put("visitorCategory", "DENIED");
        }
        // Without a selected apartment the request goes out with no apartmentId.
        if (SessionManager.INSTANCE.getCurrentApartment() != null) {
            params.put("apartmentId", SessionManager.INSTANCE.getCurrentApartment().getId());
        }
        // The date range is derived from the visible filter label, so callers must set the label
        // before calling this. Dates use the dd/MM/yyyy pattern with the device's current time and
        // zone. For "Last Week", fromTime is seven days before today and toTime is today.
        if (textViewFilterBy.getText().toString().equalsIgnoreCase("Last Week")) {
            Calendar c = Calendar.getInstance();
            String todayDate = new java.text.SimpleDateFormat("dd/MM/yyyy").format(c.getTime());

            c.add(Calendar.DAY_OF_YEAR, -7);
            String lastWeekDate = new java.text.SimpleDateFormat("dd/MM/yyyy").format(c.getTime());

            params.put("toTime", todayDate);
            params.put("fromTime", lastWeekDate);
        } else if (textViewFilterBy.getText().toString().equalsIgnoreCase("Yesterday")) {
            Calendar c = Calendar.getInstance();
            String todayDate = new java.text.SimpleDateFormat("dd/MM/yyyy").format(c.getTime());

            c.add(Calendar.DAY_OF_YEAR, -1);
            String lastWeekDate = new java.text.SimpleDateFormat("dd/MM/yyyy").format(c.getTime());

            params.put("toTime", todayDate);
            params.put("fromTime", lastWeekDate);
        }else if (textViewFilterBy.getText().toString().equalsIgnoreCase("Custom")) {
            try {
                if(toTime.contains(" ")) {
                    toTime = URLEncoder.encode(toTime, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                AppLogger.logError(e);
            }
            params.put("toTime", toTime);
            params.put("fromTime", fromTime);
        }else if (textViewFilterBy.getText().toString().equalsIgnoreCase("Today")) {
            Calendar c = Calendar.getInstance();
            String yesterdayDate = new java.text.SimpleDateFormat("dd/MM/yyyy").format(c.getTime());

            c.add(Calendar.DAY_OF_YEAR, 1);
            String todayDate = new java.text.SimpleDateFormat("dd/MM/yyyy").format(c.getTime());

            params.put("toTime", todayDate);
            params.put("fromTime", yesterdayDate);
        }else if (textViewFilterBy.getText().toString().equalsIgnoreCase("Filter By")) {
            params.remove("toTime");
            params.remove("fromTime");
        }
        // Only follow-up pages show the bottom spinner; a first page loaded after a filter change
        // shows none.
        if(currentPage > 1)
            bottomProgressBar.setVisibility(View.VISIBLE);
        String query = DoorUtilities.getInstance2().toQueryString(params);
        // Method 0 is a GET request
        ApiRequest<VisitorWrapper> request = new ApiRequest<>(ApiConfig.BASE_URL + "api/v2/secured/visit/all" + query, new HashMap<>(), 0, responseListener, VisitorWrapper.class);
        request.execute();
    }

    /**
     * The "fragment_type" argument is read back in onCreate; "past" selects the expired list, and
     * any other value selects the denied list.
     */
    public static PastVisitorFragment newInstance(String fragmentType) {
        PastVisitorFragment fragment = new PastVisitorFragment();
        Bundle args = new Bundle();
        args.putString("fragment_type", fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts paging back to the first page before a reload. It does not touch the adapter; each
     * caller clears it separately.
     */
    private void resetState() {
        currentPage = 1;
        isLoading = false;
        isLastPage = false;
    }

    /**
     * Maps a view-model result onto the UI. Loading shows the progress dialog only if it is not
     * already added or visible and hides the empty view. Success and Error both dismiss it.
     * Success rebuilds the list through getData with fragmentType as the list type. Error shows
     * the empty view. A null result is ignored.
     */
    private void setPassOrDeniedUI(ApiResult<VisitorWrapper> resultRes) {
        if (resultRes != null){
            if(resultRes instanceof ApiResult.Success){
                VisitorWrapper wrapper = ((ApiResult.Success<VisitorWrapper>) resultRes).getData();
                if(dialogFragment != null && dialogFragment.isAdded()){
                    dialogFragment.dismissAllowingStateLoss();
                }
                if(wrapper != null && fragmentType != null){
                    getData(wrapper, fragmentType);
                }
            }else if(resultRes instanceof ApiResult.Error){
                linearLayout.setVisibility(View.VISIBLE);
                if(dialogFragment != null && dialogFragment.isAdded()){
                    dialogFragment.dismissAllowingStateLoss();
                }
            }else if(resultRes instanceof ApiResult.Loading){
                if(dialogFragment != null && !dialogFragment.isAdded() && !dialogFragment.isVisible())
                    dialogFragment.show(getChildFragmentManager(),TAG);
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires the host to be a BaseMediaActivity; a failed cast or any other exception from
     * dialing is only logged.
     */
    public void callToNumber() {
        AppLogger.logDebug(TAG, "callToNumber: callPerm");
        try {
            DoorUtilities.callNumberFromActivity(number, (BaseMediaActivity) getActivity());
        } catch (Exception e) {
            AppLogger.logError(e);;
        }
    }

    @Override
    public void doCall( String number) {

        this.number = number;
        checkIfAlreadyhavePermission();
    }

    /**
     * Rebuilds the list, adapter and scroll listener from the first page delivered by the view
     * model; it resets paging so that the scroll listener starts requesting from page 2 (a search's answer is complete).
     */
    public void getData(VisitorWrapper visitorWrapper, String listType) {
        // isLastPage is set from the activity's search box. With a search present it becomes true,
        // so the scroll listener never requests more pages.
        this.listType = listType;
        currentPage = 1;
        isLastPage = !((VisitorsActivity) getActivity()).getSearchQuery().isEmpty();
        list.clear();
        // "denied" is matched case-insensitively here, while loadNextPage checks for "past"; any
        // other value is treated as the past list in both. The denied list also hides the filter
        // label.
        if ("denied".equalsIgnoreCase(listType)) {
            if(visitorWrapper.getData() != null && visitorWrapper.getData().getDenied() != null) {
                list.addAll(visitorWrapper.getData().getDenied());
            }
            recyclerViewAdapter = new VisitorAdapter2(this, list, DENIED_VISITORS);
            textViewFilterBy.setVisibility(View.GONE);
            headerTitleTextView.setText("Denied visitors by you or guard");
        } else {
            headerTitleTextView.setText("Past visitors");
            if(visitorWrapper.getData() != null && visitorWrapper.getData().getExpired() != null) {
                list.addAll(visitorWrapper.getData().getExpired());
            }
            recyclerViewAdapter = new VisitorAdapter2(this, list, PAST_VISITORS);
        }

        // A new layout manager and adapter are created on each call. Scroll listeners attached by
        // earlier calls stay on the RecyclerView and keep reading the same fields.
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public int getTotalPageCount() {
                // Returns the fixed field value of 3; this class never changes it.
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            protected void loadMoreItems() {
                // isLoading is raised and the page advanced before the request, so loadNextPage
                // asks for the next page number and the listener is held off until a callback
                // clears the flag.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }
        });

        // An empty first page hides the header as well, unlike the empty case in loadNextPage,
        // which keeps it visible.
        if (list.isEmpty()) {
            AppLogger.logInfo("Jordan", "getData: show empty state");
            relativeLayoutHeader.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            AppLogger.logInfo("Jordan", "getData: show fill state");
            linearLayout.setVisibility(View.GONE);
            relativeLayoutHeader.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public String getFragmentName() {
        return "PastVisitorFragment";
    }

    /**
     * Returns null until getData has run once.
     */
    public VisitorAdapter2 getRecyclerViewAdapter() {
        return recyclerViewAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            fromTime = data.getStringExtra("START_DATE");
            toTime = data.getStringExtra("END_DATE");
            textViewFilterBy.setText("Custom");
            recyclerViewAdapter.clearVisitors();
            resetState();
            loadNextPage();
        }
    }

    @Override
    public void onClick(View viewData) {
        switch (viewData.getId()) {
            case R.id.textViewFilterBy:
                PopupMenu popup = new PopupMenu(getContext(), textViewFilterBy);
                popup.getMenu().add("None");
                popup.getMenu().add("Today");
                popup.getMenu().add("Yesterday");
                popup.getMenu().add("Last Week");
                popup.getMenu().add("Custom");
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getTitle().toString()) {
                            case "None":
                                DoorUtilities.getInstance2().logEventWithExtras("Visitors", "Filter-None", new HashMap<String, String>());
                                resetState();
                                textViewFilterBy.setText("Filter by");
                                recyclerViewAdapter.clearVisitors();
                                loadNextPage();
                                break;
                            case "Today":
                                DoorUtilities.getInstance2().logEventWithExtras("Visitors", "Filter-today", new HashMap<String, String>());
                                resetState();
                                textViewFilterBy.setText("Today");
                                recyclerViewAdapter.clearVisitors();
                                loadNextPage();
                                break;
                            case "Yesterday":
                                DoorUtilities.getInstance2().logEventWithExtras("Visitors", "Filter-yesterday", new HashMap<String, String>());
                                resetState();
                                textViewFilterBy.setText("Yesterday");
                                recyclerViewAdapter.clearVisitors();
                                loadNextPage();
                                break;

                            case "Last Week":
                                DoorUtilities.getInstance2().logEventWithExtras("Visitors", "Filter-LastWeek", new HashMap<String, String>());
                                resetState();
                                textViewFilterBy.setText("Last Week");
                                recyclerViewAdapter.clearVisitors();
                                loadNextPage();
                                break;

                            // Custom does not reload here. It opens the picker with request code
                            // 100, and onActivityResult applies the returned range.
                            case "Custom":
                                DoorUtilities.getInstance2().logEventWithExtras("Visitors", "Filter-Custom", new HashMap<String, String>());
                                Intent intent = new Intent(getContext(), DateRangePickerActivity.class);
                                intent.putExtra("PAST", "PAST");
                                startActivityForResult(intent, 100);
                                break;
                        }
                        return true;
                    }
                });

                popup.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentType = getArguments().getString("fragment_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is taken from the activity's ViewModelProvider, so it outlives this
        // fragment's view and is shared by any fragment of the same activity asking for the same
        // class.
        if (getActivity() != null) {
            pastVisitorsViewModel = new ViewModelProvider(getActivity())
                    .get(PastVisitorsViewModel.class);
        }
        // The host must be a VisitorsActivity. The cast here and in the following lines assumes
        // it, and registering as dateRangeListener lets the activity call updateDate.
        view = inflater.inflate(R.layout.fragment_visits, container, false);
        recyclerView = view.findViewById(R.id.visits_recycler_view);
        linearLayout = view.findViewById(R.id.main_layout);
        relativeLayoutHeader = view.findViewById(R.id.headerRelativeLayout);
        relativeLayout = view.findViewById(R.id.upcomingRelativeLayout);
        textViewFilterBy = view.findViewById(R.id.textViewFilterBy);
        textViewFilterBy.setOnClickListener(this);
        headerTitleTextView = view.findViewById(R.id.titleHeaderTextView);
        bottomProgressBar = view.findViewById(R.id.bottomProgressBar);
        dialogFragment = new ProgressDialogFragment();
        ((VisitorsActivity) getActivity()).dateRangeListener = this;
        this.doorCoreRunTP = new PermissionHelper(this, new PermissionCallback() {
            @Override
            public void doTaskAfterPermission() {
                DoorUtilities.callNumberFromActivity(number,(BaseMediaActivity)getActivity());

            }
        });
        // A page built while a search is in the box loads with that search. Otherwise the first
        // page is fetched only when an apartment is selected; without one the fragment shows no
        // list until a filter reload.
        String searchQuery = ((VisitorsActivity) getActivity()).getSearchQuery();
        if (!searchQuery.isEmpty()) {
            ((VisitorsActivity) getActivity()).loadVisitors(URLEncoder.encode(searchQuery));
        } else if(SessionManager.INSTANCE.getCurrentApartment() != null) {
            // The first page uses page 1 and size 5, the same size loadNextPage requests and tests
            // against.
            if (Objects.equals(fragmentType, "past")) {
                pastVisitorsViewModel.loadVisitors(AccessStatus.PAST, 1, 5, SessionManager.INSTANCE.getCurrentApartment().getId(), "EXPIRED");
            } else {
                pastVisitorsViewModel.loadVisitors(AccessStatus.DENIED, 1, 5, SessionManager.INSTANCE.getCurrentApartment().getId(), "DENIED");
            }
        }
        view.findViewById(R.id.backPF).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
                Intent intent = new Intent(getActivity(), NotifyGateActivity.class);
                intent.putExtra("bundleHideGuest", true);
                startActivityForResult(intent, 300);
            }
        });

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request delivers empty arrays
        if (permissions.length == 0) {
            return;
        }
        // When Android would show a rationale, the denial is only logged. Otherwise a grant dials,
        // and a refusal sets "permission_call" so checkIfAlreadyhavePermission shows the "denied"
        // dialog from then on.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
            AppLogger.logInfo("PERM denied", permissions[0]);
        } else {
            if (ContextCompat.checkSelfPermission(getContext(),
                    permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                AppLogger.logInfo("onReq callPerm", permissions[0]);
                callToNumber();
            } else {
                AppLogger.logInfo("PERM set to never ask again", permissions[0]);
                PrefsManager.getInstance().setBoolean(getActivity(), "permission_call", true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view's lifecycle owner drops the observer when the view is destroyed.
        // With no fragment type set, nothing is observed and the first page never reaches getData.
        if(fragmentType != null) {
            if (Objects.equals(fragmentType, "past")) {
                pastVisitorsViewModel.getPastVisitors().observe(getViewLifecycleOwner(),visitorWrapperApiResult -> {
                    setPassOrDeniedUI(visitorWrapperApiResult);
                });
            } else {
                pastVisitorsViewModel.getDeniedVisitors().observe(getViewLifecycleOwner(), visitorWrapperApiResult -> {
                    setPassOrDeniedUI(visitorWrapperApiResult);
                });
            }
        }

    }

    @Override
    public void updateDate(String text, String startDate, String endDate) {
        fromTime = startDate;
        toTime = endDate;
        textViewFilterBy.setText(text);
        if (recyclerViewAdapter != null)
            recyclerViewAdapter.clearVisitors();
        isLoading = false;
    }
}
