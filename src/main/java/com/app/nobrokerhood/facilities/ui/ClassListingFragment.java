/*
 * Lists a person's classes in a RecyclerView and handles subscribing and unsubscribing from that
 * list. A listing presenter loads the classes and drives the list, empty, error and shimmer states
 * through the view callbacks. A booking presenter sends subscribe or unsubscribe requests and
 * shows the blocking loading dialog. Adapter taps open the details page, a confirm dialog or the
 * class summary, all through the host FacilitiesActivity, which also supplies the society and
 * apartment ids. A successful subscribe posts a ClassListingRefreshEvent that comes back to this
 * registered fragment and reloads the list, while a successful unsubscribe reloads directly.
 * Presenters are attached after the views exist and detached when the view is destroyed.
 */
package com.app.nobrokerhood.facilities.ui;

import api.ApiClient;

import app.presenter.ClassListingPresenter;
import app.presenter.QuavoNorPresenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppHelper;
import util.AppLogger;
import app.util.ContextHelper;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment;
import com.app.nobrokerhood.models.ClassDetails;
import com.app.nobrokerhood.models.ClassListingRefreshEvent;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

import analytics.AnalyticsTracker;
import analytics.ScreenAnalyticsTracker;
import contract.ClassBookingPresenter;
import contract.ClassBookingView;
import contract.ClassListingContract;
import contract.ClassListingView;
import ui.bookings.ClassScheduleAdapter;

public class ClassListingFragment extends SuperFragment implements ClassListingView,ClassBookingView{


    /**
     * Loads classes and answers through showClasses, the state show and hide methods, and
     * showProgress().
     */
    private ClassListingContract listingPresenter;
    private RecyclerView recyclerView;
    private ClassScheduleAdapter adapter;
    private View emptyStateView;
    private View errorStateView;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Sends subscribe and unsubscribe requests. Results arrive through onSubscribeSuccess and
     * onUnsubscribeSuccess.
     */
    private ClassBookingPresenter bookingPresenter;
    /**
     * One loading dialog instance is reused for every show and hide of the blocking progress.
     */
    private LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    private AnalyticsTracker analytics = new ScreenAnalyticsTracker("Classes");


    /**
     * Does nothing unless the host is a FacilitiesActivity.
     */
    private void openDetailsPage(ClassDetails classDetails) {
        if(getActivity() instanceof FacilitiesActivity)
        {
            ((FacilitiesActivity) getActivity()).showQuavoNor(classDetails);
        }
    }

    /**
     * loadLatest is false only for the first load from onViewCreated. It is true for retry, for
     * the refresh event and after an unsubscribe.
     */
    private void refreshClasses(boolean loadLatest) {
        if(getActivity() instanceof FacilitiesActivity)
        {
            String societyId = ((FacilitiesActivity) getActivity()).getSocietyId();
            String apartmentId =  ((FacilitiesActivity)getActivity()).getApartmentId();
            // Expects a current user that has a person.
            String personId = AppHelper.getInstance().getCurrentUser(getActivity()).getPerson().getId();
            listingPresenter.loadClasses(societyId,apartmentId,personId,loadLatest);
        }
        else{
            // Outside a FacilitiesActivity no ids are available, so nothing loads and only a log
            // line is written.
            AppLogger.log("ClassListingFragment","Activity is not facilities activity");
        }

    }


