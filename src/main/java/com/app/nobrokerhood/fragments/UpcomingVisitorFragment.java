/*
 * Shows a paged list of expected visitors for the current apartment and reloads it from page 1
 * whenever the filter, the date range, the view model's loading state or the fragment's start
 * changes. Every load goes through getExpectedVisitors, which uses getFilter to turn the label in
 * textViewFilterBy into fromTime and toTime, picks up the host activity's search query and asks
 * ApiRepository for currentPage. Results come back through onCallBack: page 1 rebuilds the adapter
 * in getData, later pages are appended. The scroll listener asks for further pages through the
 * shared isLoading, isLastPage and currentPage fields. Calling a visitor first passes a CALL_PHONE
 * permission check before the number is dialed.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.VisitorAdapter;

import helpers.PermissionCallback;
import helpers.PermissionHelper;
import prefs.PrefsManager;

import listeners.DateUpdateListener;
import listeners.PermissionTask;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.DateRangePickerActivity;
import com.app.nobrokerhood.activities.NotifyGateActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenViewModel;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.FrequentVisitorResponse;
import com.app.nobrokerhood.models.GetFrequentResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.api.ApiRepository;
import util.AppHelper;
import util.AppLogger;
import app.util.ItemClickListener;

/**
 * The host must be a VisitorsActivity, because onCreateView casts getActivity() to it and
 * registers this fragment as its date range listener. The host must also be a BaseMediaActivity
 * for dialing to work.
 */
public class UpcomingVisitorFragment extends SuperFragment implements View.OnClickListener, VisitorsActivity.DateRangeListener, DateUpdateListener, ApiRepository.ApiCallback, ItemClickListener<Object> {
    private final int UPCOMING_VISITORS = 0, PAST_VISITORS = 1, VISITORS_IN = 2;
    private View view;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to each new VisitorAdapter in getData, which clears and refills it from
     * a page-1 response.
     */
    private List list = new ArrayList();
    private VisitorAdapter expectedAdapter;
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout, relativeLayoutHeader;
    private FloatingActionButton addFloatingButton;
    private ProgressBar bottomProgressBar;
    public DraneRenViewModel draneRenViewModel;
    /**
     * isLoading is set by loadMoreItems and cleared when a later page's response or any failed
     * response arrives. While it is true, the scroll listener requests nothing more.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * The scroll listener compares this with the item count, not with a page count, so paging
     * starts only once the list holds at least 3 items.
     */
    private int TOTAL_PAGES = 3;
    private int currentPage = 1;
    /**
     * Search text sent with each request. getFilter overwrites it on every load from the host
     * activity's search query, trimmed, or with an empty string when that query is empty.
     */
    private String query = "";
    private LinearLayoutManager mLayoutManager;
    /**
     * Passed once to the next adapter built in getData, then cleared, so a value set through
     * setVisitId affects only one rebuild.
     */
    private String visitorId = "";

