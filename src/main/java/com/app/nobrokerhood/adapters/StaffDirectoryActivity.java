/*
 * Shows a paged, searchable list of staff for the user's society, fetched from a staff directory
 * endpoint and drawn by StaffAdapter2. onCreate binds the views, sets up the RecyclerView with an
 * endless-scroll listener and a search text watcher, then requests page 1. fetchPage builds a GET
 * query from the society id, page, page size and optional search text. A request sequence number
 * drops responses from superseded requests, while the shared loading, lastPage and currentPage
 * fields decide when scrolling may fetch more. The search bar opens and closes with a circular
 * reveal, and dialNumber either places a call or goes through a permission dialog whose outcome is
 * remembered in prefs.
 */
package com.app.nobrokerhood.adapters;

import app.adapters.StaffAdapter2;

import network.ResponseListener;
import listeners.PermissionTask;

import prefs.PrefsManager;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.models.ResidentResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.AppLogger;
import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.DoorUtilities;

public class StaffDirectoryActivity extends PromotionBaseActivity implements View.OnClickListener {

    private final String className = StaffDirectoryActivity.class.getName();
    private EditText searchEditText;
    private ImageView clearButton;
    private RecyclerView recyclerView;
    /**
     * After each successful response this refers to that response's page only, not to everything
     * the adapter shows.
     */
    private List staffList = new ArrayList<>();
    private StaffAdapter2 adapter;
    /**
     * True while a request is in flight; the scroll listener loads nothing more while it is set,
     * and only the current request's callbacks clear it.
     */
    private boolean loading;
    /**
     * Incremented by every fetchPage; each listener captures its own value and ignores callbacks
     * once a newer request has started.
     */
    private int requestSeq;
    /**
     * Set when a response comes back with no data, which stops scroll loading; a new search text
     * resets it.
     */
    private boolean lastPage;
    /**
     * 1-based page number, advanced before a scroll load and rolled back when that load fails.
     */
    private int currentPage;
    private String societyId;
    private final int pageSize = 20;
    private int smallPageSize = 10;
    private String searchQuery;
    private RelativeLayout searchContainer;
    private ProgressBar progressBar;
    /**
     * Request code matched in onRequestPermissionsResult to pick out call-permission results.
     */
    private final static int CALL_PERMISSION_REQUEST = 12;
    private View emptyView;
    /**
     * Kept so the permission result callback can dial the number chosen before the prompt.
     */
    private String phoneNumber;
    /**
     * Default title, replaced in bindViews by a "screen_title" intent extra when present.
     */
    private String screenTitle = "Service Directory";

