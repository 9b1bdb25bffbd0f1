/*
 * Shows the result of a visitor entry together with a list of cards fetched for the visitor's
 * society, and closes or hands control back to the host when no video is playing. onViewCreated
 * reads the arguments, which starts a card fetch through an activity-scoped PostApprovalViewModel,
 * and then observes that view model's card result. A successful result goes through onCallBack
 * into initRecyclerView, which builds the card adapter. Outside the pre-approval flow, setData
 * also fills the approve/reject card from the arguments and listens on RxBus for visit updates.
 * The host is told to move on through IfNotVideoNavigateToHome when the fetch fails or no video
 * card comes back. VideoFinished closes the activity when the adapter reports that a video has
 * ended.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.PostApprovalCardAdapter;

import app.approval.composables.CarouselHelper;

import imaging.ImageRequestOptions;

import listeners.ActivityFragmentCommunicationInterface;
import app.listeners.BannerItemClickListener;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.DoorSplashScreen;
import com.app.nobrokerhood.activities.HybridGenericActivity;
import com.app.nobrokerhood.activities.NotificationActivityForApproval;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.ApprovalRxEvent;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.PostApprovalViewModel;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponse;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseModel;

import com.bumptech.glide.Glide;

import dagger.hilt.android.AndroidEntryPoint;

import common.ResourceStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import bus.RxBus;
import app.util.DoorUtilities;

/**
 * Hilt injects this fragment through its Hilt base class, and VideoFinished is registered with the
 * adapter as its video-finish listener.
 */
@AndroidEntryPoint
public class DisplayEntryBannerFragment extends Hilt_DisplayEntryBannerFragment implements PostApprovalCardAdapter.VideoFinishListener {
    private LinearLayout linearLayout;
    private CardView entryCard;
    private ImageView profilePicImageView, approveRejectIcon;
    private TextView approvedRejectText, visitorInfo, societyFlatName;
    private String visitorFlat, visitJson, visitorSociety, visitorName, visitorImage, notificationStatus, entityType;
    /**
     * Starts as an empty response and is replaced by each successful fetch; initRecyclerView reads
     * its type, total and default card.
     */
    private PostApprovalCardResponse entryBannerResponse = new PostApprovalCardResponse();
    /**
     * Holds the response's tickets and can become null when the response has none, which
     * onCallBack checks before scanning.
     */
    private List<PostApprovalCardResponseData> entryBannerCardsApiResponseArrayList = new ArrayList<PostApprovalCardResponseData>();
    private PostApprovalCardAdapter bannerListAdapter;
    private RecyclerView recyclerBannerView;
    /**
     * Holds the RxBus subscription made in setData; it is cleared in onDestroyView so that later
     * events no longer reach views that are gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String visitorSocietyId;
    private Boolean isScreenLocked = false;
    /**
     * Both flags stay false unless the matching argument key is present.
     */
    private Boolean fromPreApprovalFlow = false, fromNotificationClick = false;
    /**
     * True between onStart and onStop; the same instance is passed to the card adapter, so the
     * adapter sees each change.
     */
    private ObservableBoolean isFragmentAlive = new ObservableBoolean(false);
    /**
     * Set only by the one-argument constructor; a fragment the framework recreates through the
     * no-argument constructor has none, hence the null check before each use.
     */
    private ActivityFragmentCommunicationInterface activityFragmentCommunicationInterface;
    /**
     * Set by the host through setIfNotVideoNavigateToHome; while it is null, failed fetches and
     * responses without video are ignored.
     */
    private IfNotVideoNavigateToHome ifNotVideoNavigateToHome;
    private PostApprovalViewModel postApprovalViewModel;

    /**
     * Needed by the framework to recreate the fragment; it leaves the communication interface
     * null.
     */
    public DisplayEntryBannerFragment() {
        //Do nothing
    }

