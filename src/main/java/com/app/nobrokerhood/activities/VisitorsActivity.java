/*
 * Shows the session apartment's visitors in tabbed pages and lets the user search them by name.
 * The tabs are Current, optional Daily Help, Expected, Past, optional Packages and Denied.
 * onCreate reads intent extras, builds matching tabs and fragments in setupTabs, wires search,
 * badges the Packages tab and picks a start page. loadVisitors fetches visits once and hands that
 * response to the current, past and denied pages, then asks the expected page to reload itself.
 * Search edits, apartment refresh callbacks, GENERAL bus events and request code 300 all lead back
 * to loadVisitors.
 */
package com.app.nobrokerhood.activities;

import app.adapters.SuperFragmentPagerAdapter;

import app.session.ApartmentRefreshListener;

import app.session.SessionManager;

import app.solremex.ui.SolreMexFragment;

import app.util.ApiRequest;

import app.util.ApiUrls;

import util.AppLogger;

import app.util.DoorUtilities;

import prefs.PrefsManager;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import network.ResponseListener;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.preapprovalbanner.PreApprovalBannerActivity;
import com.app.nobrokerhood.fragments.CollectCourierFragment;
import com.app.nobrokerhood.fragments.CurrentVisitorsFragment;
import com.app.nobrokerhood.fragments.InviteGuestFragment;
import com.app.nobrokerhood.fragments.PastVisitorFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.fragments.UpcomingVisitorFragment;
import com.app.nobrokerhood.models.Contact;
import com.app.nobrokerhood.models.MyEvent;
import com.app.nobrokerhood.models.ReviewList;
import com.app.nobrokerhood.models.VisitorWrapper;
import com.google.android.material.tabs.TabLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class VisitorsActivity extends PromotionBaseActivity implements View.OnClickListener, ApartmentRefreshListener {
    /**
     * Public and not assigned in this class; when non-null, onActivityResult passes it the A,
     * START_DATE and END_DATE extras of any result that carries data.
     */
    public DateRangeListener dateRangeListener;
    ImageView backButton;
    ViewPager viewPager;
    private TabLayout tabLayout;
    private SearchView searchView;
    private ImageView searchIconView;
    private CurrentVisitorsFragment currentVisitorsFragment;
    private UpcomingVisitorFragment upcomingVisitorFragment;
    private PastVisitorFragment pastVisitorFragment;
    /**
     * A second PastVisitorFragment, built with "denied" instead of "past"; loadVisitors feeds both
     * from the same response.
     */
    private PastVisitorFragment deniedVisitorFragment;
    /**
     * Raw, unencoded search text; GENERAL events URL-encode it again to repeat the search, and the
     * empty default makes loadVisitors fetch the plain first page.
     */
    private String searchQuery = "";
    /**
     * True while the search box replaces the title; the back button then closes the search instead
     * of finishing the activity.
     */
    private boolean searchActive;
    private TextView titleView;
    /**
     * Taken from the visitor_id extra and handed to the expected page in setupTabs; stays empty
     * when the extra is missing.
     */
    private String visitId = "";
    /**
     * Set when the intent has bundle_key. Only Current, plus Daily Help if enabled, become pages,
     * and past, denied and courier updates are skipped.
     */
    private boolean fromBundle = false;
/**
 * Last response with sts 1; null until the first successful load.
 */
public VisitorWrapper visitorWrapper;
    private CollectCourierFragment collectCourierFragment;
    /**
     * Daily Help page; created in setupTabs and refreshed from onActivityResult when a daily help
     * was added.
     */
    private SolreMexFragment solreMexFragment;

    /**
     * Runs a new search on every keystroke rather than on submit.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit to the SearchView's default handling, since searching
            // already happens on each text change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            AppLogger.log("Alex", "onQueryTextChange: " + newText.toString().trim());

            // The unencoded text is kept so that GENERAL events can rerun the same search later.
            searchQuery = newText;

            // The server gets the URL-encoded text, for example "a b" becomes "a+b", while the
            // courier filter gets it raw. Clearing the box encodes to an empty string, which
            // loadVisitors treats as a plain first-page load.
            loadVisitors(URLEncoder.encode(newText));
            filterCourierData(newText);

            return true;
        }
    };

    /**
     * Toolbar text defaults to "My Visitors" and is replaced by the title extra when present.
     */
    private void setTitle() {
        titleView = findViewById(R.id.toolbar_text);
        titleView.setText("My Visitors");
        if (getIntent() != null && getIntent().hasExtra("title"))
            titleView.setText(getIntent().getStringExtra("title"));

    }

    /**
     * Tints the magnifier and close icons, then removes the close button from its parent so it no
     * longer appears. Clearing a search goes through the back button, which empties the query.
     */
    private void setupSearchView() {
        ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)).setColorFilter(ContextCompat.getColor(this, R.color.colorDarkFont), PorterDuff.Mode.MULTIPLY);
        searchView.setIconifiedByDefault(false);
        ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorDarkFont));
        ((ViewGroup) closeButton.getParent()).removeView(closeButton);
        // The back listener is wired here, so back handling depends on this method having run in
        // onCreate.
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        searchView.setQueryHint("Enter Name");
        searchView.setOnQueryTextListener(queryTextListener);

    }

    /**
     * Builds tabs and pages in lockstep, and the pager and tabs sync by position, so tab i must
     * match fragmentList entry i. Any new condition must be added to both blocks in the same
     * order. With both prefs on and no bundle there are six: Current, Daily Help, Expected, Past,
     * Packages, Denied. With both off there are four: Current, Expected, Past, Denied. With
     * bundle_key and daily help off, only Current is built.
     */
    private void setupTabs() {
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Current"));
        if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false)) {
            tabLayout.addTab(tabLayout.newTab().setText("Daily Help"));

        }
        if (!fromBundle) {
            tabLayout.addTab(tabLayout.newTab().setText("Expected"));
            tabLayout.addTab(tabLayout.newTab().setText("Past"));
            if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "pref_manage_courier", false)) {
                tabLayout.addTab(tabLayout.newTab().setText("Packages"));
            }
            tabLayout.addTab(tabLayout.newTab().setText("Denied"));
        }





        currentVisitorsFragment = new CurrentVisitorsFragment();
        upcomingVisitorFragment = new UpcomingVisitorFragment();
         // Created every time, but added as a page only when daily help is enabled.
         solreMexFragment = new SolreMexFragment();
        // Needs visitId, which onCreate reads before calling this method.
        upcomingVisitorFragment.setVisitId(visitId);

        // Past and Denied share one fragment class and are told apart by the type string given to
        // newInstance.
        pastVisitorFragment = PastVisitorFragment.newInstance("past");
        deniedVisitorFragment = PastVisitorFragment.newInstance("denied");
        collectCourierFragment = new CollectCourierFragment();
        // Pages follow the same order and conditions as the tabs above
        List<SuperFragment> fragmentList = new ArrayList<>();
        fragmentList.add(currentVisitorsFragment);
        if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false)) {
            fragmentList.add(solreMexFragment);
        }
        if (!fromBundle) {
            fragmentList.add(upcomingVisitorFragment);
            fragmentList.add(pastVisitorFragment);
            if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "pref_manage_courier", false))
                fragmentList.add(collectCourierFragment);
            fragmentList.add(deniedVisitorFragment);
        }
        viewPager = findViewById(R.id.pager);
        // Pages further than one step from the current one may have no view, which is why
        // loadVisitors checks getView() before feeding past and denied.
        viewPager.setOffscreenPageLimit(1);
        // The tab count and the list size agree because both were built under the same conditions
        // above.
        SuperFragmentPagerAdapter defaultFragmentPagerAdapter = new SuperFragmentPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), fragmentList);

        viewPager.setAdapter(defaultFragmentPagerAdapter);
        // Pager swipes update the selected tab, and the tab listener below moves the pager, so
        // each follows the other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // Analytics names follow the tab text, so optional tabs do not shift them.
                String tabText = tab.getText() != null ? tab.getText().toString() : "";
                // Daily Help and Packages match none of these branches, so selecting them logs no
                // event.
                if ("Current".equalsIgnoreCase(tabText)) {
                    DoorUtilities.getInstance2().logEventWithExtras("Visitors", "CurrentVisitors", new HashMap<>());
                } else if ("Expected".equalsIgnoreCase(tabText)) {
                    DoorUtilities.getInstance2().logEventWithExtras("Visitors", "ExpectedVisitors", new HashMap<>());
                } else if ("Past".equalsIgnoreCase(tabText)) {
                    DoorUtilities.getInstance2().logEventWithExtras("Visitors", "PastVisitors", new HashMap<>());
                } else if ("Denied".equalsIgnoreCase(tabText)) {
                    DoorUtilities.getInstance2().logEventWithExtras("Visitors", "DeniedVisitors", new HashMap<>());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        Intent intent = getIntent();

        if (intent != null) {
                // bundleTitleKey=true opens the second page: Daily Help when it is enabled,
                // otherwise Expected.
                if(intent.hasExtra("bundleTitleKey")
                        && intent.getBooleanExtra("bundleTitleKey",false))
                viewPager.setCurrentItem(1);
        }

        if (intent != null) {
            // bundle_key hides the whole tab strip; onCreate sets fromBundle from the same extra.
            if(intent.hasExtra("bundle_key"))
                tabLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Shows the package count as a badge on the Packages tab index, but only when that tab's text
     * is "Packages". Any failure, such as too few tabs, is logged and otherwise ignored.
     */
    private void updateCourierBadge() {
        try {
            int totalPackages
                    = SessionManager.instance.getCourierCount();
            // Packages sits at 4 when daily help comes before it, and at 3 otherwise. The text
            // check guards against that index holding another tab.
            int packagesIndex = PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false) ? 4 : 3;
            // With both prefs off the tabs are Current, Expected, Past, Denied. Index 3 is then
            // Denied, so the else branch hides Denied's badge. When no tab exists at the index,
            // getTabAt returns null and the resulting exception is caught and logged below.
            if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "pref_manage_courier", false) && tabLayout.getTabAt(packagesIndex) != null && tabLayout.getTabAt(packagesIndex).getText().toString().equalsIgnoreCase("Packages")) {


                // A count of zero or less hides the badge instead of showing 0.
                if (totalPackages > 0) {

                    // After the first call getOrCreateBadge returns the tab's existing badge, so
                    // these calls all set up the same one.
                    tabLayout.getTabAt(packagesIndex).getOrCreateBadge().setNumber(totalPackages);
                    tabLayout.getTabAt(packagesIndex).getOrCreateBadge().setBackgroundColor(
                            ContextCompat.getColor(this, R.color.colorCount));
                    tabLayout.getTabAt(packagesIndex).getOrCreateBadge()
                            .setBadgeTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                    tabLayout.getTabAt(packagesIndex).getOrCreateBadge().setVisible(true);
                } else {
                    tabLayout.getTabAt(packagesIndex).getOrCreateBadge().setVisible(false);
                }
            } else {
                tabLayout.getTabAt(packagesIndex).getOrCreateBadge().setVisible(false);
            }

        }catch (Exception e){
            AppLogger.logError(e);
        }
    }

    /**
     * Resets the courier page and fetches its data again with the raw search text. It does nothing
     * when opened from a bundle, when the courier pref is off, or before setupTabs has created the
     * fragment. Exceptions are logged, not thrown.
     */
    private void filterCourierData(String newText) {
try{
    if(!fromBundle){
        if(collectCourierFragment!=null)
            if(PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(),"pref_manage_courier",false)) {
                collectCourierFragment.resetState();
                collectCourierFragment.getCourierData(newText);
            }
    }


}catch (Exception e){
    AppLogger.logError(e);
}
    }

    @Override
    public void onApartmentRefresh() {
        loadVisitors(null);
    }

    /**
     * Only hides the container; the transaction that showInviteGuest added stays on the back
     * stack.
     */
    public void hideInviteGuest() {
        inviteGuestContainer.setVisibility(View.GONE);

    }


    /**
     * Holds the invite guest fragment; looked up in onCreate from visitor_frame_layout.
     */
    public FrameLayout inviteGuestContainer;

    /**
     * Resets selectedContacts to just selectedContact, or to empty when it is null. It then shows
     * the container and swaps in the given fragment on the back stack, so Back pops it.
     */
    public void showInviteGuest(InviteGuestFragment inviteGuestFragment) {
        selectedContacts.clear();
        if (selectedContact != null) {
            selectedContacts.add(selectedContact);
        }
        inviteGuestContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.visitor_frame_layout,inviteGuestFragment).addToBackStack("inviteGuestFragment").commit();
    }

    @Override
    public String getActivityName() {
        return "VisitorsActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_visitors;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code: 1276 with dail_help_added=true refreshes
        // the daily help page, and any exception from that is logged.
        if(resultCode==1276 && data!=null){
            try {
                if (data.hasExtra("dail_help_added") && data.getBooleanExtra("dail_help_added",false)){
                    solreMexFragment.refreshDailyHelps();
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
        // Request code 300 reloads the first page whatever the result code is.
        if (requestCode == 300) {
            loadVisitors(null);

        }

        // Every result that carries data reaches the date listener, including ones handled above;
        // missing extras arrive as null.
        if (data != null) {
            if (dateRangeListener != null) {
                dateRangeListener.updateDate(data.getStringExtra("A"), data.getStringExtra("START_DATE"), data.getStringExtra("END_DATE"));
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                // Back first closes an active search. It restores the title and icon, and if text
                // was present, setQuery("", true) fires onQueryTextChange, which reloads the
                // unfiltered first page.
                if (searchActive) {
                    searchIconView.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    searchActive = false;
                    searchView.setQuery("", true);
                    searchView.clearFocus();
                } else {
                    finish();
                }
                break;
            // Shows the search box in place of the title and icon, and logs a SearchVisitor event.
            case R.id.search_button:
                searchIconView.setVisibility(View.GONE);
                DoorUtilities.getInstance2().logEventWithExtras("Visitors", "SearchVisitor", new HashMap<>());
                searchView.requestFocus();
                searchActive = true;
                searchView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                DoorUtilities.getInstance2().hideKeyboard(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // All setup after super.onCreate shares one try, so any exception is logged and leaves
         // the screen only partly set up.
         try {
        searchView = findViewById(R.id.search_view);
        searchIconView = findViewById(R.id.search_button);
        searchIconView.setOnClickListener(this);
        searchIconView.setColorFilter(ContextCompat.getColor(this, R.color.colorDarkFont));
        inviteGuestContainer = findViewById(R.id.visitor_frame_layout);

        // fromBundle and visitId must be set before setupTabs, which reads both.
        if(getIntent()!=null && getIntent().hasExtra("bundle_key") ){
            fromBundle = true;
        }

        if (getIntent() != null && getIntent().hasExtra("visitor_id")) {
            visitId = getIntent().getStringExtra("visitor_id");
        }
        setTitle();
        setupTabs();
        setupSearchView();
        // Needs the tabs that setupTabs has just created.
        updateCourierBadge();
        // Registers for apartment refresh callbacks; onDestroy clears the registration.
        SessionManager.instance.setRefreshListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The tab extra can be overridden below by the screen extra, and a non-empty result
            // overrides feature_name because it is applied last.
            tabIndex = getIntent().getStringExtra("tab");
            screenName=getIntent().getStringExtra("screen");

                // VISITOR_PAST maps to Past's position: Current, Daily Help, Expected, Past gives
                // 3, and without Daily Help it is 2.
                if("VISITOR_PAST".equalsIgnoreCase(screenName)){
                    if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false)) {
                        tabIndex = "3";
                    }else{
                        tabIndex = "2";
                    }
                }

                if("VISITOR_DENIED".equalsIgnoreCase(screenName)){
                    // The Denied index accounts for both the Packages and daily help tabs.
                    if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "pref_manage_courier", false) && PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false)) {
                        // With courier only, the order is Current, Expected, Past, Packages,
                        // Denied, which puts Denied at 4, as it is with daily help only.
                        tabIndex = "5";
                    }else if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "pref_manage_courier", false) || PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false)) {
                        tabIndex = "4";
                    }else{
                        tabIndex = "3";
                    }
                }

            // Opens the pre-approval banner over this screen, copying type and company. The
            // showPacBanner path also copies visitorName and photoUrl and sets showPacBanner.
            // toOpenPreApprovalBanner wins when both flags are set.
            if (intent.hasExtra("toOpenPreApprovalBanner") && intent.getBooleanExtra("toOpenPreApprovalBanner", false)) {
                Intent intent1 = new Intent(VisitorsActivity.this, PreApprovalBannerActivity.class);
                if (intent.hasExtra("type"))
                    intent1.putExtra("type", intent.getStringExtra("type"));

                if (intent.hasExtra("company"))
                    intent1.putExtra("company", intent.getStringExtra("company"));


                startActivity(intent1);

            } else if (intent.hasExtra("showPacBanner") && intent.getBooleanExtra("showPacBanner", false)) {


                Intent intent1 = new Intent(VisitorsActivity.this, PreApprovalBannerActivity.class);
                if (intent.hasExtra("type"))
                    intent1.putExtra("type", intent.getStringExtra("type"));

                if (intent.hasExtra("company"))
                    intent1.putExtra("company", intent.getStringExtra("company"));


                if (intent.hasExtra("visitorName"))
                    intent1.putExtra("visitorName", intent.getStringExtra("visitorName"));

                if (intent.hasExtra("photoUrl"))
                    intent1.putExtra("photoUrl", intent.getStringExtra("photoUrl"));

                intent1.putExtra("showPacBanner", true);

                startActivity(intent1);
            }

        }

        if (intent.hasExtra("feature_name")) {
            featureName = intent.getStringExtra("feature_name");
        }

        // Page indices shift depending on which optional tabs are enabled
        if ("CURRENT".equalsIgnoreCase(featureName)) {
            viewPager.setCurrentItem(0);
        } else if ("EXPECTED".equalsIgnoreCase(featureName)) {
            // Expected comes after Daily Help when that tab exists, so 2 instead of 1.
            viewPager.setCurrentItem(PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false) ? 2 : 1);
        } else if ("PAST".equalsIgnoreCase(featureName)) {
            if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false)) {
                viewPager.setCurrentItem(3);
            }else{
                viewPager.setCurrentItem(2);
            }
        } else if ("DENIED".equalsIgnoreCase(featureName)) {
            if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "pref_manage_courier", false) && PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false)) {
                viewPager.setCurrentItem(5);
            }else if(!PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "pref_manage_courier", false) && !PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false)){
                viewPager.setCurrentItem(3);
            }else{
                viewPager.setCurrentItem(4);
            }
        }else if("COURIER_MANAGE".equalsIgnoreCase(featureName)){
            // Without the courier pref there is no Packages page, so the current page is left
            // unchanged.
            if(PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(),"pref_manage_courier",false)){
                if (PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "enable_daily_help_visitor", false)) {
                    viewPager.setCurrentItem(4);
                }else{
                    viewPager.setCurrentItem(3);
                }
            }

        }

        // Applied after feature_name, so it takes precedence. A non-numeric value throws
        // NumberFormatException, which the catch logs; refreshVisitUpdates is then skipped.
        if (!TextUtils.isEmpty(tabIndex)) {
            viewPager.setCurrentItem(Integer.parseInt(tabIndex));
        }
        DoorUtilities.getInstance2().refreshVisitUpdates();
         }catch (Exception e){
          AppLogger.logError(e);
         }
    }

    /**
     * Page index as text, from the tab or screen extra; null or empty leaves the current page
     * alone.
     */
    String tabIndex = "";