    public StaffDirectoryActivity() {
        loading = false;
        lastPage = false;
        currentPage = 1;
        searchQuery = "";
        phoneNumber = null;
    }


    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_staff_directory;
    }


    /**
     * Called lazily from fetchPage when societyId is still null.
     */
    private void loadSocietyId() {
        societyId = DoorUtilities.getInstance2().getSocietyId(this);
    }


    private void setupRecyclerView() {
        staffList = new ArrayList<>();
        adapter = new StaffAdapter2((ArrayList) staffList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The anonymous listener reads and writes the activity's paging fields directly, so scroll
        // loads and search reloads share one state.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return lastPage;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            protected void loadMoreItems() {
                // Set before fetching so further onScrolled calls during the same fling do not
                // start duplicate loads.
                loading = true;
                // onError restores this if the request fails, so the same page is retried on the
                // next scroll.
                currentPage++;
                fetchCurrentPage();
            }
        });
    }

    private void fetchCurrentPage() {
        fetchPage(currentPage);
    }

    private void setupSearch() {
        searchEditText = (EditText) findViewById(R.id.edtSearch);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts paging at page 1 and sends a request; the sequence check in
                // fetchPage keeps only the latest keystroke's result.
                searchQuery = s.toString();
                currentPage = 1;
                lastPage = false;
                fetchPage(1);
            }
        });
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        View toolbarView = findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbarView.findViewById(R.id.toolbarTitle);
        // The intent extra overrides the default title only when the key is present.
        if (getIntent() != null && getIntent().hasExtra("screen_title"))
            screenTitle = getIntent().getStringExtra("screen_title");
        titleTextView.setText(screenTitle);
        ImageView ivSearch = (ImageView) toolbarView.findViewById(R.id.btnSearch);
        emptyView = findViewById(R.id.no_data);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setImageDrawable(getResources().getDrawable(R.drawable.icon_backarrow));
        ivSearch.setColorFilter(getResources().getColor(R.color.widget_white));
        ivSearch.setOnClickListener(this);
        toolbarView.findViewById(R.id.btnBack).setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.btnClear);
        clearButton.setOnClickListener(this);
        searchContainer = (RelativeLayout) findViewById(R.id.search_container);
        searchEditText = (EditText) findViewById(R.id.edtSearch);
    }

    /**
     * Circular reveal centred near the right edge of the view; the centre x also serves as the
     * full radius.
     */
    public void revealView(final int targetViewId, int endXValueExtra, boolean expanding, final boolean visible) {
        final View myView = findViewById(targetViewId);
        int cx = myView.getWidth();
        if (endXValueExtra > 0)
            cx -= getResources().getDimensionPixelSize(R.dimen.action_bar_increment_value) - (getResources().getDimensionPixelSize(R.dimen.action_bar_increment_value) / 2);
        if (expanding)
            cx -= getResources().getDimensionPixelSize(R.dimen.common_toolbar_overflow_width);
        int cy = myView.getHeight() / 2;
        Animator anim = null;
        // Showing grows the radius from 0 to cx; hiding shrinks it from cx to 0.
        if (visible) {
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, cx);
        } else {
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, cx, 0);
        }
        anim.setDuration(220);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding sets GONE only after the animation ends, so the collapse stays visible
                // while it runs.
                if (!visible) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.GONE);
                }
            }
        });
        if (visible) {
            // Made visible before start so the growing reveal can be drawn.
            myView.setVisibility(View.VISIBLE);
        }
        anim.start();
    }

    /**
     * Asks for more items when the end of the adapter comes into view, leaving the loading and
     * last-page checks to the subclass.
     */
    abstract public class EndlessScrollListener extends RecyclerView.OnScrollListener {

        LinearLayoutManager layoutManager;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public abstract boolean isLastPage();

        public abstract boolean isLoading();

        protected abstract void loadMoreItems();

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (!isLoading() && !isLastPage()) {
                // Fires when the last adapter item is visible, e.g. 8 visible children from
                // position 12 with 20 items gives 20 >= 20; the position check skips the -1
                // returned when nothing is laid out.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0) {
                    AppLogger.logDebug("StaffDirectoryActivity", "onScrolled() loadMoreItems()");
                    loadMoreItems();
                }
            }
        }
    }

    @Override
    public String getActivityName() {
        return "StaffDirectoryActivity";
    }

    public void fetchPage(final int page) {

        // The small progress bar is only for later pages; page 1 uses a loading dialog or no
        // indicator.
        if (page > 1) progressBar.setVisibility(View.VISIBLE);
        loading = true;
        final int requestId = ++requestSeq;
        if (societyId == null) loadSocietyId();

        ResponseListener staffListener = new ResponseListener<ResidentResponse>() {

            @Override
            public void onSuccess(ResidentResponse residentResponse) {
                // A newer fetch has started, so this response is stale and is dropped without
                // touching state.
                if (requestId != requestSeq) return;
                try {
                    // An empty or null page marks the end of the list, including when page 1
                    // itself is empty.
                    if (residentResponse.getData() == null || residentResponse.getData().size() == 0)
                        lastPage = true;
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    staffList = residentResponse.getData();
                    if (staffList == null) staffList = new ArrayList<>();
                    if (staffList.size() > 0) {
                        // Later pages are appended and page 1 replaces the list, so a new search
                        // does not keep old results.
                        if (page > 1)
                            adapter.addResidents(staffList);
                        else
                            adapter.replaceResidents(staffList);
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the empty view only while searching; without a
                        // query the previous list stays on screen.
                        if (page == 1) {
                            if (searchQuery.length() > 0) {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception ex) {
                    AppLogger.logException(ex);
                    // On an exception while applying the response, an empty first page still falls
                    // back to the empty view.
                    if (staffList != null) {
                        if (staffList.size() == 0) {
                            if (page == 1) {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (progressBar != null) {
                        if (progressBar.isEnabled())
                            progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (requestId != requestSeq) return;
                loading = false;
                // Rolls the page back, e.g. a failed page 3 leaves currentPage at 2, so the next
                // scroll asks for page 3 again.
                if (page > 1) currentPage = page - 1;
                // Only a failed first page with nothing loaded shows the empty view; later
                // failures keep what is listed.
                if (staffList != null) {
                    if (staffList.size() == 0) {
                        if (page == 1) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (progressBar != null) {
                    if (progressBar.isEnabled())
                        progressBar.setVisibility(View.GONE);
                }
            }
        };

        Map<String, String> stringRequestParams = new HashMap<String, String>();
        stringRequestParams.put("societyId", societyId);
        stringRequestParams.put("page", page + "");
        stringRequestParams.put("pageSize", pageSize + "");
        // The query parameter is added only for non-empty search text, percent-encoded with the
        // single-argument URLEncoder.encode.
        if (searchQuery.length() > 0)
            stringRequestParams.put("query", URLEncoder.encode(searchQuery));
        String queryString = DoorUtilities.getInstance2().toQueryString(stringRequestParams);
        // Method 0 is a GET request
        ApiRequest apiRequest = new ApiRequest(ApiUrls.STAFF_DIRECTORY + queryString, new HashMap<String, String>(), 0,
                staffListener, ResidentResponse.class);
        // Searches and later pages run quietly; only the unfiltered first page shows the titled
        // loading dialog.
        if (searchQuery.length() > 0 || page > 1)
            apiRequest.execute();
        else
            apiRequest.executeWithTitle("Loading...", getSupportFragmentManager());

    }


    @Override
    public void onBackPressed() {
        // Back first closes the card view, then collapses an open search bar, and only then leaves
        // the screen.
        if (isPipVisible()) {
            closeCardView();
        } else if (searchContainer.getVisibility() == View.VISIBLE) {
            // Going through the clear button also empties the search text, which reloads the
            // unfiltered first page.
            clearButton.performClick();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSearch:
                DoorUtilities.getInstance2().logEventWithExtras("SocietyDirectory", "SearchStaff", new HashMap<>());
                // Expands the search container with the reveal animation and focuses its text
                // field.
                revealView(searchContainer.getId(), 1, true, true);
                searchEditText.requestFocus();
                DoorUtilities.getInstance2().hideKeyboard(this);
                break;
            case R.id.btnClear:
                // Clearing the text triggers the watcher, so the full list is fetched again from
                // page 1.
                searchEditText.setText("");
                revealView(searchContainer.getId(), 1, true, false);
                DoorUtilities.getInstance2().hideSoftKeyboard(this);
                DoorUtilities.getInstance2().hideKeyboardIfFocused(this);
                break;
        }
    }

    /**
     * bindViews must run first because the RecyclerView setup, the search watcher and fetchPage
     * all use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupRecyclerView();
        setupSearch();
        fetchPage(1);
    }

    public boolean hasCallPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Places the call at once when CALL_PHONE is granted; otherwise shows one of two permission
     * dialogs.
     */
    public void dialNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
        if (hasCallPermission()) {
            DoorUtilities.getInstance2().callNumberFromActivity(phoneNumber, this);
        } else {
            // The flag is stored by onRequestPermissionsResult when the code treats the permission
            // as not askable again, so the denied-permission variant of the dialog is shown.
            if (PrefsManager.getInstance().getBoolean(this, "permission_call", false)) {
                // Permission was denied before: show the denied-permission dialog
                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", "denied");
                bundle.putString("bundleTitleKey", "permission_call");
                permissionDialogFragment.setArguments(bundle);
                permissionDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
            } else {
                // Otherwise show the permission dialog and place the call once granted
                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                // The task dials the number passed to this method once the dialog reports the
                // permission granted.
                permissionDialogFragment.setPermissionHelper(new PermissionTask() {
                    @Override
                    public void runTask() {
                        DoorUtilities.getInstance2().callNumberFromActivity(phoneNumber, StaffDirectoryActivity.this);
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", "permission");
                bundle.putString("bundleTitleKey", "permission_call");
                permissionDialogFragment.setArguments(bundle);
                permissionDialogFragment.show(getSupportFragmentManager(), PermissionDialogFragment.class.getName());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only results for CALL_PERMISSION_REQUEST that carry at least one permission.
        if (requestCode == CALL_PERMISSION_REQUEST && permissions.length > 0) {
            // A rationale being shown means the user denied but can be asked again, so the result
            // is only logged.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                AppLogger.logDebug("denied", permissions[0]);

            } else {
                // With no rationale, a grant dials the stored number; a refusal is treated as
                // never ask again and persisted for dialNumber.
                if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED){
                    AppLogger.logDebug("allowed", permissions[0]);
                    DoorUtilities.getInstance2().callNumberFromActivity(phoneNumber, this);

                }else {
                    AppLogger.logDebug("set to never ask again", permissions[0]);
                    PrefsManager.getInstance().put(this, "permission_call", Boolean.TRUE);
                }
            }
        }
    }
}
