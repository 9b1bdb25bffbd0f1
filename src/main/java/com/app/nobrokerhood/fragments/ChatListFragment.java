/*
 * Shows the signed-in user's chat threads for the selected society in a searchable list, with an
 * optional carousel of suggested groups to join and optional web banners above and below the list.
 * Threads cached in the SugarRecord table for ThreadDetails are shown first. A Firebase child
 * listener on the society's threads query then adds, replaces or removes entries in messagelist,
 * parsing each snapshot through snapShotToThreadDetail and re-sorting newest first. onPause writes
 * the list back to the local table. messagelist is the one list read by the listener, the adapter,
 * the search filter and onPause. The launcher must be registered in onCreate, and the carousel's
 * view model is created in onCreateView so that onViewCreated can subscribe to it.
 */
package com.app.nobrokerhood.fragments;

import app.session.SessionManager;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.ChatActivity;
import com.app.nobrokerhood.activities.CreateGroupActivity;
import com.app.nobrokerhood.activities.JoinPublicGroupActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.HeaderFooterDynamicData;
import com.app.nobrokerhood.models.HeaderFooterFirebaseModel;
import com.app.nobrokerhood.models.RefreshDefaultModel;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.UserContact;
import com.app.nobrokerhood.newnobrokerhood.default_chat.DefaultGroupViewModel;
import com.app.nobrokerhood.newnobrokerhood.default_chat.GroupEvent;
import com.app.nobrokerhood.newnobrokerhood.default_chat.SharedDefaultViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.orm.SugarRecord;
import com.vanniktech.emoji.EmojiTextView;

import app.chat.threads.ThreadListAdapter;

import util.AppLogger;
import app.util.ChatAuthManager;
import app.util.DoorUtilities;

import app.ui.ToastHelper;

import prefs.PrefsManager;

import text.TextFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the header/footer toggle callback so each HybridWebFragment it embeds can show or
 * hide its banner through toggleVisibilityOfWebBanner.
 */
public class ChatListFragment extends Hilt_ChatListFragment implements HybridWebFragment.ToggleHeaderFoooterVisibility {

    private final String TAG = ChatListFragment.class.getName();

    /**
     * The three screen states that showEmptyView switches between, each setting the visibility of
     * the empty view, list, scroll container and progress bar together.
     */
    enum SCREEN_STATUS {
        LOADING, EMPTY_STATE, SHOW_LIST
    }

    /**
     * Delay in milliseconds before the Firebase listener is attached when a notification, thread
     * or message is still pending in SessionManager.
     */
    private static final long DELAY = 3500;
    /**
     * Static, so one field is shared by every instance of this fragment; getChatList overwrites
     * it, and onDestroy removes whatever listener it holds at that time.
     */
    public static ChildEventListener childEventListener;
    LinearLayoutManager mLayoutManager;
    /**
     * Raw list of ThreadDetails backing the adapter. It is replaced by the filter's result list
     * when a search is published, so it can be a filtered subset.
     */
    ArrayList messagelist = new ArrayList<>();
    /**
     * Unfiltered source for the search filter; getFilter repoints it at messagelist only when
     * messagelist is at least as large.
     */
    ArrayList copyList = new ArrayList<>();
    HashMap<String, UserContact> map = new HashMap<>();
    private ChatUsersAdapter chatUsersAdapter;
    private String userId;
    private String societyId;
    private Handler uiThreadHandler;
    private RecyclerView chatListRecyclerView;
    private NestedScrollView chatNestedScrollView;
    private ProgressBar progressBar;
    private View view;
    private Query query;
    private View emptyView;
    private FragmentContainerView headerWebView;
    private FragmentContainerView footerWebView;
    private Boolean shouldShowHeader;
    private Boolean shouldShowFooter;
    private View container;

    private RecyclerView joinGroupRecycler;
    private DefaultGroupViewModel defaultGroupViewModel;
    private SharedDefaultViewModel sharedDefaultViewModel;
    private ProgressDialogFragment progressDialog;
    private ThreadListAdapter defaultGroupAdapter;
    /**
     * Shared lookup passed to replaceMentionIds on every bind, so one mapping serves all rows.
     */
    private HashMap<String, String> mentionsUserIdMapping = new HashMap<>();
    /**
     * Suggested groups the user has not joined yet, kept in step with what the carousel adapter
     * was last given; handleDefaultChatVisibility hides the carousel when it is empty.
     */
    private final List<ThreadDetails> currentUnJoinedGroups = new ArrayList<>();
    /**
     * Three-state flag read by loadChat: null before the first call, false after the first call,
     * true once the local table has been read.
     */
    private Boolean isChatLoaded = null;
    /**
     * Launches ChatActivity and receives its result so the carousel can be refreshed on return.
     */
    private ActivityResultLauncher<Intent> launcherForResult;

    @Override
    public String getFragmentName() {
        return "ChatListFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerForActivityResult has to run before the fragment is started, so the launcher is
        // registered here rather than when a row is clicked.
        registerActivityLauncher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is logged and the view field, which may still be null, is
        // returned.
        try {

            AppLogger.info("time_taking_process", "ChatListFragment onCreateView Start");
            view = inflater.inflate(R.layout.fragment_chatlist, container, false);

            progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

            // userId and societyId are read before initViews because loadChat, the Firebase query
            // and the carousel checks all depend on them.
            userId = DoorUtilities.getInstance().getUserId4(getActivity());
            societyId = DoorUtilities.getInstance().getSocietyId(getActivity());

            // Created on the main thread, so later posts from attachListener run on the main
            // thread even when getChatList is called from a background task.
            uiThreadHandler = new Handler();
            // Runs before initViews, so a pending deep link starts ChatActivity before the list is
            // built.
            processDeepLink();
            initViews();
            getHeaderFooter();
            AppLogger.info("processing_time_noti", "ChatListFragment onCreateView ENd");

            AppLogger.info("contact_not_saved", "local db after:::" + societyId);
            AppLogger.info("time_taking_process", "ChatListFragment onCreateView End");
        } catch (Exception e) {
            AppLogger.e(e);
        }

        return view;
    }