    private TextView textViewFilterBy;
    /**
     * Shown while the view model reports loading. Its arguments are set in onCreateView.
     */
    private ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_expected_visitor, container, false);
        if (getActivity() != null) {
            // Scoped to the activity, so other fragments of the same activity share this instance.
            // It stays null when the fragment is not attached, and then initObservers registers
            // nothing.
            draneRenViewModel = new ViewModelProvider(getActivity()).get(DraneRenViewModel.class);
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        linearLayout = view.findViewById(R.id.linear_layout);
        relativeLayout = view.findViewById(R.id.relative_layout_recycler_view);
        relativeLayoutHeader = view.findViewById(R.id.relative_layout_filter);
        addFloatingButton = view.findViewById(R.id.fab);
        addFloatingButton.setOnClickListener(this);

        textViewFilterBy = view.findViewById(R.id.tv_filter_by);
        textViewFilterBy.setOnClickListener(this);
        bottomProgressBar = view.findViewById(R.id.pb_bottem);
        bottomProgressBar.setVisibility(View.GONE);
        ((VisitorsActivity) getActivity()).dateRangeListener = this;
        // The callback dials whatever is in the number field when it runs, so doCall must store
        // the number first.
        doorCoreRunTP = new PermissionHelper(this, new PermissionCallback() {
            @Override
            public void doTaskAfterPermission() {
                AppHelper.callNumberFromActivity(number, (BaseMediaActivity) getActivity());
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("Uploading", "Please wait...");
        progressDialogFragment.setArguments(bundle);
        // Not cancelable, so only the loading observer can close it.
        progressDialogFragment.setCancelable(false);
        view.findViewById(R.id.btn_expected_visitor).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers use getViewLifecycleOwner, which is only valid once the view exists, so they
        // are registered here and not in onCreateView.
        initObservers();
    }


    private void initObservers() {
        if (draneRenViewModel != null) {
            // Only a true value while the dialog is not yet added shows it. Every other case,
            // including true while it is already shown, dismisses it if present and reloads page
            // 1.
            draneRenViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
                if (aBoolean && !progressDialogFragment.isAdded() && !progressDialogFragment.isVisible()) {
                    progressDialogFragment.show(getParentFragmentManager(), "");
                } else {
                    if (progressDialogFragment.isVisible() || progressDialogFragment.isAdded()) {
                        progressDialogFragment.dismiss();
                    }
                    currentPage = 1;
                    getExpectedVisitors("ExpectedVisitors", "");
                }
            });

            // A non-empty number shows an alert. requireActivity throws when the fragment is
            // detached, and that exception is logged, not raised.
            draneRenViewModel.getPhoneFilter().observe(getViewLifecycleOwner(), myPhoneNo -> {
                try {
                    if (myPhoneNo != null && !myPhoneNo.isEmpty()) {
                        Log.d("SRJ", "try block:UpcomingVisitorFragment: " + myPhoneNo);
                        AppHelper.getInstance2().showUniqueAlert(myPhoneNo, requireActivity().getApplicationContext());
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            });
        }
    }

    /**
     * Date range sent with each request. It is set by updateDate, by onActivityResult or by
     * getFilter, and getFilter may replace or URL-encode it before use.
     */
    String fromTime, toTime;

    @Override
    public void updateDate(String date, String startDate, String endDate) {
        fromTime = startDate;
        toTime = endDate;
        textViewFilterBy.setText(date);
        if (expectedAdapter != null) {
            expectedAdapter.clear();
        }
        currentPage = 1;
        isLastPage = false;
        getExpectedVisitors("ExpectedVisitors", "");
    }

    private PermissionHelper doorCoreRunTP;

    /**
     * The null check lets this run from a response that arrives before the view is built.
     */
    private void hideBottomProgressBar() {
        if (bottomProgressBar != null && bottomProgressBar.getVisibility() == View.VISIBLE) {
            bottomProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter_by: {

                // The click handler below matches on these exact titles, so any change to a title
                // must be made in both places.
                PopupMenu popupMenu2 = new PopupMenu(getContext(), textViewFilterBy);
                popupMenu2.getMenu().add(("None"));
                popupMenu2.getMenu().add(("Today"));
                popupMenu2.getMenu().add(("Tomorrow"));
                popupMenu2.getMenu().add(("Custom"));
                popupMenu2.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getTitle().toString()) {

                            // The "Filter By" label is what getFilter maps to an empty date range.
                            case "None": {
                                resetState();
                                textViewFilterBy.setText("Filter By");
                                if (expectedAdapter != null) {
                                    expectedAdapter.clear();
                                }
                                getExpectedVisitors("ExpectedVisitors", "");
                                break;
                            }
                            case "Today": {
                                resetState();
                                textViewFilterBy.setText(("Today"));
                                if (expectedAdapter != null) {
                                    expectedAdapter.clear();
                                }
                                getExpectedVisitors("ExpectedVisitors", "");
                                break;
                            }
                            case "Tomorrow": {
                                resetState();
                                textViewFilterBy.setText(("Tomorrow"));
                                if (expectedAdapter != null) {
                                    expectedAdapter.clear();
                                }
                                getExpectedVisitors("ExpectedVisitors", "");
                                break;
                            }
                            case "Custom": {
                                // No reload here: the range arrives in onActivityResult under
                                // request code 100, which triggers the reload.
                                currentPage = 1;
                                Intent intent = new Intent(getContext(), DateRangePickerActivity.class);
                                intent.putExtra("FROM", "EXPECTED");
                                startActivityForResult(intent, 100);
                                break;

                            }
                        }
                        return true;
                    }
                });
                popupMenu2.show();
                break;
            }
            case R.id.fab:
            case R.id.btn_expected_visitor: {
                // The host handles back before NotifyGateActivity opens. The result returns under
                // request code 300.
                getActivity().onBackPressed();
                Intent intent = new Intent(getActivity(), NotifyGateActivity.class);
                intent.putExtra("bundleHideGuest", true);
                startActivityForResult(intent, 300);
                break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data and changes nothing.
        if (data != null && requestCode == 100) {
            fromTime = data.getStringExtra("START_DATE");
            toTime = data.getStringExtra("END_DATE");
            textViewFilterBy.setText(("Custom"));
            if (expectedAdapter != null) {
                expectedAdapter.clear();
            }
            currentPage = 1;
            getExpectedVisitors("ExpectedVisitors", "");
        } else if (requestCode == 300) {
            if (expectedAdapter != null) {
                expectedAdapter.clear();
            }
            currentPage = 1;
        }
    }


    @Override
    public String getFragmentName() {
        return "UpcomingVisitorFragment";
    }

    /**
     * Resets paging, rebuilds the adapter and layout manager, and attaches a scroll listener that
     * reads this fragment's paging fields. Callers must pass a response whose pending list is not
     * null.
     */
    public void getData(final FrequentVisitorResponse response) {


        currentPage = 1;
        isLastPage = false;
        list.clear();
        list.addAll(response.getData().getPending());
        expectedAdapter = new VisitorAdapter(list, this, getActivity(), this, visitorId);
        // Consumed by the adapter just built, so a later rebuild does not reuse it.
        visitorId = "";
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(expectedAdapter);
        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            public int getTotalPageCount() {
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
                // isLoading is set before the request so that scroll events fired while the page
                // loads do not request it again. On failure, onCallBack steps currentPage back.
                isLoading = true;
                currentPage += 1;
                getExpectedVisitors("ExpectedVisitors", "");
            }
        });

        // An empty list hides the filter header and shows the empty-state layout.
        if (list.isEmpty()) {
            relativeLayoutHeader.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutHeader.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCallBack(Object result, String type) {

        // A null result means the request failed. The bottom spinner is hidden, and a failed later
        // page is stepped back so it can be requested again.
        if (result != null) {
            FrequentVisitorResponse response = (FrequentVisitorResponse) result;
            hideBottomProgressBar();

            // Pause, resume and cancel responses return the whole pending list, so it replaces the
            // adapter contents instead of being appended.
            if (type.equalsIgnoreCase("PauseEntry") || type.equalsIgnoreCase("ResumeEntry") || type.equalsIgnoreCase("cancel")) {
                List<GetFrequentResponse> valueList = response.getData().getPending();
                if (valueList.size() > 0) {
                    if (expectedAdapter != null) {
                        expectedAdapter.clear();
                        expectedAdapter.addItems(valueList);
                    }
                    linearLayout.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    relativeLayoutHeader.setVisibility(View.VISIBLE);
                } else {
                    relativeLayoutHeader.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                }

            } else {
                // Page 1 rebuilds through getData only when items came back. Otherwise the
                // recycler is hidden and the empty-state layout shown, while the header stays
                // visible so the filter can still be changed.
                if (currentPage == 1) {
                    if (response.getData() != null && response.getData().getPending() != null && response.getData().getPending().size() > 0) {
                        getData(response);
                        linearLayout.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        relativeLayoutHeader.setVisibility(View.VISIBLE);
                    } else {
                        relativeLayoutHeader.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    try {
                        // Later page: items are appended, and a page shorter than 5 marks the end.
                        // Example: page 3 returns 4 items, so isLastPage becomes true and the
                        // scroll listener stops. A null pending list leaves the empty list, whose
                        // size 0 also ends paging.
                        isLoading = false;
                        List<GetFrequentResponse> getFrequentVisitorList = new ArrayList<>();
                        if (response.getData() != null && response.getData().getPending() != null) {
                            getFrequentVisitorList = response.getData().getPending();
                            if (expectedAdapter != null) {
                                expectedAdapter.addItems(getFrequentVisitorList);
                            }
                        }
                        if (getFrequentVisitorList != null) {
                            if (getFrequentVisitorList.size() < 5 || getFrequentVisitorList.isEmpty())
                                isLastPage = true;
                        } else {
                            isLastPage = true;
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                        hideBottomProgressBar();
                    }

                }
            }


        } else {
            hideBottomProgressBar();
            // Example: loadMoreItems moved page 2 to 3 and the request failed, so the page goes
            // back to 2 and the next scroll asks for 3 again.
            if (isLoading && currentPage > 1) {
                currentPage -= 1;
            }
            isLoading = false;
        }

    }

    /**
     * Maps the filter label to fromTime and toTime in dd/MM/yyyy form, logs an analytics event per
     * label and refreshes query. URLEncoder turns each slash into %2F, the space into + and the
     * colon into %3A. The values are encoded only when they contain a space.
     */
    private void getFilter() {
        if (textViewFilterBy.getText().toString().equalsIgnoreCase("Today")) {
            AppHelper.getInstance2().logEventWithExtras("Visitors", "Filter-Today", new HashMap<>());
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            // Today's fromTime has no time part and so is sent unencoded. toTime gets " 23:59" and
            // is encoded.
            fromTime = df.format(c.getTime());
            toTime = new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
            toTime = toTime + " 23:59";
            try {
                if (toTime.contains(" ")) {
                    toTime = URLEncoder.encode(toTime, "utf-8");
                }
            } catch (UnsupportedEncodingException uee) {
                AppLogger.logException(uee);
            }

        } else if (textViewFilterBy.getText().toString().equalsIgnoreCase("Tomorrow")) {
            AppHelper.getInstance2().logEventWithExtras("Visitors", "Filter-Tomorrow", new HashMap<>());
            Calendar c = Calendar.getInstance();
            // Moves one day ahead, so both ends fall on tomorrow: fromTime gets " 00:00" and
            // toTime gets " 23:59", and both are encoded.
            c.add(Calendar.DATE, 1);
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            fromTime = df.format(c.getTime());
            fromTime = fromTime + " 00:00";
            toTime = new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
            toTime = toTime + " 23:59";

            SimpleDateFormat defaultFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            Calendar c1 = c;
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c1.add(Calendar.MINUTE, -1);
            try {
                if (toTime.contains(" ")) {
                    toTime = URLEncoder.encode(toTime, "utf-8");
                }
                if (fromTime.contains(" ")) {
                    fromTime = URLEncoder.encode(fromTime, "utf-8");
                }
            } catch (UnsupportedEncodingException uee) {
                AppLogger.logException(uee);

            }
        } else if (textViewFilterBy.getText().toString().equalsIgnoreCase("Custom")) {
            AppHelper.getInstance2().logEventWithExtras("Visitors", "Filter-Custom", new HashMap<>());
            try {
                // For Custom, the picker's values are kept. Only toTime is encoded, and only when
                // it contains a space.
                if (toTime.contains(" ")) {
                    toTime = URLEncoder.encode(toTime, "utf-8");
                }
            } catch (UnsupportedEncodingException uee) {
                AppLogger.logException(uee);
            }
        } else if (textViewFilterBy.getText().toString().equalsIgnoreCase("Filter By")) {
            AppHelper.getInstance2().logEventWithExtras("Visitors", "Filter-None", new HashMap<>());
            // Empty strings send the request with no date range.
            fromTime = "";
            toTime = "";
        }

        // Reads the search query from the host only when it is a VisitorsActivity. Otherwise query
        // keeps its previous value.
        if (getActivity() != null && getActivity() instanceof VisitorsActivity) {
            if (((VisitorsActivity) getActivity()).getSearchQuery() != null && ((VisitorsActivity) getActivity()).getSearchQuery().length() > 0) {
                query = ((VisitorsActivity) getActivity()).getSearchQuery().trim();
            } else {
                query = "";
            }
        }
    }

    /**
     * Used before any fresh page-1 load, so stale loading or last-page flags do not block the
     * scroll listener.
     */
    private void resetState() {
        currentPage = 1;
        isLoading = false;
        isLastPage = false;
    }

    /**
     * type is passed to ApiRepository and returned in onCallBack. The pause, resume, cancel and
     * refresh types always load page 1.
     */
    public void getExpectedVisitors(String type, String query) {
        if (!TextUtils.isEmpty(query))
            this.query = query;
        if (type.equalsIgnoreCase("PauseEntry") || type.equalsIgnoreCase("ResumeEntry") || type.equalsIgnoreCase("cancel") || type.equalsIgnoreCase("expectedRefresh"))
            currentPage = 1;


        getFilter();
        // The bottom spinner marks an append. onCallBack hides it on any response.
        if (currentPage != 1) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        }

        // A new repository per request, built with this fragment as its callback. No request is
        // sent without an apartment or an attached activity.
        ApiRepository apiRepository = new ApiRepository(getActivity(), this, type);
        Apartment mApartment = AppHelper.getInstance2().getApartment2();
        if (mApartment != null && getActivity() != null) {
            apiRepository.fetchFrequentVisitors(getActivity().getSupportFragmentManager(), mApartment.getId(), AppHelper.getInstance2().getSocietyId(getActivity()), this.query, currentPage, fromTime, toTime);
        }
    }

    @Override
    public void onItemClick(Object value, View v, int viewType) {
    }

    String number;

    @Override
    public void doCall(String number) {
        this.number = number;
        checkIfAlreadyhavePermission();

    }

    /**
     * Dials at once when CALL_PHONE is granted and returns true. Otherwise it returns false and
     * shows a dialog: a "denied" one once the stored permission_call flag is set, or a permission
     * dialog whose task dials on success.
     */
    private boolean checkIfAlreadyhavePermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callToNumber();
            return true;
        }
        if (PrefsManager.getInstance().getBoolean(getActivity(), "permission_call", false)) {
            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key", "denied");
            bundle.putString("bundleTitleKey", "permission_call");
            permissionDialogFragment.setArguments(bundle);
            permissionDialogFragment.show(getFragmentManager(), PermissionDialogFragment.class.getName());
        } else {
            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
            permissionDialogFragment.setPermissionHelper(new PermissionTask() {
                @Override
                public void runTask() {
                    callToNumber();
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key", "permission");
            bundle.putString("bundleTitleKey", "permission_call");
            permissionDialogFragment.setArguments(bundle);
            permissionDialogFragment.show(getFragmentManager(), PermissionDialogFragment.class.getName());
        }
        return false;
    }

    /**
     * Exceptions are logged instead of thrown, including a ClassCastException when the host is not
     * a BaseMediaActivity.
     */
    public void callToNumber() {
        AppLogger.logDebug("UpcomingVisitorFragment", "callToNumber: callPerm");
        try {
            AppHelper.callNumberFromActivity(number, (BaseMediaActivity) getActivity());
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads only the first permission. An interrupted request delivers empty arrays.
        if (permissions.length == 0) {
            return;
        }
        // A rationale means the user denied but can be asked again, so it is only logged.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
            AppLogger.logInfo("PERM denied", permissions[0]);
        } else {
            if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                AppLogger.logInfo("onReq callPerm", permissions[0]);
                callToNumber();
            } else {
                AppLogger.logInfo("PERM set to never ask again", permissions[0]);
                // Denied with no rationale: storing the flag makes later doCall requests show the
                // denied dialog instead of asking again.
                PrefsManager.getInstance().putValue(getActivity(), "permission_call", Boolean.TRUE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, from page 1 with the current filter, so returning from another
        // screen refreshes the list.
        resetState();
        getExpectedVisitors("ExpectedVisitors", "");
    }

    /**
     * Takes effect only if set before the next page-1 response rebuilds the adapter.
     */
    public void setVisitId(String vId) {
        visitorId = vId;
    }

    public VisitorAdapter getRecyclerViewAdapter() {
        return expectedAdapter;
    }


    /**
     * Inner, not static, so onScrolled can reach addFloatingButton. The subclass in getData
     * supplies the paging state through the abstract hooks.
     */
    public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

        LinearLayoutManager layoutManager;

        public PaginationScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // visibleItemCount holds the first visible position and pastVisibleItems the number of
            // laid-out children, so their sum reaching the item count means the end is on screen.
            // Example: position 7 plus 3 children with 10 items gives 10, which is at least 10, so
            // the next page loads.
            int visibleItemCount = layoutManager.findFirstVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisibleItems = layoutManager.getChildCount();
            // Request the next page once the end of the list has been reached
            if (!isLoading() && !isLastPage()) {
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // The first check skips -1, which the layout manager returns when nothing is
                    // visible. The second requires at least getTotalPageCount items.
                    if (visibleItemCount >= 0 && totalItemCount >= getTotalPageCount())
                        loadMoreItems();
                }
            }

            // Scrolling down hides the add button and scrolling up shows it again. The visibility
            // checks avoid repeating the animation.
            if (dy > 0 && addFloatingButton.getVisibility() == View.VISIBLE) {
                addFloatingButton.hide();
            } else if (dy < 0 && addFloatingButton.getVisibility() != View.VISIBLE) {
                addFloatingButton.show();
            }
        }

        protected abstract void loadMoreItems();

        public abstract boolean isLastPage();

        public abstract boolean isLoading();

        public abstract int getTotalPageCount();

    }
}
