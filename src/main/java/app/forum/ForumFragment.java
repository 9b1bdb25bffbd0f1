/*
 * Shows the forum discussion list with its filter, empty state, web banner and a horizontal
 * carousel of default chat groups, all driven by an activity-scoped ForumChatViewModel.
 * onCreateView fetches the view model, and onViewCreated runs the setup methods; each finds its
 * views and observes view model LiveData under the view lifecycle, so the view model is what
 * pushes state into the UI. Scrolling the list drives three things: paging, sliding the banner,
 * and hiding the group carousel. The carousel runs only when isJoinGroupCarouselEnabled holds, and
 * it exchanges join, skip and refresh events with DefaultGroupViewModel and
 * SharedDefaultViewModel. EventBus delivery runs between onStart and onStop.
 */
package app.forum;

import app.approval.composables.CarouselHelper;

import app.callback.ForumCallback;
import com.app.nobrokerhood.fragments.BaseFragment;

import analytics.AnalyticsAction;

import app.session.SessionManager;

import util.AppHelper;
import util.AppLogger;
import app.util.ChatAuthManager;
import app.util.DoorUtilities;
import app.util.PerformanceTracer;

import app.banner2.WebBannerManager;

import app.chat.threads.ThreadListAdapter;

import app.forum.adapters.ForumRecyclerAdapter;

import prefs.PrefsManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.CustomLinearLayoutManager;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.CreateGroupActivity;
import com.app.nobrokerhood.activities.ForumDetailOrReplyActivity;
import com.app.nobrokerhood.activities.HybridDeeplinkActivity;
import com.app.nobrokerhood.activities.JoinPublicGroupActivity;
import com.app.nobrokerhood.activities.StartNewForumActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.forum.ForumChatViewModel;
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel;
import com.app.nobrokerhood.fragments.HybridWebFragment;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.fragments.ReactionsDialogueFragment;
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment;
import com.app.nobrokerhood.models.HeaderFooterFirebaseModel;
import com.app.nobrokerhood.models.RefreshDefaultModel;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.Type;
import com.app.nobrokerhood.newnobrokerhood.default_chat.DefaultGroupViewModel;
import com.app.nobrokerhood.newnobrokerhood.default_chat.GroupEvent;
import com.app.nobrokerhood.newnobrokerhood.default_chat.SharedDefaultViewModel;
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket;
import com.google.firebase.perf.metrics.Trace;

