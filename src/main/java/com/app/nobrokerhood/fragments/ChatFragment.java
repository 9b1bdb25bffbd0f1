/*
 * Hosts a tabbed screen whose pages are a forum, a chat list, a polls web page and an optional
 * configured web tile, chosen by society feature flags. initChatView builds the TabLayout and the
 * ChatPagerAdapter from the same flags in the same order, so tab i shows page i. onCreateView
 * reads the stored polls URL before the adapter is built, then picks the starting page from
 * session thread ids or the feature_name argument, clears chat and forum notifications and applies
 * any poll_id argument. Typed search text goes either straight to the chat list or through the
 * ForumChatViewModel shared with the forum. Between onStart and onStop the fragment listens on
 * EventBus so auth and poll-creation events can refresh pages.
 */
package com.app.nobrokerhood.fragments;

import app.session.SessionManager;

import prefs.PrefsManager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;

import app.callback.ForumCallback;
import com.app.nobrokerhood.CustomViewPager;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ActivityCreatePolls;
import com.app.nobrokerhood.activities.HybridGenericActivity;
import com.app.nobrokerhood.activities.SelectContactActivity;
import com.app.nobrokerhood.activities.StartNewForumActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.forum.ForumChatViewModel;
import com.app.nobrokerhood.models.ChatConfiguration;
import com.app.nobrokerhood.models.MyEvent;
import com.app.nobrokerhood.models.PostAttachment;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.StartChatOptionHybridModel;
import com.app.nobrokerhood.models.UserContact;
import app.api.ApiRepository;
import analytics.AnalyticsEvent;
import com.beldetro.pro.core.BeldeTro;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.selrezo.chatSdk.ui.main.NbChatMainActivity;
import com.orm.SugarRecord;

import app.forum.ForumFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.AppLogger;
import app.util.ApiUrls;
import app.util.ChatAuthManager;
import app.util.DoorUtilities;

