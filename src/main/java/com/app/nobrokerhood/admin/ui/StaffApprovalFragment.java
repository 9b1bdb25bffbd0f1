/*
 * Shows a paged, searchable list of staff approval requests for the current society and opens a
 * details screen for a tapped entry. onViewCreated loads page 1; after that, the scroll listener
 * asks for the next page when the end of the list comes into view. Typing in the search box
 * reloads page 1 after a 350 ms pause. The fields page, loading, lastPageReached and searchQuery
 * are shared by the scroll listener, the request callbacks and the search handler, and each
 * request has to keep them in step. Coming back from the details screen reloads page 1.
 */
package com.app.nobrokerhood.admin.ui;

import app.adapters.StaffApprovalAdapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.ApprovalDetails;
import com.app.nobrokerhood.models.StaffApprovalData;
import com.app.nobrokerhood.models.StaffApprovalResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ResponseListener;
import prefs.PrefsManager;
import util.AppHelper;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.ItemClickListener;

public class StaffApprovalFragment extends SuperFragment implements View.OnClickListener, StaffDetailsFragment.BackClickListener {
    public static final String TAG = StaffApprovalFragment.class.getName();
    /**
     * True from the moment the scroll listener starts a request until either callback clears it,
     * so that only one next-page request runs at a time.
     */
    private boolean loading;

    private RecyclerView recyclerView;
    private StaffApprovalAdapter adapter;

