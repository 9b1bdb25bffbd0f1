/*
 * Shows the payment transactions for a society and apartment as a list, lets the user narrow the
 * list by status, and opens a receipt screen for a tapped transaction. The society and apartment
 * ids come from the host activity's intent. Each time a view is created, a new
 * TransactionHistoryPresenter is built, this fragment is attached as its TransactionsHistoryView,
 * and a load is requested. The remaining view methods implement that interface: each one toggles
 * one part of the screen, shows an alert, or opens a detail screen. The chosen status filter lives
 * in a field, so retries and reloads reuse the last choice, and a receipt id passed in the
 * arguments is opened once after a list arrives.
 */
package com.app.nobrokerhood.maintenance.ui;

import app.maintenance.MaintenanceApiClient;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.payment.TransactionHistoryPresenter;
import app.payment.view.TransactionsHistoryPresenter;
import app.payment.view.TransactionsHistoryView;
import app.payment.view.TransactionsStatusFilter;

import util.AppHelper;
import util.AppLogger;
import app.util.DebouncedClickListener;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.models.Transaction;
import com.app.nobrokerhood.models.TransactionDetails;

import app.maintenance.adapters.TransactionAdapter;

import analytics.AnalyticsTracker2;

import java.util.List;

public class TransactionsHistoryFragment extends InjectableSuperFragmentBase implements TransactionsHistoryView {

    private View loadingView;
    private TextView summaryText;
    private TextView messageText;
    private TextView retryButton;
    private View contentView;
    private View emptyView;
    private View pageProgressView;
    private View errorView;
    private TextView errorText;
    private View filterButton;

    private RecyclerView transactionsRecyclerView;
    private TransactionAdapter transactionsAdapter;
    private TransactionsHistoryPresenter presenter;

    /**
     * Starts as an instance that is never shown; showProgress swaps in a fresh dialog each time,
     * so hideProgress dismisses the most recently created one.
     */
    private ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    private String societyId;
    /**
     * Stays null when the intent lacks the extra; the null is passed straight to the presenter.
     */
    private String apartmentId = null;
    /**
     * Set in onAttach only for a non-empty receipt_id, and cleared after the receipt has been
     * requested once.
     */
    private String receiptId = null;
    /**
     * Starts at ALL and lives on the fragment rather than the view, so every load, retry and
     * recreated view passes the last chosen status.
     */
    private TransactionsStatusFilter statusFilter = TransactionsStatusFilter.ALL;
    private AnalyticsTracker2 analyticsTracker = new AnalyticsTracker2();
    

    public TransactionsHistoryFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A missing or empty receipt_id leaves receiptId null, which showTransactions treats as
        // nothing to open.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("receipt_id")))
            receiptId = getArguments().getString("receipt_id");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is available here because onCreate runs after onAttach; a missing extra
        // gives null.
        societyId = getActivity().getIntent().getStringExtra("societyId");
        apartmentId = getActivity().getIntent().getStringExtra("apartmentId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logged on every view creation, including each time the view is recreated.
        analyticsTracker.trackEvent("TransactionHistory");
        return inflater.inflate(R.layout.phonepay_current_transaction_status_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is wired before the presenter exists; the click listener reads the presenter
        // field only when a row is tapped, and by then onViewCreated has assigned it.
        setupTransactionList(view);
        initViews(view);

        // A new presenter is made per view and attached here; onDestroyView detaches it.
        presenter = new TransactionHistoryPresenter(new MaintenanceApiClient());
        presenter.attachView(this);
        // Passes the stored filter, so a recreated view reloads with the last chosen status rather
        // than falling back to ALL.
        presenter.loadTransactions(societyId, apartmentId, statusFilter);
    }

    private void setupTransactionList(@NonNull View view) {
        transactionsAdapter = new TransactionAdapter();
        transactionsAdapter.setListener(new TransactionAdapter.OnTransactionClickListener() {
            @Override
            public void onTransactionClick(Transaction transaction) {
                // Both events are logged on every tap, then the details are requested by the
                // transaction's id within the current society.
                analyticsTracker.trackEvent("TransactionCard");
                analyticsTracker.trackEvent("ViewReceipt");
                presenter.loadTransactionDetails(societyId, transaction.getId());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
        // Replaces the default divider drawable with one resolved against the activity theme.
        dividerDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_line, getActivity().getTheme()));

        transactionsRecyclerView = view.findViewById(R.id.transactions_recycler_view);
        transactionsRecyclerView.setAdapter(transactionsAdapter);
        transactionsRecyclerView.setLayoutManager(layoutManager);
        transactionsRecyclerView.addItemDecoration(dividerDecoration);
    }

    private void initViews(@NonNull View view) {

        loadingView = view.findViewById(R.id.view_loading);
        summaryText = view.findViewById(R.id.summary_overview_text_view);
        messageText = view.findViewById(R.id.message_text_view);
        retryButton = view.findViewById(R.id.retry_transactions_button);
        contentView = view.findViewById(R.id.transaction_list_view);
        emptyView = view.findViewById(R.id.empty_layout);
        pageProgressView = view.findViewById(R.id.pagination_progress_bar);
        errorView = view.findViewById(R.id.pagination_progress_error);
        errorText = view.findViewById(R.id.error_text);
        filterButton = view.findViewById(R.id.filter_transactions_button);

        TextView headerText = view.findViewById(R.id.title_text);
        headerText.setText("Transactions History");

        View backButton = view.findViewById(R.id.backarrow);
        // Back is delegated to the activity rather than handled inside the fragment.
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View ignore) {
                getActivity().onBackPressed();
            }
        });

        retryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Retry repeats the request with the same ids and the current filter.
                presenter.loadTransactions(societyId, apartmentId, statusFilter);
            }
        });
        filterButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showFilterMenu();
            }
        });

        // The pagination error view always carries this fixed text; setMessage changes only the
        // separate message view.
        errorText.setText("Couldn't load the Transactions");
    }

    private void showFilterMenu() {
        PopupMenu filterMenu = new PopupMenu(getActivity(), filterButton);
        filterMenu.inflate(R.menu.transaction_filters_menu);
        filterMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each known item stores its filter before reloading, so later retries and view
                // recreations keep it. For example, choosing the rejected item sets REJECTED and
                // passes it to loadTransactions.
                switch (item.getItemId()) {
                    case R.id.filter_success_transactions:
                        statusFilter = TransactionsStatusFilter.PAID;
                        presenter.loadTransactions(societyId, apartmentId, statusFilter);
                        return true;
                    case R.id.filter_rejected_transactions:
                        statusFilter = TransactionsStatusFilter.REJECTED;
                        presenter.loadTransactions(societyId, apartmentId, statusFilter);
                        return true;
                    case R.id.filter_processing_transactions:
                        statusFilter = TransactionsStatusFilter.PROCESSING;
                        presenter.loadTransactions(societyId, apartmentId, statusFilter);
                        return true;
                    case R.id.filter_failed_transactions:
                        statusFilter = TransactionsStatusFilter.FAILED;
                        presenter.loadTransactions(societyId, apartmentId, statusFilter);
                        return true;
                    case R.id.filter_all_transactions:
                        statusFilter = TransactionsStatusFilter.ALL;
                        presenter.loadTransactions(societyId, apartmentId, statusFilter);
                        return true;
                }
                // Unknown item ids return false, leaving the click unconsumed.
                return false;
            }
        });
        filterMenu.show();
    }

    @Override
    public void showTransactionDetails(TransactionDetails transactionDetails) {
        // A non-null recharge selects the recharge receipt screen; every other transaction gets
        // the generic payment status screen.
        if (transactionDetails.getRecharge() != null) {
            RechargeReceiptFragment rechargeReceiptFragment;
            rechargeReceiptFragment = RechargeReceiptFragment.Companion.newInstance(transactionDetails.getRecharge(), transactionDetails.getReceipt(), false, null, false, true);
            // Both branches replace the same container and add the change to the back stack, so
            // going back returns from the receipt.
            getFragmentManager().beginTransaction().replace(R.id.phonepay_receipt_fragmet_container, rechargeReceiptFragment).addToBackStack(null).commit();
        } else {
            PaymentStatusFragment transactionDetailsFragment = PaymentStatusFragment.newInstance(transactionDetails);
            getFragmentManager().beginTransaction().replace(R.id.phonepay_receipt_fragmet_container, transactionDetailsFragment).addToBackStack(null).commit();
        }
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showProgress() {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "Please wait...");
        try {
            // A dialog gets its tag only once it has been shown with one, so only a previously
            // shown dialog is dismissed before the replacement is created.
            if (progressDialog != null && progressDialog.getTag() != null)
                progressDialog.dismiss();
            progressDialog = new ProgressDialogFragment();
            progressDialog.setArguments(bundle);
            progressDialog.show(getFragmentManager(), "TransactionsHistoryFrag");
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    @Override
    public String getFragmentName() {
        return "TransactionsHistoryFragment";
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void hidePaginationProgress() {
        pageProgressView.setVisibility(View.GONE);
    }

    @Override
    public void showPaginationProgress() {
        pageProgressView.setVisibility(View.VISIBLE);
    }


    @Override
    public void hidePaginationError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showPaginationError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMessage(String message) {
        messageText.setText(message);
    }

    @Override
    public void showError(String message) {
        // Errors appear through showUniqueAlert on the activity rather than in the screen's own
        // views; showSomethingWentWrong uses the same path with a fixed string resource.
        AppHelper.getInstance2().showUniqueAlert(message, getActivity());
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSomethingWentWrong() {
        AppHelper.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong_error), getActivity());
    }

    @Override
    public void showTransactions(List<Transaction> result) {
        // Hands the whole result list to the adapter on every load, including reloads after a
        // filter change or retry.
        transactionsAdapter.setTransactions(result);
        // Open the receipt passed in the arguments once, after the first load
        if (!TextUtils.isEmpty(receiptId) && societyId != null) {
            // A receipt opened from the arguments is logged as ViewReceipt, the same as one opened
            // from a tapped card.
            analyticsTracker.trackEvent("ViewReceipt");
            presenter.loadTransactionDetails(societyId, receiptId);
            receiptId = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, since each new view builds its own presenter.
        presenter.detachView();
    }
}