public class ChatFragment extends SuperFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; every findViewById in initChatView goes through it.
     */
    private View view;
    private TextView title;
    private ImageView searchImageView;
    private CustomViewPager viewPager;
    private EditText searchEditText;
    private String poll_id;
    private RelativeLayout searchRelativeLayout;
    private TabLayout tabLayout;
    private ChatPagerAdapter adapter;
    private FloatingActionButton floatingActionButton;
    /**
     * Set only by the ChatPagerAdapter constructor, and only when polls are enabled; stays null
     * otherwise, hence the null checks before each use.
     */
    private HybridWebFragment pollsFragment;
    /**
     * Starts as the stored POLLS_URL value and is read by the adapter constructor for the polls
     * page; initBundle replaces it with a poll-specific URL when a poll_id argument is present.
     */
    private String pollUrl;
    ForumChatViewModel forumChatViewModel;
    /**
     * Page to open when no thread id is pending; defaults to the forum and is overridden by the
     * feature_name argument in onCreateView and getDataAndSelectTab.
     */
    private String tabTitle = "FORUM";
    /**
     * Read once, when the fragment instance is created, and used by both the tab setup and the
     * adapter so the chat tile appears in both or in neither.
     */
    private ChatConfiguration chatConfiguration = DoorUtilities.getChatConfiguration();

    @Override
    public String getFragmentName() {
        return "ChatFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat, container, false);
        // The view model is scoped to the hosting activity, not to this fragment, so any fragment
        // of the same activity that asks for it gets the same instance and its search and
        // close-bar state.
        forumChatViewModel = new ViewModelProvider(getActivity()).get(ForumChatViewModel.class);
        DoorUtilities.getInstance2().logEventWithExtras("PageOpen", "Chat", new HashMap<>());
        AppLogger.logEvent("processing_time_noti", "ChatFragment onCreateView");
        // Any exception in the setup chain is logged and the view is still returned, possibly with
        // later steps skipped.
        try {
            // Counts the stored UserContact rows only to log whether contacts were saved before;
            // the result changes nothing else.
            long count=SugarRecord.count(UserContact.class);
            int count2=(int)count;
            if(count2==0) {
                AppLogger.logEvent("contact_not_saved", "not before contact::"+count2);
            }else {
                AppLogger.logEvent("contact_not_saved", "already saved contact:"+count2);
            }
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("feature_name")) {
                tabTitle = bundle.getString("feature_name");
            }
            // Must run before initViews, because the adapter built there creates the polls page
            // from this URL.
            pollUrl = PrefsManager.getInstance().getString(getContext(), "POLLS_URL", ApiUrls.DEFAULT_POLLS_URL);
            // The steps after this one all touch viewPager, so the views and adapter have to exist
            // first.
            initViews();
            checkPushThreadId();
            clearForumAndChatNotifications();
            initBundle();
            getPollsMenu();
        } catch (Exception e) {
            AppLogger.logError(e);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        forumChatViewModel.getCloseSearchBar().observe(getViewLifecycleOwner(), this::onForumSearchClicked);
    }

    // Closes the search bar when the view model requests it and resets the request
    private void onForumSearchClicked(Boolean shouldClose) {
        if (shouldClose) {
            closeSearchBar();
            forumChatViewModel.setCloseSearchBar(false);
        }
    }

    /**
     * Chooses the opening page from the session: a primary thread id opens page 1, otherwise a
     * secondary thread id opens page 0. Only in the multiple-messages case are the flag and thread
     * id cleared afterwards; in the single case, when neither id is set, it falls back to
     * tabTitle, e.g. the default "FORUM" goes through resetForumTab to page 0.
     */
    private void checkPushThreadId() {
        if (SessionManager.instance.hasMultiple()) {
            AppLogger.logEvent("chat_notification", "ChatFrag Multiple message available");
            if (!TextUtils.isEmpty(SessionManager.instance.getPrimaryThreadId())) {
                viewPager.setCurrentItem(1);
            } else if (!TextUtils.isEmpty(SessionManager.instance.getSecondaryThreadId())) {
                viewPager.setCurrentItem(0);
            }
            SessionManager.instance.setMultiple(false);
            SessionManager.instance.setThreadId("");
        }else {
            if (!TextUtils.isEmpty(SessionManager.instance.getPrimaryThreadId())) {
                viewPager.setCurrentItem(1);
            } else if (!TextUtils.isEmpty(SessionManager.instance.getSecondaryThreadId())) {
                viewPager.setCurrentItem(0);
            }else if (!TextUtils.isEmpty(tabTitle)) {
                resetForumTab(tabTitle);
            }
        }
    }

    /**
     * Removes this screen's notifications from the status bar once it opens.
     */
    private void clearForumAndChatNotifications() {
        try {
            NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                StatusBarNotification[] notifications = manager.getActiveNotifications();

                for (StatusBarNotification notification : notifications) {
                    String tag = notification.getTag();
                    int id = notification.getId();
                    if (tag != null) {
                        // Tags are compared ignoring case; for each matching notification, the
                        // untagged notification with id 257 is cancelled as well.
                        if (tag.equalsIgnoreCase("chat_tag") || tag.equalsIgnoreCase("forum_tag")) {
                            manager.cancel(tag, id);
                            manager.cancel(257);
                        }
                    }

                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    /**
     * Only delegates to initChatView.
     */
    private void initViews() {
        initChatView();
    }

    private void initChatView() {
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab_new_chat);
        floatingActionButton.setOnClickListener(this);
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        searchRelativeLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
        title = (TextView) view.findViewById(R.id.title);

        ImageView backArrow = (ImageView) view.findViewById(R.id.img_back);
        backArrow.setOnClickListener(this);

        searchImageView = (ImageView) view.findViewById(R.id.img_search);
        searchImageView.setVisibility(View.VISIBLE);
        searchImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_zoom_in_24));
        searchImageView.setOnClickListener(this);

        // The society name is the title by default; the single-tab case below may replace it.
        title.setText(DoorUtilities.getInstance2().getSelectedApartment().getSociety().getName());

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        // Chat defaults to on when the flag is missing, and the forum flag defaults to whatever
        // chat resolved to, so with neither flag set both tabs appear.
        boolean isChatEnable = DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.CHAT_FEATURE.name(), true);
        boolean isForumEnable = DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.FORUM_FEATURE.name(), isChatEnable);

        // Tabs are added in the same order as pages in ChatPagerAdapter, so tab and page positions
        // match.
        if (isForumEnable) {
            tabLayout.addTab(tabLayout.newTab().setText("FORUM"));
        }

        if (isChatEnable) {
            tabLayout.addTab(tabLayout.newTab().setText(DoorUtilities.getInstance2().getChatTabTitle(DoorAppController.getInstance())));
        }

        {
            if (isPollsEnabledForSociety())
                tabLayout.addTab(tabLayout.newTab().setText("POLLS"));
        }
        if (chatConfiguration != null && chatConfiguration.getChatTile() != null) {
            if (chatConfiguration.getChatTile().isVisibility()) {
                tabLayout.addTab(tabLayout.newTab().setText(chatConfiguration.getChatTile().getTitle()));
            }
        }



        // With no tabs at all (chat, forum, polls and the chat tile all off) there is no tab 0,
        // and the icon keeps its layout default.
        if (tabLayout.getTabAt(0) != null && tabLayout.getTabAt(0).getText().toString().equalsIgnoreCase("FORUM")) {
            floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_note_add_black_36dp));
        } else {
            if (tabLayout.getTabAt(0) != null && tabLayout.getTabAt(0).getText().toString().equalsIgnoreCase(DoorUtilities.getInstance2().getChatTabTitle(DoorAppController.getInstance()))) {
                floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chat));
            }
        }
        // With only one tab, the tab strip is hidden and the title shows the Title value of the
        // FORUM or POLLS tab instead; the chat tab and the chat tile show their own tab text.
        if (tabLayout.getTabCount() == 1) {
            tabLayout.setVisibility(View.GONE);
            String tabText = tabLayout.getTabAt(0).getText().toString();
            // Example: with only polls enabled the text is "POLLS", Title.POLLS yields "Polls",
            // and the next check hides both the FAB and the search icon.
            title.setText(tabText.equals("FORUM") || tabText.equals("POLLS") ? Title.valueOf(tabText).getValue() : tabText);
            if (title.getText().toString().equalsIgnoreCase("Polls")) {
                floatingActionButton.setVisibility(View.GONE);
                searchImageView.setVisibility(View.GONE);
            } else {
                floatingActionButton.setVisibility(View.VISIBLE);
            }
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
        adapter = new ChatPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps pages up to two positions away from the current one alive, so forum, chat and
        // polls are not recreated on each switch.
        viewPager.setOffscreenPageLimit(2);
        // Swiping the pager selects the matching tab, which fires onTabSelected below, so swipes
        // and taps run the same logic.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logs first, then closes search for the new position, then moves the pager;
                // closing first keeps old search text from carrying over to the next page.
                sendToggleEvents(tab.getPosition());
                closeSearchBar(tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());

                // Position 2 is treated as the polls page; its web view is reloaded on each visit
                // so the polls shown are current.
                if (viewPager.getCurrentItem() == 2) {
                    if (pollsFragment != null && pollsFragment.webView != null)
                        pollsFragment.webView.reload();
                }

                if (tab.getPosition() == 2 || ((String) tab.getText()).equalsIgnoreCase("POLLS")) {
                    floatingActionButton.hide();
                } else {
                    floatingActionButton.show();
                }

                if (((String) tab.getText()).equalsIgnoreCase("FORUM")) {
                    floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_note_add_black_36dp));
                }
                if (((String) tab.getText()).equalsIgnoreCase(DoorUtilities.getInstance2().getChatTabTitle(DoorAppController.getInstance()))) {
                    // With no logged-in user the handler stops here, after the FAB show/hide
                    // above, leaving the FAB icon as it was.
                    if(com.beldetro.pro.core.BeldeTro.getLoggedInUser() ==null){
                        return;
                    }
                    // With the chat SDK enabled the chat opens in its own activity and the pager
                    // returns to page 0, so coming back does not land on the chat page again.
                    if (DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.ENABLE_CHAT_SDK.name(), false)) {
                        startActivity(new Intent(getActivity(), NbChatMainActivity.class));
                        viewPager.setCurrentItem(0);
                    }
                    floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chat));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //Do nothing
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        searchEditText = (EditText) view.findViewById(R.id.editTextSearch);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks up the page in the adapter's own list by current position; null when there
                // are no pages, and pages other than chat and forum ignore the text.
                Fragment f = adapter.getItem(viewPager.getCurrentItem());
                if (f != null && f instanceof ChatListFragment) {
                    DoorUtilities.getInstance2().logEventName("chat_search");
                    ((ChatListFragment) f).afterTextChange(s.toString());
                } else if (f != null && f instanceof ForumFragment) {
                    DoorUtilities.getInstance2().logEventName("forum_search");
                    // Forum search goes through the shared view model, which schedules the query
                    // rather than running it on every keystroke.
                    forumChatViewModel.scheduleSearch(s.toString());
                }
            }
        });
    }

    /**
     * Both the stored POLLS_ENABLE preference and the POLL_FEATURE flag must be true; each
     * defaults to true only for a non-commercial society. The adapter and initBundle test the same
     * condition, keeping the polls tab and page in step.
     */
    public boolean isPollsEnabledForSociety() {
        return PrefsManager.getInstance().getBoolean(getContext(), "POLLS_ENABLE", !DoorUtilities.isCurrentSocietyCommercial()) && DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.POLL_FEATURE.name(), !DoorUtilities.isCurrentSocietyCommercial());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                closeSearchBar();
                break;
            case R.id.fab_new_chat:
                gotoSelectContact();
                break;
            case R.id.img_search:
                // Shows the bar now and focuses the field 200 ms later, sending a synthetic touch
                // down and up at (0,0) so the field acts as if tapped.
                searchRelativeLayout.setVisibility(View.VISIBLE);
                searchEditText.postDelayed(() -> {
                    try {
                        searchEditText.requestFocus();
                        searchEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_DOWN, 0, 0, 0));
                        searchEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_UP, 0, 0, 0));
                    } catch (Exception e) {
                        AppLogger.logError(e);

                    }
                }, 200);
                // The hint and the logged event depend on the page: 1 is treated as chat, 0 as
                // forum, any other page keeps the current hint.
                if (viewPager.getCurrentItem() == 1) {
                    searchEditText.setHint("Search in chat");
                    DoorUtilities.getInstance2().logEventName("chat_search_click");

                } else if (viewPager.getCurrentItem() == 0) {
                    searchEditText.setHint("Search in forum");
                    DoorUtilities.getInstance2().logEventName("forum_search_click");
                }
                break;
        }
    }

    /**
     * Asks ApiRepository to fetch the polls menu for the hosting activity; nothing here reads a
     * result.
     */
    private void getPollsMenu() {
        ApiRepository apiRepository = new ApiRepository();
        apiRepository.fetchPollsMenu(getActivity());
    }

    /**
     * Opens a specific poll from the poll_id argument: when polls are enabled it builds a poll URL
     * carrying the id and an openInHybrid flag, moves to page 2 and loads that URL into the polls
     * page if it exists. Needs viewPager, so it runs after initViews.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("poll_id")) {
            AppLogger.logInfo("Pollsss", bundle.getString("poll_id", poll_id));
            // poll_id is null on first use, so a null stored value leaves it null and the empty
            // check below skips the rest.
            poll_id = bundle.getString("poll_id", poll_id);
            if (!TextUtils.isEmpty(poll_id)) {
                if (PrefsManager.getInstance().getBoolean(getContext(), "POLLS_ENABLE", !DoorUtilities.isCurrentSocietyCommercial()) && DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.POLL_FEATURE.name(), !DoorUtilities.isCurrentSocietyCommercial())) {
                    pollUrl = "https://www.community.example/app-webview/poll?id=" + poll_id + "&openInHybrid=true";
                    viewPager.setCurrentItem(2);
                    if (pollsFragment != null) {
                        pollsFragment.loadUrl(pollUrl);
                    }
                }
            }

        }
    }

    /**
     * Handles the FAB: with no network an alert is shown; if the chat auth user is not signed in
     * an auth error is shown. Otherwise, with enableChatOptionNativeSupport on (the default), the
     * action follows the current page type: forum starts a new forum, chat list picks contacts, a
     * web page creates a poll. With it off, the stored start-chat options URL opens in the hybrid
     * activity, if one was saved.
     */
    public void gotoSelectContact() {
        if (!DoorUtilities.getInstance2().isOnWifiOrMobile(getActivity())) {
            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.no_internet_error), getActivity());
            return;
        }
        if (ChatAuthManager.getInstance(getActivity()).isFirebaseUserSignedIn()) {
            StartChatOptionHybridModel startChatOptionHybridModel = PrefsManager.getInstance().getObject(getActivity(), "startChatOptionsHybrid", null, StartChatOptionHybridModel.class);
            Boolean enableNative = PrefsManager.getInstance().getBoolean(getActivity(), "enableChatOptionNativeSupport", true);
            Fragment currentFragment = adapter.getItem(viewPager.getCurrentItem());
            if (enableNative) {
                if (currentFragment instanceof ForumFragment) {
                    startNewForum();
                } else if (currentFragment instanceof ChatListFragment) {
                    startNewChat();
                } else if (currentFragment instanceof HybridWebFragment) {
                    openNewPolls();
                }
            } else {
                DoorUtilities.getInstance2().logEventName(AnalyticsEvent.CLICK_ADD_FORUM_WEB.name());
                if (startChatOptionHybridModel != null) {
                    HybridGenericActivity.open(getContext(), startChatOptionHybridModel.getUrl());
                }
            }
        } else {
            DoorUtilities.getInstance2().showChatAuthError(getActivity());
        }
    }

    private void openNewPolls() {
        DoorUtilities.getInstance2().logEventWithExtras("Chat", "NewPolls", new HashMap<>());
        Intent intent = new Intent(getContext(), ActivityCreatePolls.class);
        // Opens the poll editor in create mode rather than edit mode.
        intent.putExtra("bundle_is_edit", false);
        startActivity(intent);
    }

    private void startNewForum() {
        startActivity(new Intent(getActivity(), StartNewForumActivity.class));
        DoorUtilities.getInstance2().logEventWithExtras("Chat", "NewForum", new HashMap<>());
    }

    /**
     * Position 2 is treated as polls, which has no search, so the search icon is hidden there and
     * shown everywhere else.
     */
    private void closeSearchBar(int position) {
        closeSearchBar();
        if (position == 2) {
            searchImageView.setVisibility(View.GONE);
        } else {
            searchImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending-tab request from the session is consumed once and sends the pager to page 0;
        // viewPager can be null if view setup threw.
        if (SessionManager.instance.isPendingTab()) {
            SessionManager.instance.setPendingTab(false);
            if (viewPager != null) viewPager.setCurrentItem(0);
        }
        if (getActivity() != null) {
            // Clears both badge flags each time the screen resumes, then posts a Response with
            // status 2023 on the default EventBus.
            PrefsManager.getInstance().putValue(getActivity(), "forumNotificationBadge", false);
            PrefsManager.getInstance().putValue(getActivity(), "chatNotificationBadge", false);
            Response response = new Response();
            response.setSts(2023);
            EventBus.getDefault().post(response);
        }
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        if (!hide) {
            getDataAndSelectTab();
        }
    }

    /**
     * Re-reads feature_name from the arguments, keeping the last tabTitle when absent, and moves
     * the pager to the matching page.
     */
    public void getDataAndSelectTab() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("feature_name")) {
            tabTitle = bundle.getString("feature_name");
        }
        if (!TextUtils.isEmpty(tabTitle)) {
            resetForumTab(tabTitle);
        }
    }

    /**
     * Maps a feature name to a page ignoring case: "FORUM" to 0, the chat tab title to 1, "POLLS"
     * or "POLL_FEATURE" to 2, anything else to 0. Example: "poll_feature" gives page 2. Returns
     * early while the pager does not exist yet.
     */
    private void resetForumTab(String title) {

        if (viewPager == null) return;
        if ("FORUM".equalsIgnoreCase(title)) {
            viewPager.setCurrentItem(0);
        } else if (DoorUtilities.getInstance2().getChatTabTitle(DoorAppController.getInstance()).equalsIgnoreCase(title)) {
            viewPager.setCurrentItem(1);
        } else if ("POLLS".equalsIgnoreCase(title) || "POLL_FEATURE".equalsIgnoreCase(title)) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Text is cleared only when it is not blank; clearing it fires afterTextChanged, so the
     * current page also gets an empty query. The keyboard is hidden and the bar is hidden in every
     * case.
     */
    private void closeSearchBar() {
        if (!searchEditText.getText().toString().trim().equalsIgnoreCase("")) {
            searchEditText.setText("");
        }
        DoorUtilities.hideKeyboardFromContext(getContext());
        searchRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Position 1 logs a chat toggle, 0 a forum toggle, and any other position a web toggle.
     */
    private void sendToggleEvents(int position) {
        if (position == 1) {
            DoorUtilities.getInstance2().logEventWithExtras("Chat", "ToggleChat", new HashMap<>());
        } else if (position == 0) {
            DoorUtilities.getInstance2().logEventWithExtras("Chat", "ToggleForum", new HashMap<>());
        } else {
            DoorUtilities.getInstance2().logEventWithExtras("Chat", "ToggleWeb", new HashMap<>());
        }
    }

    /**
     * Assumes the current page is a ChatListFragment; gotoSelectContact checks this before
     * calling, and any other page type throws here.
     */
    public void startNewChat() {
        int position = viewPager.getCurrentItem();
        DoorUtilities.getInstance2().logEventWithExtras("Chat", "NewChat", new HashMap<>());
        ChatListFragment fragment = (ChatListFragment) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), SelectContactActivity.class);
        SessionManager session = SessionManager.instance;
        // A fresh list replaces the session's thread details before the chat page's user details
        // are copied in, so entries from an earlier call are not kept, and the list is handed over
        // through the session.
        session.setThreadDetailsList(new ArrayList<>());
        session.getThreadDetailsList().addAll(fragment.getUserDetails());
        getActivity().startActivity(intent);
    }

    /**
     * Passes the request on to each forum page in the adapter; the other pages are left alone.
     */
    public void removeObservers() {
        if (adapter != null && adapter.fragments != null) {
            for (Fragment f :
                    adapter.fragments) {
                if (f instanceof ForumFragment) {
                    ((ForumFragment) f).removeObservers();
                }
            }
        }

    }

    /**
     * The adapter holds at most one ForumFragment, so the shared view model reloads once when a
     * forum page exists and not at all otherwise.
     */
    public void saveDataBeforeHidingFragment() {
        if (adapter != null && adapter.fragments != null) {
            for (Fragment f :
                    adapter.fragments) {
                if (f instanceof ForumFragment) {
                    forumChatViewModel.reloadPage();
                }
            }
        }

    }

    /**
     * Display titles used when a single tab hides the tab strip; FORUM resolves to the society
     * name and CHATS to the chat tab title.
     */
    private enum Title {
        /**
         * These values are computed once, when the enum is first used, so a later change of
         * society or chat title is not reflected.
         */
        POLLS("Polls"), FORUM(DoorUtilities.getInstance2().getSocietyName(DoorAppController.getInstance())), CHATS(DoorUtilities.getInstance2().getChatTabTitle(DoorAppController.getInstance()));

        private String value;

        Title(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop pair up, so events reach onMessageEvent
        // only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // closeSearchBar assumes the search views exist; if view setup failed, the exception
            // is logged instead of crashing the pause.
            closeSearchBar();
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        AppLogger.logEvent("processing_time_noti", "ChatFragment onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch the pager and web view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyEvent event) {
        if (event == null) return;
        if (event.getKey() == null) return;
        // After chat auth succeeds the adapter is notified; because getItemPosition returns
        // POSITION_NONE, every page is detached and reattached, rebuilding its views.
        if (event.getKey().equalsIgnoreCase("auth_success")) {
            AppLogger.logEvent("contact_not_saved" ,"ChatFrag Auth success:::");
            if(adapter!=null){
                adapter.notifyDataSetChanged();
                AppLogger.logEvent("contact_not_saved" ,"ChatFrag Auth success:::notify");
            }else{
                AppLogger.logEvent("contact_not_saved" ,"ChatFrag Auth success:::not able to notify");
            }
        } else if (event.getKey().equalsIgnoreCase("POLL_CREATE")) {
            // A newly created poll is reloaded only when the pager is on position 2, the polls
            // page.
            if (viewPager.getCurrentItem() == 2) {
                if (pollsFragment != null && pollsFragment.webView != null)
                    pollsFragment.webView.reload();
            }
        }
    }

    /**
     * Builds one page per enabled feature in the order forum, chat list, polls, chat tile, which
     * must match the tab order in initChatView.
     */
    class ChatPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments = new ArrayList<>();

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged rebuild all pages instead
            // of keeping their current views.
            return POSITION_NONE;
        }

        public ChatPagerAdapter(FragmentManager fm) {
            super(fm);
            // Same flag defaults as in initChatView, so the page count equals the tab count.
            boolean isChatEnable = DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.CHAT_FEATURE.name(), true);
            boolean isForumEnable = DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.FORUM_FEATURE.name(), isChatEnable);

            if (isForumEnable) {
                ForumFragment forumFragment = new ForumFragment();
                // The forum's callback opens the image viewer; starting a new forum needs nothing
                // here, since the FAB handles it.
                forumFragment.setForumCallback(new ForumCallback() {
                    @Override
                    public void onStartNewForum() {
                    }

                    @Override
                    public void onImageSelect(int position, ArrayList<PostAttachment> postAttachments) {
                        // The viewer opens only for a non-negative position, only while a page
                        // exists (the forum page itself may be the only one), and only while this
                        // fragment still reports the name "ChatFragment".
                        if (position >= 0 && !fragments.isEmpty() && getFragmentName().equalsIgnoreCase("ChatFragment")) {
                          if (fragments.size() > 0) {
                                // Collects the attachment URLs in order so position indexes the
                                // same image in the viewer.
                                ArrayList<String> imageUrls = new ArrayList<>();
                                for (PostAttachment attachment : postAttachments) {
                                    imageUrls.add(attachment.getUrl());
                                }
                                ViewPagerActivity.startActivityIntent(getContext(), imageUrls, position);
                            }
                        }
                    }

                });
                // Moves to the chat tab when the forum asks for it
                forumFragment.setRefreshListener(() -> {
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        // Only moves when there are at least two pages and the pager is not
                        // already on position 1.
                        if (viewPager.getAdapter().getCount() > 1) {
                            if (viewPager.getCurrentItem() != 1)
                                viewPager.setCurrentItem(1);
                        }
                    }
                });
                fragments.add(forumFragment);
            }

            if (isChatEnable) {
                fragments.add(new ChatListFragment());
            }

            if (PrefsManager.getInstance().getBoolean(getContext(), "POLLS_ENABLE", !DoorUtilities.isCurrentSocietyCommercial()) && DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.POLL_FEATURE.name(), !DoorUtilities.isCurrentSocietyCommercial())) {
                // Also stored in pollsFragment so the fragment can reload it and point it at a
                // specific poll.
                pollsFragment = HybridWebFragment.getInstance(pollUrl);
                fragments.add(pollsFragment);
            }

            if (chatConfiguration != null && chatConfiguration.getChatTile() != null ) {
                if (chatConfiguration.getChatTile().isVisibility()) {
                    // The tile gets its own web page built from the configured URL; it is not kept
                    // in a field.
                    HybridWebFragment webFragment = HybridWebFragment.getInstance(chatConfiguration.getChatTile().getUrl());
                    fragments.add(webFragment);
                }
            }
        }

        /** The page at position, or null when there is none (no page is enabled). */
        @Override
        public Fragment getItem(int position) {
            return position < fragments.size() ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            // Equals the number of tabs, since both come from the same flags.
            return fragments.size();
        }


    }

}
