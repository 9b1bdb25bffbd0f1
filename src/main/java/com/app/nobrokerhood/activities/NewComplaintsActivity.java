/*
 * Shows the complaint ticket screen: a pager holding a personal tab and a community tab, each a
 * ComplaintsFragment, and society feature flags can turn off either one. onCreate reads those
 * flags and any deep-linked ticket id, binds the views, and then builds the tabs, so the flags
 * must be set before setupTabs runs. The filter menu, the created-by-me switch and tab changes all
 * write shared public fields (filterId, filterApplied, createdByMeOnly and the fetching,
 * refreshing and reloadRequired flags) and then ask the relevant fragment to reload its tickets.
 * Results from the create-ticket screen are passed on to every attached fragment, and a
 * deep-linked ticket is opened once in onResume.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.TooltipCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.popup.ComplaintTooltip;
import prefs.PrefsManager;
import util.AppHelper;
import util.AppLogger;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.ComplaintsFragment;
import com.app.nobrokerhood.models.FilterNames;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.TicketList;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewComplaintsActivity extends PromotionBaseActivity implements View.OnClickListener {

    public TextView titleView;

    private ImageView backButton;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton addButton;
    private RelativeLayout personalLayout;
    private RelativeLayout communityLayout;
    private View loadingView;
    public RelativeLayout footerLayout;

    /**
     * Filled from the new_complaint_tabs array in setupTabs and cleared first, so running the
     * setup again does not duplicate the names.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    private PageAdapter pagerAdapter;
    public ArrayList<TicketList> ticketList = new ArrayList<>();
    /**
     * Cleared by resetForRefresh on every page change; nothing in this class sets it back to true.
     */
    public boolean needsRefresh = true;
    /**
     * Index of the selected pager page, updated in onPageSelected; the event and title methods
     * treat 0 as personal and 1 as community.
     */
    public int currentTabIndex = 0;
    public boolean refreshing = false;
    /**
     * personalCount and communityCount are the numbers formatted into the tab titles by
     * updateTabTitles; this class only reads them.
     */
    public int personalCount;
    public int communityCount;
    public boolean fetching = false;
    /**
     * filterId is empty when no filter is chosen ("All"); otherwise it is the id of the
     * FilterNames picked in the popup, and filterApplied is true.
     */
    public String filterId;
    public TextView filterLabel;
    public List<String> filterOptions;
    public boolean filterApplied = false;
    /**
     * Request code for the create-ticket screen; its result comes back through onActivityResult,
     * which hands it to the fragments.
     */
    private final int CREATE_TICKET_REQUEST_CODE = 1131;
    public boolean reloadRequired = true;
    /**
     * Starts empty so that onResume skips opening a ticket when no deep link supplied one.
     */
    public String pendingTicketId = "";
    private LinearLayout filterButton;
    public String filterName;
    private ComplaintsFragment personalFragment;
    private ComplaintsFragment communityFragment;
    /**
     * Set from the society feature map in onCreate before setupTabs, which then leaves out the
     * matching tab; both default to false, so both tabs show when the map or a key is missing.
     */
    boolean personalDisabled = false;
    boolean communityDisabled = false;
    private ComplaintTooltip tooltip;
    private SwitchCompat createdByMeSwitch;
    private ConstraintLayout tooltipContainer;
    /**
     * createdByMeOnly mirrors the community switch and is passed to every getTicketList call;
     * switchChanged records that the switch has been used.
     */
    public boolean createdByMeOnly = false;
    public boolean switchChanged = false;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.layout_new_complaints;
    }

    /**
     * Every fragment attached to the support FragmentManager receives the result, so whichever tab
     * started a request can handle it; the new_ticket_created extra is only logged here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String TAG = "on_activity_res";
        AppLogger.log(TAG, "New complaint::"+requestCode);
        if (data!=null ) {
            if(resultCode == RESULT_OK) {
                if (data.hasExtra("new_ticket_created")){
                    AppLogger.debug(TAG, "new ticket created, refresh list");
                }
            }
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public String getActivityName() {
        return "NewComplaintsActivity";
    }

    /**
     * Back closes the screen, the add button logs an event and opens CreateTicketActivity for a
     * result, and the filter button opens the filter popup anchored to itself.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBack) {
            finish();

        } else if (id == R.id.addTicket) {
            HashMap map = new HashMap();
            AppHelper.getInstance().logEventWithExtras("Ticketing", "AddTicket", map);
            Intent intent = new Intent(this, CreateTicketActivity.class);
            startActivityForResult(intent, CREATE_TICKET_REQUEST_CODE);
        } else if (id == R.id.filter_button) {
            showFilterMenu(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature flags must be read before setInitialState, because setupTabs uses
        // personalDisabled and communityDisabled to decide which fragments to add; a key that is
        // present replaces the default false with its Boolean value.
        HashMap<String, Boolean> featsMap = AppHelper.getInstance().getSocietyFeatureMap();
        if (featsMap != null) {
            if (featsMap.containsKey(SocietyFeatureEnum.DISABLE_COMMUNITY_COMPLAINT.name())) {
                communityDisabled = featsMap.get(SocietyFeatureEnum.DISABLE_COMMUNITY_COMPLAINT.name());
            }
            if (featsMap.containsKey(SocietyFeatureEnum.DISABLE_PERSONAL_COMPLAINT.name())) {
                personalDisabled = featsMap.get(SocietyFeatureEnum.DISABLE_PERSONAL_COMPLAINT.name());
            }
        }
        AppHelper.getInstance().setStatusBarColor2(this, getResources().getColor(R.color.colorAccentSecondary));
        // The deep-link ticket id is read first, and views are bound before setInitialState, which
        // uses titleView, filterLabel and the pager.
        readDeeplinkIntent();
        bindViews();
        setInitialState();
        setClickListeners();
        AppHelper.getInstance().logEventWithExtras("PageOpen", "Ticketing-home", new HashMap<>());
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
    }

    private void setInitialState() {
        personalLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        // filterOptions comes from the complaint_filters resource, while the popup builds its
        // entries from the helper's filter map instead.
        filterOptions = Arrays.asList(getResources().getStringArray(R.array.complaint_filters));
        filterId = "";
        filterName = "All";
        // Configure the toolbar
        titleView.setText(R.string.complaint_tickets);
        // A title extra in the launching intent overrides the default title; setupTabs may replace
        // it again when only one tab is enabled.
        if (getIntent() != null) {
            if (getIntent().hasExtra("title")) {
                titleView.setText(getIntent().getStringExtra("title"));
            }
        }


        backButton.setColorFilter(ContextCompat.getColor(this, R.color.newIconColor), PorterDuff.Mode.SRC_IN);
        filterLabel.setText("All");
        setupTabs();
    }

    private void bindViews() {
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.imgBack);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        addButton = findViewById(R.id.addTicket);
        addButton.setVisibility(View.GONE);
        personalLayout = findViewById(R.id.personal_container);
        communityLayout = findViewById(R.id.community_container);
        loadingView = findViewById(R.id.loader_screen);
        filterLabel = findViewById(R.id.filter_label);
        footerLayout = findViewById(R.id.footer_banner);
        filterButton = findViewById(R.id.filter_button);
        tooltip = new ComplaintTooltip(this);
        createdByMeSwitch = findViewById(R.id.community_filter_switch);
        tooltipContainer = findViewById(R.id.auto_hide_tooltip);
        createdByMeSwitch.setOnClickListener(view -> onCreatedByMeToggled(view));
    }

    /**
     * Does nothing until the community fragment exists, so the switch has no effect when community
     * complaints are disabled; otherwise the switch state is copied into createdByMeOnly and the
     * community list is reloaded with the current filter.
     */
    private void onCreatedByMeToggled(View view) {
        if (communityFragment != null) {
            createdByMeOnly = createdByMeSwitch.isChecked();
            switchChanged = true;
            pagerAdapter.getFragments().get(1);
            communityFragment.setTabIndex();
            communityFragment.getTicketList(filterId, filterApplied, createdByMeOnly);
            AppHelper.getInstance().logEventName("helpdesk_filter");
        }
    }

    /**
     * The same text goes both to the framework tooltip on the container and to the
     * ComplaintTooltip popup, which is shown anchored to the container with a close button.
     */
    private void showTooltip() {
        String tooltipText = this.getResources().getString(R.string.newcomplaint_new_filter_tooltiptext);
        TooltipCompat.setTooltipText(tooltipContainer, tooltipText);
        tooltip.setText2(tooltipText);
        tooltip.setShowCloseButton(true);
        tooltip.showAt(tooltipContainer);
    }

    private void resetFlags() {
        fetching = false;
        refreshing = false;
        reloadRequired = true;
    }

    /**
     * Runs on every page change: it logs the toggle event for the newly selected tab, then clears
     * the loading flags and marks a reload as required through resetFlags.
     */
    private void resetForRefresh() {
        sendToggleEvent();
        fetching = false;
        needsRefresh = false;
        resetFlags();
    }

    private void setupPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // The index is stored before updateTabTitles and resetForRefresh run, because both
            // branch on currentTabIndex; selecting page 1 may show the first-time tooltip.
            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                AppLogger.log("not_refresh_data", "Tab Changed:" + currentTabIndex);
                updateTabTitles();
                if (currentTabIndex == 1) {
                    showCreatedByMeTooltip();
                }
                resetForRefresh();
            }
        });
    }

    /**
     * Uses start and end margins rather than left and right, so the spacing mirrors in
     * right-to-left layouts.
     */
    private void setMargins(ViewGroup.MarginLayoutParams p, int left, int right) {
        p.setMarginStart(left);
        p.setMarginEnd(right);
    }

    /**
     * Adds fragments in a fixed order, personal and then community, so with both enabled they sit
     * at positions 0 and 1. If one tab is disabled, the other lands at position 0, the tab strip
     * is hidden and the toolbar shows that tab's title; for example, with personal disabled the
     * adapter holds only the community fragment and the title becomes Community Complaints and
     * Tickets. If both are disabled, the adapter is empty and the title is set to an empty string.
     */
    private void setupTabs() {
        // Add tab titles
        tabNames.clear();
        List<String> tabs = Arrays.asList(getResources().getStringArray(R.array.new_complaint_tabs));
        tabNames.addAll(tabs);
        // Fragments displaying each tab content
        Bundle b = new Bundle();
        String title = "";
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        if (!personalDisabled) {
            b.putString("screenType", "personal");
            // Reuses a fragment the FragmentManager has already restored after recreation, so no
            // second instance is created for the same screen type; only a newly created fragment
            // gets the arguments bundle.
            personalFragment = findRestoredFragment("personal");
            if (personalFragment == null) {
                personalFragment = new ComplaintsFragment();
                personalFragment.setArguments(b);
            }
            pagerAdapter.addFragment(personalFragment, "PERSONAL");
            title="Personal Complaints and Tickets";
        }
        if (!communityDisabled) {
            communityFragment = findRestoredFragment("community");
            Bundle b2 = new Bundle();
            b2.putString("screenType", "community");
            if (communityFragment == null) {
                communityFragment = new ComplaintsFragment();
                communityFragment.setArguments(b2);
            }
            pagerAdapter.addFragment(communityFragment, "COMMUNITY");
            title="Community Complaints and Tickets";
        }
        if(personalDisabled || communityDisabled){
            tabLayout.setVisibility(View.GONE);
            titleView.setText(title);
        }else{
            tabLayout.setVisibility(View.VISIBLE);
        }
        // Set up the view pager with the sections adapter.
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 1, the page next to the current one stays alive, so with two tabs both
        // fragments are kept.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        // 15 dp converted to pixels for the current density, for example 30 px at a density of
        // 2.0, becomes the outer margin of the first and last tab.
        setTabPadding(tabLayout, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()), 0);
        addButton.setVisibility(View.VISIBLE);
        hideLoading();
        setupPageListener();
        // Runs after the adapter is attached, so setCurrentItem has pages to move to.
        selectTabFromFeature();

    }

    /**
     * Returns the first attached ComplaintsFragment whose screenType argument equals the given
     * value, or null when there is none, as on a first launch.
     */
    private ComplaintsFragment findRestoredFragment(String screenType) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ComplaintsFragment && fragment.getArguments() != null
                    && screenType.equals(fragment.getArguments().getString("screenType"))) {
                return (ComplaintsFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The entries are the display names from the helper's filter map, in that map's iteration
     * order, and the chosen title is then used as the map key to find the filter id, so each key
     * is expected to equal its display name. Choosing All, in any letter case, clears the id and
     * filterApplied. After the loading flags are reset, the enabled fragments reload with the
     * filter and the created-by-me state, and a Filter - <name> event is logged.
     */
    private void showFilterMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        Map<String, FilterNames> filterMap = AppHelper.getInstance().getComplaintFilters();
        for (FilterNames filter : filterMap.values()) {
            popup.getMenu().add(filter.getDisplay_name());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                filterName = item.getTitle().toString();
                filterId = filterMap.get(filterName).getId();
                filterApplied = true;
                if (communityFragment != null) {
                    communityFragment.setTabIndex();
                }
                if (filterName.equalsIgnoreCase("All")) {
                    filterId = "";
                    filterApplied = false;
                }

                filterLabel.setText(filterName);
                refreshing = false;
                fetching = false;
                reloadRequired = true;
                // When one tab is disabled, only the enabled fragment is reloaded; otherwise both
                // are.
                if (communityDisabled || personalDisabled) {
                    if (!personalDisabled) {
                        pagerAdapter.getFragments().get(0);
                        if (personalFragment != null) {
                            personalFragment.getTicketList(filterId, true, createdByMeOnly);
                        }
                    }
                    if (!communityDisabled) {
                        pagerAdapter.getFragments().get(0);
                        if (communityFragment != null) {
                            communityFragment.getTicketList(filterId, true, createdByMeOnly);
                        }
                    }
                } else {
                    pagerAdapter.getFragments().get(0);
                    if (personalFragment != null) {
                        personalFragment.getTicketList(filterId, true, createdByMeOnly);
                    }
                    pagerAdapter.getFragments().get(1);
                    if (communityFragment != null) {
                        communityFragment.getTicketList(filterId, true, createdByMeOnly);
                    }
                }
                sendFilterEvent("Filter - " + filterName);
                return true;
            }
        });
        popup.show();
    }

    /**
     * The deep-linked ticket is always opened through the personal fragment, so when personal
     * complaints are disabled that fragment is null and nothing opens.
     */
    private void openPendingTicket() {
        if (!TextUtils.isEmpty(pendingTicketId)) {
            pagerAdapter.getFragments().get(0);
            if (personalFragment != null) {
                personalFragment.getTicketDetails(pendingTicketId, true);
                AppLogger.debug("ticket_debug", "ticket id " + pendingTicketId);
            }
        }
    }

    /**
     * Needs both the deeplink and the ticketId extras; a ticket id on its own is ignored.
     */
    private void readDeeplinkIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("deeplink") && intent.hasExtra("ticketId")) {
            AppLogger.log("notification_check", "deeplink:" + intent.getStringExtra("deeplink") + " ticketId:" + intent.getStringExtra("ticketId"));
            pendingTicketId = intent.getStringExtra("ticketId");
        }


    }

    /**
     * Moves to page 0 for PERSONAL_COMPLAINTS or page 1 for COMMUNITY_COMPLAINTS, matched without
     * regard to case; any other value keeps the default first page.
     */
    private void selectTabFromFeature() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("feature_name")) {
            String featureName = intent.getStringExtra("feature_name");
            if (viewPager != null) {
                if ("PERSONAL_COMPLAINTS".equalsIgnoreCase(featureName)) {
                    viewPager.setCurrentItem(0);
                } else if ("COMMUNITY_COMPLAINTS".equalsIgnoreCase(featureName)) {
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // open the ticket passed in through a deeplink, only once
        if (!TextUtils.isEmpty(pendingTicketId)) {
            openPendingTicket();
        }
        // Set to null rather than to an empty string; TextUtils.isEmpty treats both the same, so
        // the check above still skips on later resumes.
        pendingTicketId = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The TabLayout's first child is the strip holding one view per tab, and each tab loses its
     * minimum width and its horizontal padding. The first tab gets paddingFirst at its start and
     * the last tab gets it at its end, with paddingLast everywhere else; with 15 dp, 0 and two
     * tabs, tab 0 has start 15 dp and end 0, and tab 1 has start 0 and end 15 dp. A single tab
     * takes only the first branch.
     */
    public void setTabPadding(TabLayout tabLayout, int paddingFirst, int paddingLast) {
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = ((ViewGroup) tabStrip).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                tabView.setMinimumWidth(0);
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        setMargins(marginLayoutParams, paddingFirst, paddingLast);
                    } else if (i == childCount - 1) {
                        setMargins(marginLayoutParams, paddingLast, paddingFirst);
                    } else {
                        setMargins(marginLayoutParams, paddingLast, paddingLast);
                    }
                }
            }
            // Requests a new layout so the changed margins take effect.
            tabLayout.requestLayout();
        }
    }

    /**
     * Logs the same Ticketing event for index 0 or 1 and nothing for any other index; index 0 also
     * writes a debug log.
     */
    public void sendFilterEvent(String event_name) {
        if (currentTabIndex == 0) {
            AppLogger.log("sending_events_info", "Filter currentIndex:" + currentTabIndex + event_name);
            HashMap map = new HashMap<>();
            AppHelper.getInstance().logEventWithExtras("Ticketing", event_name, map);
        } else if (currentTabIndex == 1) {
            HashMap map = new HashMap<>();
            AppHelper.getInstance().logEventWithExtras("Ticketing", event_name, map);
        }
    }

    /**
     * Logs Toggle-personal for index 0 and Toggle-community for index 1.
     */
    public void sendToggleEvent() {
        if (currentTabIndex == 0) {
            HashMap map = new HashMap<>();
            AppHelper.getInstance().logEventWithExtras("Ticketing", "Toggle-personal", map);
        } else if (currentTabIndex == 1) {
            AppLogger.log("sending_events_info", "currentIndex:" + currentTabIndex + "Toggle community");
            HashMap map = new HashMap<>();
            AppHelper.getInstance().logEventWithExtras("Ticketing", "Toggle-community", map);

        }
    }

    /**
     * While the enableCreatedByMeTooltip preference is not yet true (it defaults to false), the
     * switch is hidden and the tooltip container shown, and the popup is posted so it is anchored
     * only after the container has been laid out. Once dismissTooltip stores true, the switch
     * shows directly.
     */
    public void showCreatedByMeTooltip() {
        if (!PrefsManager.getInstance().getBoolean(NewComplaintsActivity.this, "enableCreatedByMeTooltip", false)) {
            createdByMeSwitch.setVisibility(View.GONE);
            tooltipContainer.setVisibility(View.VISIBLE);
            tooltipContainer.post(() -> showTooltip());
        } else {
            createdByMeSwitch.setVisibility(View.VISIBLE);
            tooltipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both tab titles are refreshed with the current counts whichever tab is selected; the switch
     * and tooltip belong to the community tab only, so leaving it hides both and dismisses the
     * popup.
     */
    public void updateTabTitles() {
        if (currentTabIndex == 0) {
            tabLayout.getTabAt(0).setText(String.format(getString(R.string.personal_complaints_tab), personalCount));
            tabLayout.getTabAt(1).setText(String.format(getString(R.string.community_complaints_tab), communityCount));
            createdByMeSwitch.setVisibility(View.GONE);
            tooltipContainer.setVisibility(View.GONE);
            tooltip.dismissPopup();
        } else if (currentTabIndex == 1) {
            tabLayout.getTabAt(0).setText(String.format(getString(R.string.personal_complaints_tab), personalCount));
            tabLayout.getTabAt(1).setText(String.format(getString(R.string.community_complaints_tab), communityCount));
            createdByMeSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only on the community tab: it stores the preference so the tooltip does not show again,
     * and swaps the container for the switch.
     */
    public void dismissTooltip() {
        if (currentTabIndex == 1) {
            PrefsManager.getInstance().setBoolean(NewComplaintsActivity.this, "enableCreatedByMeTooltip", true);
            createdByMeSwitch.setVisibility(View.VISIBLE);
            tooltipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by insertion order; getPageTitle
     * supplies the PERSONAL and COMMUNITY labels that setupWithViewPager uses until
     * updateTabTitles replaces them.
     */
    class PageAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Returns the adapter's own list, not a copy.
         */
        public List<Fragment> getFragments() {
            return fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
