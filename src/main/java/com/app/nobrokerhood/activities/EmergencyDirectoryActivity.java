/*
 * Shows a paged, searchable list of a society's residents, fetched from the server into a
 * RecyclerView. onCreate wires the views, the search field and the list, then asks for page 1.
 * Scrolling to the end requests the next page through EndlessScrollListener, and every edit of the
 * search text restarts paging from page 1. The scroll listener and the response callbacks share
 * loading, lastPage and currentPage, and searchGeneration lets replies from an older search be
 * dropped. The search bar opens and closes with a circular reveal, back closes it first, and a
 * granted call permission makes the adapter refresh.
 */
package com.app.nobrokerhood.activities;

import adapters.ResidentAdapter;

import network.ResponseListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.ResidentResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prefs.PrefsManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;

public class EmergencyDirectoryActivity extends PromotionBaseActivity implements View.OnClickListener {
    /**
     * True from the moment a request is sent until its reply is handled; while it is set the
     * scroll listener asks for no further page.
     */
    private boolean loading = false;
    /**
     * Set once a reply brings fewer than minResidentCount residents; it blocks further page
     * requests until a search-text change clears it.
     */
    private boolean lastPage = false;
    /**
     * Sent as the "length" request parameter with every page.
     */
    private int pageSize = 10;
    /**
     * Page the scroll listener asks for next; it is moved forward before a request and stepped
     * back by onError.
     */
    private int currentPage = 1;
    /**
     * Threshold for lastPage: with pageSize 10, a reply of 4 residents ends paging while a reply
     * of 7 does not.
     */
    private final int minResidentCount = 5;
    private RecyclerView recyclerView;
    private ResidentAdapter adapter;
    /**
     * Replaced by each successful reply's list, so it holds only the latest page, not everything
     * the adapter shows.
     */
    private List residents;
    private View emptyView;
    private EditText searchField;
    private RelativeLayout searchContainer;
    private ImageView closeButton;
    private String societyId;
    private ProgressBar progressBar;
    private String searchQuery = "";
    /**
     * Bumped on each search-text change; a reply whose captured generation differs from it is
     * ignored.
     */
    private int searchGeneration = 0;
    /**
     * Default toolbar title, replaced by the "screen_title" intent extra when that key is present.
     */
    private String screenTitle = "Emergency Contacts";

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_emergency_directory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews finds the RecyclerView and progress bar that
        // setupRecyclerView and loadResidents use, and the adapter must exist before the first
        // reply arrives.
        initViews();
        setupSearchField();
        setupRecyclerView();
        loadResidents(1);

    }

    /**
     * Called lazily by loadResidents the first time societyId is still null.
     */
    private void loadSocietyId() {
        this.societyId = AppHelper.getInstance2().getSocietyId(this);
    }

    /**
     * Creates the adapter over an empty list and attaches a scroll listener that pages by moving
     * currentPage forward one step at a time.
     */
    private void setupRecyclerView() {
        this.residents = new ArrayList();
        adapter = new ResidentAdapter(residents, this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so further scroll events cannot ask for another page;
                // loadResidents sets it as well.
                loading = true;
                currentPage += 1;
                reloadPage();
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean isLastPage() {
                return lastPage;
            }
        });
    }

    private void setupSearchField() {
        searchField = (EditText) findViewById(R.id.edittext_search);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // Each text change starts a new generation, returns paging to page 1, clears
                // lastPage and fetches page 1 with the new query. Typing "ab" fires twice, and
                // only the reply for the second, newer generation is applied.
                searchQuery = e.toString();
                searchGeneration += 1;
                currentPage = 1;
                lastPage = false;
                loadResidents(1);
            }
        });
    }

    private void initViews() {
        this.recyclerView = findViewById(R.id.recyclerView);
        View layout = findViewById(R.id.layout_toolbar);
        TextView title = (TextView) layout.findViewById(R.id.text_view_title);

        // The extra overrides the default title only when the key is present.
        if (getIntent() != null && getIntent().hasExtra("screen_title"))
            this.screenTitle = getIntent().getStringExtra("screen_title");

        title.setText(screenTitle);
        ImageView search = (ImageView) layout.findViewById(R.id.image_view_search);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.emptyView = findViewById(R.id.textView_empty);
        // The toolbar's image_view_search button is shown with the back-arrow drawable and a dark
        // grey tint; its click is handled in onClick.
        search.setVisibility(View.VISIBLE);
        search.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        search.setColorFilter(this.getResources().getColor(R.color.dark_grey));
        search.setOnClickListener(this);
        this.searchContainer = findViewById(R.id.layout_search);
        // Back, search and close clicks all go to this activity's onClick.
        layout.findViewById(R.id.image_view_back).setOnClickListener(this);
        this.closeButton = findViewById(R.id.image_view_close);
        this.closeButton.setOnClickListener(this);

    }

    private void reloadPage() {
        this.loadResidents(currentPage);
    }

    /**
     * Requests one page for the current society and search text; the reply replaces the list for
     * page 1 and is appended for later pages.
     */
    public void loadResidents(final int page) {
        // Later pages show the inline progress bar; the first page relies on the titled loading
        // dialog, or on nothing while searching.
        if (page > 1) {
            progressBar.setVisibility(View.VISIBLE);
        }

        loading = true;

        if (societyId == null) {
            loadSocietyId();
        }

        // Captured now so the callbacks can tell whether the search text changed while the request
        // was in flight. For example, a request sent as generation 3 whose reply arrives after the
        // user typed again (now 4) is dropped without touching loading or the list.
        final int generation = searchGeneration;
        ResponseListener listener = new ResponseListener<ResidentResponse>() {
            public void onSuccess(ResidentResponse response) {
                if (generation != searchGeneration) {
                    return;
                }
                try {
                    // A missing or short list marks the last page; zero results also counts as
                    // short.
                    if (response.getData() == null || response.getData().size() < minResidentCount) {
                        lastPage = true;
                    }
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    // A null list becomes empty so the size checks below cannot throw.
                    residents = response.getData() != null ? response.getData() : new ArrayList();
                    if (residents.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        if (page > 1) {
                            adapter.appendResidents(residents);
                        } else {
                            adapter.setResidents(residents);
                        }

                        adapter.notifyDataSetChanged();
                    } else if (page == 1 && searchQuery.length() > 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } catch (final Exception e) {
                    // If handling the reply throws, the error is logged, and the empty view
                    // appears only when no residents are held and this was page 1.
                    AppLogger.logError(e);

                    if (residents != null && residents.size() == 0 && page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    if (progressBar != null && progressBar.isEnabled()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            // On a network error loading is reset and currentPage steps back so the page can be asked for again.
            public void onError(VolleyError error) {
                if (generation != searchGeneration) {
                    return;
                }
                loading = false;
                if (page > 1) {
                    currentPage = page - 1;
                }
                if (residents != null && residents.size() == 0 && page == 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

                if (progressBar != null && progressBar.isEnabled()) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
        // Page and length go as strings; the query is URL-encoded and added only when it is
        // non-empty.
        Map params = new HashMap();
        params.put("societyId", societyId);
        params.put("page", "" + page);
        params.put("length", "" + pageSize);

        if (searchQuery.length() > 0) {
            params.put("query", URLEncoder.encode(searchQuery));
        }

        String queryString = AppHelper.getInstance2().toQueryString(params);
        ApiRequest<ResidentResponse> request = new ApiRequest(ApiUrls.RESIDENTS_URL + queryString, new HashMap(), Request.Method.GET, listener, ResidentResponse.class);

        // Only the first unfiltered page uses the titled "Loading..." dialog; searches and later
        // pages load without it.
        if (searchQuery.length() <= 0 && page <= 1) {
            request.executeWithTitle("Loading...", getSupportFragmentManager());
        } else {
            request.execute();
        }

    }

    /**
     * Circularly reveals or hides the view with toolbarId over 220 ms, growing from or shrinking
     * to a point near its right edge at half its height.
     */
    public void animateReveal(int toolbarId, final int menuItems, boolean reduceOnNotificationPresent, boolean mShow) {
        final View toolbar = findViewById(toolbarId);
        int x = toolbar.getWidth();
        /* shift the reveal origin when menu items are present */
        if (menuItems > 0) {
            // Moves the origin left by the margin minus half of it: a 48 px margin moves it 24 px,
            // and with integer division a 47 px margin moves it 47 - 23 = 24 px.
            x -= getResources().getDimensionPixelSize(R.dimen.add_issue_icon_margin) - ((getResources().getDimensionPixelSize(R.dimen.add_issue_icon_margin) / 2));
        }
        if (reduceOnNotificationPresent) {
            x -= getResources().getDimensionPixelSize(R.dimen.toolbar_active_notification_icon_margin);
        }

        // The radius equals x, the origin's distance from the left edge, so at full size the
        // circle reaches the view's left side.
        int y = toolbar.getHeight() / 2;

        Animator animator;
        if (mShow) {
            animator = android.view.ViewAnimationUtils.createCircularReveal(toolbar, x, y, 0, x);
        } else {
            animator = android.view.ViewAnimationUtils.createCircularReveal(toolbar, x, y, x, 0);
        }
        animator.setDuration(220);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hide the view once the hiding animation has finished
                if (!mShow) {
                    super.onAnimationEnd(animation);
                    toolbar.setVisibility(View.GONE);
                }
            }
        });

        // Make the view visible and start the animation
        if (mShow) {
            toolbar.setVisibility(View.VISIBLE);
        }
        animator.start();
    }

    /**
     * Back first closes a visible card view, then a visible search bar, and only then leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (isPipVisible()) {
            this.closeCardView();
        } else {
            if (searchContainer.getVisibility() == View.VISIBLE) {
                // performClick runs onClick's close case, which clears the text (reloading the
                // full list through the watcher) and hides the bar.
                closeButton.performClick();
                return;
            }

            super.onBackPressed();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public String getActivityName() {
        return "EmergencyDirectoryActivity";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_search:
                AppHelper.getInstance2().logEventWithExtras("SocietyDirectory", "SearchResidents", new HashMap<>());
                // Opening search logs an analytics event, reveals the search bar and focuses the
                // field, then hides the keyboard.
                this.animateReveal(searchContainer.getId(), 1, true, true);
                this.searchField.requestFocus();
                AppHelper.getInstance2().hideKeyboard(this);
                break;

            case R.id.image_view_back:
                this.finish();
                break;

            case R.id.image_view_close:
                // Clearing the text fires afterTextChanged, so the unfiltered list is reloaded
                // from page 1 while the bar hides.
                this.searchField.setText("");
                this.animateReveal(searchContainer.getId(), 1, true, false);
                AppHelper.hideKeyboardIfFocused(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The adapter refreshes only if CALL_PHONE is among the results and is now granted; a
        // permission for which a rationale should be shown is only logged.
        boolean permissionGranted = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                AppLogger.logDebug("denied", permission);
            } else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                if (permission.equals("android.permission.CALL_PHONE")) {
                    permissionGranted = true;
                }
            } else if (permission.equals("android.permission.CALL_PHONE")) {
                // remember that the call permission was refused for good
                PrefsManager.getInstance().save(this, "permission_call", Boolean.TRUE);
            }
        }
        if (permissionGranted) {
            adapter.refresh();
        }
    }

    /**
     * Asks for more items when the list is scrolled to its last item, but only while no request is
     * running and the last page has not been reached.
     */
    public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
        LinearLayoutManager layoutManager;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            int visibleItemCount = layoutManager.getChildCount();
            if (!isLoading() && !isLastPage()) {
                // Example: with 10 items, the first visible at position 6 and 4 visible, 6 + 4 >=
                // 10 triggers loading. A first position of -1, returned when nothing is laid out,
                // never triggers.
                if ((firstVisibleItemPosition + visibleItemCount) >= totalItemCount && firstVisibleItemPosition >= 0) {
                    AppLogger.logDebug(getTAG(), "onScrolled() loadMoreItems()");
                    loadMoreItems();
                }
            }
        }

        protected abstract void loadMoreItems();

        public abstract boolean isLastPage();

        public abstract boolean isLoading();
    }
}
