/*
 * Lists a society's amenities in a paged RecyclerView and forwards card, book and subscribe taps
 * to the hosting FacilitiesActivity. onCreate builds the presenter once. onViewCreated binds
 * views, resets paging to page 1, attaches the presenter and requests the first page, and
 * onDestroyView detaches it. The presenter reports back through the view methods to toggle
 * shimmer, empty, error and bottom-loader views and to deliver results. Paging state is shared
 * between the scroll listener, which advances currentPage and sets isLoading, and
 * onFacilitiesLoaded, which replaces or appends rows and marks the last page.
 */
package com.app.nobrokerhood.facilities.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.bookings.FacilityListingAdapter;
import api.FacilityApiService;
import contract.FacilityListingContract;
import contract.FacilityListingView;
import app.presenter.FacilityListingPresenter;
import analytics.AnalyticsTracker;
import analytics.ScreenAnalyticsTracker;
import util.AppHelper;
import util.AppLogger;
import app.util.ContextHelper;
import app.util.EndlessScrollListener;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.FacilityListingResponse;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class FacilityListingFragment extends SuperFragment implements FacilityListingView {

    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    private FacilityListingAdapter adapter;
    private View emptyStateView;
    private View errorStateView;
    private ProgressBar progressBar;
    private FacilityListingContract presenter;
    LinearLayoutManager layoutManager;
    /**
     * Reported to the scroll listener so that it does not ask for another page while one is in
     * flight.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once a page returns fewer than PAGE_SIZE items, and is reported to the scroll
     * listener through isLastPage.
     */
    private boolean isLastPage = false;
    /**
     * A 1-based page number sent to the presenter; page 1 replaces the list, and later pages
     * append to it.
     */
    private int currentPage = 1;
    private final int PAGE_SIZE = 20;
    private AnalyticsTracker analytics = new ScreenAnalyticsTracker("Amenities");

    public FacilityListingFragment() {

    }

    private void setupRecyclerView(View view) {
        // If margin_16 resolves to 32 px and margin_20 to 40 px, then bottom is 32, middle is 40
        // and middle1 is 16, the value of bottom halved.
        int bottom = getResources().getDimensionPixelOffset(R.dimen.margin_16);
        int middle = getResources().getDimensionPixelOffset(R.dimen.margin_20);
        int middle1 = bottom / 2;
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(middle, middle1, middle, middle1, bottom, bottom);
        recyclerView = view.findViewById(R.id.rv_amenities);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(spacingItemDecoration);
        // The overrides read the fragment fields on each call, so the listener always sees the
        // current paging flags.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getTotalPageCount() {
                return 1;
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
                // isLoading is set before the request so later scroll events do not ask again;
                // currentPage is advanced first so loadFacilities requests the next page.
                isLoading = true;
                currentPage++;
                loadFacilities();
            }
        });
        adapter = new FacilityListingAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new FacilityListingAdapter.FacilityListingListener() {
            @Override
            public void onItemClick(int position, FacilityListingResponse.Data data) {
                // Navigation happens only when the host is FacilitiesActivity; the analytics event
                // is tracked either way.
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof FacilitiesActivity) {
                    ((FacilitiesActivity) fragmentActivity).showFacilityListing(data, true, null);
                }
                analytics.trackEvent("AmenityCardClick");
            }

            @Override
            public void onBookClick(int position, FacilityListingResponse.Data data) {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof FacilitiesActivity) {
                    ((FacilitiesActivity) fragmentActivity).showAmenityBooking(data.getFacility(), data, null, null, null);
                }
                analytics.trackEvent("BookButtonClick");
            }

            @Override
            public void onSubscribeClick(int position, FacilityListingResponse.Data data) {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof FacilitiesActivity) {
                    ((FacilitiesActivity) fragmentActivity).showAmenitySubscription(data);
                }
                analytics.trackEvent("SubscribeButtonClick");
            }
        });
    }

    private void initView(View view) {
        shimmerLayout = view.findViewById(R.id.container_shimmer);
        emptyStateView = view.findViewById(R.id.container_empty_facility);
        errorStateView = view.findViewById(R.id.container_error_facility);
        progressBar = view.findViewById(R.id.pb_normal_loader_amn);
        TextView tvErrorTitle = view.findViewById(R.id.tv_actionable_empty_state_title);
        TextView tvErrorDesc = view.findViewById(R.id.tv_actionable_empty_state_description);
        tvErrorTitle.setText(R.string.amenities_error_state_title);
        tvErrorDesc.setText(R.string.amenities_error_state_desc);
        TextView tvRetry = view.findViewById(R.id.tv_empty_action);
        // Retry requests currentPage again and leaves the paging flags as they are.
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFacilities();
            }
        });
    }

    private void loadFacilities() {
        // The society id comes from the host activity; under any other host nothing is requested
        // and only a log line is written.
        if (getActivity() instanceof FacilitiesActivity) {
            String currentSocietyId = ((FacilitiesActivity) getActivity()).getSocietyId();
            presenter.loadFacilities(currentPage, PAGE_SIZE, currentSocietyId);
        } else {
            AppLogger.log("FacilityListingFragment", "Activity is not facilities activity");
        }
    }

    public static FacilityListingFragment newInstance() {
        Bundle args = new Bundle();

        FacilityListingFragment fragment = new FacilityListingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance but attached per view, so the same presenter serves a
        // view that is recreated from the back stack.
        presenter = new FacilityListingPresenter(new FacilityApiService(), new ContextHelper(getActivity()));
        analytics.trackEvent("OpenAmenities");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_facility_listing, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attach in onViewCreated, so the presenter is attached once for each view.
        presenter.detach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setupRecyclerView(view);
        // Fields persist across view recreation, so paging is reset here; without the reset, a
        // returning view would continue from an old page. Attaching before loadFacilities gives
        // the presenter a view to report to.
        currentPage = 1;
        isLoading = false;
        isLastPage = false;
        presenter.attach(this);
        loadFacilities();
    }

    @Override
    public String getFragmentName() {
        return "FacilityListingFragment";
    }

    @Override
    public void showProgress() {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
    }

    @Override
    public void hideProgress() {
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
    }

    @Override
    public void showErrorState() {
        errorStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        emptyStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        emptyStateView.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorState() {
        errorStateView.setVisibility(View.GONE);
    }

    @Override
    public void setFacilities(List<FacilityListingResponse.Data> facilities) {
        // Replaces the adapter contents outright, unlike onFacilitiesLoaded, which may append.
        adapter.setFacilities(facilities);
    }

    @Override
    public void showGenericError() {
        AppHelper.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong), getActivity());
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        AppHelper.getInstance2().showUniqueAlert(errorMessage, getActivity());
    }

    @Override
    public void showBottomProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFacilitiesLoaded(List<FacilityListingResponse.Data> facilities) {
        // With PAGE_SIZE 20, a page of 20 leaves paging open and a page of 7 marks the last page.
        // isLoading is cleared only when the page has at least one item.
        if (facilities.size() < PAGE_SIZE) {
            isLastPage = true;
        }
        if (facilities.size() > 0) {
            isLoading = false;
        }
        // Page 1 replaces the rows, so a reload from the first page drops the old list; later
        // pages are appended.
        if (currentPage == 1) {
            adapter.setFacilities(facilities);
        } else {
            adapter.addFacilities(facilities);
        }
    }
}