    public static ClassListingFragment newInstance(){
        Bundle args = new Bundle();
        ClassListingFragment fragment = new ClassListingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView(View base){


        int mediumPadding = getResources().getDimensionPixelOffset(R.dimen.medium_padding);
        int normalPadding = getResources().getDimensionPixelOffset(R.dimen.normal_padding);
        // Integer half of the medium padding; an odd value rounds down.
        int smallPadding = mediumPadding / 2;

        // Each item gets smallPadding above and below, so neighbouring cards are 2 × smallPadding
        // apart. The first top and the last bottom get mediumPadding. Example: medium 16px gives
        // small 8, an 8+8 = 16px gap, 16px at both list ends, and normalPadding on the left and
        // right.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(normalPadding,smallPadding,normalPadding,smallPadding,mediumPadding,mediumPadding);



        adapter = new ClassScheduleAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(spacingItemDecoration);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new ClassScheduleAdapter.ClassScheduleListener() {
            @Override
            public void onBookClick(ClassDetails details) {
                // Classes flagged to invoke the details page open it in the host. Any other class
                // opens the subscribe confirmation.
                if(details.isInvokeDetailsPage())
                    openDetailsPage(details);
                else
                    openClassCard(details);

            }
            @Override
            public void onDetailsClick(ClassDetails details) {
                // The details callback opens the unsubscribe confirmation.
                confirmUnsubscribe(details);
            }
            @Override
            public void onClassSelected(ClassDetails details) {
                openClassSummary(details);
                analytics.trackEvent("ClassCardTap");
            }
        });

    }

    private void openClassCard(ClassDetails details) {
        // Subscribe mode, card shown, dates taken from the class. The dialog dismisses itself
        // after confirmSubscribe runs.
        ClassConfirmDialog dialog = new ClassConfirmDialog(getActivity(),details.getClassData(),
                true,true,null,null);
        dialog.setPositiveListener(new ClassConfirmDialog.ConfirmListener() {
            @Override
            public void onPositiveButtonClick() {
                confirmSubscribe(details);
            }
        });
        dialog.show();
    }

