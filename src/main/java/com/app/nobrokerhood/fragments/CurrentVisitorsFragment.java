/*
 * Shows the visitors currently in for the session's apartment as a paged list: the first page
 * arrives through an activity-scoped VisitApproveViewModel, and later pages are fetched directly
 * with ApiRequest as the list nears its end. onCreateView creates the view model and the approval
 * observer, onViewCreated attaches the visitors observer, and onStart starts the load, so the view
 * model must exist before the later two run. Each full result replaces the adapter and resets
 * paging, and loadNextPage appends pages of five until a short page arrives. Row calls go through
 * doCall, which dials at once or first shows a CALL_PHONE permission dialog.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.VisitorAdapter2;

import app.session.SessionManager;

import prefs.PrefsManager;

import listeners.CallActionHost;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.NotifyGateActivity;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.models.Visitor;
import com.app.nobrokerhood.models.VisitorWrapper;
import com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model.ResponseApprovalPending;
import com.app.nobrokerhood.newnobrokerhood.visit.model.VisitApproveViewModel;

import result.ApiResult;

import network.ResponseListener;

import listeners.PermissionTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.AppLogger;
import app.util.ApiRequest;
import app.util.EndlessScrollListener;
import app.util.ApiUrls;
import app.util.DoorUtilities;

/**
 * Acts as the adapter's call host and approve listener, and assumes its host activity is a
 * VisitorsActivity and a BaseMediaActivity, since both casts appear without checks.
 */