import app.common.FeatureFlags;
import app.ui.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ForumFragment extends BaseFragment {

    public static boolean isForumOpen;
    /**
     * Used as the tag when the loading and wait dialogs are shown, so both use the same tag in
     * their fragment managers.
     */
    private final String logTag = ForumFragment.class.getName();
    /**
     * Set true after this fragment launches the reply or create-discussion screen, and cleared in
     * onResume; while it is true, onCreateForumClick shows the auth error instead of launching
     * again.
     */
    private boolean forumNavigationDone = false;
    private ForumRefreshListener refreshListener;
    private ForumCallback forumCallback;
    private RecyclerView defaultGroupRecycler;
    private DefaultGroupViewModel defaultGroupViewModel;
    private ThreadListAdapter defaultGroupAdapter;
    /**
     * Local copy of the last carousel list that had more than two groups, filled on the main
     * thread through runOnMain; while it is empty, updateDefaultGroupPosition keeps the strip
     * hidden, and handleSkipped removes skipped groups from it.
     */
    private final List<ThreadDetails> defaultGroupThreads = new ArrayList<>();
    private SharedDefaultViewModel sharedDefaultViewModel;
    /**
     * Mirrors the view model's loading-more LiveData through setLoadingMore, and stops onScrolled
     * from requesting another page while one is in flight.
     */
    private boolean isLoadingMore;
    /**
     * Started in onAttach and bound to the inflated view at the end of onViewCreated.
     */
    private Trace performanceTrace;
    /**
     * Activity-scoped and assigned in onCreateView; every setup method, observer and lifecycle
     * callback below dereferences it, so none of them may run before onCreateView.
     */
    ForumChatViewModel viewModel;
    
    /**
     * Notified after each default-group join event is handled, whether the join succeeded or
     * failed.
     */
    public interface ForumRefreshListener {
        void onJoinCompleted();
    }


    private void setBannerVisible(FragmentContainerView bannerView, Boolean isVisible) {
        if (isVisible) {
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Converts a banner height in dp to pixels; for example 120 dp at density 2.0 gives 240 px.
     * Heights are ignored while the web banner feature is off in the view model.
     */
    private void updateWebBannerHeight(FragmentContainerView bannerView, Integer height) {
        if (viewModel.isWebBannerEnabled()) {
            ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
            float scale = getResources().getDisplayMetrics().density;
            lp.height = (int) (height * scale);
            bannerView.setLayoutParams(lp);
        }
    }

    /**
     * A null model is ignored. Otherwise it marks the banner visible, sizes the container from the
     * header height in dp, and replaces any child in the container with a web fragment for the
     * header URL. That child's visibility and height callbacks go back into the view model, so the
     * observers in setupWebBanner apply them.
     */
    private void showWebBanner(FragmentContainerView bannerView, HeaderFooterFirebaseModel bannerModel) {
        if (bannerModel == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        AppHelper.getInstance2().logEventWithExtras("Forum_WebBanner", "header_shown", new HashMap<>());
        viewModel.setWebBannerVisible(true);
        ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
        float scale = getResources().getDisplayMetrics().density;
        lp.height = (int) (bannerModel.getHeaderHeight() * scale);
        HybridWebFragment hybridWebFragment = HybridWebFragment.getInstance(bannerModel.getHeaderURL());
        hybridWebFragment.settoggleVisibilityOfWebBanner(this::toggleWebBanner);
        hybridWebFragment.setSetHeightOfWebBanner(this::onWebBannerHeightChanged);
        fragmentManager.beginTransaction().replace(bannerView.getId(), hybridWebFragment).commit();
    }

    /**
     * Returns Unit so it can serve as the Kotlin callback that loadGroups expects.
     */
    private Unit onDefaultGroupDataLoaded(List<ThreadDetails> groupList) {
        populateDefaultGroupData(groupList);
        return Unit.INSTANCE;
    }

    /**
     * The banner becomes visible only when the web page sends "true" (any letter case) and the
     * banner feature is enabled; any other string hides it.
     */
    private void toggleWebBanner(String enabled) {
        viewModel.setWebBannerVisible(enabled.equalsIgnoreCase("true") && viewModel.isWebBannerEnabled());
    }

    private void onWebBannerHeightChanged(int height) {
        viewModel.setWebBannerHeight(height);
    }

    /**
     * Direction -1 slides the banner up by its own height over 300 ms; 0 first marks it visible
     * and then slides it back to its resting offset. Any other value is ignored.
     */
    private void slideWebBanner(FragmentContainerView web_banner, Integer slideDirection) {
        if (slideDirection == -1) {
            web_banner.animate().translationY(-1 * web_banner.getHeight())
                    .setDuration(300)
                    .setListener(new BannerSlideOutListener(this));
        } else if (slideDirection == 0) {
            viewModel.setWebBannerVisible(true);
            web_banner.animate().translationY(0)
                    .setDuration(300)
                    .setListener(new BannerSlideInListener(this));
        }
    }

    /**
     * Runs each time defaultGroupEnabled emits, and returns early when it is false or the carousel
     * gate fails. If the society feature map lacks the default-chat key, pending requests are
     * cancelled and the strip stays hidden. Otherwise it builds a horizontal list without item
     * animation and keeps it hidden until data arrives. The shared view models must be assigned
     * before getDefaultGroupData and subscribeToObservers, because both of those return at once
     * while defaultGroupViewModel is null.
     */
    private void setupDefaultGroup(Boolean isEnabled) {
        if (!isEnabled || !isJoinGroupCarouselEnabled()) {
            return;
        }
        defaultGroupViewModel = new ViewModelProvider(getActivity()).get(DefaultGroupViewModel.class);
        sharedDefaultViewModel = new ViewModelProvider(getActivity()).get(SharedDefaultViewModel.class);
        if (!AppHelper.getInstance2().getSocietyFeatureMap().containsKey("CREATED_DEFAULT_CHAT_GROUP")) {
            AppHelper.getInstance2().logEventName("default_forum_chat_feature_created");
            defaultGroupViewModel.cancelRequests();
            toggleDefaultGroupViewVisibility(false);
            return;
        }
        defaultGroupRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        defaultGroupRecycler.setItemAnimator(null);
        defaultGroupAdapter = new ThreadListAdapter();
        defaultGroupAdapter.registerAdapterDataObserver(new DefaultGroupAdapterObserver(this));
        defaultGroupRecycler.setAdapter(defaultGroupAdapter);
        toggleDefaultGroupViewVisibility(false);
        getDefaultGroupData(true);
        attachDefaultGroupListener(defaultGroupAdapter);
        subscribeToObservers();
    }

    private void setProgressVisible(ProgressBar progressBar, Boolean progressState) {
        if (progressState) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The join dialog is dismissed only if it was added, and with state loss allowed, so the
     * dismissal can happen after the activity has saved its state.
     */
    private void toggleJoinProgressDialog(ProgressDialogFragment progressDialog, Boolean isJoining) {
        if (isJoining) {
            progressDialog.show(getChildFragmentManager(), "chat_join_dialog");
        } else if (progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    private void setSpinnerVisible(ProgressBar progressBar, Boolean isRefreshing) {
        if (isRefreshing) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Each branch clears the text query and the loaded list, flags a query refresh, sets the
     * following and created-by-me flags, and reloads from the start with a null cursor. For
     * example, "Following" sets followingOnly true and createdByMeOnly false. Titles are matched
     * case-insensitively against fixed strings, and any title that does not match falls through to
     * the show-all branch. Returning true consumes the menu click.
     */
    private boolean onForumFilterSelected(TextView tvfilter, MenuItem item) {
        viewModel.setFilterApplied(true);
        AppHelper.getInstance2().logEventName("forum_filter_open");
        tvfilter.setText("View : " + item.getTitle().toString());
        if (item.getTitle().toString().equalsIgnoreCase("Following")) {
            viewModel.setFilterQuery(null);
            viewModel.getForumList().clear();
            viewModel.setQueryRefreshRequired(true);
            viewModel.setFollowingOnly(true);
            viewModel.setCreatedByMeOnly(false);
            AppHelper.getInstance2().logEventName("forum_filter_following");
            viewModel.loadForums(null);
        } else if (item.getTitle().toString().equalsIgnoreCase("Created by Me")) {
            viewModel.setFilterQuery(null);
            viewModel.getForumList().clear();
            viewModel.setQueryRefreshRequired(true);
            viewModel.setCreatedByMeOnly(true);
            viewModel.setFollowingOnly(false);
            AppHelper.getInstance2().logEventName("forum_filter_createdbyme");
            viewModel.loadForums(null);
        } else {
            viewModel.setFilterQuery(null);
            viewModel.getForumList().clear();
            viewModel.setQueryRefreshRequired(true);
            viewModel.setFollowingOnly(false);
            viewModel.setCreatedByMeOnly(false);
            AppHelper.getInstance2().logEventName("forum_filter_all");
            viewModel.loadForums(null);
        }
        return true;
    }

    /**
     * A join event shows a success or failure toast, reloads the groups without forcing a refresh,
     * posts a shared refresh and notifies refreshListener. A skip event only reloads. A groups
     * result is rendered directly; other event types are ignored.
     */
    private void onDefaultGroupEvent(GroupEvent state) {
        if (state instanceof GroupEvent.AddUserToGroupEvent) {
            GroupEvent.AddUserToGroupEvent joinEvent = (GroupEvent.AddUserToGroupEvent) state;
            if (joinEvent.getStatus()) {
                AppHelper.getInstance2().logEventName("dg_forum_user_joined");
                ToastHelper.showSuccess(DoorAppController.getAppContext(), "Successfully joined " + joinEvent.getGroupName());
            } else {
                AppHelper.getInstance2().logEventName("dg_forum_user_join_failed");
                ToastHelper.showError(DoorAppController.getAppContext(), "Failed to join.", false);
            }
            getDefaultGroupData(false);
            refreshDefaultGroup();
            if (refreshListener != null) {
                refreshListener.onJoinCompleted();
            }
        } else if (state instanceof GroupEvent.SkipGroupForUserEvent) {
            AppHelper.getInstance2().logEventName("dg_forum_user_skipped");
            getDefaultGroupData(false);

        } else if (state instanceof GroupEvent.GetGroupsEvent) {
            populateDefaultGroupData(((GroupEvent.GetGroupsEvent) state).getResult());
        }
    }

    /**
     * Re-reads chat configuration and redraws every row whenever the feature flags report that
     * they have loaded.
     */
    private void observeAdapterRefresh(ForumRecyclerAdapter mForumListAdapter) {
        FeatureFlags.getFlagsLiveData().observe(getViewLifecycleOwner(), isLoaded -> refreshAdapterIfLoaded(mForumListAdapter, isLoaded));
    }

    /**
     * Registered only when the shared view model exists and the carousel gate passes; refreshes
     * that this fragment itself posts are filtered out in onDefaultGroupRefreshRequested.
     */
    private void observeDefaultGroupModel() {
        if (sharedDefaultViewModel != null && isJoinGroupCarouselEnabled()) {
            sharedDefaultViewModel.getRefreshLiveData().observe(getViewLifecycleOwner(), this::onDefaultGroupRefreshRequested);
        }
    }

    /**
     * Called from the scroll listener to fetch the next page; the null argument leaves the paging
     * position to the view model.
     */
    private void resetForumQuery() {
        viewModel.loadForums(null);
    }

    /**
     * The delete runs only when the user taps Yes; No just closes the dialog.
     */
    private void confirmDeletePost(ForumQuestionModel forumQuestionModel, int position) {

        new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure you want to delete this post for everyone?")
                .setPositiveButton("Yes", (dialog, which) -> deleteForumPost(position, forumQuestionModel, dialog, which))
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * The report is sent only when the user taps Yes, and it passes through the same
     * stale-position check as delete.
     */
    private void confirmReportPost(ForumQuestionModel forumQuestionModel, int position) {

        new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure you want to report this post as abuse?")
                .setPositiveButton("Yes", (dialog, which) -> reportForumPost(position, forumQuestionModel, dialog, which))
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Skipped when the activity was launched with the "directForumPage" extra. Otherwise, when
     * online and the session holds a pending reply key, it opens the reply screen and sets
     * forumNavigationDone. When offline it shows the no-connection alert. Any exception is logged,
     * not thrown.
     */
    private void openPendingForumReply() {
        if (getActivity() != null && getActivity().getIntent().hasExtra("directForumPage")) {
            // do nothing
        } else {
            try {
                if (AppHelper.getInstance2().isOnWifiOrMobile(getActivity())) {
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    if (!TextUtils.isEmpty(sessionManager.getPendingReplyKey()) && !TextUtils.isEmpty(sessionManager.getPendingReplyKey())) {
                        AppHelper.getInstance2().logEventName("notification_forumreply_open");
                        Intent intent = new Intent(getActivity(), ForumDetailOrReplyActivity.class);
                        getActivity().startActivity(intent);
                        forumNavigationDone = true;
                    }
                } else {
                    AppHelper.getInstance2().showUniqueAlert(getString(R.string.connectionNotFound), getActivity());
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
    }

    /**
     * Clears the stored forum badge flag and posts a Response with status 2023 on EventBus for any
     * subscriber of that code; it does nothing while the fragment is detached.
     */
    private void clearForumBadge() {
        if (getActivity() != null) {
            PrefsManager.getInstance().putBoolean(getActivity(), "forumNotificationBadge", false);
            Response response = new Response();
            response.setSts(2023);
            org.greenrobot.eventbus.EventBus.getDefault().post(response);
        }
    }

    /**
     * Both flags are set true; since the request comes from the forum, this fragment's own refresh
     * handler ignores it, and only other observers of the shared view model react.
     */
    private void refreshDefaultGroup() {
        if (sharedDefaultViewModel != null && isJoinGroupCarouselEnabled()) {
            sharedDefaultViewModel.postRefresh(new RefreshDefaultModel(true, true));
        }
    }

    /**
     * Ticket clicks are delivered through the view model, so a click is handled only while this
     * view's lifecycle is active.
     */
    private void observeTicketClicks() {
        viewModel.getTicketClicks().observe(getViewLifecycleOwner(), this::handleTicketClick);
    }

    /**
     * Fills the placeholder texts and its create button, and starts with the empty state off;
     * after that, only the placeholderVisible LiveData decides whether the placeholder shows.
     */
    private void setupEmptyState(View view) {
        View placeholder = view.findViewById(R.id.layout_placeholder_forum);
        viewModel.setEmptyStateEnabled(false);
        TextView textViewHeading = placeholder.findViewById(R.id.forum_empty_text_view_bold);
        textViewHeading.setText("No Discussions Yet");
        TextView textViewBody = placeholder.findViewById(R.id.forum_empty_textview);
        textViewBody.setText(R.string.you_do_not_have_any_discussions);
        TextView btnCreateFirstForum = placeholder.findViewById(R.id.create_first_forum_btn);
        btnCreateFirstForum.setText("START DISCUSSIONS");
        btnCreateFirstForum.setOnClickListener(this::onCreateForumClick);
        viewModel.getPlaceholderVisible().observe(getViewLifecycleOwner(), isVisible -> setPlaceholderVisible(placeholder, isVisible));
    }

    /**
     * The filter menu is anchored to the button row, and the chosen label is written into
     * filterTextView.
     */
    private void setupFilterButton(View view) {
        LinearLayout btnForumFilter = view.findViewById(R.id.ll_forums_sorting);
        TextView filterTextView = view.findViewById(R.id.forum_filter_text_view);
        btnForumFilter.setOnClickListener(v -> onFilterClick(btnForumFilter, filterTextView, v));
        viewModel.getFilterVisible().observe(getViewLifecycleOwner(), filterVisible -> setFilterVisible(btnForumFilter, filterVisible));
    }

    /**
     * Builds the forum list over the view model's forum items, so the adapter and the view model
     * share one list. Report and delete actions from rows go through the confirmation dialogs. The
     * layout manager is also given to the pagination handler, and this one scroll listener handles
     * paging, banner sliding and carousel hiding.
     */
    private void setupForumList(View view) {
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        RecyclerView rvForums = view.findViewById(R.id.rv_forum);
        ForumRecyclerAdapter mForumListAdapter = new ForumRecyclerAdapter(this, viewModel.getForumItems(),
                getActivity(), viewModel, new HashMap<>());
        mForumListAdapter.setActionListener(new ForumActionListener() {
            @Override
            public void onReportClick(ForumQuestionModel question, int position) {
                confirmReportPost(question, position);
            }

            @Override
            public void onDeleteClick(ForumQuestionModel question, int position) {
                confirmDeletePost(question, position);
            }
        });
        viewModel.getLoadingDialogVisible().observe(getViewLifecycleOwner(), isVisible -> toggleLoadingDialog(loadingDialogFragment, isVisible));
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        attachPaginationListener(mForumListAdapter, layoutManager);
        rvForums.setLayoutManager(layoutManager);
        rvForums.setItemAnimator(new DefaultItemAnimator());
        rvForums.setAdapter(mForumListAdapter);
        rvForums.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by onScrolled; the next scroll state change then clears it instead of
            // repositioning the carousel a second time for the same movement.
            boolean scrollHandled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The carousel is repositioned on drag or settle only while the strip is GONE and
                // no onScrolled call has already done it since the last state change.
                boolean shouldTransform = newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING;
                boolean isDefaultGroupVisible = defaultGroupRecycler.getVisibility() == View.GONE;
                shouldTransform = shouldTransform && isDefaultGroupVisible;
                if (!scrollHandled && shouldTransform) {
                    updateDefaultGroupPosition(layoutManager);
                } else {
                    scrollHandled = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging check: with 5 child views, the first visible item at 15 and 20 items in
                // total, 5 + 15 >= 20, so the next page is requested. firstVisibleItem is -1 when
                // nothing is laid out, which the >= 0 test excludes.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The banner slides up when item 0 is not fully visible (this includes -1, where
                // no item is fully visible) and the banner is showing; it slides back once item 0
                // is fully visible again.
                if (viewModel.isWebBannerEnabled()) {
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0 && Boolean.TRUE.equals(viewModel.getBannerVisible().getValue())) {
                        viewModel.setWebBannerSlide(-1);
                    } else if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        viewModel.setWebBannerSlide(0);
                    }
                }
                // load the next page once the end of the list is reached
                if (!isLoadingMore && (visibleItemCount + firstVisibleItem >= totalItemCount) && firstVisibleItem >= 0) {
                    resetForumQuery();
                }
                scrollHandled = true;
                updateDefaultGroupPosition(layoutManager);
            }

        });
        // A true refresh signal redraws the whole list, an index signal redraws one row, and a
        // forums map update replaces the adapter's banner data.
        viewModel.getRefreshSignal().observe(getViewLifecycleOwner(), shouldRefresh -> refreshAdapterOnSignal(mForumListAdapter, shouldRefresh));
        viewModel.getItemChangedSignal().observe(getViewLifecycleOwner(), index -> refreshForumItem(mForumListAdapter, index));
        viewModel.getForumsLiveData().observe(getViewLifecycleOwner(), forumsMap -> updateForumList(mForumListAdapter, forumsMap));
        observeAdapterRefresh(mForumListAdapter);
    }

    /**
     * Static, so it holds no fragment reference; a null adapter or a false flag does nothing.
     */
    private static void refreshAdapterIfLoaded(ForumRecyclerAdapter mForumListAdapter, Boolean isLoaded) {
        if (isLoaded && mForumListAdapter != null) {
            mForumListAdapter.refreshChatConfiguration();
            mForumListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each card action that starts an activity checks for an attached activity first, so taps
     * after detach are dropped.
     */
    private void attachDefaultGroupListener(ThreadListAdapter adapter) {
        if (adapter == null) return;
        adapter.setListener(new ThreadListAdapter.ThreadActionListener() {

            @Override
            public void onProfileClick(String imageUrl) {
                if (getActivity() != null) {
                    AppHelper.getInstance2().logEventName("dg_forum_user_profile_click");
                    if (getActivity() instanceof BaseMediaActivity) {
                        ((BaseMediaActivity) getActivity()).enlargePhoto(imageUrl, R.drawable.user_default);
                    }
                }
            }

            @Override
            public void onJoined(ThreadDetails threadDetails) {
                // The in-progress flag is set at once, but the join itself is posted to the
                // recycler's queue so it runs after the current adapter callback returns.
                viewModel.setJoinInProgress(true);
                defaultGroupRecycler.post(() -> handleJoined(threadDetails));
            }

            @Override
            public void onSkip(ThreadDetails threadDetails) {
                viewModel.setJoinInProgress(true);
                defaultGroupRecycler.post(() -> handleSkipped(threadDetails));
            }

            @Override
            public void onCreateGroupCardClick() {
                if (getActivity() != null) {
                    AppHelper.getInstance2().logEventName("dg_forum_create_group_click");
                    getActivity().startActivity(new Intent(getActivity(), CreateGroupActivity.class).putExtra("fromForum", true));
                }
            }

            @Override
            public void onViewAllCardClick() {
                if (getActivity() != null) {
                    AppHelper.getInstance2().logEventName("dg_forum_view_all_click");
                    getActivity().startActivity(new Intent(getActivity(), JoinPublicGroupActivity.class));
                }
            }

            // Checks membership, drops the skipped group from the local copy, and then asks other
            // screens to refresh their carousels.
            private void handleSkipped(ThreadDetails threadDetails) {
                defaultGroupViewModel.verifyGroupMembership(threadDetails);
                defaultGroupViewModel.removeUnjoinedGroup(defaultGroupThreads, threadDetails);
                refreshDefaultGroup();
            }

            // The outcome comes back later as an AddUserToGroupEvent on the group state LiveData,
            // which is handled in onDefaultGroupEvent.
            private void handleJoined(ThreadDetails threadDetails) {
                defaultGroupViewModel.setInProgress(true);
                defaultGroupViewModel.checkGroupJoin(threadDetails);
            }
        });
    }

    /**
     * All four banner observers act on the same container; the model observer installs the web
     * fragment, and the other three adjust its position, visibility and height.
     */
    private void setupWebBanner(View view) {
        FragmentContainerView web_banner = view.findViewById(R.id.web_banner);
        viewModel.getBannerSlide().observe(getViewLifecycleOwner(), slideDirection -> slideWebBanner(web_banner, slideDirection));
        viewModel.getBannerVisible().observe(getViewLifecycleOwner(), isVisible -> setBannerVisible(web_banner, isVisible));
        viewModel.getBannerHeight().observe(getViewLifecycleOwner(), height -> updateWebBannerHeight(web_banner, height));
        viewModel.getBannerModel().observe(getViewLifecycleOwner(), bannerModel -> showWebBanner(web_banner, bannerModel));
    }

    /**
     * The recycler is looked up first so that setupDefaultGroup, which runs later when
     * defaultGroupEnabled emits, can configure it.
     */
    private void setupDefaultGroupView(View view) {
        defaultGroupRecycler = view.findViewById(R.id.rv_default_group);
        viewModel.getDefaultGroupEnabled().observe(getViewLifecycleOwner(), isEnabled -> setupDefaultGroup(isEnabled));
    }

    /**
     * Called after the list observers are attached, so the state reset reaches the new adapter.
     */
    private void resetForumState() {
        viewModel.clearPendingForumState();
        viewModel.resetState();
    }

    private void setupLoadingBar(View view) {
        ProgressBar pbLoadingBar = view.findViewById(R.id.ppl_progress_bar);
        viewModel.getProgressVisible().observe(getViewLifecycleOwner(), progressState -> setProgressVisible(pbLoadingBar, progressState));
    }

    /**
     * The join dialog is shown on the child fragment manager with a fixed tag; the view model's
     * join state decides when it opens and closes.
     */
    private void setupWaitDialog() {
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", "Please wait...");
        progressDialog.setArguments(args);
        viewModel.getJoinDialogState().observe(getViewLifecycleOwner(), isActive -> toggleJoinProgressDialog(progressDialog, isActive));
    }

    /**
     * The handler gets this fragment and the layout manager, so adapter events can act on both.
     */
    private void attachPaginationListener(ForumRecyclerAdapter adapter, CustomLinearLayoutManager layout) {
        if (adapter == null) return;
        adapter.setEventHandler(new ForumScrollHandler(this, layout));
    }

    private void setupRefreshBar(View view) {
        ProgressBar pbRefreshBar = view.findViewById(R.id.ppl_refresh_bar);
        viewModel.getSpinnerVisible().observe(getViewLifecycleOwner(), isRefreshing -> setSpinnerVisible(pbRefreshBar, isRefreshing));
    }

    /**
     * Returns quietly before setupDefaultGroup has created the view model or when the gate fails;
     * the loaded list is passed to populateDefaultGroupData.
     */
    private void getDefaultGroupData(boolean shouldRefresh) {
        if (defaultGroupViewModel == null || !isJoinGroupCarouselEnabled()) {
            return;
        }
        defaultGroupViewModel.loadGroups(true, shouldRefresh, list -> onDefaultGroupDataLoaded((List<ThreadDetails>) list));
    }

    /**
     * The strip hides when either list is empty or the views are missing. Otherwise it moves up by
     * its own height at once, with zero duration, and turns GONE whenever the first fully visible
     * item is past 0 or none is fully visible. For example, a first fully visible position of 3
     * hides it, and 0 shows it.
     */
    private void updateDefaultGroupPosition(CustomLinearLayoutManager layoutManager) {
        if ((defaultGroupAdapter != null && defaultGroupAdapter.getCurrentList().isEmpty()) || defaultGroupThreads.isEmpty() || layoutManager == null || defaultGroupRecycler == null) {
            toggleDefaultGroupViewVisibility(false);
            return;
        }
        // hide the default group strip once the list is scrolled away from the top
        boolean shouldTranslate = layoutManager.findFirstCompletelyVisibleItemPosition() > 0 || layoutManager.findFirstCompletelyVisibleItemPosition() == -1;
        float translationY = shouldTranslate ? -defaultGroupRecycler.getHeight() : 0;
        defaultGroupRecycler.animate().translationY(translationY).setDuration(0).start();
        defaultGroupRecycler.setVisibility(shouldTranslate || defaultGroupThreads.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Treated as enabled when the preference has never been stored.
     */
    private boolean isForumCarouselFlagEnabled() {
        return PrefsManager.getInstance().getBoolean(DoorAppController.getAppContext(), "enable_join_group_carousel_forum", true);
    }

    /**
     * Adds the All, Following and Created by Me entries in that order, aligned to the end of the
     * anchor.
     */
    private void showFilterMenu(View view, TextView tvfilter) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setGravity(Gravity.END);
        popup.getMenu().add(R.string.str_all);
        popup.getMenu().add(getString(R.string.str_forum_filter_following));
        popup.getMenu().add(R.string.str_forum_filter_createdbyme);
        popup.setOnMenuItemClickListener(item -> onForumFilterSelected(tvfilter, item));
        popup.show();
    }

    /**
     * All five checks must pass: a stored user id, a signed-in chat user, two carousel preferences
     * that default to true, and the default-group society feature, which also defaults to true.
     */
    private boolean isJoinGroupCarouselEnabled() {
        return !TextUtils.isEmpty(AppHelper.getInstance2().getUserId4(DoorAppController.getAppContext())) &&
                ChatAuthManager.getInstance(DoorAppController.getAppContext()).isFirebaseUserSignedIn() &&
                PrefsManager.getInstance()
                        .getBoolean(DoorAppController.getAppContext(), "enable_join_group_carousel", true) &&
                AppHelper.isFeatureEnabled(SocietyFeatureEnum.ENABLE_DEFAULT_GROUP_SOCIETY_FEATURE.name(), true) && isForumCarouselFlagEnabled();
    }

    /**
     * The requested status is kept when the model has no status or its JSON "status" equals ACTIVE
     * in any letter case; any other value becomes DELETED_UNAPPROVED. For example,
     * {"status":"PENDING"} becomes DELETED_UNAPPROVED. A null model or unparsable JSON ends in the
     * catch, and no update is sent.
     */
    private void updateForumStatus(ForumQuestionModel model, String status) {
        try {
            if (!(TextUtils.isEmpty(model.getStatus()) || new JSONObject(model.getStatus()).optString("status").equalsIgnoreCase("ACTIVE"))) {
                status = "DELETED_UNAPPROVED";
            }
            viewModel.updateStatus(model, status, AppHelper.getInstance2().getSocietyId(DoorAppController.getAppContext()));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    /**
     * Reacts only to requests that come from outside the forum and ask for a refresh; it then
     * shows the in-progress state and reloads with a forced refresh.
     */
    private void onDefaultGroupRefreshRequested(RefreshDefaultModel refreshDefaultModel) {
        if (!refreshDefaultModel.getFromForum() && refreshDefaultModel.getShouldRefresh()) {
            viewModel.setJoinInProgress(true);
            getDefaultGroupData(true);
        }
    }

    private void setLoadingMore(Boolean isLoading) {
        this.isLoadingMore = isLoading;
    }

    /**
     * A null list is ignored; the list is passed in the bundle under "forumReactions" and shown on
     * the activity's fragment manager.
     */
    private void showReactionsDialog(List viewReactionList) {
        if (viewReactionList != null) {
            ReactionsDialogueFragment reactionsDialogueFragment = new ReactionsDialogueFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("forumReactions", (Serializable) viewReactionList);
            reactionsDialogueFragment.setArguments(bundle);
            reactionsDialogueFragment.show(getActivity().getSupportFragmentManager(), "ReactionsDialogue");
        }
    }

    /**
     * Does nothing for a null model or when offline. Before launch it stores the user id, Firebase
     * key and model in SessionManager, where the detail screen reads them, and clears the selected
     * question. Request code 1001 is matched in onActivityResult.
     */
    private void openForumDetail(ForumQuestionModel model) {
        if (model == null) {
            return;
        }
        if (!AppHelper.getInstance2().isOnWifiOrMobile(DoorAppController.getAppContext())) {
            AppHelper.getInstance2().showUniqueAlert(DoorAppController.getAppContext().getString(R.string.connectionNotFound), DoorAppController.getAppContext());
            return;
        }
        SessionManager.INSTANCE.setUserId(AppHelper.getInstance2().getUserId2(DoorAppController.getAppContext()));
        Intent intent = new Intent(getActivity(), ForumDetailOrReplyActivity.class);
        SessionManager.INSTANCE.setFirebaseKey(model.getFirebaseKey());
        SessionManager.INSTANCE.setForumModel(model);
        viewModel.setSelectedQuestion(null);
        startActivityForResult(intent, 1001);
    }

    /**
     * Guards against a stale position: the index must be in range and must still hold a post with
     * the same Firebase key, compared case-insensitively. If the list changed while the dialog was
     * open, so that position 4 now holds another post, a retry toast is shown instead.
     */
    private void deleteForumPost(int position, ForumQuestionModel model, DialogInterface dialog, int which) {
        if (position < 0 || viewModel.getForumItems().size() - 1 < position || viewModel.getForumItems().get(position) == null || !viewModel.getForumItems().get(position).getFirebaseKey().equalsIgnoreCase(model.getFirebaseKey())) {
            Toast.makeText(DoorAppController.getAppContext(), "Could not delete. Please try again", Toast.LENGTH_SHORT).show();
        } else {
            updateForumStatus(model, "DELETED");
        }
    }

    /**
     * Static and takes the map untyped; it replaces the adapter's banner data and redraws every
     * row.
     */
    private static void updateForumList(ForumRecyclerAdapter adapter, Map threadMap) {
        adapter.setBannerDataMap(threadMap);
        adapter.notifyDataSetChanged();
    }

    /**
     * Lists with two or fewer groups count as empty: for example, 2 groups hide the strip and 3
     * show it. The adapter gets its own copy of the list, while the local copy is updated through
     * runOnMain.
     */
    private void populateDefaultGroupData(List<ThreadDetails> threadDetails) {
        viewModel.setJoinInProgress(false);
        if (defaultGroupAdapter == null || threadDetails == null || threadDetails.size() <= 2) {
            defaultGroupThreads.clear();
            toggleDefaultGroupViewVisibility(false);
            return;
        }
        defaultGroupAdapter.submitList(new ArrayList<>(threadDetails));
        defaultGroupViewModel.runOnMain(() -> {
            updateDefaultGroupList(threadDetails);
            return Unit.INSTANCE;
        });
        toggleDefaultGroupViewVisibility(true);
    }

    /**
     * Uses the same range and Firebase-key check as deleteForumPost before sending the report.
     */
    private void reportForumPost(int position, ForumQuestionModel model, DialogInterface dialog, int which) {
        if (position < 0 || viewModel.getForumItems().size() - 1 < position || viewModel.getForumItems().get(position) == null || !viewModel.getForumItems().get(position).getFirebaseKey().equalsIgnoreCase(model.getFirebaseKey())) {
            Toast.makeText(DoorAppController.getAppContext(), "Could not report. Please try again", Toast.LENGTH_SHORT).show();
        } else {
            viewModel.reportForum(model);
        }
    }

    /**
     * Replaces the local copy in place, because the field is final and is shared with the skip
     * handler and updateDefaultGroupPosition.
     */
    private Unit updateDefaultGroupList(List<ThreadDetails> threadDetails) {
        defaultGroupThreads.clear();
        defaultGroupThreads.addAll(threadDetails);
        return null;
    }

    /**
     * A null ticket, an empty link, a detached fragment or a negative position is ignored.
     * Otherwise it logs a click to insights with the position as its label, opens NATIVE tickets
     * through CarouselHelper and every other type as a hybrid deeplink, and then clears the ticket
     * so the same click is not handled again.
     */
    private void handleTicketClick(Pair<Ticket, Integer> ticketPair) {
        Ticket ticket = ticketPair.getFirst();
        int position = ticketPair.getSecond();
        if (ticket == null || ticket.getLink().isEmpty() || getActivity() == null || position < 0) {
            return;
        }
        AppHelper.getInstance2().postEventToInsights(viewModel.getInsightsScreen(),
                String.valueOf(position), AnalyticsAction.CLICK.name(),
                ticket.getEa(), "", new HashMap<>());

        if (Type.NATIVE.name().equalsIgnoreCase(ticket.getType())) {
            CarouselHelper helper = new CarouselHelper();
            helper.launchFeature(getActivity(), ticket.getLink(), ticket.getBundleData(), null, null, null);
        } else {
            HybridDeeplinkActivity.openUrl(getActivity(), ticket.getLink());
        }

        viewModel.setTicket(null, -1);

    }

    /**
     * Needs the view model, the carousel gate and the recycler; the group-state observer and the
     * shared-refresh observer are registered together.
     */
    private void subscribeToObservers() {
        if (defaultGroupViewModel == null || !isJoinGroupCarouselEnabled() || defaultGroupRecycler == null) {
            return;
        }
        defaultGroupViewModel.getGroupState().observe(getViewLifecycleOwner(), this::onDefaultGroupEvent);
        observeDefaultGroupModel();
    }

    private void onCreateForumClick(View view) {
        // The create screen opens once until the fragment resumes, when onResume clears
        // forumNavigationDone; until then, or when not signed in, the auth error is shown.
        if (ChatAuthManager.getInstance(getActivity()).isFirebaseUserSignedIn() && !forumNavigationDone) {
            AppHelper.getInstance2().logEventWithExtras("Chat", "CreateFirstForum",
                    new HashMap<>());
            AppHelper.getInstance2().logEventName("forum_createpost");
            startActivity(new Intent(getActivity(), StartNewForumActivity.class));
            forumNavigationDone = true;
        } else {
            AppHelper.getInstance2().showChatAuthError(getActivity());
        }
    }

    private void toggleDefaultGroupViewVisibility(boolean z) {
        if (defaultGroupRecycler == null) {
            return;
        }
        defaultGroupRecycler.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    private void setPlaceholderVisible(View placeholder, Boolean isVisible) {
        if (isVisible) {
            placeholder.setVisibility(View.VISIBLE);
        } else {
            placeholder.setVisibility(View.GONE);
        }
    }

    private void onFilterClick(LinearLayout btnForumFilter, TextView filterTextView, View v) {
        showFilterMenu(btnForumFilter, filterTextView);
    }

    private void setFilterVisible(LinearLayout btnForumFilter, Boolean isVisible) {
        if (isVisible) {
            btnForumFilter.setVisibility(View.VISIBLE);
        } else {
            btnForumFilter.setVisibility(View.GONE);
        }
    }


    /**
     * The arguments are set again before each show. Dismissal happens only when the dialog is both
     * visible and added, so a hide signal before any show does nothing.
     */
    private void toggleLoadingDialog(LoadingDialogFragment loadingDialogFragment, Boolean isVisible) {
        if (isVisible) {
            Bundle args = new Bundle();
            args.putString("TITLE", "please wait...");
            loadingDialogFragment.setArguments(args);
            loadingDialogFragment.show(
                    getActivity().getSupportFragmentManager(),
                    logTag);
        } else if (loadingDialogFragment.isVisible() &&
                loadingDialogFragment.isAdded()) {
            loadingDialogFragment.dismiss();
        }
    }

    private static void refreshAdapterOnSignal(ForumRecyclerAdapter adapter, Boolean shouldRefresh) {
        if (shouldRefresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only indexes from 0 to size - 1 are redrawn; anything else is dropped.
     */
    private void refreshForumItem(ForumRecyclerAdapter adapter, Integer index) {
        if (index < 0 || viewModel.getForumItems().size() - 1 < index) {
            return;
        }
        adapter.notifyItemChanged(index);
    }

    public void setRefreshListener(ForumRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setForumCallback(ForumCallback forumCallback) {
        this.forumCallback = forumCallback;
    }

    @Override
    public String getFragmentName() {
        return "ForumFragment";
    }

    /**
     * A detail screen that returns result code 1001 with a "model" extra has its post marked
     * DELETED, which still goes through the status rule in updateForumStatus.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if (resultCode == 1001) {
                    if (data != null) {
                        updateForumStatus((ForumQuestionModel) data.getParcelableExtra("model"), "DELETED");
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The load trace starts here, before the view exists, and is bound to the view at the end
        // of onViewCreated.
        super.onAttach(context);
        performanceTrace = PerformanceTracer.INSTANCE.startLoadTrace("ForumFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_discussion, container, false);
        // Scoped to the activity, so this fragment shares one view model instance with every other
        // user in the same activity.
        viewModel = new ViewModelProvider(getActivity()).get(ForumChatViewModel.class);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.release();
        try {
            DoorUtilities.getInstance2().getActiveListeners().clear();
            forumCallback = null;
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            viewModel.scheduleSearch("");
            viewModel.setHidden(true);
        } else {
            viewModel.setForumParams(new HashMap<>());
        }
    }

    /**
     * Delivered on the main thread; status 2456 flags a query refresh, but only while attached to
     * an activity.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Response event) {
        try {
            if (event != null) {
                if (event.getSts() == 2456) {
                    if (getActivity() != null) {
                        viewModel.setQueryRefreshRequired(true);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.updateListState(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setQueryRefreshRequired(true);
        forumNavigationDone = false;
        AppHelper.hideSoftKeyboard(requireActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebBannerManager.cacheBanners("FORUM");
        setupWebBanner(view);
        setupDefaultGroupView(view);
        setupEmptyState(view);
        setupFilterButton(view);
        setupForumList(view);
        observeWaitDialog();
        setupRefreshBar(view);
        setupLoadingBar(view);
        resetForumState();
        observeTicketClicks();
        if (getContext() != null && getContext().getApplicationContext() != null) {
            viewModel.setUserInfo(AppHelper.getInstance2().getUserId2(getContext().getApplicationContext()), AppHelper.getInstance2().getSocietyId(getContext().getApplicationContext()));
        }
        if (AppHelper.isFeatureEnabled(SocietyFeatureEnum.FORUM_WEBVIEW_BANNER_FEATURE.name(), false) && AppHelper.isFeatureEnabled(SocietyFeatureEnum.FORUM_ADS.name(), true)) {
            viewModel.loadAds();
        } else if (!AppHelper.isFeatureEnabled(SocietyFeatureEnum.ENABLE_CHAT_SDK.name(), false)) {
            viewModel.setAdsEnabled(true);
        }
        // Acts only when the flag is true, and then decides from the actual list: items show the
        // list and search and clear the filter-applied flag, while no items show the empty state
        // and hide the banner, list and search.
        viewModel.getForumListEmpty().observe(getViewLifecycleOwner(), hasList -> {
            if (hasList) {
                if (!viewModel.getForumList().isEmpty()) {
                    viewModel.setEmptyStateEnabled(false);
                    viewModel.setListVisible(true);
                    viewModel.setFilterApplied(false);
                    viewModel.setSearchVisible(true);
                } else {
                    viewModel.setEmptyStateEnabled(true);
                    viewModel.setWebBannerVisible(false);
                    viewModel.setListVisible(false);
                    viewModel.setSearchVisible(false);
                }
            }
        });
        viewModel.getLoadingMoreLiveData().observe(getViewLifecycleOwner(), this::setLoadingMore);
        viewModel.getReactionsEvent().observe(getViewLifecycleOwner(), this::showReactionsDialog);
        viewModel.getOpenForumEvent().observe(getViewLifecycleOwner(), this::openForumDetail);
        openPendingForumReply();
        setupWaitDialog();
        PerformanceTracer.INSTANCE.bindTraceToView(view, performanceTrace);
    }

    /**
     * Must be called while the view exists, since each line asks for the view lifecycle owner. It
     * detaches the listed observers and also clears the filter query.
     */
    public void removeObservers() {
        viewModel.getForumListEmpty().removeObservers(getViewLifecycleOwner());
        viewModel.getLoadingMoreLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getReactionsEvent().removeObservers(getViewLifecycleOwner());
        viewModel.getOpenForumEvent().removeObservers(getViewLifecycleOwner());
        viewModel.getJoinDialogState().removeObservers(getViewLifecycleOwner());
        viewModel.getBannerSlide().removeObservers(getViewLifecycleOwner());
        viewModel.getBannerVisible().removeObservers(getViewLifecycleOwner());
        viewModel.getBannerHeight().removeObservers(getViewLifecycleOwner());
        viewModel.getBannerModel().removeObservers(getViewLifecycleOwner());
        viewModel.getPlaceholderVisible().removeObservers(getViewLifecycleOwner());
        viewModel.getFilterVisible().removeObservers(getViewLifecycleOwner());
        viewModel.getLoadingDialogVisible().removeObservers(getViewLifecycleOwner());
        viewModel.getRefreshSignal().removeObservers(getViewLifecycleOwner());
        viewModel.getItemChangedSignal().removeObservers(getViewLifecycleOwner());
        viewModel.getWaitDialogState().removeObservers(getViewLifecycleOwner());
        viewModel.getSpinnerVisible().removeObservers(getViewLifecycleOwner());
        viewModel.getProgressVisible().removeObservers(getViewLifecycleOwner());
        viewModel.getDefaultGroupEnabled().removeObservers(getViewLifecycleOwner());
        viewModel.setFilterQuery(null);
        viewModel.getTicketClicks().removeObservers(getViewLifecycleOwner());
    }


    /**
     * A separate wait dialog, shown on the parent fragment manager. The local shown flag makes a
     * false value dismiss the dialog only after this observer has shown it.
     */
    private void observeWaitDialog() {
        Bundle args = new Bundle();
        args.putString("TITLE", "Please wait...");
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        progressDialog.setArguments(args);
        viewModel.getWaitDialogState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            private boolean shown;

            @Override
            public void onChanged(Boolean isActive) {
                if (isActive) {
                    progressDialog.show(getParentFragmentManager(), logTag);
                    shown = true;
                } else if (shown) {
                    shown = false;
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.logInfo("time_taking_process", "Forum:" + isVisibleToUser);
        if (isVisibleToUser) {
            clearForumBadge();
        }
    }
}