private String screenName;
    private String featureName;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener registered in onCreate so the session no longer calls back into a
        // destroyed activity.
        SessionManager.instance.setRefreshListener(null);
    }


    /**
     * Delivered on the main thread only between onStart and onStop. A GENERAL key, in any case,
     * reruns the current search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyEvent event) {
        if(event!=null && event.getKey()!=null) {
            if (event.getKey().equalsIgnoreCase("GENERAL")) {
                loadVisitors(URLEncoder.encode(searchQuery));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any media player held by the current, past and expected adapters; each check
        // stops at the first null.
        try{
            if (currentVisitorsFragment != null && currentVisitorsFragment.getRecyclerViewAdapter() != null)

                if (currentVisitorsFragment.getRecyclerViewAdapter().getPlayer() != null) {
                    currentVisitorsFragment.getRecyclerViewAdapter().getPlayer().pause();
                }

            if (pastVisitorFragment != null && pastVisitorFragment.getRecyclerViewAdapter() != null)

                if (pastVisitorFragment.getRecyclerViewAdapter().getPlayer() != null) {
                    pastVisitorFragment.getRecyclerViewAdapter().getPlayer().pause();
                }

            if (upcomingVisitorFragment != null && upcomingVisitorFragment.getRecyclerViewAdapter() != null)

                if (upcomingVisitorFragment.getRecyclerViewAdapter().getPlayer() != null) {
                    upcomingVisitorFragment.getRecyclerViewAdapter().getPlayer().pause();
                }
        }catch (Exception e){
            AppLogger.logError(e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.log(getTAG(), getTAG());
        // Clears the session's refreshing flag whenever this screen resumes; nothing is reloaded
        // here.
        if(SessionManager.instance.isRefreshing()){
            SessionManager.instance.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so bus events posted while stopped do not reach
        // this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The expected page runs its own fetch with the query given to loadVisitors, which is encoded
     * text or null, instead of reading that response.
     */
    public void refreshExpectedVisitors(String query) {
        if(upcomingVisitorFragment!=null){
            upcomingVisitorFragment.getExpectedVisitors("expectedRefresh",query);
        }
    }

    public String getSearchQuery() {
        return searchQuery;
    }


    public interface DateRangeListener {
        void updateDate(String selectedDate, String fromDate, String toDate);
    }

    /**
     * Not assigned in this class; showInviteGuest seeds selectedContacts from it.
     */
    public Contact selectedContact = null;
    public Contact reinviteContact = null;
    /**
     * Returned by reference from getSelectedContacts, so callers work on the same list that
     * showInviteGuest clears.
     */
    public ArrayList<Contact> selectedContacts = new ArrayList<>();


    public ArrayList<Contact> getSelectedContacts() {
        return selectedContacts;
    }


    /**
     * Fetches visits for the session apartment. On sts 1 it stores the response and hands it to
     * the pages; on sts 0 it clears COLLECT_GATE and shows the server message. Other statuses and
     * network errors change nothing, because onError is empty. The query is appended as given, so
     * callers must encode it first.
     */
    public void loadVisitors(String query) {
        try {
            ResponseListener<VisitorWrapper> response = new ResponseListener<VisitorWrapper>() {
                @Override
                public void onSuccess(VisitorWrapper response) {
                    if (response.getSts() == 1) {

                        visitorWrapper = response;
                        try {

                            // Opened from a bundle, the past and denied pages are not in the
                            // pager, so they are skipped.
                            if(!fromBundle) {
                                if (pastVisitorFragment.getView() != null) pastVisitorFragment.getData(response, "past");
                                if (deniedVisitorFragment.getView() != null) deniedVisitorFragment.getData(response, "denied");
                            }
                            // The current page is always fed; an exception here skips the expected
                            // reload and the rating cache below.
                            currentVisitorsFragment.setDataToRecyclerView(response);

                            refreshExpectedVisitors(query);

                            // Each expired-visit rating is put into the session review cache under
                            // its identifier; a null list throws into the catch below.
                            List<ReviewList> expiredVisitRatings = response.getData().getExpiredVisitRatings();
                            for (ReviewList expiredVisitRating : expiredVisitRatings
                            ) {
                                SessionManager.instance.getReviewCache().put(expiredVisitRating.getIdentifier(), expiredVisitRating);
                            }
                        } catch (Exception e) {
                            AppLogger.logError(e);
                        }
                    } else if (response.getSts() == 0) {
                        // Clears the stored COLLECT_GATE value before showing the server's
                        // message.
                        PrefsManager.getInstance().putString(DoorAppController.getInstance(), "COLLECT_GATE", "");
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), VisitorsActivity.this);
                    }
                }

                @Override
                public void onError(VolleyError error) {

                }
            };
            // A missing controller or apartment id sends nothing, and control falls through to log
            // "apartment id is null".
            if (DoorAppController.getInstance() != null) {
                if (SessionManager.instance.getApartment() != null
                        && SessionManager.instance.getApartment().getId() != null) {

                    String url;
                    // With apartment id 42, an empty query requests
                    // "…?apartmentId=42&pageSize=5&page=1" behind a "Please wait..." dialog. "a+b"
                    // requests "…?apartmentId=42&query=a+b" with no dialog.
                    if (TextUtils.isEmpty(query)) {
                        url = "api/v2/secured/visit/all?apartmentId=" + SessionManager.instance.getApartment().getId() + "&pageSize=5&page=1";
                    } else {
                        url = "api/v2/secured/visit/all?apartmentId=" + SessionManager.instance.getApartment().getId() + "&query=" + query;
                    }
                    ApiRequest<VisitorWrapper> apiRequest = new ApiRequest<>(
                            ApiUrls.BASE_URL + url, new HashMap<>(), Request.Method.GET, response, VisitorWrapper.class
                    );

                    // Searches run quietly; the plain first page shows a progress dialog
                    if (!TextUtils.isEmpty(query)) {
                        apiRequest.execute();
                    } else {
                        apiRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
                    }
                    // Returning here skips the error log below, which runs only when a guard
                    // failed.
                    return;
                }
            }
            AppLogger.logError(new Throwable("apartment id is null"));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }
}