public class CurrentVisitorsFragment extends SuperFragment implements View.OnClickListener, CallActionHost,
        VisitorAdapter2.ApproveClickListener {

    private static final String TAG = CurrentVisitorsFragment.class.getName();
    /**
     * Only VISITORS_IN is used here, passed to VisitorAdapter2 as its list mode.
     */
    private final int UPCOMING_VISITORS = 0, PAST_VISITORS = 1, VISITORS_IN = 2;
    /**
     * Phone number of the pending call, kept in a field because the permission dialog task and the
     * permission result dial later without arguments.
     */
    String number;
    private View view;
    private RecyclerView recyclerView;

    private VisitorAdapter2 recyclerViewAdapter;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayoutHeader;
    /**
     * The same list object is handed to each new adapter, and it is cleared and refilled on every
     * full reload, so the adapter and fragment see one list.
     */
    private List list = new ArrayList();
    private VisitApproveViewModel viewModel;

    private ProgressDialogFragment dialogFragment;

    private ProgressBar bottomProgressBar;
    /**
     * isLoading keeps the scroll listener from starting a second page request while one is open;
     * isLastPage stops paging for a search or after a short page.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * TOTAL_PAGES is a fixed value reported to the scroll listener; currentPage is the last page
     * asked for, reset to 1 on each full reload.
     */
    private int TOTAL_PAGES = 3, currentPage = 1;
    /**
     * Decides in loadNextPage whether any progress indicator is shown for a page request.
     */
    private boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public String getFragmentName() {

        return "CurrentVisitorsFragment";
    }

    /**
     * Has three outcomes: with permission granted it dials now and returns true; if an earlier
     * result stored "permission_call" (the user chose not to be asked again) it shows the "denied"
     * dialog; otherwise it shows the "permission" dialog whose task dials through callToNumber.
     * Both non-granted paths return false.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            DoorUtilities.callNumberFromActivity(number, (BaseMediaActivity) getActivity());
            return true;
        } else if (PrefsManager.getInstance().getBoolean(getActivity(), "permission_call", false)) {
            PermissionDialogFragment helper = new PermissionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key", "denied");
            bundle.putString("bundleTitleKey", "permission_call");
            helper.setArguments(bundle);
            helper.show(getFragmentManager(), PermissionDialogFragment.class.getName());
        } else {

            PermissionDialogFragment helper = new PermissionDialogFragment();
            helper.setPermissionHelper(new PermissionTask() {
                @Override
                public void runTask() {
                    callToNumber();
                }
            });

            Bundle bundle = new Bundle();
            bundle.putString("bundle_key", "permission");
            bundle.putString("bundleTitleKey", "permission_call");

            helper.setArguments(bundle);
            helper.show(getFragmentManager(), PermissionDialogFragment.class.getName());
            return false;
        }
        return false;
    }

    public void callToNumber() {
        AppLogger.logDebug(TAG, "callToNumber: callPerm");
        try {
            // Exceptions from dialing, including a failed activity cast, are logged rather than
            // thrown to the caller.
            DoorUtilities.callNumberFromActivity(number, (BaseMediaActivity) getActivity());
        } catch (Exception exec) {
            AppLogger.logError(exec);
        }
    }

    @Override
    public void doCall(String no) {

        number = no;
        // The return value is ignored; the dial happens inside the check or later from the dialog
        // or permission result.
        checkIfAlreadyhavePermission();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_current_visitors, container, false);

        recyclerView = view.findViewById(R.id.recycler_notification);
        linearLayout = view.findViewById(R.id.fv_linear_layout);
        relativeLayoutHeader = view.findViewById(R.id.rel_header);
        bottomProgressBar = view.findViewById(R.id.scrolling_progress);
        dialogFragment = new ProgressDialogFragment();
        if (getActivity() != null) {
            // Scoping the view model to the activity gives this fragment the same instance the
            // activity's other users get, and lets it outlive the fragment's view.
            viewModel = new ViewModelProvider(getActivity()).get(VisitApproveViewModel.class);
            // A status of 1 marks the response's visitor APPROVED and redraws only the row at the
            // position the response carries; any other response with a message shows that message
            // as an alert.
            viewModel.getApprovalPending().observe(getViewLifecycleOwner(), responseApprovalPending -> {
                if (getActivity() != null && getActivity() instanceof VisitorsActivity
                        && responseApprovalPending != null && responseApprovalPending.getSts().intValue() == 1) {
                    if (recyclerViewAdapter != null) {
                        if (responseApprovalPending.getVisitor() != null) {
                            responseApprovalPending.getVisitor().setActionTaken("APPROVED");
                        }
                        recyclerViewAdapter.notifyItemChanged(responseApprovalPending.getPosition());
                    }
                    DoorUtilities.getInstance().logEventName("APPROVED_SUCCESS");
                } else if (responseApprovalPending != null && !TextUtils.isEmpty(responseApprovalPending.getMsg())) {
                    DoorUtilities.getInstance().showUniqueAlert(responseApprovalPending.getMsg(),
                            getActivity().getApplicationContext());
                }
            });
        }
        View inc = view.findViewById(R.id.inc_notify_a_visitor);
        inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current screen is backed out of before NotifyGateActivity is started with
                // request code 300 and the guest option hidden.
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
        // Only the first permission is examined. A request with rationale still allowed is just
        // logged; otherwise a granted permission dials, and a refusal with no rationale is treated
        // as "never ask again" and stored so the next call shows the denied dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]))
            AppLogger.logInfo("PERM denied", permissions[0]);
        else {
            if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                AppLogger.logInfo("onReq callPerm", permissions[0]);
                callToNumber();
            } else {
                AppLogger.logInfo("PERM set to never ask again", permissions[0]);
                PrefsManager.getInstance().setBoolean(getActivity(), "permission_call", true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A page built while a search is in the box loads with that search.
        String searchQuery = ((VisitorsActivity) getActivity()).getSearchQuery();
        // An empty query loads page 1 with page size 5 for the CURRENT category, the same size
        // loadNextPage asks for; with no apartment in the session nothing is loaded. Because
        // onStart runs each time the fragment starts, returning to it reloads the first page.
        if (!searchQuery.isEmpty()) {
            ((VisitorsActivity) getActivity()).loadVisitors(URLEncoder.encode(searchQuery));
        } else if (SessionManager.INSTANCE.getApartment() != null) {
            viewModel.loadVisitors(1, 5, SessionManager.INSTANCE.getApartment().getId(), "CURRENT");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on onCreateView having created viewModel, since the observer is attached to it
        // here.
        initObservers();
    }

    private void initObservers() {
        // Loading shows the progress dialog and hides the empty-state layout; Success dismisses
        // the dialog and rebuilds the list; Error dismisses it and shows the empty-state layout.
        viewModel.getVisitors().observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {
                if (resource instanceof ApiResult.Success) {
                    VisitorWrapper response = (VisitorWrapper) ((ApiResult.Success) resource).getData();
                    if (dialogFragment != null && dialogFragment.isAdded())
                        dialogFragment.dismissAllowingStateLoss();
                    if (response != null) {
                        setDataToRecyclerView(response);
                    }
                } else if (resource instanceof ApiResult.Error) {
                    linearLayout.setVisibility(View.VISIBLE);
                    if (dialogFragment != null && dialogFragment.isAdded())
                        dialogFragment.dismissAllowingStateLoss();
                } else if (resource instanceof ApiResult.Loading) {
                    // Showing a dialog fragment that is already added throws, so it is shown only
                    // when it is neither added nor visible.
                    if (dialogFragment != null && !dialogFragment.isAdded() && !dialogFragment.isVisible())
                        dialogFragment.show(getChildFragmentManager(), TAG);
                    linearLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void hideBottomProgressBar() {
        if (bottomProgressBar != null && bottomProgressBar.getVisibility() == View.VISIBLE) {
            bottomProgressBar.setVisibility(View.GONE);
        }
    }

    public void setDataToRecyclerView(VisitorWrapper visitorWrapper) {

        // Every full reload from the view model resets paging and replaces the adapter, so pages
        // appended by earlier scrolling are dropped and paging restarts at page 1 (a search's answer is complete).
        currentPage = 1;
        isLastPage = !((VisitorsActivity) getActivity()).getSearchQuery().isEmpty();
        list.clear();
        if (visitorWrapper != null && visitorWrapper.getData() != null &&
                visitorWrapper.getData().getCurrent() != null)
            list.addAll(visitorWrapper.getData().getCurrent());

        // A new adapter is made on every reload; loadNextPage compares against this instance to
        // drop pages requested before the rebuild.
        recyclerViewAdapter = new VisitorAdapter2(this, list, VISITORS_IN);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerViewAdapter.setApproveListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapter);
        // Requests the next page when the list is scrolled near its end
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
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
                // isLoading is set before the page counter moves and the request starts, so
                // further scrolling cannot ask for the same page twice while this one is open.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }
        });

        // An empty first page hides the header and shows the empty-state layout instead.
        if (list.isEmpty()) {
            relativeLayoutHeader.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutHeader.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApproveClick(String visitId, String aptId, Visitor visitor, int position) {
        if (visitor != null) {
            // The row is marked CLICKED before the request; the approval observer later sets
            // APPROVED and redraws it at the same position.
            visitor.setActionTaken("CLICKED");
        }
        if (viewModel != null) {
            String event = "APPROVED_CURRENT_" + visitId;
            DoorUtilities.getInstance().logEventName(event);
            // The position and visitor travel with the request so the approval response can
            // identify which row to update.
            viewModel.approveVisit(aptId, visitId, "false", position, visitor);
        }
    }

    public VisitorAdapter2 getRecyclerViewAdapter() {
        return recyclerViewAdapter;
    }

    private void loadNextPage() {
        // Captured so the callbacks can tell whether the list was rebuilt while this request was
        // open.
        final VisitorAdapter2 askedFor = recyclerViewAdapter;
        ResponseListener responseListener = new ResponseListener<VisitorWrapper>() {
            @Override
            public void onError(VolleyError error) {
                hideBottomProgressBar();
                isLoading = false;
                // The page counter is rolled back only if no reload has already reset it; for
                // example, a failed page 2 returns currentPage to 1, and the next scroll asks for
                // page 2 again.
                if (askedFor == recyclerViewAdapter) currentPage -= 1;
            }

            @Override
            public void onSuccess(VisitorWrapper visitorWrapper) {
                try {
                    hideBottomProgressBar();
                    // isLoading is reset here and in onError, so a failed page can be asked for
                    // again on a later scroll.
                    isLoading = false;
                    // A page asked before a search's (complete) answer came, or before the list was built
                    // again from its first page, is not added to it.
                    if (isLastPage || askedFor != recyclerViewAdapter) return;
                    // Any exception here, such as response data being null, is caught and logged
                    // below, leaving the list as it was.
                    List<Visitor> tempList = visitorWrapper.getData().getCurrent();

                    recyclerViewAdapter.addVisitors(tempList);

                    // A page with fewer than 5 items ends paging; for example, a page of 3 sets
                    // isLastPage, while a full page of 5 lets scrolling continue.
                    if ((tempList == null) || (tempList.size() < 5) || (tempList.size() == 0)) {
                        isLastPage = true;
                    }
                } catch (Exception exec) {
                    AppLogger.logError(exec);
                }
            }
        };
        Map<String, String> request = new HashMap<>();
        // The page size matches the 5 used for the first load and the short-page test above;
        // apartmentId is left out when the session has no apartment.
        request.put("page", "" + currentPage);
        request.put("pageSize", "5");
        request.put("visitorCategory", "CURRENT");
        if (SessionManager.INSTANCE.getApartment() != null) {
            request.put("apartmentId", SessionManager.INSTANCE.getApartment().getId());
        }
        String queries = DoorUtilities.getInstance().toQueryString(request);
        ApiRequest mApiRequest = new ApiRequest(ApiUrls.BASE_URL + "api/v2/secured/visit/all" + queries, new HashMap<String, String>(), Request.Method.GET, responseListener, VisitorWrapper.class);
        // When the fragment is visible, pages after the first show the bottom progress bar and
        // page 1 shows a titled progress dialog; when hidden, the request runs with no indicator.
        if (isVisibleToUser) {
            if (currentPage > 1) {
                mApiRequest.execute();
                bottomProgressBar.setVisibility(View.VISIBLE);
            } else {
                mApiRequest.executeWithTitle("Please wait...", getActivity().getSupportFragmentManager());
            }

        } else
            mApiRequest.execute();
    }

}