    private void confirmUnsubscribe(ClassDetails classDetails) {

        // Unsubscribe mode with the card shown.
        ClassConfirmDialog dialog = new ClassConfirmDialog(getActivity(),classDetails.getClassData(),
                true,false,null,null);
        dialog.setPositiveListener(new ClassConfirmDialog.ConfirmListener() {
            @Override
            public void onPositiveButtonClick() {
                confirmUnsubscribeAction(classDetails);
            }
        });
        // Fires only through the dialog's cancel() path, such as its close control. The dialog's
        // cancel button uses dismiss(), so that button does not count as a cancel here.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                analytics.trackEvent("UnsubscribeCancel");
            }
        });
        dialog.show();


    }

    /**
     * Reloads with loadLatest true. onSubscribeSuccess posts this event, so the fragment's own
     * post comes back here because it is registered.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onClassSummaryRefreshEvent(ClassListingRefreshEvent event){
        refreshClasses(true);
    }



    private void confirmSubscribe(ClassDetails classDetails) {

        // The request is sent only when hosted by FacilitiesActivity, but the analytics event
        // below is tracked in every case.
        if(getActivity() instanceof FacilitiesActivity){
            String personId = AppHelper.getInstance().getCurrentUser(getActivity()).getPerson().getId();
            String id = classDetails.getClassData().getId();
            String apartmentId = ((FacilitiesActivity)getActivity()).getApartmentId();
            bookingPresenter.subscribeClass(personId,id,apartmentId);
        }

        analytics.trackEvent("SubscribeTap");
    }
    private void confirmUnsubscribeAction(ClassDetails classDetails) {



        // The same host rule as confirmSubscribe: the request depends on the host, the tracking
        // does not.
        if(getActivity() instanceof FacilitiesActivity){
            String personId = AppHelper.getInstance().getCurrentUser(getActivity()).getPerson().getId();
            String id = classDetails.getClassData().getId();
            String apartmentId = ((FacilitiesActivity)getActivity()).getApartmentId();
            bookingPresenter.unsubscribeClass(personId,id,apartmentId);
        }

        analytics.trackEvent("UnsubscribeTap");
    }

    private void initView(View transientView) {


        recyclerView = transientView.findViewById(R.id.recyclerView);
        shimmerLayout = transientView.findViewById(R.id.shimmerlayout);
        emptyStateView = transientView.findViewById(R.id.empty_state);
        errorStateView = transientView.findViewById(R.id.error_state);
        TextView emptyText = transientView.findViewById(R.id.empty_description);
        TextView errorText = transientView.findViewById(R.id.error_description);

        // The shared empty and error layouts get class-specific texts.
        emptyText.setText(R.string.no_upcoming_classes);
        errorText.setText(R.string.click_retry_reload_classes);

        TextView retryButton = transientView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads with loadLatest true.
                refreshClasses(true);
            }
        });
    }

    private void openClassSummary(ClassDetails classDetails) {
        // Logs instead of navigating when the host is not a FacilitiesActivity.
        if(getActivity() instanceof FacilitiesActivity){
            ((FacilitiesActivity)getActivity()).showClassDetails(classDetails,false);;
        }else
        {
            AppLogger.log("ClassListingFragment","Activity is not facilities activity");
        }
    }

    @Override
    public void showClasses(List<ClassDetails> response) {
        // Only replaces the adapter data. The presenter switches list visibility separately
        // through showRecyclerView and hideRecyclerView.
        adapter.setClasses(response);
    }

    @Override
    public void showGenericError() {
        AppHelper.getInstance().showUniqueAlert(getString(R.string.somethingWentWrong),getActivity());
    }

    @Override
    public void showErrorMessage(String message) {
        AppHelper.getInstance().showUniqueAlert(message,getActivity());
    }

    @Override
    public void hideEmptyState() {
        emptyStateView.setVisibility(View.GONE);
    }

    @Override
    public void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorState() {
        errorStateView.setVisibility(View.GONE);
    }

    @Override
    public void hideRecyclerView() {
        recyclerView.setVisibility(View.GONE);
    }



    @Override
    public String getFragmentName() {
        return "ClassListingFragment";
    }

    @Override
    public void hideProgress() {
        // The shimmer placeholder is the loading state of the list itself. It is separate from the
        // modal dialog used by showProgress(boolean).
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
    }


    @Override
    public void onSubscribeSuccess(com.app.nobrokerhood.models.Class classData) {
        // Reaches onClassSummaryRefreshEvent in this fragment and in any other registered
        // subscriber before the host opens the class info.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ClassListingRefreshEvent());
        if(getActivity() instanceof FacilitiesActivity){
            ((FacilitiesActivity)getActivity()).showClassInfo(classData);
        }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters share one ApiClient and one ContextHelper.
        ApiClient client = new ApiClient();
        ContextHelper helper = new ContextHelper(getActivity());
        listingPresenter = new ClassListingPresenter(client,helper);
        bookingPresenter = new QuavoNorPresenter(client,helper);
        // Registered for the whole fragment lifetime and paired with unregister in onDestroy, not
        // with the view lifecycle.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        analytics.trackEvent("OpenClasses");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facility_classes,container,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attach in onViewCreated, so presenters only talk to this fragment while its
        // views exist.
        listingPresenter.detach();
        bookingPresenter.detach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter must exist before attaching and loading, because presenter
        // callbacks write to them.
        initView(view);
        setupRecyclerView(view);
        listingPresenter.attach(this);
        bookingPresenter.attach(this);
        refreshClasses(false);

    }

    @Override
    public void showProgress() {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
    }

    @Override
    public void showProgress(boolean show) {

        // setArguments and show can throw IllegalStateException, for example once the fragment
        // state has been saved. The exception is logged instead of crashing.
        if (show){
            Bundle loadingBundle = new Bundle();
            loadingBundle.putString("TITLE","Please wait...");
            try {
                loadingDialog.setArguments(loadingBundle);
                loadingDialog.show(getFragmentManager(), LoadingDialogFragment.class.getSimpleName());
            }
            catch (IllegalStateException e){
                AppLogger.logException(e);
            }
        }
        else
            loadingDialog.dismissAllowingStateLoss();

    }

    @Override
    public void showToastMessage(String message) {
        AppHelper.getInstance().showUniqueToast(message, getActivity());
    }

    @Override
    public void onUnsubscribeSuccess() {
        // Reloads directly; unlike subscribe, no refresh event is posted.
        refreshClasses(true);
    }

}