    private List<StaffApprovalData> approvalList = new ArrayList<>();
    private View showCountButton;
    private TextView countText;
    /**
     * One-based number of the last page requested; it is sent as the "start" parameter.
     */
    private int page = 1;
    /**
     * Set by each successful response; it stops the scroll listener from asking for more pages.
     */
    private Boolean lastPageReached = false;
    private TextView titleText;
    private ImageView searchIcon;
    private AppCompatAutoCompleteTextView searchEditText;
    private String searchQuery = "";
    private int defaultPageSize = 10;
    /**
     * Page size sent as "length". It is also the threshold for deciding that more pages may exist.
     */
    private int pageLength = 20;
    // Reloads the first page once typing in the search box pauses
    private final Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler ignores msg.obj and reads the searchQuery field, which afterTextChanged
            // has already updated.
            lastPageReached = false;
            page = 1;
            loadPage(1);
        }
    };
    private View emptyView;
    private TextView emptyTitle;
    private TextView emptyMessage;
    private ImageView errorImage;

    public StaffApprovalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_approval, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first, and the adapter is created before the first request, because the
        // request callbacks use both.
        initUI(view);
        initRecyclerView();
        loadPage(page);
        initSearchEditText();
    }

    private void initUI(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvStaffApproval);
        showCountButton = view.findViewById(R.id.manage_amenity_filter_button);
        countText = view.findViewById(R.id.textCount);
        titleText = view.findViewById(R.id.title);
        searchIcon = view.findViewById(R.id.searchIcon);
        searchEditText = view.findViewById(R.id.editSearch);

        emptyView = view.findViewById(R.id.emptyView);
        emptyTitle = (TextView) view.findViewById(R.id.textViewErrorTitle);
        emptyMessage = (TextView) view.findViewById(R.id.textViewErrorMessage);
        errorImage = (ImageView) view.findViewById(R.id.imageViewError);

        // The search box starts hidden; tapping searchIcon shows it in place of the title.
        searchEditText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        searchIcon.setOnClickListener(this);

        view.findViewById(R.id.low_upload_btn).setOnClickListener(this);
        showCountButton.setOnClickListener(this);
        titleText.setText(getString(R.string.approvals));
    }


    /**
     * Adds the fragment's paging state to the generic end-of-list detection in
     * EndlessScrollListener.
     */
    private class StaffApprovalScrollListener extends EndlessScrollListener {

        /**
         * Constructor
         *
         * @param linearLayoutManager - LayoutManager used by RecyclerView
         */
        StaffApprovalScrollListener(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        @Override
        protected void loadMoreItems() {
                // loading is set before the request is sent, so further scroll events do not start
                // a second request for the same page while this one is pending.
                loading = true;
                page++;
                loadNextPage();
        }

        @Override
        public boolean isLastPage() {
            return lastPageReached;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }
    }

    private void initRecyclerView() {
        adapter = new StaffApprovalAdapter(getActivity(), approvalList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(Object object, View view, int position) {
                AppHelper.getInstance().logEventWithExtras("AdminApp", "StaffApprovalCard", new HashMap<>());
                AppHelper.hideSoftKeyboard(getActivity());

                StaffApprovalData staff = (StaffApprovalData) object;
                try {
                    ApprovalDetails approvalDetails = new ApprovalDetails();
                    approvalDetails.setIcon(staff.getSolreMexUI().getPerson().getPhoto());
                    approvalDetails.setName(staff.getSolreMexUI().getPerson().getName());
                    approvalDetails.setType(staff.getSolreMexUI().getType());
                    approvalDetails.setTypeUI(staff.getSolreMexUI().getTypeUI());
                    approvalDetails.setPhoneNumber(staff.getSolreMexUI().getPerson().getPhone());
                    approvalDetails.setRequestedDate(staff.getApprovalRequestCreatedOn());
                    approvalDetails.setPermanentAddress(staff.getSolreMexUI().getPerson().getAddress());
                    approvalDetails.setAttachedPicList(staff.getSolreMexUI().getPerson().getVerificationDetails());
                    approvalDetails.setId(staff.getSolreMexUI().getId());
                    approvalDetails.setCode(staff.getSolreMexUI().getPerson().getCode());
                    displayStaffApprovalDetails(approvalDetails);
                } catch (Exception exception) {
                    AppLogger.error(exception);
                }
            }
        });
        recyclerView.addOnScrollListener(new StaffApprovalScrollListener(layoutManager));
    }

    /**
     * Hides this fragment and adds the details fragment on top in main_frame_layout. Because the
     * transaction goes on the back stack, pressing back removes the details and shows this list
     * again. This fragment is registered as the BackClickListener, and its onBackClicked reloads
     * page 1.
     */
    private void displayStaffApprovalDetails(ApprovalDetails approvalDetails) {
        StaffDetailsFragment staffDetailsFragment = new StaffDetailsFragment();
        try {
            FragmentManager fragmentManager = getFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putBoolean("staff_approval_details", true);
            bundle.putSerializable("approval_details", approvalDetails);
            staffDetailsFragment.setArguments(bundle);
            staffDetailsFragment.setListener(this);
            fragmentManager.beginTransaction().hide(this).add(R.id.main_frame_layout, staffDetailsFragment).addToBackStack(null).commit();
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }


    /**
     * The page parameter shadows the field. The callbacks compare it with 1 to choose between
     * replacing the list and appending to it.
     */
    private void loadPage(int page) {
        ResponseListener<StaffApprovalResponse> listener = new ResponseListener<StaffApprovalResponse>() {
            @Override
            public void onError(VolleyError error) {
                AppLogger.debug(TAG, "onError");
                loading = false;
                // A failed later page rolls the field back by one, so the next scroll retries the
                // same page. For example, if page 3 fails, the field becomes 2, and loadMoreItems
                // raises it to 3 again.
                if (page > 1) {
                    StaffApprovalFragment.this.page = page - 1;
                }
                if (page == 1) {
                    showErrorView();
                }
            }

            @Override
            public void onSuccess(StaffApprovalResponse model) {
                AppLogger.debug(TAG, "onSuccess");
                approvalList = model.getData();
                // A full page of 20 means more may follow. Fewer, none, or a null list marks the
                // last page. For example, 20 items keep paging on, while 7 items stop it.
                if (model.getData() != null && model.getData().size() >= pageLength) {
                    lastPageReached = false;
                } else {
                    lastPageReached = true;
                }
                // Clearing the flag here lets the scroll listener request the next page again; a
                // failed request clears it too.
                loading = false;
                approvalList = model.getData();
                if (page > 1) {
                    // Appends to the adapter's existing rows.
                    adapter.addStaff(approvalList);
                } else if (page == 1) {
                    // An empty or null first page shows the empty state. That happens both with no
                    // pending staff and with a search that matches nothing.
                    if (approvalList == null || approvalList.size() == 0) {
                        showErrorView();
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setStaff(approvalList);
                    }
                }
                adapter.notifyDataSetChanged();
            }

        };

        Map<String, String> params = new HashMap<>();
        params.put("societyId", AppHelper.getInstance().getSocietyId(getActivity()));
        // "start" carries the page number (1, 2, 3…), not an item offset.
        params.put("start", String.valueOf(page));
        params.put("length", String.valueOf(pageLength));
        // The search term is added only when it is non-empty, so clearing the box requests the
        // unfiltered list.
        if (!TextUtils.isEmpty(searchQuery)) {
            params.put("searchQuery", URLEncoder.encode(searchQuery));
        }
        params.put("isStaff", "true");
        String queryString = AppHelper.getInstance().toQueryString(params);
        String url = ApiUrls.IN_OUT_HISTORY + queryString;
        // Every load uses a GET with an empty body map, and the response is parsed into
        // StaffApprovalResponse.
        new ApiRequest<>(url, new HashMap<>(), Request.Method.GET, listener, StaffApprovalResponse.class).executeWithTitle("Loading..", getFragmentManager());
    }

    /**
     * The scroll listener has already incremented page, so this requests the new page.
     */
    private void loadNextPage() {
        loadPage(page);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionDeniedCall = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                AppLogger.debug("denied", permission);
            } else {
                if (ContextCompat.checkSelfPermission(getActivity(), permission)
                        == PackageManager.PERMISSION_GRANTED) {
                    if (permission.equals(Manifest.permission.CALL_PHONE)) {
                        permissionDeniedCall = true;
                    }
                } else {
                    if (permission.equals(Manifest.permission.CALL_PHONE)) {
                        PrefsManager.getInstance().savePreference(getActivity(), "permission_call", Boolean.TRUE);
                    }
                }
            }
        }
        if (permissionDeniedCall) {
            adapter.openPhoneActions();

        }

    }

    @Override
    public String getFragmentName() {
        return "StaffApprovalFragment";
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.low_upload_btn:
                // The on-screen back button uses the same logic as back navigation: it closes the
                // search box first, if the box is shown.
                onBackPressed();
                break;
            case R.id.searchIcon:
                titleText.setVisibility(View.GONE);
                searchEditText.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
                AppHelper.getInstance().logEventWithExtras("SocietyDirectory", "SearchResidents", new HashMap<>());
                // Reveals the search box with a circular animation. The final true opens it;
                // onBackPressed passes false.
                AppHelper.getInstance().animateCircularReveal((BaseMediaActivity) getActivity(), searchEditText.getId(), 1, true, true);
                searchEditText.requestFocus();
                AppHelper.getInstance().hideKeyboard(getActivity());
                break;
            case R.id.manage_amenity_filter_button:
                showCountDialog(view);
                break;
        }
    }

    /**
     * Clearing the text fires afterTextChanged with an empty query, so the debounced search
     * reloads the unfiltered first page. Only when the search box is not visible is back passed to
     * the activity.
     */
    void onBackPressed() {
        if (searchEditText.getVisibility() == View.VISIBLE) {
            searchEditText.setText("");
            titleText.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            AppHelper.getInstance().animateCircularReveal((BaseMediaActivity) getActivity(), searchEditText.getId(), 1, true, false);
            AppHelper.hideKeyboardIfFocused(getActivity());

        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Offers the choices 10, 20 and 30. Selecting one only rewrites the countText label; for
     * example, choosing 20 shows "Show  20".
     */
    private void showCountDialog(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        List<String> array = new ArrayList<>();
        array.add("10");
        array.add("20");
        array.add("30");

        for (String typeUI : array) {
            popup.getMenu().add(typeUI);
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            countText.setText("Show " + " " + menuItem.getTitle());
            return true;
        });
        popup.show();
    }

    private void initSearchEditText() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the clear done by onBackPressed, updates searchQuery and
                // restarts the debounce.
                searchQuery = (s.toString());
                performFiltering(searchQuery);
            }
        });
    }

    protected void performFiltering(CharSequence keyword) {
        // Removing the pending message 100 before posting a new one means only the last edit
        // within 350 ms triggers a load. For example, typing "ab" quickly sends one request, 350
        // ms after the "b".
        searchHandler.removeMessages(100);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(100, keyword), 350);
    }

    @Override
    public void onBackClicked() {
        page = 1;
        recyclerView.scrollToPosition(0);
        loadPage(page);
    }

    // Shows the empty state; the texts differ while a search is active
    void showErrorView() {
        emptyView.setVisibility(View.VISIBLE);
        // The list is hidden while the empty state is shown. A successful non-empty first page
        // swaps them back.
        recyclerView.setVisibility(View.GONE);
        errorImage.setImageResource(R.drawable.ic_no_staff);
        if (TextUtils.isEmpty(searchQuery)) {
            emptyTitle.setText(getString(R.string.no_staff_pending));
            emptyMessage.setText(getString(R.string.no_staff_pending_description));
        } else {
            emptyTitle.setText(getString(R.string.empty_search_results_error_title));
            emptyMessage.setText(getString(R.string.empty_search_results_error_description));
        }
    }

    /**
     * Asks the subclass for more items when the bottom of a LinearLayoutManager list is reached.
     * This happens only while isLoading and isLastPage are both false.
     */
    abstract public class EndlessScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Layout manager for the RecyclerView
         */
        LinearLayoutManager layoutManager;

        /**
         * Constructor
         */
        public EndlessScrollListener(LinearLayoutManager layoutManager2) {
            this.layoutManager = layoutManager2;
        }

        @Override
        public void onScrolled(RecyclerView r, int dx, int dy) {
            super.onScrolled(r, dx, dy);
            // Despite its name, this holds the number of attached child views, not a position.
            int lastVisibleItemPosition = this.layoutManager.getChildCount();
            int totalItemCount = this.layoutManager.getItemCount();
            int firstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();

            if (!isLoading() && !isLastPage()) {
                // Fires when the child count plus the first visible position reaches the item
                // count. For example, with 20 items, 8 children and first visible 12, the sum is
                // 20 ≥ 20, so more items load. The check on firstVisibleItemPosition excludes -1,
                // which is returned when no item is visible.
                if ((lastVisibleItemPosition + firstVisibleItemPosition >= totalItemCount)
                        && firstVisibleItemPosition >= 0) {
                    AppLogger.debug(TAG, "onScrolled() loadMoreItems()");
                    loadMoreItems();
                }

            }
        }

        /**
         * While this returns true, scroll events never call loadMoreItems.
         */
        public abstract boolean isLoading();

        /**
         * Once this returns true, no further pages are requested until it changes back.
         */
        public abstract boolean isLastPage();

        /**
         * To be overridden by subclass as needed
         */
        protected abstract void loadMoreItems();

    }

}
