/*
 * Shows one service's payment transactions for the current apartment as a paged list. onCreate
 * reads the service id and person name from the intent, builds the views and the list, and then
 * fetches page 1. The scroll listener fetches later pages through the static accessors, which read
 * and write pageNumber, loading and lastPage. Each response either replaces the list and toggles
 * the empty view (page 1) or appends to it (later pages). A failed first page shows the error
 * view, whose retry button re-requests the current page.
 */
package com.app.nobrokerhood.activities;

import app.adapters.PaymentHistoryAdapter;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;
import app.util.DebouncedClickListener;

import network.ResponseListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.GetTransactionsResponse;
import com.app.nobrokerhood.models.ServicePaymentResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceTransactionHistoryActivity extends PromotionBaseActivity {

    private PaymentHistoryAdapter adapter;
    /**
     * Replaced by each response's items, so after a later page it holds only that page and not the
     * whole list.
     */
    private List<ServicePaymentResponseData> transactions = new ArrayList<>();
    /**
     * Stays an empty string when the intent lacks the extra, and is sent as it is in the query.
     */
    private String serviceId = "";
    private String personName = "";
    /**
     * One-based page number, sent as the "start" query value; only the scroll listener and the
     * error handling change it after the first load.
     */
    private int pageNumber = 1;
    /**
     * Boxed flag that becomes true once a response returns fewer than pageSize items; after that,
     * scrolling requests nothing more.
     */
    private Boolean lastPage = false;
    /**
     * Set to true by the scroll listener before a request and back to false when the request
     * finishes, so it blocks duplicate page requests.
     */
    private boolean loading = false;//set loading false initially
    private View emptyView, errorView;
    private int defaultPageSize = 10;
    /**
     * Sent as "length" and also used as the full-page threshold: a 20-item response keeps paging
     * open, while a 19-item one closes it.
     */
    private int pageSize = 20;
    private RecyclerView recyclerView;
    private TextView titleText, retryButton, errorText;


    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("service_id"))
            serviceId = intent.getStringExtra("service_id");
        if (intent.hasExtra("person_name"))
            personName = intent.getStringExtra("person_name");
    }

    /**
     * The listener captures startingPage, so each response is handled for the page that was asked
     * for even if pageNumber has changed since.
     */
    private void fetchTransactions(int startingPage, String service_id) {
        ResponseListener<GetTransactionsResponse> listener = new ResponseListener<GetTransactionsResponse>() {
            @Override
            public void onSuccess(GetTransactionsResponse response) {
                AppLogger.debug("ServiceTransactionHistoryActivity", "success");
                transactions = response.getData();
                // A null or short page marks the end. For example, 20 items with pageSize 20 leave
                // lastPage false, and 7 items set it true.
                if (response.getData() != null && response.getData().size() >= pageSize)
                    lastPage = false;
                else
                    lastPage = true;

                loading = false;
                errorView.setVisibility(View.GONE);
                // Later pages append. Page 1 replaces the list, or swaps the list for the empty
                // view when the data is null or empty.
                if (startingPage > 1)
                    adapter.addPayments(transactions);
                else if (startingPage == 1) {
                    if (transactions == null || transactions.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setPayments(transactions);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.debug("ServiceTransactionHistoryActivity", "onError");
                // Errors on later pages show nothing; the loading flag is cleared and the page
                // number stepped back, so scrolling asks for the same page again.
                loading = false;
                if (startingPage == 1)
                    errorView.setVisibility(View.VISIBLE);
                else
                    pageNumber = startingPage - 1;
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("serviceId", service_id);
        params.put("societyId", AppHelper.getInstance2().getSocietyId(this));
        // Society and apartment come from AppHelper's current selection, so the history is limited
        // to that apartment.
        params.put("apartmentId", AppHelper.getInstance2().getApartment2().getId());
        params.put("start", startingPage + "");
        params.put("length", pageSize + "");
        // The parameters become a query string on the endpoint, and the request body map is left
        // empty.
        String queryParams = AppHelper.getInstance2().toQueryString(params);
        String TRANSACTIONS_API = ApiUrls.SERVICE_TRANSACTIONS + queryParams;
        ApiRequest<GetTransactionsResponse> request = new ApiRequest<>(TRANSACTIONS_API, new HashMap<>(), 0,
                listener, GetTransactionsResponse.class);
        request.executeWithTitle("Loading...", getSupportFragmentManager());
    }

    /**
     * The adapter starts on the same list object as transactions. Later responses replace that
     * field, so the adapter is updated through setPayments and addPayments instead of through the
     * shared list.
     */
    private void setupRecyclerView() {
        adapter = new PaymentHistoryAdapter(this, transactions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.rvPastPayments);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The listener reads and changes this activity's paging fields, so it is attached only
        // after the adapter and layout manager are set.
        recyclerView.addOnScrollListener(new PaginationScrollListener(this, linearLayoutManager));
    }

    private void setupViews() {
        retryButton = findViewById(R.id.retry);
        emptyView = findViewById(R.id.emptyLayout);
        errorView = findViewById(R.id.errorLayout);
        errorText = findViewById(R.id.errorText);
        TextView subtitle = findViewById(R.id.text2);
        TextView maidNameText = (TextView) findViewById(R.id.maidNameText);
        maidNameText.setVisibility(View.GONE);
        retryButton = findViewById(R.id.retry);
        titleText = (TextView) findViewById(R.id.textView);
        // The title resource is a format pattern filled with the person's name, and the subtitle
        // appends the name with each word capitalized.
        String title = String.format(getString(R.string.service_transaction_title), personName);
        titleText.setText(title);
        subtitle.setText(getString(R.string.staff_details) + " " + AppHelper.capitalizeWords(personName));
        findViewById(R.id.backBtn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onBackPressed();
            }
        });
        retryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Retry re-requests the current pageNumber. After a page-1 error that is still 1,
                // so a success hides the error view and fills the list.
                fetchTransactions(pageNumber, serviceId);
            }
        });
        errorText.setText("Couldn't load the Transactions");
    }

    private void fetchCurrentPage() {
        fetchTransactions(pageNumber, serviceId);
    }

    /**
     * These static accessors let the separate pagination listener class read and change this
     * activity's private paging state.
     */
    static Boolean isLastPageReached(ServiceTransactionHistoryActivity activity) {
        return activity.lastPage;
    }

    static boolean isLoadingPage(ServiceTransactionHistoryActivity activity) {
        return activity.loading;
    }

    static void setLoading(ServiceTransactionHistoryActivity activity, boolean loading) {
        activity.loading = loading;
    }

    static int getPageNumber(ServiceTransactionHistoryActivity activity) {
        return activity.pageNumber;
    }

    static void setPageNumber(ServiceTransactionHistoryActivity activity, int pageNumber) {
        activity.pageNumber = pageNumber;
    }

    /**
     * Fetches whatever pageNumber currently holds, so callers set the page first.
     */
    static void loadCurrentPage(ServiceTransactionHistoryActivity activity) {
        activity.fetchCurrentPage();
    }

    @Override
    public String getActivityName() {
        return "ServiceTransactionHistoryActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_service_transaction_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // Runs after readIntentExtras because the title and subtitle are built from personName.
        setupViews();
        setupRecyclerView();
        AppHelper.getInstance2().logEventWithExtras("ServicePayment", "Open Transaction History", new HashMap<>());
        // The first load is page 1, since pageNumber starts at 1.
        fetchTransactions(pageNumber, serviceId);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * A non-static inner class, so each listener is bound to one activity instance; subclasses
     * supply the paging state and the next-page action.
     */
    public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
        LinearLayoutManager layoutManager;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItemPosition = layoutManager.getChildCount();
            int visibleItemCount = layoutManager.getItemCount();
            int totalItemCount = layoutManager.findFirstVisibleItemPosition();
            // request the next page once the end of the list comes into view
            if (!isLoading() && !isLastPage()) {
                // In terms of the layout manager calls, this fires when the child count plus the
                // first visible position is at least the item count, and the first visible
                // position is not -1. For example, with 10 items and 6 children shown from
                // position 4, 6 + 4 = 10 ≥ 10, so the next page loads.
                if ((firstVisibleItemPosition + totalItemCount) >= visibleItemCount
                        && totalItemCount >= 0) {
                    AppLogger.debug("ServiceTransactionHistoryActivity", "onScrolled() loadMoreItems()");
                    loadMoreItems();
                }
            }
        }

        protected abstract void loadMoreItems();

        public abstract boolean isLastPage();

        public abstract boolean isLoading();
    }
}