    public DisplayEntryBannerFragment(ActivityFragmentCommunicationInterface activityFragmentCommunicationInterface) {
        this.activityFragmentCommunicationInterface = activityFragmentCommunicationInterface;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_door_convo_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the host shares this view model and its card result; it must
        // be assigned before getBundle, which calls fetchCards on it.
        postApprovalViewModel = new ViewModelProvider(getActivity()).get(PostApprovalViewModel.class);
        getBundle();
        initView(view);
        // Pre-approval screens hide the entry card, so only the other flows fill it from the
        // arguments.
        if (!fromPreApprovalFlow) {
            setData();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {

            if (bundle.containsKey("fromPreApprovalFlow")) {
                fromPreApprovalFlow = bundle.getBoolean("fromPreApprovalFlow");
                visitorSocietyId = DoorUtilities.getInstance().getSocietyId(DoorAppController.getInstance());
            }

            if (bundle.containsKey("fromNotificationClick")) {
                fromNotificationClick = bundle.getBoolean("fromNotificationClick");
                if(bundle.containsKey("entityType")){
                    entityType = bundle.getString("entityType");
                }
            }

            // Visitor details are read only outside the pre-approval flow; a missing key leaves
            // its field null, and entityType is overwritten here even if the notification branch
            // set it.
            if (!fromPreApprovalFlow) {
                visitorName = bundle.getString("visitorName");
                visitorFlat = bundle.getString("visitorFlat");
                visitorSociety = bundle.getString("visitorSociety");
                visitorImage = bundle.getString("visitorImage");
                notificationStatus = bundle.getString("notificationStatus");
                visitJson = bundle.getString("visitJson");
                entityType = bundle.getString("entityType");
                visitorSocietyId = bundle.getString("societyId");
            }
            // Whatever the branches above set, the society id ends up as the "societyId" argument,
            // falling back to the stored society id when that key is absent; if there is still no
            // id, no fetch is started.
            visitorSocietyId = bundle.getString("societyId");
            if (visitorSocietyId == null) {
                visitorSocietyId = DoorUtilities.getInstance().getSocietyId(requireContext());
            }
            if (visitorSocietyId != null) {
                postApprovalViewModel.fetchCards(entityType, 5, 1, visitorSocietyId);
            }
        }

    }


    private void initView(View view) {
        // Read once when the view is built; the host receives the same value when an interface was
        // supplied.
        isScreenLocked = ((KeyguardManager) getActivity().getSystemService(getActivity().KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
        if (activityFragmentCommunicationInterface != null) {
            activityFragmentCommunicationInterface.setScreenLocked(isScreenLocked);
        }
        linearLayout = view.findViewById(R.id.display_entry_linear_layout);
        entryCard = view.findViewById(R.id.reject_accept_card_view);
        approveRejectIcon = view.findViewById(R.id.approve_reject_icon);
        profilePicImageView = view.findViewById(R.id.profile_pic);
        approvedRejectText = view.findViewById(R.id.approved_rejected_text);
        visitorInfo = view.findViewById(R.id.visitor_name_text);
        societyFlatName = view.findViewById(R.id.society_flat_name);
        recyclerBannerView = view.findViewById(R.id.entry_banner_recycler);
        // In the pre-approval flow the entry card is hidden and the layout background turns gray.
        if (fromPreApprovalFlow) {
            entryCard.setVisibility(View.GONE);
            linearLayout.setBackgroundColor(getResources().getColor(R.color.Gray));
        } else {
            entryCard.setVisibility(View.VISIBLE);
        }
        // Observed with the view lifecycle, so callbacks stop after onDestroyView; a SUCCESS with
        // both payload levels present goes to onCallBack, and any other status or a missing
        // payload asks the host to move on.
        postApprovalViewModel.getCardResult().observe(getViewLifecycleOwner(), listResource -> {
            if (listResource.getStatus() == ResourceStatus.SUCCESS && listResource.getData() != null && listResource.getData().getData() != null) {
                onCallBack(listResource.getData().getData());
            } else {
                if (ifNotVideoNavigateToHome != null) {
                    ifNotVideoNavigateToHome.IfNotVideo();
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        isFragmentAlive.set(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        isFragmentAlive.set(false);
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
    }


    /**
     * Passes the full display size in pixels to the view model, height first: a 1080 by 2340
     * display sends 2340 and then 1080. Nothing is sent while the fragment is detached.
     */
    private void saveImageToCache(String mediaUrl) {
        if (getActivity() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            postApprovalViewModel.saveImageToCache(mediaUrl, height, width, visitorSocietyId);
        }
    }

    private void setData() {
        // Shows a placeholder while the photo loads and the error image if loading fails, which
        // includes a null URL.
        Glide.with(getActivity().getApplicationContext())
                .setDefaultRequestOptions(new ImageRequestOptions()
                        .placeholder(R.drawable.pic_with_frame)
                        .error(R.drawable.visitor_profile_image))
                .load(visitorImage)
                .transition(ImageRequestOptions.crossFade())
                .into(profilePicImageView);

        // Tap handling is bound only when there is an image URL; the cast requires the host to be
        // a BaseMediaActivity.
        if (!TextUtils.isEmpty(visitorImage) && getActivity() != null) {
            DoorUtilities.getInstance().bindDefaultTapAction(visitorImage, (BaseMediaActivity) getActivity(), profilePicImageView, true);
        }
        societyFlatName.setText(visitorFlat + ", " + visitorSociety);
        // The match ignores case: approved, COLLECT_PARCEL and AUTO_APPROVED get the green tick,
        // and any other status, null included, gets the red cross.
        if ("approved".equalsIgnoreCase(notificationStatus) || "COLLECT_PARCEL".equalsIgnoreCase(notificationStatus) || "AUTO_APPROVED".equalsIgnoreCase(notificationStatus)) {
            entryCard.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green_light));
            approveRejectIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
        } else {
            entryCard.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_light));
            approveRejectIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cross));
        }

        // Default label, which is replaced below for the parcel and auto-approved statuses.
        approvedRejectText.setText("Entry " + notificationStatus);

        // Visit updates are received on an IO thread and applied on the main thread; with a
        // non-empty approver the label names who acted, and for parcels it shows the parcel text
        // in either case.
        compositeDisposable.add(RxBus.observe(ApprovalRxEvent.OnVisitUpdated.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (!event.getApprovedBy().isEmpty() && approvedRejectText != null) {
                        if ("COLLECT_PARCEL".equalsIgnoreCase(notificationStatus)) {
                            approvedRejectText.setText(R.string.parcel_collected_by);
                        } else {
                            approvedRejectText.setText("Entry " + notificationStatus + " by " + event.getApprovedBy());
                        }
                        // Selects the label one second after its text changes; a TextView
                        // ellipsized as a marquee scrolls only while it is selected.
                        new Handler().postDelayed(() -> approvedRejectText.setSelected(true), 1000);
                    } else if ("COLLECT_PARCEL".equalsIgnoreCase(notificationStatus)) {
                        approvedRejectText.setText(R.string.parcel_collected_by);
                        new Handler().postDelayed(() -> approvedRejectText.setSelected(true), 1000);
                    }
                }));

        // Sets the parcel text right away, without waiting for an event.
        if ("COLLECT_PARCEL".equalsIgnoreCase(notificationStatus)) {
            approvedRejectText.setText(R.string.parcel_collected_by);
            new Handler().postDelayed(() -> approvedRejectText.setSelected(true), 1000);
        }
        if ("AUTO_APPROVED".equalsIgnoreCase(notificationStatus)) {
            approvedRejectText.setText(getString(R.string.entry_auto_approved));
        }
        // Parcels read "From <name>" and other visits read "For <name>": for visitor A and flat B
        // this gives "For A for B flat visit".
        visitorInfo.setText(("COLLECT_PARCEL".equalsIgnoreCase(notificationStatus) ? "From " : "For ") + visitorName + " for " + visitorFlat + " flat visit");

    }


    /**
     * Takes the inner data of a successful card result, which must be a PostApprovalCardResponse
     * or the cast throws. In order, it hands the response to the view model, caches the media, may
     * tell the host to move on, picks the event name and then builds the list.
     */
    public void onCallBack(Object obj) {
        this.entryBannerResponse = (PostApprovalCardResponse) obj;
        postApprovalViewModel.handleResponse(entryBannerResponse);
        this.entryBannerCardsApiResponseArrayList = this.entryBannerResponse.getTickets();
        if (entryBannerResponse != null && entryBannerResponse.getDefaultCard() != null)
            saveImageToCache(
                    entryBannerResponse.getDefaultCard().getCardMediaUrl()
            );
        /*Save all The Resources Which Needs to Be Cashed*/
        if (entryBannerCardsApiResponseArrayList != null && !entryBannerCardsApiResponseArrayList.isEmpty()) {
            // A ticket whose card type is Video in any case marks the response as having a video;
            // a null ticket is reported as a pac_cache_empty event instead.
            boolean isVideo = false;
            for (PostApprovalCardResponseData cardResponse : entryBannerCardsApiResponseArrayList) {
                if (cardResponse != null) {
                    if ("Video".equalsIgnoreCase(cardResponse.getCardType())) {
                        isVideo = true;
                    }
                } else {
                    DoorUtilities.getInstance().postEventToInsights("PAC", "Default PAC", "", "pac_cache_empty", "", null);
                }
            }
            // With no video card, nothing holds the screen open, so the first card's media is
            // cached when present and the host is told to move on.
            if (!isVideo) {
                if (entryBannerCardsApiResponseArrayList.get(0) != null) {
                    saveImageToCache(entryBannerCardsApiResponseArrayList.get(0).getCardMediaUrl());
                }
                if (ifNotVideoNavigateToHome != null) {
                    ifNotVideoNavigateToHome.IfNotVideo(); // Call the callback
                }
            }
        } else {
            // A null or empty ticket list is handled like a response without video.
            if (ifNotVideoNavigateToHome != null) {
                ifNotVideoNavigateToHome.IfNotVideo(); // Call the callback
            }
        }

        // The event name comes from the first ticket, then from the default card, then from the
        // view model's last card data; when none of these has a name, setEventName is not called.
        if (entryBannerCardsApiResponseArrayList != null && !entryBannerCardsApiResponseArrayList.isEmpty() && entryBannerCardsApiResponseArrayList.get(0) != null && entryBannerCardsApiResponseArrayList.get(0).getEventName() != null) {
            postApprovalViewModel.setEventName(entryBannerCardsApiResponseArrayList.get(0).getEventName());
        } else {
            if (entryBannerResponse != null && entryBannerResponse.getDefaultCard() != null && entryBannerResponse.getDefaultCard().getEventName() != null) {
                postApprovalViewModel.setEventName(entryBannerResponse.getDefaultCard().getEventName());
            } else if (postApprovalViewModel.getLastCardData() != null) {
                if (postApprovalViewModel.getLastCardData().getEventName() != null) {
                    postApprovalViewModel.setEventName(postApprovalViewModel.getLastCardData().getEventName());
                }
            }
        }

        // Only this host activity receives the visit id as its push tag.
        if (getActivity() instanceof NotificationActivityForApproval) {
            NotificationActivityForApproval.pushTag = postApprovalViewModel.getVisitId();
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        int type;
        // The type defaults to 1 when the response has none.
        if (entryBannerResponse.getType() != null) {
            type = entryBannerResponse.getType();
        } else {
            type = 1;
        }
        // The total is cut to an int, so 2.7 becomes 2; a missing total counts as 0.
        int total = entryBannerResponse.getTotal() != null
                ? (int) entryBannerResponse.getTotal().doubleValue()
                : 0;
        List<PostApprovalCardResponseData> allResponses = new ArrayList<>();
        // With a positive total, type 1 shows the first ticket; type 2 shows the first two when
        // the total is at least 2; type 3 shows the first three when the total is at least 3, and
        // otherwise the whole list (type 3 with total 2 shows every ticket). Any other type leaves
        // the list empty.
        if (total > 0) {
            if (type == 1) {
                allResponses = entryBannerCardsApiResponseArrayList.subList(0, 1);
            } else if (type == 2) {
                if (total >= 2) {
                    allResponses = entryBannerCardsApiResponseArrayList.subList(0, 2);
                } else {
                    allResponses = entryBannerCardsApiResponseArrayList;
                }
            } else if (type == 3) {
                if (total >= 3) {
                    allResponses = entryBannerCardsApiResponseArrayList.subList(0, 3);
                } else {
                    allResponses = entryBannerCardsApiResponseArrayList;
                }
            }
        } else {
            // With no total, the adapter still gets one null entry instead of an empty list.
            allResponses.add(null);
        }
        // The pre-approval label is used only when the screen was not opened from a notification;
        // otherwise the argument's entity type is used, and it may be null.
        String pageSubCategory = fromPreApprovalFlow && !fromNotificationClick ? "PRE_APPROVAL_PAC" : entityType;

        // The view model's default banner is used when present, with its placeholder banner as the
        // fallback; the default card is passed in two argument positions.
        if (postApprovalViewModel.getDefaultBanner() != null) {
            bannerListAdapter = new PostApprovalCardAdapter(allResponses, type, entryBannerResponse.getDefaultCard(), postApprovalViewModel.getDefaultBanner(), isFragmentAlive, entryBannerResponse.getDefaultCard(), fromPreApprovalFlow, pageSubCategory);
        } else {
            bannerListAdapter = new PostApprovalCardAdapter(allResponses, type, entryBannerResponse.getDefaultCard(), postApprovalViewModel.getPlaceholderBanner(), isFragmentAlive, entryBannerResponse.getDefaultCard(), fromPreApprovalFlow, pageSubCategory);
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerBannerView.setLayoutManager(layoutManager);
        recyclerBannerView.setItemAnimator(new DefaultItemAnimator());
        recyclerBannerView.setAdapter(bannerListAdapter);
        // Each video end the adapter reports leads to VideoFinished.
        bannerListAdapter.setVideoListener(this::VideoFinished);
        bannerListAdapter.setItemClickListener(new BannerItemClickListener() {
            @Override
            public void onItemClick(String fullDeepLink) {
                HashMap<String, String> params = new HashMap<>();
                // Links are tested in order. Any link containing "nbhd.co" restarts through the
                // splash screen, even if it also contains "https". Other text without "https" is
                // opened as an activity name. Https links open in the hybrid screen when they
                // carry openInHybrid=true and in the browser otherwise.
                if (!TextUtils.isEmpty(fullDeepLink) && fullDeepLink.contains("nbhd.co")) {
                    Intent intent = new Intent(getActivity(), DoorSplashScreen.class);
                    intent.putExtra("deeplink", fullDeepLink);
                    startActivity(intent);
                    // The host is finished after the splash and https routes, but stays open after
                    // an activity-name route.
                    if (getActivity() != null)
                        getActivity().finish();
                } else if (!TextUtils.isEmpty(fullDeepLink) && !fullDeepLink.contains("https")) {
                    params.put("activity", fullDeepLink.trim());
                    new CarouselHelper().startActivityByName(fullDeepLink, getActivity());
                } else {
                    if (!TextUtils.isEmpty(fullDeepLink) && fullDeepLink.contains("https")) {
                        params.put("deeplink", fullDeepLink);
                        if (fullDeepLink.contains("openInHybrid=true")) {
                            HybridGenericActivity.openInActivity(getActivity(), fullDeepLink.trim());
                        } else {
                            DoorUtilities.openBrowser(fullDeepLink.trim(), requireActivity());
                        }
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                }
                // The host is notified on every click, including one with an empty link.
                if (activityFragmentCommunicationInterface != null)
                    activityFragmentCommunicationInterface.onBannerItemClicked();
            }
        });

    }

    /**
     * Runs only while the host activity is alive and the fragment is attached; it logs an
     * auto_close event tagged with the visit id when there is one, then finishes the activity.
     */
    @Override
    public void VideoFinished() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
            if (!TextUtils.isEmpty(postApprovalViewModel.getVisitId())) {
                String pageSubCategory = fromPreApprovalFlow && !fromNotificationClick ? "PRE_APPROVAL_PAC" : entityType;
                DoorUtilities.getInstance().postEventToInsights(pageSubCategory, "", "auto_close", "auto_close_" + postApprovalViewModel.getVisitId(), "", new HashMap<>());
            }
            activity.finish();
        }

    }

    /**
     * Stops each non-null player the adapter holds, and does nothing before the adapter has been
     * built.
     */
    public void closePlayers() {
        if (bannerListAdapter != null && bannerListAdapter.players != null)
            for (int i = 0; i < bannerListAdapter.players.size(); i++) {
                if (bannerListAdapter.players.get(i) != null) {
                    bannerListAdapter.players.get(i).stop();
                }
            }
    }

    @Override
    public String getFragmentName() {
        return "DisplayEntryBannerFragment";
    }

    public void setIfNotVideoNavigateToHome(IfNotVideoNavigateToHome ifNotVideoNavigateToHome) {
        this.ifNotVideoNavigateToHome = ifNotVideoNavigateToHome;
    }

    /**
     * Host callback used when the fetch fails or the response contains no video card.
     */
    public interface IfNotVideoNavigateToHome {
        void IfNotVideo();
    }
}