    /**
     * The carousel is active only when all four hold: a non-empty user id, a signed-in Firebase
     * user, the "enable_join_group_carousel" preference (default false) and the default-group
     * society feature (default true).
     */
    private boolean isJoinGroupCarouselEnabled() {
        return !TextUtils.isEmpty(userId)
                && ChatAuthManager.getInstance(DoorAppController.getInstance()).isFirebaseUserSignedIn()
                && PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_join_group_carousel", false)
                && DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.ENABLE_DEFAULT_GROUP_SOCIETY_FEATURE.name(), true);
    }

    /**
     * Builds the suggested-groups carousel when it is enabled. It creates the view models, wires
     * the adapter and scroll listener, and starts the first load.
     */
    private void handleDefaultGroups() {
        if (isJoinGroupCarouselEnabled()) {
            defaultGroupViewModel = new ViewModelProvider(this).get(DefaultGroupViewModel.class);
            if (getParentFragment() != null) {
                // Scoped to the parent fragment, so any fragment using the same parent as owner
                // gets the same shared instance; without a parent it stays null and forum syncing
                // is skipped.
                sharedDefaultViewModel = new ViewModelProvider(getParentFragment()).get(SharedDefaultViewModel.class);
            }
            // feature created check
            if (!DoorUtilities.getInstance().getFeatureStatusMap().containsKey("CREATED_DEFAULT_CHAT_GROUP")) {
                // When the feature status map lacks the created-group key, pending requests are
                // cancelled and the carousel stays hidden for this view.
                DoorUtilities.getInstance().logEventName("default_chat_feature_created");
                defaultGroupViewModel.cancelRequests();
                toggleDefaultGroupViewVisibility(false);
                return;
            }
            joinGroupRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Animations are turned off so items appear and disappear at once when the list is
            // resubmitted.
            joinGroupRecycler.setItemAnimator(null);
            defaultGroupAdapter = new ThreadListAdapter();

            // Whenever items are inserted, the carousel scrolls back to the first card so newly
            // suggested groups are in view.
            defaultGroupAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    if (itemCount > 0) {
                        joinGroupRecycler.smoothScrollToPosition(0);
                    }
                }
            });

            joinGroupRecycler.setAdapter(defaultGroupAdapter);
            // Hidden until populateDefaultGroupData confirms there are enough groups to show.
            toggleDefaultGroupViewVisibility(false);
            // Loads groups with the loading state on, then hooks carousel visibility to scrolling
            // of the chat list and connects card actions.
            getDefaultGroupData(true);
            attachScrollListener();
            attachDefaultGroupListener(defaultGroupAdapter);
        }
    }

    /**
     * Asks the view model to load suggested groups and hands the result to
     * populateDefaultGroupData. It does nothing when the view model has not been created or the
     * carousel has been disabled since.
     */
    private void getDefaultGroupData(boolean setLoading) {
        if (defaultGroupViewModel != null && isJoinGroupCarouselEnabled()) {
            defaultGroupViewModel.loadGroups(true, setLoading, list -> {
                // The callback result is cast to a ThreadDetails list; Unit is returned because
                // the callback is a Kotlin function type.
                populateDefaultGroupData((List<ThreadDetails>) list);
                return Unit.INSTANCE;
            });
        }
    }

    private void populateDefaultGroupData(List<ThreadDetails> allSuggestedGroups) {
        // Any open join/skip progress dialog is closed first, since a fresh result ends that
        // action.
        handleProgressDialogForJoin(false);
        // The carousel needs more than two groups: with 2 it is hidden and the unjoined list
        // cleared, with 3 it is shown.
        if (defaultGroupAdapter == null || allSuggestedGroups == null || allSuggestedGroups.size() <= 2) {
            currentUnJoinedGroups.clear();
            toggleDefaultGroupViewVisibility(false);
            return;
        }

        // A new ArrayList is submitted so the adapter holds its own list, separate from
        // allSuggestedGroups.
        defaultGroupAdapter.submitList(new ArrayList<>(allSuggestedGroups));
        currentUnJoinedGroups.clear();
        currentUnJoinedGroups.addAll(allSuggestedGroups);
        toggleDefaultGroupViewVisibility(true);
    }

    /**
     * Configures the hybrid web header and footer from the chat entry of the dynamic header/footer
     * data. It sets shouldShowHeader and shouldShowFooter, which toggleVisibilityOfWebBanner reads
     * later.
     */
    private void getHeaderFooter() {
        // For non-Indian countries, club societies or commercial societies nothing here runs, so
        // both containers keep their layout visibility and the show flags stay null.
        if (!(DoorUtilities.getInstance().isNonIndianCountry()
                || DoorUtilities.isClubSociety(DoorUtilities.getInstance().getSelectedApartment())
                || DoorUtilities.isCurrentSocietyCommercial())) {
            HeaderFooterDynamicData headerFooterDynamicData = DoorUtilities.getInstance().getHeaderFooterDynamicData();
            if (headerFooterDynamicData != null) {
                HeaderFooterFirebaseModel headerFooterFirebaseModel = headerFooterDynamicData.getChatHybridData();
                if (headerFooterFirebaseModel != null) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    shouldShowHeader = headerFooterFirebaseModel.getShouldShowOnHeader();
                    shouldShowFooter = headerFooterFirebaseModel.getShouldShowOnFooter();
                    if (headerFooterFirebaseModel.getShouldShowOnHeader()) {
                        DoorUtilities.getInstance().logEventWithExtras("chat_bcg", "header_shown", new HashMap<>());
                        headerWebView.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = headerWebView.getLayoutParams();
                        float density = getResources().getDisplayMetrics().density;
                        // The configured height is in dp and is turned into pixels; for example 80
                        // at density 2.75 becomes 220 px.
                        params.height = (int) (headerFooterFirebaseModel.getHeaderHeight() * density);
                        HybridWebFragment fragment = HybridWebFragment.getInstance(headerFooterFirebaseModel.getHeaderURL());
                        // Lets the web content hide or show its own container later through
                        // toggleVisibilityOfWebBanner.
                        fragment.settoggleVisibilityOfWebBanner(this::toggleVisibilityOfWebBanner);
                        // replace rather than add, so a second call swaps the hosted fragment
                        // instead of stacking another one.
                        fragmentManager.beginTransaction().replace(headerWebView.getId(), fragment)
                                .commit();
                    } else {
                        headerWebView.setVisibility(View.GONE);
                    }
                    if (headerFooterFirebaseModel.getShouldShowOnFooter()) {
                        DoorUtilities.getInstance().logEventWithExtras("chat_bcg", "footer_shown", new HashMap<>());
                        footerWebView.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = footerWebView.getLayoutParams();
                        float density = getResources().getDisplayMetrics().density;
                        params.height = (int) (headerFooterFirebaseModel.getFooterHeight() * density);
                        HybridWebFragment fragment = HybridWebFragment.getInstance(headerFooterFirebaseModel.getFooterURL());
                        fragment.settoggleVisibilityOfWebBanner(this::toggleVisibilityOfWebBanner);
                        fragmentManager.beginTransaction().replace(footerWebView.getId(), fragment)
                                .commit();
                    } else {
                        footerWebView.setVisibility(View.GONE);
                    }
                } else {
                    headerWebView.setVisibility(View.GONE);
                    footerWebView.setVisibility(View.GONE);
                }
            } else {
                headerWebView.setVisibility(View.GONE);
                footerWebView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the views and sets up the chat list. It then runs loadChat and the carousel setup;
     * handleDefaultGroups needs chatListRecyclerView and mLayoutManager to exist before it
     * attaches its scroll listener.
     */
    private void initViews() {
        headerWebView = view.findViewById(R.id.header_web);
        footerWebView = view.findViewById(R.id.footer_web);
        chatNestedScrollView = view.findViewById(R.id.chatNestedScrollView);
        joinGroupRecycler = view.findViewById(R.id.joinGroupRecycler);
        container = view.findViewById(R.id.container);
        chatListRecyclerView = (RecyclerView) view.findViewById(R.id.chatListRecyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        chatListRecyclerView.setLayoutManager(mLayoutManager);
        chatListRecyclerView.setVisibility(View.VISIBLE);
        chatUsersAdapter = new ChatUsersAdapter();
        chatListRecyclerView.setAdapter(chatUsersAdapter);
        // The empty view must be bound before loadChat, since readLocalDbAndAddToList calls
        // showEmptyView.
        setEmptyView();
        loadChat();
        handleDefaultGroups();
    }

    private void registerActivityLauncher() {
        // On return from ChatActivity, a matching result code reloads the carousel without the
        // loading state and tells the forum screen to refresh.
        launcherForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null) {
                int resultCode = result.getResultCode();
                if (resultCode == 12345) {
                    getDefaultGroupData(false);
                    updateDefaultGroupsInForum();
                }
            }
        });
    }

    /**
     * Routes carousel card actions. Join and skip go through the view model, while create-group
     * and view-all open their own activities.
     */
    private void attachDefaultGroupListener(ThreadListAdapter adapter) {
        if (adapter == null) {
            return;
        }
        adapter.setListener(new ThreadListAdapter.ThreadActionListener() {
            @Override
            public void onProfileClick(String profilePictureUrl) {
                if (getActivity() != null) {
                    DoorUtilities.getInstance().logEventName("dg_user_profile_click");
                    DoorUtilities.getInstance().showTitledDialog(profilePictureUrl, (BaseMediaActivity) getActivity(), R.drawable.default_avatar);
                }
            }

            @Override
            public void onJoined(ThreadDetails threadDetails) {
                handleProgressDialogForJoin(true);
                // The view-model calls are posted to the carousel's queue so they run after the
                // progress dialog has been shown. The in-progress flag lets the next Firebase
                // child event remove the joined group.
                joinGroupRecycler.post(() -> {
                    defaultGroupViewModel.setInProgress(true);
                    defaultGroupViewModel.checkGroupJoin(threadDetails);
                });
            }

            @Override
            public void onSkip(ThreadDetails threadDetails) {
                handleProgressDialogForJoin(true);
                // Skipping checks membership, drops the group from currentUnJoinedGroups and asks
                // the forum screen to refresh its copy.
                joinGroupRecycler.post(() -> {
                    defaultGroupViewModel.verifyGroupMembership(threadDetails);
                    defaultGroupViewModel.removeUnjoinedGroup(currentUnJoinedGroups, threadDetails);
                    updateDefaultGroupsInForum();
                });
            }

            @Override
            public void onCreateGroupCardClick() {
                if (getActivity() != null) {
                    DoorUtilities.getInstance().logEventName("dg_create_group_click");
                    Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
                    intent.putExtra("fromChat", true);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onViewAllCardClick() {
                if (getActivity() != null) {
                    DoorUtilities.getInstance().logEventName("dg_view_all_click");
                    Intent intent = new Intent(getActivity(), JoinPublicGroupActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows or hides one shared progress dialog for join and skip actions. It is created lazily
     * once with a fixed title and reused afterwards; nothing happens when the carousel is
     * disabled.
     */
    private void handleProgressDialogForJoin(boolean shouldShow) {
        try {
            if (!isJoinGroupCarouselEnabled()) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "Please wait...");
                progressDialog.setArguments(bundle);
            }
            if (shouldShow) {
                progressDialog.show(getChildFragmentManager(), "chat_join_dialog");
            } else if (progressDialog != null && progressDialog.isAdded()) {
                // Dismissed only if it is attached, allowing state loss so dismissal still works
                // after the state has been saved; any exception is logged.
                progressDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Opens ChatActivity at once when SessionManager holds both a pending thread id and a chat
     * source. When offline it shows an alert and does nothing else.
     */
    private void processDeepLink() {
        if (!DoorUtilities.getInstance().isOnWifiOrMobile(getActivity())) {
            DoorUtilities.getInstance().showUniqueAlert(
                    getString(R.string.internet_not_connected),
                    getActivity()
            );
            return;
        }
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Check if the deep link was set by the SessionManager and contains the necessary data.
        String pendingThreadId = sessionManager.getPendingThreadId();
        String pendingChatSource = sessionManager.getPendingChatSource();
        // Both values must be non-empty; with only a thread id and no source, the deep link is not
        // followed.
        boolean handleDeepLink = !TextUtils.isEmpty(pendingThreadId) && !TextUtils.isEmpty(pendingChatSource);
        if (handleDeepLink) {
            openChatActivity(null);
        }
    }

    /**
     * Starts ChatActivity through the result launcher. It needs a network connection and a
     * signed-in Firebase user; otherwise it shows an alert or silently returns.
     */
    private void openChatActivity(ThreadDetails threadDetails) {
        AppLogger.info("processing_time_noti", "openChatActivity call");
        if (!DoorUtilities.getInstance().isOnWifiOrMobile(getActivity())) {
            DoorUtilities.getInstance().showUniqueAlert(
                    getString(R.string.internet_not_connected),
                    getActivity()
            );
            return;
        }
        if (!ChatAuthManager.getInstance(getActivity()).isFirebaseUserSignedIn()) {
            return;
        }
        final Intent gotoFirstActivity = new Intent(getActivity(), ChatActivity.class);
        // A tapped row passes its ThreadDetails as "user_details" and launches immediately.
        if (threadDetails != null && getActivity() != null) {
            gotoFirstActivity.putExtra("user_details", threadDetails);
            if (launcherForResult != null) {
                launcherForResult.launch(gotoFirstActivity);
            }
        } else {
            // For a deep link there are no thread details, so the launch waits 150 ms and is
            // skipped if the activity is gone or finishing by then.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing() && launcherForResult != null) {
                        launcherForResult.launch(gotoFirstActivity);
                    }
                }
            }, 150);
        }
        AppLogger.info("processing_time_noti", "openChatActivity call End");
    }

    /**
     * Fills the empty-state texts and wires "Start a Chat", then hides the view until
     * showEmptyView asks for it.
     */
    private void setEmptyView() {
        emptyView = view.findViewById(R.id.empty_view);
        TextView title = (TextView) emptyView.findViewById(R.id.emptiness_title);
        title.setText("No Chats Yet");
        TextView text = (TextView) emptyView.findViewById(R.id.newChat);
        text.setText("Start a Chat");
        TextView message = (TextView) emptyView.findViewById(R.id.emptiness_message);
        message.setText(R.string.os_32_chat_empty_Text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoorUtilities.getInstance().logEventWithExtras("Chat", "NewChat-emptyScreen", new HashMap<>());
                if (ChatAuthManager.getInstance(getActivity()).isFirebaseUserSignedIn()) {
                    // Contact selection is owned by the parent; when the parent is not a
                    // ChatFragment, the tap does nothing beyond logging.
                    if (getParentFragment() != null && getParentFragment() instanceof ChatFragment) {
                        ((ChatFragment) getParentFragment()).gotoSelectContact();
                    }
                } else {
                    DoorUtilities.getInstance().showChatAuthError(getActivity());
                }
            }
        });
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Applies one SCREEN_STATUS. The nested scroll view and the list always share the same
     * visibility.
     */
    private void showEmptyView(SCREEN_STATUS status) {
        switch (status) {
            case LOADING:
                emptyView.setVisibility(View.GONE);
                chatListRecyclerView.setVisibility(View.GONE);
                chatNestedScrollView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case SHOW_LIST:
                emptyView.setVisibility(View.GONE);
                chatListRecyclerView.setVisibility(View.VISIBLE);
                chatNestedScrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                break;
            case EMPTY_STATE:
                emptyView.setVisibility(View.VISIBLE);
                chatListRecyclerView.setVisibility(View.GONE);
                chatNestedScrollView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden with an active search, the filter is re-run with an empty
        // string so the full list is restored next time it is shown.
        if (isHidden() && !TextUtils.isEmpty(prevSearchedString)) {
            if (chatUsersAdapter != null && chatUsersAdapter.getFilter() != null) {
                prevSearchedString = "";
                chatUsersAdapter.getFilter().filter(prevSearchedString);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.info("check_runtime", "setUserVisibleHint::" + isVisibleToUser);
        // Becoming visible triggers loadChat, which performs the actual local load on its second
        // call, and clears the notification badge.
        if (isVisibleToUser) {
            loadChat();
            resetChatNotificationBadge();
        }
    }

    /**
     * The first call, from initViews, only moves the flag from null to false. A later call with
     * the flag false and the chat SDK feature off reads the local table and sets the flag to true,
     * so the load happens once. With the SDK feature on, the flag stays false and nothing is
     * loaded here.
     */
    private void loadChat() {
        if (isChatLoaded != null && !isChatLoaded && !DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.ENABLE_CHAT_SDK.name(), false)) {
            readLocalDbAndAddToList();
            isChatLoaded = true;
        } else if (isChatLoaded == null) {
            isChatLoaded = false;
        }
    }

    /**
     * Clears the stored badge flag and posts a Response carrying a status code to EventBus
     * subscribers; it does nothing when detached from an activity.
     */
    private void resetChatNotificationBadge() {
        if (getActivity() != null) {
            PrefsManager.getInstance().putBoolean(getActivity(), "chatNotificationBadge", false);
            Response response = new Response();
            response.setSts(2023);
            EventBus.getDefault().post(response);
        }
    }

    /**
     * Appends every cached ThreadDetails row to messagelist, chooses list or loading state, then
     * starts the Firebase sync on a background thread.
     */
    private void readLocalDbAndAddToList() {
        Iterator it = SugarRecord.findAll(ThreadDetails.class);
        while (it.hasNext()) {
            ThreadDetails details = (ThreadDetails) it.next();
            // Rebuilds the model's object fields from the JSON string saved by onPause.
            details.mapJsonStringToModel();
            messagelist.add(details);
        }
        checkPushThreadId();
        // With no cached rows, the loading state shows until Firebase data arrives or
        // attachListener's timeout switches to the empty state.
        if (messagelist.size() > 0) {
            chatUsersAdapter.notifyDataSetChanged();
            showEmptyView(SCREEN_STATUS.SHOW_LIST);
        } else {
            showEmptyView(SCREEN_STATUS.LOADING);
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // The Firebase query is only built when a user id exists and the Firebase user is
                // signed in; otherwise only the cached rows are shown.
                if (TextUtils.isEmpty(userId) || !ChatAuthManager.getInstance(getActivity()).isFirebaseUserSignedIn()) {
                    AppLogger.info("createUserId", "chat list frag==else");
                } else {
                    AppLogger.info("createUserId", "chat list frag==if getChatList call");
                    getChatList();
                }
            }
        });
    }

    private void checkPushThreadId() {

        // Only logs and clears SessionManager's multiple-message flag; messagelist is left
        // untouched.
        AppLogger.info("processing_time_noti", "ChatListFragment checkPushThreadId:::22222");

        // Reset the pending multiple-message flag once it has been seen.
        SessionManager sessionManager = SessionManager.INSTANCE;

        if (sessionManager.hasMultipleMessages()) {

            AppLogger.info("chat_notification", "Multiple message available");
            sessionManager.setMultipleMessages(false);
        }

    }

    /**
     * Starts receiving thread events on the stored query. Four seconds later, if the adapter still
     * has no rows, the empty state is shown.
     */
    private void attachListener() {
        if (query != null && childEventListener != null)
            query.addChildEventListener(childEventListener);

        uiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (chatUsersAdapter != null && chatUsersAdapter.getItemCount() == 0)
                    showEmptyView(SCREEN_STATUS.EMPTY_STATE);
            }
        },4000);
    }

    /**
     * Builds the listener that keeps messagelist in step with Firebase. It resets dataRefreshed
     * first, so that flag records whether this listener has delivered at least one child.
     */
    public ChildEventListener getValueEventListener() {
        dataRefreshed = false;

        return new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot,
                                     String previousChildKey) {
                dataRefreshed = true;
                if (previousChildKey == null && messagelist.isEmpty()) {
                    AppLogger.debug(TAG, "alex_chat previousChildName is null");
                    messagelist.clear();
                }

                // A child with no children or a null value switches to the empty state; any other
                // child shows the list.
                if (dataSnapshot.getChildrenCount() == 0 || dataSnapshot.getValue() == null) {
                    showEmptyView(SCREEN_STATUS.EMPTY_STATE);
                } else {
                    showEmptyView(SCREEN_STATUS.SHOW_LIST);
                }

                // Searches by Firebase key, case-insensitively. A match passes its position as a
                // string so the thread is replaced in place; no match passes "" so it is appended.
                int index = -1;
                if (messagelist.size() > 0) {
                    for (int i = 0; i < messagelist.size(); i++) {
                        ThreadDetails oldThreadDetails = (ThreadDetails) messagelist.get(i);
                        if (oldThreadDetails.getFirebaseKey().equalsIgnoreCase(dataSnapshot.getKey())) {
                            index = i;
                            AppLogger.info("new_way_chat", "onChildChanged: key matched" + dataSnapshot.getKey());
                            break;
                        }
                    }
                }

                if (index != -1) {
                    if (dataSnapshot.getKey().equalsIgnoreCase("-LWFPTcoTE7ByyS210N_")) {
                        AppLogger.info("thread_found", "if   yes found::");
                    }
                    snapShotToThreadDetail(dataSnapshot, "" + index);
                } else {
                    if (dataSnapshot.getKey().equalsIgnoreCase("-LWFPTcoTE7ByyS210N_")) {
                        AppLogger.info("thread_found", "else yes found::");
                    }
                    snapShotToThreadDetail(dataSnapshot, "");
                }
                // Lets a pending join be confirmed against this thread.
                updateUnJoinedGroupsList(dataSnapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot,
                                       String previousChildKey) {
                // Same key lookup as onChildAdded, then the state follows the list size after the
                // update, so a thread removed because the user deleted it can lead to the empty
                // state.
                AppLogger.debug(TAG, "onChildChanges");

                int index = -1;

                for (int i = 0; i < messagelist.size(); i++) {
                    ThreadDetails oldThreadDetails = (ThreadDetails) messagelist.get(i);
                    if (oldThreadDetails.getFirebaseKey().equalsIgnoreCase(dataSnapshot.getKey())) {
                        index = i;
                        AppLogger.info("new_way_chat", "onChildChanged: key matched" + dataSnapshot.getKey());
                        break;
                    }
                }

                if (index != -1) {
                    snapShotToThreadDetail(dataSnapshot, "" + index);
                } else {
                    snapShotToThreadDetail(dataSnapshot, "");
                }

                if (messagelist != null && messagelist.size() > 0) {
                    showEmptyView(SCREEN_STATUS.SHOW_LIST);
                } else {
                    showEmptyView(SCREEN_STATUS.EMPTY_STATE);
                }
                updateUnJoinedGroupsList(dataSnapshot);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                AppLogger.debug(TAG, "alex_chat onChildRemoved");
                ThreadDetails threadtoremove = null;
                for (int i = 0; i < messagelist.size(); i++) {

                    ThreadDetails oldthreadDetails = (ThreadDetails) messagelist.get(i);

                    if (oldthreadDetails.getFirebaseKey().equalsIgnoreCase(dataSnapshot.getKey())) {
                        threadtoremove = oldthreadDetails;
                        break;
                    }
                }

                // A removed thread is dropped from the list, and an open ChatActivity showing that
                // thread is then finished.
                if (threadtoremove != null) {
                    if (messagelist.contains(threadtoremove)) {
                        messagelist.remove(threadtoremove);
                        chatUsersAdapter.notifyDataSetChanged();
                        if (ChatActivity.currentActivity != null && threadtoremove.getFirebaseKey().equalsIgnoreCase(ChatActivity.getThreadKey(ChatActivity.currentActivity))) {
                            ChatActivity.currentActivity.finish();
                        }
                    }
                }

                // Switches to the empty state only when the last thread has gone; otherwise the
                // current state is kept.
                if (messagelist == null || messagelist.size() == 0) {
                    showEmptyView(SCREEN_STATUS.EMPTY_STATE);
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot,
                                     String previousChildKey) {
                // Only logs; list order comes from the sort in snapShotToThreadDetail.
                AppLogger.debug(TAG, "alex_chat onChildMoved");
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

                AppLogger.debug(TAG, "alex_chat onCancelled");
            }
        };
    }

    /**
     * Consumes the in-progress flag set by a join. The flag is cleared before
     * removeGroupFromSnapshot runs, so only the first qualifying child event removes the group;
     * the forum is refreshed in the callback.
     */
    private synchronized void updateUnJoinedGroupsList(DataSnapshot dataSnapshot) {
        if (!isJoinGroupCarouselEnabled()) {
            return;
        }
        if (dataSnapshot == null) {
            return;
        }
        if (currentUnJoinedGroups == null) {
            return;
        }
        if (defaultGroupViewModel == null || !defaultGroupViewModel.isInProgress()) {
            return;
        }
        defaultGroupViewModel.setInProgress(false);
        defaultGroupViewModel.removeGroupFromSnapshot(currentUnJoinedGroups, dataSnapshot, (result) -> {
            updateDefaultGroupsInForum();
            return null;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.info("check_runtime", "on resume::");
        // Clears any in-progress flag left from onStop, so a return to the screen does not treat
        // the next child event as a join confirmation.
        if (defaultGroupViewModel != null) {
            defaultGroupViewModel.setInProgress(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscription runs here because the view lifecycle owner exists now and
        // defaultGroupViewModel was already created in onCreateView.
        subscribeToObservers();
    }

    /**
     * Observes group events from the view model for the lifetime of the view; skipped when the
     * carousel is disabled or its view model was never created.
     */
    private void subscribeToObservers() {

        if (defaultGroupViewModel != null && isJoinGroupCarouselEnabled() && joinGroupRecycler != null) {
            defaultGroupViewModel.getGroupState().observe(getViewLifecycleOwner(), (event) -> {
                // A join result shows a success or error toast and then reloads groups without the
                // loading state, so the joined group drops out.
                if (event instanceof GroupEvent.AddUserToGroupEvent) {
                    GroupEvent.AddUserToGroupEvent e = (GroupEvent.AddUserToGroupEvent) event;
                    if (e.getStatus()) {
                        DoorUtilities.getInstance().logEventName("dg_user_joined");
                        ToastHelper.showSuccess(DoorAppController.getInstance(), "Successfully joined " + e.getGroupName());
                    } else {
                        DoorUtilities.getInstance().logEventName("dg_user_join_failed");
                        ToastHelper.showError(DoorAppController.getInstance(), "Failed to join.", false);
                    }
                    getDefaultGroupData(false);
                } else if (event instanceof GroupEvent.SkipGroupForUserEvent) {
                    DoorUtilities.getInstance().logEventName("dg_user_skipped");
                    getDefaultGroupData(false);
                } else if (event instanceof GroupEvent.GetGroupsEvent) {
                    GroupEvent.GetGroupsEvent e = (GroupEvent.GetGroupsEvent) event;
                    List<ThreadDetails> allSuggestedGroups = e.getResult();
                    populateDefaultGroupData(allSuggestedGroups);
                }

            });

            listenToDefaultGroupEventsFromForum();
        }
    }

    /**
     * When forum syncing is enabled by preference, a refresh posted from the forum screen shows
     * the progress dialog and reloads groups with the loading state.
     */
    private void listenToDefaultGroupEventsFromForum() {
        if (sharedDefaultViewModel != null) {
            boolean is_forum_enabled = PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_join_group_carousel_forum", false);
            if (is_forum_enabled) {
                sharedDefaultViewModel.getRefreshLiveData().observe(getViewLifecycleOwner(), (e) -> {
                    // Both flags must be true; other refresh models posted to the shared view
                    // model are ignored here.
                    if (e.getFromForum() && e.getShouldRefresh()) {
                        handleProgressDialogForJoin(true);
                        getDefaultGroupData(true);
                    }
                });
            }
        }
    }

    /**
     * Tells other observers of the shared view model to reload their suggested groups, when the
     * forum preference is on.
     */
    private void updateDefaultGroupsInForum() {
        if (sharedDefaultViewModel != null) {
            boolean is_forum_enabled = PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_join_group_carousel_forum", false);
            if (is_forum_enabled) {
                RefreshDefaultModel model = new RefreshDefaultModel(false, true);
                sharedDefaultViewModel.postRefresh(model);
            }
        }
    }

    /**
     * Hides the carousel when the chat list has scrolled past its first row and shows it again
     * near the top.
     */
    private void attachScrollListener() {
        if (chatListRecyclerView == null) {
            return;
        }

        chatListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by onScrolled so the state change that follows does not handle the same scroll a
            // second time.
            boolean handledInOnScroll = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Handles a drag or fling that starts while the carousel is hidden even if no
                // scroll offset has been reported yet; any other state change just resets the
                // flag.
                boolean hiddenWhileScrolling = (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                        newState == RecyclerView.SCROLL_STATE_SETTLING) && (joinGroupRecycler.getVisibility() == View.GONE);
                if (!handledInOnScroll && hiddenWhileScrolling) {
                    handleDefaultChatVisibility();
                } else {
                    handledInOnScroll = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step rechecks visibility.
                handledInOnScroll = true;
                handleDefaultChatVisibility();
            }
        });
    }

    /**
     * Decides carousel visibility from scroll position: it stays hidden unless there are unjoined
     * groups and the adapter, if present, holds items.
     */
    private void handleDefaultChatVisibility() {
        // Hide the default groups row unless there are unjoined groups to show
        if (!((defaultGroupAdapter == null || !defaultGroupAdapter.getCurrentList().isEmpty()) && !currentUnJoinedGroups.isEmpty())) {
            toggleDefaultGroupViewVisibility(false);
            return;
        }
        if (mLayoutManager == null || joinGroupRecycler == null) {
            toggleDefaultGroupViewVisibility(false);
            return;
        }
        // For example, first fully visible chat row 0 shows the carousel; row 3 hides it.
        boolean shouldHide = isDefaultGroupViewHid();
        // Zero duration moves it by its full height at once; translation returns to 0 when shown.
        joinGroupRecycler.animate().translationY(shouldHide ? -joinGroupRecycler.getHeight() : 0).setDuration(0).start();
        joinGroupRecycler.setVisibility(shouldHide || currentUnJoinedGroups.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private boolean isDefaultGroupViewHid() {
        // findFirstCompletelyVisibleItemPosition returns NO_POSITION (-1) when no row is fully
        // visible, which counts as not hidden.
        return mLayoutManager.findFirstCompletelyVisibleItemPosition() > 0;
    }

    /**
     * Sets carousel visibility; it does nothing when the carousel view has not been bound.
     */
    private void toggleDefaultGroupViewVisibility(boolean shouldShow) {
        if (joinGroupRecycler == null) {
            return;
        }
        int visibility = shouldShow ? View.VISIBLE : View.GONE;
        joinGroupRecycler.setVisibility(visibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Response event) {
        try {
            if (event != null && event.getSts() == 2456 && chatUsersAdapter != null) {
                if (getActivity() != null) {
                    chatUsersAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Binds messagelist entries to chat rows and filters them by search text; the adapter reads
     * the outer fragment's lists directly.
     */
    class ChatUsersAdapter extends RecyclerView.Adapter<ChatUsersAdapter.MyViewHolder> implements Filterable {

        private final String TAG = ChatUsersAdapter.class.getName();

        /**
         * Created once on first getFilter call and reused for every search.
         */
        private Filter fRecords;

        public ChatUsersAdapter() {
        }

        @Override
        public int getItemCount() {
            // Counts the current, possibly filtered, list.
            return messagelist.size();
        }

        @Override
        public Filter getFilter() {

            try {
                if (fRecords == null) {
                    fRecords = new ChatListFilter();
                }

                // copyList is only repointed when messagelist is not smaller, so a filtered list
                // never replaces the full one. For example, with 10 threads filtered down to 3,
                // copyList keeps the 10-entry list.
                if (getList().size() >= copyList.size()) {
                    copyList = getList();
                }

                return fRecords;
            } catch (Exception e) {
                AppLogger.e(e);
            }
            return null;
        }

        /**
         * Fills one row, picking its layout by thread type_v4: 1 and 3 are group-style rows with
         * an icon, 2 is a one-to-one row with a contact and unread count. Errors are logged and
         * leave the row partly bound.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {

            try {


                ThreadDetails threadDetails = (ThreadDetails) messagelist.get(i);

                if (threadDetails.getFirebaseKey().equalsIgnoreCase("-LWFPTcoTE7ByyS210N_")) {
                    AppLogger.info("thread_found", "in adapter   yes found::");
                }
                // Rows are recycled, so the group icon is reset here and only made visible again
                // for group-style types.
                myViewHolder.groupImageView.setVisibility(View.GONE);

                // Group-style rows never show an unread count.
                if (threadDetails.getDetails() != null && (threadDetails.getDetails().getType_v4() == 3L || threadDetails.getDetails().type_v4 == 1L)) {

                    myViewHolder.messageCountTextView.setVisibility(View.GONE);

                    if (threadDetails.getDetails().getName() != null) {
                        myViewHolder.nameTextView.setText(threadDetails.getDetails().getName());
                    } else {
                        myViewHolder.nameTextView.setText("");
                    }


                    if (threadDetails.getDetails().getPictureURL() != null) {
                        String url = threadDetails.getDetails().getPictureURL();
                        if (!TextUtils.isEmpty(url)) {
                            Glide.with(myViewHolder.profileImageView.getContext())
                                    .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                                    .load(url)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(myViewHolder.profileImageView);

                            // Tapping the avatar opens a zoomed view of the same picture.
                            myViewHolder.profileImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zoomImage(v, url);
                                }
                            });
                        } else {
                            // An empty listener replaces any zoom listener left from an earlier
                            // binding of this recycled row.
                            myViewHolder.profileImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            Glide.with(myViewHolder.profileImageView.getContext())
                                    .load(R.drawable.default_avatar)
                                    .into(myViewHolder.profileImageView);
                        }
                    } else {
                        myViewHolder.profileImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        Glide.with(myViewHolder.profileImageView.getContext())
                                .load(R.drawable.default_avatar)
                                .into(myViewHolder.profileImageView);
                    }

                    // Type 1 gets the forum icon, type 3 the group icon.
                    myViewHolder.groupImageView.setVisibility(View.VISIBLE);
                    if (threadDetails.getDetails().getType_v4() == 1L) {
                        myViewHolder.groupImageView.setImageResource(R.drawable.forum_icn_home);
                    } else if (threadDetails.getDetails().getType_v4() == 3L) {
                        myViewHolder.groupImageView.setImageResource(R.drawable.group);
                    }

                } else if (threadDetails.getDetails() != null && threadDetails.getDetails().type_v4 == 2L) {

                    // The contact is looked up once and stored on the thread, so later binds skip
                    // the database query. Every other member with a saved contact is checked, and
                    // the last match found in the list is kept.
                    if (threadDetails.getUserContact() == null) {
                        try {
                            List<ThreadDetails.Users> usersList = threadDetails.getUsersList();
                            for (ThreadDetails.Users users : usersList) {
                                if (users != null && users.getUserId() != null && !users.getUserId().equalsIgnoreCase(userId)) {
                                    String senderId = users.getUserId();
                                    List<UserContact> contacts = SugarRecord.find(UserContact.class, "FIREBASE_ID = ?", senderId);
                                    if (contacts != null && contacts.size() > 0) {
                                        threadDetails.setUserContact(contacts.get(0));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AppLogger.e(e);
                        }
                    }

                    // The label lets the loop stop as soon as the current user's entry is found.
                    unRead:
                    if (threadDetails.getUsersList() != null) {
                        List<ThreadDetails.Users> userList = threadDetails.getUsersList();
                        for (ThreadDetails.Users users1 : userList) {
                            if (userId.equalsIgnoreCase(users1.getUserId())) {

                                if (users1.getCount() != null) {
                                    if (users1.getCount() != 0) {
                                        // Counts above 100 show "100+": 150 shows "100+", 100
                                        // shows "100", 0 hides the badge, as does a null count.
                                        if (users1.getCount() > 100) {
                                            myViewHolder.messageCountTextView.setText("100+");
                                        } else {
                                            myViewHolder.messageCountTextView.setText("" + users1.getCount());
                                        }
                                        myViewHolder.messageCountTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        myViewHolder.messageCountTextView.setVisibility(View.GONE);
                                    }
                                } else {
                                    myViewHolder.messageCountTextView.setVisibility(View.GONE);
                                }
                                break unRead;
                            }
                        }
                    }

                    // One-to-one rows show the contact's name and picture; without a contact the
                    // name is cleared and a placeholder image is loaded.
                    if (threadDetails.getUserContact() != null) {
                        myViewHolder.nameTextView.setText(threadDetails.getUserContact().getName());

                        String url = threadDetails.getUserContact().getPictureURL();
                        if (!TextUtils.isEmpty(url)) {
                            myViewHolder.profileImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zoomImage(v, url);
                                }
                            });

                            Glide.with(myViewHolder.profileImageView.getContext())
                                    .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default_profile).error(R.drawable.default_profile))
                                    .load(url)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(myViewHolder.profileImageView);
                        } else {
                            myViewHolder.profileImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                            // With no contact picture URL, a fixed drawable is loaded,
                            // circle-cropped, through the application context.
                            Glide.with(DoorAppController.getInstance().getApplicationContext())
                                    .load(R.drawable.door_ill)
                                    .apply(new RequestOptions()
                                            .circleCrop().error(R.drawable.default_profile).placeholder(R.drawable.default_profile))
                                    .into(myViewHolder.profileImageView);
                        }
                    } else {
                        myViewHolder.nameTextView.setText("");
                        myViewHolder.profileImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        Glide.with(DoorAppController.getInstance().getApplicationContext())
                                .load(R.drawable.door_ill)
                                .apply(new RequestOptions()
                                        .circleCrop().error(R.drawable.default_profile).placeholder(R.drawable.default_profile))
                                .into(myViewHolder.profileImageView);
                    }
                }

                // The preview is left unchanged only when the last message has a payload;
                // otherwise it is cleared.
                if (threadDetails.getLastMessage() != null) {
                    if (threadDetails.getLastMessage().getPayload() != null) {
                        // Media and attachment types show a fixed label instead of their payload;
                        // every other type, including a null type, shows the formatted text.
                        if (threadDetails.getLastMessage().getType() != null && threadDetails.getLastMessage().getType() == 2L) {
                            myViewHolder.messageTextView.setText("Image");
                        } else if (threadDetails.getLastMessage().getType() != null && threadDetails.getLastMessage().getType() == 7L) {
                            myViewHolder.messageTextView.setText("GIF");
                        } else if (threadDetails.getLastMessage().getType() != null && threadDetails.getLastMessage().getType() == 4L) {
                            myViewHolder.messageTextView.setText("Video");
                        } else if (threadDetails.getLastMessage().getType() != null && threadDetails.getLastMessage().getType() == 9L) {
                            myViewHolder.messageTextView.setText("DOCUMENT");
                        } else if (threadDetails.getLastMessage().getType() != null && threadDetails.getLastMessage().getType() == 11L) {
                            myViewHolder.messageTextView.setText("AUDIO");
                        } else if (threadDetails.getLastMessage().getType() != null && threadDetails.getLastMessage().getType() == 10L) {
                            myViewHolder.messageTextView.setText("LOCATION");
                        } else if (threadDetails.getLastMessage().getType() != null && threadDetails.getLastMessage().getType() == 8L) {
                            myViewHolder.messageTextView.setText("CONTACT");
                        } else {
                            // Text payloads are formatted, mention ids are replaced using the
                            // thread's users, then text styles are applied to the same view.
                            String payload = TextFormatter.format(threadDetails.getLastMessage().getPayload());
                            myViewHolder.messageTextView.setText(payload);
                            DoorUtilities.getInstance().replaceMentionIds(new SpannableStringBuilder(payload), threadDetails.getUsersList(), myViewHolder.messageTextView, mentionsUserIdMapping);
                            DoorUtilities.applyTextStyles(myViewHolder.messageTextView);
                        }

                        // Only read when a payload exists; today shows a 12-hour time, yesterday
                        // shows "Yesterday", older dates show day/month/year.
                        if (threadDetails.getLastMessage().date != null) {
                            if (DateUtils.isToday(threadDetails.getLastMessage().date)) {
                                myViewHolder.dateTimeTextView.setText(new SimpleDateFormat("hh:mm a").format(new Date(threadDetails.getLastMessage().date)));
                            } else if (isYesterday(new Date(threadDetails.getLastMessage().date))) {
                                myViewHolder.dateTimeTextView.setText("Yesterday");
                            } else {
                                try {
                                    myViewHolder.dateTimeTextView.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date(threadDetails.getLastMessage().date)));
                                } catch (Exception e) {
                                    AppLogger.e(e);
                                }
                            }
                        }
                    } else {
                        myViewHolder.messageTextView.setText("");
                    }
                } else {
                    myViewHolder.messageTextView.setText("");
                }

                // The whole row opens the chat for this thread through the result launcher.
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openChatActivity(threadDetails);

                        if (threadDetails != null && threadDetails.getLastMessage() != null)
                            AppLogger.info("checking_key", "OnCLick:" + threadDetails.getFirebaseKey() + ", Type:" + threadDetails.getLastMessage().getType());
                    }
                });
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_user_row, viewGroup, false);
            // Each row is inflated from chat_user_row without attaching to the parent;
            // RecyclerView attaches it.
            return new MyViewHolder(itemView);

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * References to the row views, looked up once when the holder is built so binding
             * avoids repeated findViewById calls.
             */
            public TextView nameTextView, dateTimeTextView, messageCountTextView;

            public EmojiTextView messageTextView;

            public ImageView profileImageView;
            public ImageView groupImageView;

            public MyViewHolder(View view) {
                super(view);
                nameTextView = (TextView) view.findViewById(R.id.nameTextView);
                messageTextView = (EmojiTextView) view.findViewById(R.id.messageTextView);
                dateTimeTextView = (TextView) view.findViewById(R.id.dateTimeTextView);
                profileImageView = (ImageView) view.findViewById(R.id.profileImageView);
                groupImageView = view.findViewById(R.id.chat_groupImage);

                messageCountTextView = (TextView) view.findViewById(R.id.nunread_count);
            }
        }

        private class ChatListFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                //If there's nothing to filter on, return the original data for your list
                if (constraint == null || constraint.length() == 0) {
                    results.values = copyList;
                    results.count = copyList.size();
                } else {
                    ArrayList<ThreadDetails> filterResultsData = new ArrayList<>();

                    // Entries that are not ThreadDetails are skipped.
                    for (Object object : copyList) {
                        if (object instanceof ThreadDetails) {
                            ThreadDetails data = (ThreadDetails) object;

                            // Match on group name, group description, last message or contact name
                            if (data.getDetails() != null && data.getDetails().getName() != null && data.getDetails().getName().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim()) ||
                                    data.getDetails() != null && data.getDetails().getGroupDescription() != null && data.getDetails().getGroupDescription().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim()) ||
                                    data.getLastMessage() != null && data.getLastMessage().getPayload() != null && data.getLastMessage().getPayload().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim()) ||
                                    data.getUserContact() != null && data.getUserContact().getName() != null && data.getUserContact().getName().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim())) {
                                // Matching is case-insensitive on trimmed text in any one field;
                                // for example " Pool " matches the name "Swimming POOL group".
                                filterResultsData.add(data);

                            }

                        }
                    }

                    results.values = filterResultsData;
                    results.count = filterResultsData.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The adapter's backing list becomes the result list itself. With an empty search
                // that is copyList, so both fields then point to one list.
                messagelist = (ArrayList<ThreadDetails>) results.values;
                notifyDataSetChanged();
                // Jumps back to the top after each search so the best matches are in view.
                if (mLayoutManager != null && mLayoutManager.findFirstVisibleItemPosition() != 0) {
                    chatListRecyclerView.scrollToPosition(0);

                }
            }
        }


    }

    /**
     * Shifts the date forward one day and asks whether that is today; 9 pm yesterday plus 24 hours
     * is 9 pm today, so it returns true.
     */
    public static boolean isYesterday(Date date) {
        return DateUtils.isToday(date.getTime() + (24 * 60 * 60 * 1000));
    }

    /**
     * Returns the live list, not a copy.
     */
    private ArrayList<ThreadDetails> getList() {
        return messagelist;
    }

    /**
     * Builds the Firebase query for this user's threads in the society and attaches the child
     * listener, delaying it when the screen was opened from a notification.
     */
    public void getChatList() {

        AppLogger.debug("convert_json_to_list", "======call getchatlist23233===============");
        // Orders threads by this user's status string and keeps the range from "ig_member" to
        // "owner" inclusive by string comparison. "member" is kept because it sorts between them;
        // "deleted" is left out because it sorts before "ig_member".
        query = FirebaseDatabase.getInstance().getReference().child("chat/" + societyId + "/threads")
                .orderByChild("users/" + userId + "/" + "status").startAt("ig_member").endAt("owner");

        // attach listener to fetch the data from firebase
        childEventListener = getValueEventListener();

        SessionManager sessionManager = SessionManager.INSTANCE;

        // Any pending notification, thread or message id in SessionManager counts as arriving from
        // a notification.
        boolean didShowNotification = !TextUtils.isEmpty(sessionManager.getPendingNotificationId())
                || !TextUtils.isEmpty(sessionManager.getPendingThreadId())
                || !TextUtils.isEmpty(sessionManager.getPendingMessageId());


        if (!didShowNotification) {
            attachListener();
        } else {
            AppLogger.debug(TAG, "came from push notification so don't attach listener");
            // After DELAY, the listener is attached only if the fragment is still at least
            // CREATED, so a destroyed fragment does not start listening.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    attachListener();
                }
            }, DELAY);
        }
    }

    /**
     * Last search text applied; onHiddenChanged uses it to tell whether a search needs clearing.
     */
    private String prevSearchedString = "";

    /**
     * Records and applies a search; when the adapter or its filter is missing, the stored text is
     * cleared and nothing is filtered.
     */
    public void afterTextChange(String searchString) {

        if (chatUsersAdapter == null || chatUsersAdapter.getFilter() == null) {
            prevSearchedString = "";
        } else {
            prevSearchedString = searchString;
            chatUsersAdapter.getFilter().filter(searchString);
        }
    }

    /**
     * Shows a profile picture in a translucent full-screen dialog and zooms it from the tapped
     * view; an empty URL does nothing.
     */
    private void zoomImage(View mParentView, String profileImageUrl) {
        if (profileImageUrl.isEmpty()) {
            return;
        }
        final Dialog nagDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        nagDialog.setContentView(R.layout.viewprofilepic);
        nagDialog.setCancelable(true);
        ImageView ivPreview = (ImageView) nagDialog.findViewById(R.id.iv_preview);
        ImageView ivImageOptionView = (ImageView) nagDialog.findViewById(R.id.optionsImageView);
        // The options button in the preview layout is hidden for profile pictures.
        ivImageOptionView.setVisibility(View.GONE);
        nagDialog.show();
        // The dialog is shown before the zoom starts, and the animation uses the root container as
        // its frame.
        DoorUtilities.getInstance().zoomImageIn(getActivity(), mParentView, container, profileImageUrl, ivPreview, nagDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.info("processing_time_noti", "ChatList ondestroy");
        try {
            // Detaches the child listener so Firebase events stop reaching this destroyed
            // fragment; errors are logged.
            if (query != null && childEventListener != null)
                query.removeEventListener(childEventListener);
        } catch (Exception e) {
            AppLogger.e(e);
        }
        AppLogger.info("check_runtime", "on Destroy.....::");
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.info("check_runtime", "pause");
        // Clears the badge and posts the status Response again before registering for EventBus, so
        // this fragment does not receive its own posts.
        resetChatNotificationBadge();
        Response response = new Response();
        response.setSts(2023);
        EventBus.getDefault().post(response);
        // Registration here pairs with unregister in onStop, so onMessageEvent runs only while
        // started.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (defaultGroupViewModel != null) {
            // Marks work as in progress while stopped; onResume clears it again.
            defaultGroupViewModel.setInProgress(true);
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPause() {
        super.onPause();

        try {
            AppLogger.debug("time_taking_process", "ChatListFragment onPause Start");
            // A snapshot of messagelist is taken on the UI thread so the background save is not
            // affected by later list changes.
            final ArrayList saveList = messagelist != null ? new ArrayList(messagelist) : null;
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    // The table is rewritten when the snapshot has rows, or when Firebase
                    // delivered data since the listener was built. In the second case an empty
                    // snapshot leaves the table empty.
                    if (saveList != null && saveList.size() > 0 || dataRefreshed) {
                        AppLogger.info("", "");
                        // All cached rows are deleted first, so the table mirrors the snapshot
                        // rather than growing with each pause.
                        AppLogger.info("on_pause_saved", "On Pause Deleted status::" + SugarRecord.deleteAll(ThreadDetails.class));

                        if (saveList != null && saveList.size() > 0) {
                            for (int i = 0; i < saveList.size(); i++) {
                                ThreadDetails m = (ThreadDetails) saveList.get(i);
                                // Each thread's object fields are written into its JSON string
                                // before saving, the reverse of mapJsonStringToModel on load.
                                m.createJsonString();
                            }

                            AppLogger.info("on_pause_saved", "save done===");

                            SugarRecord.saveInTx(saveList);
                        }
                    }
                }
            });

            AppLogger.info("time_taking_process", "ChatListFragment onPause End");
            AppLogger.debug(TAG, "onpause end");
            Response response = new Response();
            response.setSts(2023);
            EventBus.getDefault().post(response);
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Set false when getValueEventListener builds a listener and true on each onChildAdded;
     * onPause uses it to decide whether an empty list should still clear the cache.
     */
    boolean dataRefreshed = false;

    /**
     * Turns one thread snapshot into a ThreadDetails and applies it to messagelist. An empty index
     * appends it and a numeric index replaces that position, or removes it when the current user's
     * entry is marked deleted. Afterwards the list is sorted newest first.
     */
    private void snapShotToThreadDetail(DataSnapshot snapshot, String index) {

        try {
            // Only threads that have a users node are parsed
            DataSnapshot detailsSnapshot;
            DataSnapshot userSnapshot;

            // Snapshots without a users node are not parsed, but the list is still re-sorted
            // below.
            if (snapshot.hasChild("users")) {

                {
                    userSnapshot = snapshot.child("users");
                    // Each child of users maps a user id to that user's fields.
                    HashMap<String, Object> userObject = (HashMap<String, Object>) userSnapshot.getValue();
                    ThreadDetails details = new ThreadDetails();
                    details.setFirebaseKey(snapshot.getKey());

                    Set<String> keys = userObject.keySet();
                    Iterator<String> i = keys.iterator();

                    ArrayList<ThreadDetails.Users> usersArrayList = new ArrayList<>();

                    String user;
                    boolean isFound = false;
                    boolean isDeleted = false;

                    // One Users object is built per member with its id, unread count and status.
                    while (i.hasNext()) {
                        // for each userid, create a user object and assign their id, then status. Then create a list of user objects and assign to ThreadDetails
                        user = i.next().toString();

                        HashMap<String, Object> userDetails = (HashMap<String, Object>) userObject.get(user);
                        ThreadDetails.Users users = new ThreadDetails.Users();
                        users.setUserId(user);

                        try {
                            // A missing count, or one that cannot be cast to Long, is stored as 0.
                            if (userDetails.containsKey("count")) {
                                Long count = (Long) userDetails.get("count");
                                users.setCount(count);
                            } else {
                                users.setCount(0l);
                            }
                        } catch (Exception e) {
                            AppLogger.e(e);
                            users.setCount(0l);
                        }


                        // A deleted marker takes precedence over status. When it is on the current
                        // user, the thread is kept out of the list.
                        if (userDetails.containsKey("deleted")) {
                            users.setStatus("deleted");
                            AppLogger.info("delete_issue", "Deleted:::" + snapshot.getKey() + ", UserId:" + user);
                            if (userId.equalsIgnoreCase(user)) {
                                AppLogger.debug("delete_issue", "found and removed from list::" + index);
                                isFound = true;
                                isDeleted = true;
                            }
                        } else if (userDetails.containsKey("status")) {
                            users.setStatus((String) userDetails.get("status"));
                            if (!userId.equalsIgnoreCase(user)) {
                                if (snapshot.hasChild("details")) {
                                    detailsSnapshot = snapshot.child("details");
                                    if (detailsSnapshot.hasChild("type_v4")) {

                                        detailsSnapshot
                                                .child("type_v4")
                                                .getValue(Long.class).longValue();
                                    }
                                }
                            }
                        }
                        usersArrayList.add(users);
                    }

                    // The member list is attached before details and last message are read.
                    details.setUsersList(usersArrayList);

                    //for group or forum additional info via "details" like groupDescription
                    if (snapshot.hasChild("details")) {
                        detailsSnapshot = snapshot.child("details");

                        // Only fields present in the snapshot are set; absent fields stay at the
                        // model's defaults.
                        ThreadDetails.Details details1 = new ThreadDetails.Details();
                        if (detailsSnapshot.hasChild("pictureURL")) {
                            details1.setPictureURL(
                                    detailsSnapshot
                                            .child("pictureURL")
                                            .getValue(String.class));
                        }
                        if (detailsSnapshot.hasChild("creation-date")) {
                            details1.setCreation_date(
                                    detailsSnapshot
                                            .child("creation-date")
                                            .getValue(Long.class));
                        }
                        if (detailsSnapshot.hasChild("groupDescription")) {
                            details1.setGroupDescription(
                                    detailsSnapshot
                                            .child("groupDescription")
                                            .getValue(String.class));
                        }
                        if (detailsSnapshot.hasChild("type")) {
                            details1.setType(
                                    detailsSnapshot
                                            .child("type")
                                            .getValue(Long.class));
                        }
                        if (detailsSnapshot.hasChild("type_v4")) {
                            details1.setType_v4(
                                    detailsSnapshot
                                            .child("type_v4")
                                            .getValue(Long.class));
                        }
                        if (detailsSnapshot.hasChild("name")) {
                            details1.setName(
                                    detailsSnapshot
                                            .child("name")
                                            .getValue(String.class));
                        }
                        details.setDetails(details1);
                    }

                    // for "last-message"
                    if (snapshot.hasChild("lastMessage")) {
                        detailsSnapshot = snapshot.child("lastMessage");

                        ThreadDetails.LastMessage lastMessage = new ThreadDetails.LastMessage();

                        if (detailsSnapshot.hasChild("date")) {
                            lastMessage.setDate(detailsSnapshot
                                    .child("date")
                                    .getValue(Long.class));
                        }

                        if (detailsSnapshot.hasChild("JSON")) {
                            lastMessage.setJSON(detailsSnapshot
                                    .child("JSON")
                                    .getValue(String.class));
                        }

                        if (detailsSnapshot.hasChild("payload")) {
                            lastMessage.setPayload(
                                    detailsSnapshot
                                            .child("payload")
                                            .getValue(String.class));
                        }
                        if (detailsSnapshot.hasChild("type")) {
                            lastMessage.setType(detailsSnapshot
                                    .child("type")
                                    .getValue(Long.class));
                        }
                        if (detailsSnapshot.hasChild("user-firebase-id")) {
                            lastMessage.setUser_firebase_id(
                                    detailsSnapshot
                                            .child("user-firebase-id")
                                            .getValue(String.class));
                        }

                        details.setLastMessage(lastMessage);
                    }

                    // The updated timestamps are stored so the sort can date threads that have no
                    // last message; a failure reading them is logged and the thread is kept.
                    if (snapshot.hasChild("updated")) {
                        try {
                            ThreadDetails.Updated updated2 = new ThreadDetails.Updated();

                            if (snapshot.child("updated").hasChild("details")) {
                                updated2.setDetails(
                                        snapshot.child("updated")
                                                .child("details")
                                                .getValue(Long.class)
                                );
                            }

                            if (snapshot.child("updated").hasChild("users")) {
                                updated2.setUsers(
                                        snapshot.child("updated")
                                                .child("users")
                                                .getValue(Long.class)
                                );
                            }

                            details.setUpdated(updated2);

                        } catch (Exception e) {
                            AppLogger.e(e);
                        }

                    }


                    // Threads without a last message are not added or replaced here.
                    if (details.getLastMessage() != null) {

                        if (details.getUserContact() != null &&
                                (details.getUserContact().getBlockedId() != null && details.getUserContact().getBlockedId().contains(DoorUtilities.getInstance().getUserId4(getActivity())) ||
                                        (details.getUserContact().getBlockedBy() != null && details.getUserContact().getBlockedBy().contains(DoorUtilities.getInstance().getUserId4(getActivity()))))) {
                            AppLogger.debug("taylor blocked", "account removed from lsit");
                        } else {
                            // Not-found threads are appended unless the current user's entry is
                            // marked deleted; a known thread is replaced in place or removed in
                            // that case.
                            if (TextUtils.isEmpty(index)) {
                                if (!isFound && !isDeleted) {
                                    messagelist.add(details);
                                } else {
                                    AppLogger.debug("delete_issue", "=============User deleted not insert");
                                }
                            } else {

                                if (!isFound && !isDeleted) {
                                    messagelist.set(Integer.valueOf(index), details);
                                } else {

                                    AppLogger.debug("delete_issue", "removed from Index:" + index + ", before size:" + messagelist.size());
                                    // The position to remove is looked up again by equality before
                                    // removal.
                                    int removeIndex = messagelist.indexOf(messagelist.get(Integer.valueOf(index)));
                                    AppLogger.debug("delete_issue", "removed from Index:" + index + ", After size:" + messagelist.size());
                                    messagelist.remove(removeIndex);
                                }


                            }
                        }
                    }


                }
            }

            // The list is sorted and the adapter refreshed only when it holds at least one thread.
            if (messagelist.size() > 0) {


                try {

                    // Orders by last-message date, newest first. For lhs at 100 and rhs at 200,
                    // 200 compared to 100 is positive, so rhs comes first.
                    Collections.sort(messagelist, new Comparator<ThreadDetails>() {
                        @Override
                        public int compare(ThreadDetails lhs, ThreadDetails rhs) {

                            // A thread with no last message gets a placeholder dated from its
                            // updated.details time so it can be compared.
                            if(lhs.getLastMessage() == null){
                                ThreadDetails.LastMessage lastMessage = new ThreadDetails.LastMessage();
                                lastMessage.setDate(lhs.getUpdated().getDetails());
                                lhs.setLastMessage(lastMessage);
                            }

                            // The right-hand side gets the same placeholder only when it has both
                            // updated and details data; otherwise its date counts as 0.
                            if(rhs.getLastMessage() == null && rhs.getUpdated() != null && rhs.getDetails() != null){
                                ThreadDetails.LastMessage lastMessage = new ThreadDetails.LastMessage();
                                lastMessage.setDate(rhs.getUpdated().getDetails());
                                rhs.setLastMessage(lastMessage);
                            }

                            // Starts at 0, so a right-hand thread without a date sorts after every
                            // dated thread.
                            Long timeL = new Long(0);

                            try {
                                if(rhs.getLastMessage() != null && rhs.getLastMessage().getDate() != null){
                                    timeL = rhs.getLastMessage().getDate();
                                }
                            } catch (Exception e){
                                AppLogger.e(e);
                            }

                            // Newest last message first
                            return timeL.compareTo(lhs.getLastMessage().getDate());
                        }
                    });

                    // The sorted list is written to the local table only when the table is empty;
                    // later writes happen in onPause.
                    if (SugarRecord.count(ThreadDetails.class) == 0) {
                        SugarRecord.saveInTx(messagelist);
                    }
                    // The whole list is rebound, since sorting can move any row.
                    chatUsersAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }

        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Returns the live messagelist, so callers see later Firebase updates and may be holding a
     * filtered list.
     */
    public ArrayList<ThreadDetails> getUserDetails() {

        AppLogger.info("getUserDetails_chat", "click user_details");
        return messagelist;
    }

    @Override
    public void toggleVisibilityOfWebBanner(String shouldShow) {

        if(headerWebView != null) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headerWebView.setVisibility(shouldShow.equalsIgnoreCase("true")
                            && shouldShowHeader.booleanValue() ? View.VISIBLE : View.GONE);
                }
            });
        }

        if(footerWebView != null){
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    footerWebView.setVisibility(shouldShow.equalsIgnoreCase("true")
                            && shouldShowFooter.booleanValue() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
