/*
 * Shows a society admin dashboard: a horizontal strip of summary cards, a vertical list of admin
 * options, approval shortcuts, a referral banner and an optional web header and footer. On view
 * creation it binds the views and renders any summaries already held in AdminActivity.summaryCache
 * for the current society. It then always requests fresh summaries from the server and writes a
 * non-empty result back to that cache. Summary results feed the card list and, through the
 * resident, staff and service count strings, the option badges, which are then filtered by
 * disabled society features. Taps on views, option taps and deep-link arguments all end in a
 * fragment replacement on R.id.container or in opening a URL, while the web header and footer
 * fragments report back through toggleVisibilityOfWebBanner.
 */
package com.app.nobrokerhood.admin.ui;

import app.network.LocationProvider;
import prefs.PrefsManager;
import app.adapters.AdminOptionsAdapter;
import app.adapters.AdminSummaryAdapter;
import app.api.ApiRepository;
import app.session.SessionManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;
import network.ResponseListener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HybridGenericActivity;
import com.app.nobrokerhood.fragments.FragmentWriteToUs;
import com.app.nobrokerhood.fragments.HybridWebFragment;
import com.app.nobrokerhood.fragments.ReferSocietyFragment;
import com.app.nobrokerhood.fragments.ResidentApprovalFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.AdminCardUrl;
import com.app.nobrokerhood.models.AdminOptionItem;
import com.app.nobrokerhood.models.AdminReferralData;
import com.app.nobrokerhood.models.AdminSummary;
import com.app.nobrokerhood.models.GetAdminSummaryResponse;
import com.app.nobrokerhood.models.HeaderFooterDynamicData;
import com.app.nobrokerhood.models.HeaderFooterFirebaseModel;
import com.app.nobrokerhood.models.SocietyFeature;
import com.app.nobrokerhood.models.SocietyFeatureWrapper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance acts as view click listener, repository callback, option-list listener and
 * web-banner visibility target, so each of those sources calls back into this fragment.
 */
public class AdminOptionsFragment extends SuperFragment implements View.OnClickListener, ApiRepository.ApiCallback, LocationProvider, AdminOptionsAdapter.AdminOptionListener, HybridWebFragment.ToggleHeaderFoooterVisibility {
    public static final String TAG = AdminOptionsFragment.class.getName();
    private View requestAssistanceView;

    private RelativeLayout referralLayout;
    private TextView referralBigTextView;
    private TextView referralSmallTextView;
    private ImageView bannerImage;

    private TextView pendingApprovalsView;
    private TextView allComplaintsView;
    private TextView staffOnDutyView;
    private TextView currentlyInView;
    private TextView totalFlatsView;

    private TextView residentCountView;
    private TextView staffCountView;
    private TextView serviceCountView;
    private RelativeLayout postNoticeLayout;
    private TextView titleView;
    private RecyclerView optionsRecyclerView;
    private RelativeLayout serviceApprovalLayout;
    private RelativeLayout staffApprovalLayout;
    /**
     * Set true only while getBundle triggers the staff approval click, so that screen receives
     * is_from_approval_notification as true; at every other moment the approval screens receive
     * false.
     */
    private boolean fromNotification = false;
    private ImageView backButton;
    private RelativeLayout emptyStateLayout;
    private Button refreshButton;
    private LinearLayout summaryLayout;
    private RecyclerView summaryRecyclerView;
    private ShimmerFrameLayout loadingShimmer;
    /**
     * Set true after an empty or failed summary fetch and false after a cache hit; while true, the
     * next fetch runs with a "Loading.." title instead of silently.
     */
    private boolean isLoading = false;
    private AdminSummaryAdapter summaryAdapter;
    /**
     * Replaced in onViewCreated by an instance whose callback is this fragment; the refresh button
     * reuses that instance.
     */
    private ApiRepository adsManager = new ApiRepository();

    private List<AdminSummary> summaries = new ArrayList<>();

    /**
     * Lets only the first auth failure in fetchAdminSummary go to the helper; nothing in this
     * class clears it, so every later failure takes the empty-state branch.
     */
    private boolean retryPending = false;
    /**
     * Pending-approval sub-counts kept as strings, rebuilt by updateSummaryCounts and copied into
     * option items by refreshOptionCounts; an empty string or "0" hides the matching badge.
     */
    private String residentCount = "";
    private String staffCount = "";
    private String serviceCount = "";
    /**
     * Full option list as loaded, including disabled entries; the adapter only ever receives
     * filtered copies, so this list stays the source for every refresh.
     */
    private List<AdminOptionItem> optionItems;
    private AdminOptionsAdapter optionsAdapter;
    private String hybridUrl="";
    private FragmentContainerView headerContainer;
    private FragmentContainerView footerContainer;
    /**
     * Header and footer show flags from the config, kept so a later visibility toggle from a web
     * fragment cannot show a container the config turned off; they stay null when getHeaderFooter
     * skips the config.
     */
    private Boolean showHeader;
    private Boolean showFooter;

    /**
     * Replaces the content in R.id.container with the write-to-us screen and adds the transaction
     * to the back stack so Back returns here; any failure, such as having no fragment manager, is
     * only logged.
     */
    private void openWriteToUs(){
        try {
            Fragment fragment = new FragmentWriteToUs();
            FragmentManager fragmentManager = getFragmentManager();
            fragment.setArguments(new Bundle());
            fragmentManager.beginTransaction().replace(R.id.container, fragment, "FragmentWriteToUs").addToBackStack(null).commit();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Same replace-and-back-stack pattern, but tagged with PostNoticeFragment.LOG_TAG and given a
     * named back-stack entry so the transaction can be found or popped by name.
     */
    private void openPostNotice() {
        try {
            Fragment fragment = new PostNoticeFragment();
            FragmentManager fragmentManager = getFragmentManager();
            fragment.setArguments(new Bundle());
            fragmentManager.beginTransaction().replace(R.id.container, fragment, PostNoticeFragment.LOG_TAG).addToBackStack(PostNoticeFragment.class.getName()).commit();

        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Unlike the other openers, an exception here is written only as a debug message rather than
     * logged as an exception.
     */
    private void openReferSociety() {
        try {
            ReferSocietyFragment fragment = new ReferSocietyFragment();
            getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            AppLogger.logDebug(AdminOptionsFragment.TAG, e.getMessage());
        }
    }

    private void openResidentApproval() {
        try {
            ResidentApprovalFragment fragment = new ResidentApprovalFragment();
            getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * The flag reaches the approval screen as is_from_approval_notification; callers pass
     * fromNotification, which is false except during the staff deep-link click.
     */
    private void openServiceApproval(boolean b) {

        try {
            FragmentManager fragmentManager = getFragmentManager();
            ServiceApprovalFragment fragment = new ServiceApprovalFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_approval_notification", b);
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            AppLogger.logException(e);
        }

    }

    /**
     * Mirrors openServiceApproval; the staff deep link in getBundle is the path on which true
     * arrives here.
     */
    private void openStaffApproval(boolean b) {

        try {
            FragmentManager fragmentManager = getFragmentManager();
            StaffApprovalFragment fragment = new StaffApprovalFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_approval_notification", b);
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Requests the summary list for one society. On a non-empty result the listener updates the
     * card list, badges and cache; otherwise it switches to the empty state with its refresh
     * button. Each outcome stops and hides the shimmer except the first auth failure, which leaves
     * it running.
     */
    private void fetchAdminSummary(String societyId) {
        ResponseListener listener = new ResponseListener<GetAdminSummaryResponse>() {
            @Override
            public void onSuccess(GetAdminSummaryResponse object) {
                AppLogger.logDebug(TAG, "onSuccess");
                // A null or empty data list both take the empty-state branch.
                List<AdminSummary> response = object.getData();
                if (response != null && response.size() > 0) {
                    // Only non-empty responses are cached, so an empty reply never overwrites
                    // summaries cached earlier for this society.
                    AdminActivity.summaryCache.putSummaries(societyId,response);
                    summaries = response;
                    // setupSummaryList reads the summaries field, so the field has to be assigned
                    // first.
                    setupSummaryList();
                    updateSummaryCounts(response);
                    summaryLayout.setVisibility(View.VISIBLE);
                    emptyStateLayout.setVisibility(View.GONE);
                } else {
                    summaryLayout.setVisibility(View.GONE);
                    emptyStateLayout.setVisibility(View.VISIBLE);
                    // Makes the next fetch, for example from the refresh button, run with a
                    // progress title.
                    isLoading = true;
                }
                loadingShimmer.stopShimmer();
                loadingShimmer.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.logDebug(TAG, "onError");
                // An auth failure is handed to the helper once; later failures show the empty state
                if (error.getClass().equals(AuthFailureError.class) && !retryPending) {
                    // Setting the flag before registering means a second auth failure falls
                    // through to the empty-state branch. Registering this fragment as the helper's
                    // callback leaves the shimmer running, and onRefresh on this fragment re-runs
                    // the fetch.
                    retryPending = true;
                    AppHelper.getInstance().setCallback(AdminOptionsFragment.this);
                } else {
                    emptyStateLayout.setVisibility(View.VISIBLE);
                    summaryLayout.setVisibility(View.GONE);
                    isLoading = true;
                    loadingShimmer.stopShimmer();
                    loadingShimmer.setVisibility(View.GONE);
                }
            }
        };
        Map<String, String> requestParam = new HashMap<>();
        // The society id is the only query parameter in the URL.
        requestParam.put("societyId", societyId);
        String params = AppHelper.getInstance().toQueryString(requestParam);
        String url = ApiUrls.ADMIN_SUMMARY + params;

        ApiRequest<GetAdminSummaryResponse> ads = new ApiRequest<>(url, new HashMap<>(), 0, listener, GetAdminSummaryResponse.class);
        // isLoading chooses between a titled progress display through the fragment manager and a
        // silent request, in which the shimmer is the only loading indicator.
        if (isLoading)
            ads.executeWithTitle("Loading..", getFragmentManager());
        else
            ads.execute();
    }

    /**
     * Prepares the card strip by computing a shared size and filling in missing card URLs from the
     * locally configured card URLs. It builds a fresh adapter on every call.
     */
    private void setupSummaryList() {
        List<AdminCardUrl> adminCardUrls = AppHelper.getInstance().getAdminCardUrls(getActivity());
        try {
            // Size is at least 4 and grows to the largest counts map among the summaries; for
            // example, counts of sizes 3, 5 and 2 give 5, which is passed to the adapter for every
            // card.
            int size = 4;
            for (AdminSummary summary : summaries) {
                if ((size - summary.getCounts().size()) < 0)
                    size = summary.getCounts().size();
                // Only summaries without a server URL take a configured one. The card title is
                // matched against summaryTypeDesc ignoring case, and a later matching entry
                // overwrites an earlier one, enable flag included.
                if (TextUtils.isEmpty(summary.getUrl()) && adminCardUrls != null && adminCardUrls.size() > 0) {
                    for (AdminCardUrl url : adminCardUrls) {
                        if (url.getTitle().equalsIgnoreCase(summary.getSummaryTypeDesc())) {
                            summary.setUrl(url.getUrl());
                            summary.setEnable(url.isEnable());
                        }
                    }
                }
            }
            summaryAdapter = new AdminSummaryAdapter(getActivity(), summaries, size);
            summaryRecyclerView.setItemAnimator(new DefaultItemAnimator());
            summaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            summaryRecyclerView.setAdapter(summaryAdapter);

        } catch (Exception e) {
            // A failure anywhere here leaves the previous adapter in place and is only logged.
            AppLogger.logException(e);
        }
    }



    /**
     * Removes from items every option whose action equals a society feature type marked disabled,
     * then gives the result to the adapter. Enabled features never enter the map, so only disabled
     * types match; for example, a disabled "POST_NOTICE" feature drops the POST_NOTICE option.
     */
    private void filterOptions(List<AdminOptionItem> items) {
        Map<String, Boolean> map = new HashMap<>();
        SocietyFeatureWrapper featureWrapper = AppHelper.getInstance().getSocietyFeature();
        if (featureWrapper != null && featureWrapper.getData() != null && !featureWrapper.getData().isEmpty()) {
            for (SocietyFeature feature : featureWrapper.getData()) {
                if (!feature.isEnable()) {
                    map.put(feature.getFeatureType(), feature.isEnable());
                }
            }
        }
        // Walks the full optionItems list but removes from the caller's copy; entries already
        // missing from the copy are simply not found by remove.
        for (AdminOptionItem item : optionItems) {
            if (map.containsKey(item.getAction())) {
                items.remove(item);
            }
        }
        // optionsAdapter must already exist, so this path works only after setupOptionsList has
        // created it.
        optionsAdapter.setItems(items);
    }

    /**
     * Loads the options stored under "admin_options_list", falling back to
     * "default_admin_options". Each option whose action isFeatureEnabled reports false for is
     * marked disabled. The full list is bound before refreshOptionCounts narrows it.
     */
    private void setupOptionsList() {
        optionItems = AppHelper.loadList(getActivity(), "admin_options_list", "default_admin_options", AdminOptionItem.class);
        for (int i = 0; i < optionItems.size(); i++) {
            if (!AppHelper.isFeatureEnabled(optionItems.get(i).getAction(), true)) {
                optionItems.get(i).setDisabled(true);
            }
        }
        optionsAdapter = new AdminOptionsAdapter(getContext(), optionItems, this);
        optionsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        optionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        optionsRecyclerView.setAdapter(optionsAdapter);
        // On first creation the count strings are still empty, so the badges start blank until
        // updateSummaryCounts supplies counts.
        refreshOptionCounts();

    }


    /**
     * Hides the referral card for commercial societies and for societies whose default country
     * code is anything other than "91"; otherwise its visibility is left as the layout set it.
     */
    private void hideReferralIfNotIndia() {
        if (AppHelper.isCurrentSocietyCommercial()) {
            referralLayout.setVisibility(View.GONE);
        } else if (!AppHelper.getInstance().getSelectedApartment().getSociety().getDefaultCountryCode().equalsIgnoreCase("91"))
            referralLayout.setVisibility(View.GONE);
    }

    private void updateSummaryCounts(List<AdminSummary> summaries) {
        // Maps each summaryTypeDesc to its total count; a repeated description keeps the last
        // entry's total.
        Map<String, Integer> subSummaryMap = new HashMap<>();
        // The counts are reset first so that a response without a "Pending Approvals" entry clears
        // stale badges.
        residentCount = "";
        staffCount = "";
        serviceCount = "";
        try {
            if (summaries != null) {
                for (int i = 0; i < summaries.size(); i++) {
                    subSummaryMap.put(summaries.get(i).getSummaryTypeDesc(), summaries.get(i).getTotalCount());
                    if ("Pending Approvals".equalsIgnoreCase(summaries.get(i).getSummaryTypeDesc())) {
                        // The Pending Approvals counts map has to hold "Residents", "Staffs" and
                        // "Services". If one is absent, the lookup throws, the catch logs it, and
                        // the text views below keep their previous values.
                        residentCount = summaries.get(i).getCounts().get("Residents").getValue();
                        staffCount = summaries.get(i).getCounts().get("Staffs").getValue();
                        serviceCount = summaries.get(i).getCounts().get("Services").getValue();
                    }
                }
            }
            // Pushes the new counts into the option badges before the summary text views are set.
            refreshOptionCounts();
            // A missing summary type shows 0; for example, a response carrying only "Total Flats"
            // of 120 shows 120 there and 0 in the other four views.
            currentlyInView.setText(String.valueOf(subSummaryMap.get("Currently In") == null ? 0 : subSummaryMap.get("Currently In")));
            staffOnDutyView.setText(String.valueOf(subSummaryMap.get("Staff on Duty") == null ? 0 : subSummaryMap.get("Staff on Duty")));
            totalFlatsView.setText(String.valueOf(subSummaryMap.get("Total Flats") == null ? 0 : subSummaryMap.get("Total Flats")));
            pendingApprovalsView.setText(String.valueOf(subSummaryMap.get("Pending Approvals") == null ? 0 : subSummaryMap.get("Pending Approvals")));
            allComplaintsView.setText(String.valueOf(subSummaryMap.get("All Complaints") == null ? 0 : subSummaryMap.get("All Complaints")));

            // A count such as "3" shows its badge, while an empty string or exactly "0" hides it.
            if (!TextUtils.isEmpty(residentCount) && !residentCount.equalsIgnoreCase("0")) {
                residentCountView.setVisibility(View.VISIBLE);
                residentCountView.setText(residentCount + "");
            } else {
                residentCountView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(serviceCount) && !serviceCount.equalsIgnoreCase("0")) {
                serviceCountView.setVisibility(View.VISIBLE);
                serviceCountView.setText(serviceCount + "");
            } else {
                serviceCountView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(staffCount) && !staffCount.equalsIgnoreCase("0")) {
                staffCountView.setVisibility(View.VISIBLE);
                staffCountView.setText(staffCount + "");
            } else {
                staffCountView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }



    /**
     * Sets the referral banner text and colors; Color.parseColor throws IllegalArgumentException
     * for color strings it does not recognise.
     */
    private void bindReferralData(AdminReferralData adType) {
        referralBigTextView.setText(adType.getReferalAdBannerBigText());
        referralSmallTextView.setText(adType.getReferalAdBannerSmallText());
        referralBigTextView.setTextColor(Color.parseColor(adType.getReferalAdBannerBigTextColorHex()));
        referralSmallTextView.setTextColor(Color.parseColor(adType.getReferalAdBannerSmallTextColorHex()));
    }

    /**
     * Rebuilds the visible option list. Each enabled option gets its count copied from the
     * matching count field by action, and the list then passes through filterOptions. Disabled
     * options are left out here but keep their state in optionItems.
     */
    private void refreshOptionCounts() {
        try {
            if (optionItems != null) {
                List<AdminOptionItem> items = new ArrayList<>();
                for (int i = 0; i < optionItems.size(); i++) {
                    if (!optionItems.get(i).isDisabled()) {

                        // Actions are compared ignoring case, so "resident_approval" also receives
                        // residentCount.
                        if (optionItems.get(i).getAction().equalsIgnoreCase("RESIDENT_APPROVAL"))
                            optionItems.get(i).setCount(residentCount);
                        if (optionItems.get(i).getAction().equalsIgnoreCase("SERVICE_APPROVAL"))
                            optionItems.get(i).setCount(serviceCount);
                        if (optionItems.get(i).getAction().equalsIgnoreCase("STAFF_SECURITY_APPROVAL"))
                            optionItems.get(i).setCount(staffCount);
                        items.add(optionItems.get(i));
                    }
                }
                filterOptions(items);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Handles one-shot launch arguments: a hybridUrl opens a URL, and failing that, DEEP_LINK_DATA
     * simulates a tap. Each key is removed after use so a later call with the same arguments does
     * not repeat the action.
     */
    private void getBundle() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("hybridUrl")) {
            hybridUrl = args.getString("hybridUrl");
            // URLs carrying openInHybrid=true open in the hybrid activity after the session's
            // last-active time is stamped; any other URL goes to openBrowser.
            if (!TextUtils.isEmpty(hybridUrl) && hybridUrl.contains("openInHybrid=true")) {
                SessionManager.holder.setLastActive(System.currentTimeMillis());
                HybridGenericActivity.openInActivity(getActivity(),hybridUrl);
            } else {
                AppHelper.openBrowser(hybridUrl, getActivity());
            }
            args.remove("hybridUrl");
        } else if (args != null && args.containsKey("DEEP_LINK_DATA")) {
            String deepLinkData = args.getString("DEEP_LINK_DATA");
            if (!TextUtils.isEmpty(deepLinkData)) {
                // performClick runs onClick synchronously, so each deep link reuses the same
                // logging and navigation as a real tap.
                if (deepLinkData.equalsIgnoreCase("admin_post_notice"))
                    postNoticeLayout.performClick();
                else if (deepLinkData.equalsIgnoreCase("admin_request_assistance"))
                    requestAssistanceView.performClick();
                else if (deepLinkData.equalsIgnoreCase("service_approval"))
                    serviceApprovalLayout.performClick();
                else if (deepLinkData.equalsIgnoreCase("staff_approval")) {
                    // The flag is read inside that synchronous click, so resetting it right after
                    // limits the true value to this single navigation.
                    fromNotification = true;
                    staffApprovalLayout.performClick();
                    fromNotification = false;
                }

            }
            args.remove("DEEP_LINK_DATA");
        }
    }

    /**
     * Runs only when isNonIndianCountry, isClubSociety and isCurrentSocietyCommercial are all
     * false. In that case visibility follows the admin-screen header/footer config; otherwise the
     * containers keep their layout visibility.
     */
    private void getHeaderFooter() {
        if (!AppHelper.getInstance().isNonIndianCountry()
                && !AppHelper.isClubSociety(AppHelper.getInstance().getSelectedApartment())
                && !AppHelper.isCurrentSocietyCommercial()) {
            HeaderFooterDynamicData headerFooterData = AppHelper.getInstance().getHeaderFooterData();
            if (headerFooterData != null) {
                HeaderFooterFirebaseModel headerFooterFirebaseModel = headerFooterData.getAdminActivityHybridData();
                if (headerFooterFirebaseModel != null) {
                    // The child fragment manager keeps the web fragments owned by this fragment,
                    // so they go away with it.
                    FragmentManager fragmentManager = getChildFragmentManager();
                    showHeader = headerFooterFirebaseModel.getShouldShowOnHeader();
                    showFooter = headerFooterFirebaseModel.getShouldShowOnFooter();
                    if (headerFooterFirebaseModel.getShouldShowOnHeader()) {
                        AppHelper.getInstance().logEventWithExtras("admin_activity_bcg", "header_shown", new HashMap<>());
                        headerContainer.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
                        float density = getActivity().getResources().getDisplayMetrics().density;
                        // Config heights are scaled by screen density; for example, a header
                        // height of 60 at density 3.0 gives a 180-pixel container.
                        layoutParams.height = (int) (headerFooterFirebaseModel.getHeaderHeight() * density);
                        HybridWebFragment fragment = HybridWebFragment.getInstance(headerFooterFirebaseModel.getHeaderURL());
                        // The web fragment reports back through toggleVisibilityOfWebBanner, which
                        // can hide this container again.
                        fragment.settoggleVisibilityOfWebBanner(this::toggleVisibilityOfWebBanner);
                        fragmentManager.beginTransaction().replace(headerContainer.getId(), fragment).commit();
                    } else {
                        headerContainer.setVisibility(View.GONE);
                    }
                    if (headerFooterFirebaseModel.getShouldShowOnFooter()) {
                        AppHelper.getInstance().logEventWithExtras("admin_activity_bcg", "footer_shown", new HashMap<>());
                        footerContainer.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = footerContainer.getLayoutParams();
                        float density = getActivity().getResources().getDisplayMetrics().density;
                        layoutParams.height = (int) (headerFooterFirebaseModel.getFooterHeight() * density);
                        HybridWebFragment fragment = HybridWebFragment.getInstance(headerFooterFirebaseModel.getFooterURL());
                        fragment.settoggleVisibilityOfWebBanner(this::toggleVisibilityOfWebBanner);
                        fragmentManager.beginTransaction().replace(footerContainer.getId(), fragment).commit();
                    } else {
                        footerContainer.setVisibility(View.GONE);
                    }
                } else {
                    // Having no config for this screen hides both containers.
                    headerContainer.setVisibility(View.GONE);
                    footerContainer.setVisibility(View.GONE);
                }
            } else {
                headerContainer.setVisibility(View.GONE);
                footerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds every view and click listener; it must run before setupOptionsList or any other method
     * here touches these fields.
     */
    private void initView(View view) {
        // service_approval_bg and security_approval_bg are each looked up twice, and both
        // references point at the same views, so getBundle's performClick on these fields reaches
        // onClick.
        serviceApprovalLayout = view.findViewById(R.id.service_approval_bg);
        staffApprovalLayout = view.findViewById(R.id.security_approval_bg);
        postNoticeLayout =  view.findViewById(R.id.post_notice_layout);
        postNoticeLayout.setOnClickListener(this);
        View resApprovalView = view.findViewById(R.id.res_approval_bg);
        resApprovalView.setOnClickListener(this);
        View secApprovalView = view.findViewById(R.id.security_approval_bg);
        secApprovalView.setOnClickListener(this);
        View servApprovalView = view.findViewById(R.id.service_approval_bg);
        servApprovalView.setOnClickListener(this);
        titleView = view.findViewById(R.id.admin_delegation_title);
        currentlyInView = view.findViewById(R.id.currently_in_txt);
        staffOnDutyView = view.findViewById(R.id.staff_on_duty_txt);
        totalFlatsView = view.findViewById(R.id.total_flats_txt);
        pendingApprovalsView = view.findViewById(R.id.pending_approvals_txt);
        allComplaintsView = view.findViewById(R.id.all_compliants_txt);
        residentCountView = view.findViewById(R.id.resident_count);
        staffCountView = view.findViewById(R.id.staff_count);
        serviceCountView = view.findViewById(R.id.service_count);
        backButton = view.findViewById(R.id.back_button);
        emptyStateLayout = view.findViewById(R.id.empty_state);
        refreshButton = view.findViewById(R.id.refresh_button);
        summaryLayout = view.findViewById(R.id.summary_listing_layout);
        summaryRecyclerView = view.findViewById(R.id.card);
        loadingShimmer = view.findViewById(R.id.loading_shimmer);
        referralLayout = view.findViewById(R.id.referral_card_bg);
        referralBigTextView = view.findViewById(R.id.referral_big_text);
        referralSmallTextView = view.findViewById(R.id.referral_small_text);
        bannerImage = view.findViewById(R.id.banner);
        requestAssistanceView = view.findViewById(R.id.request_assistance_layout);
        optionsRecyclerView = view.findViewById(R.id.options_recycler_view);
        headerContainer = view.findViewById(R.id.header);
        footerContainer = view.findViewById(R.id.footer);
        emptyStateLayout.setVisibility(View.GONE);
        requestAssistanceView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        referralLayout.setOnClickListener(this);
        // The resident title is the default and is replaced when the arguments carry a "title".
        titleView.setText(getString(R.string.title_residents));
        if (getArguments() != null && getArguments().containsKey("title"))
            titleView.setText(getArguments().getString("title"));
        // setupOptionsList needs optionsRecyclerView, so it comes after the lookups.
        setupOptionsList();
        hideReferralIfNotIndia();
}


    @Override
    public void onOptionClick(AdminOptionItem option) {
        AppHelper.getInstance().logEventName("PageOpen_" + option.getAction());
        if(option.getUrl() != null && (option.getUrl().contains("openInHybrid=true") || option.getUrl().contains("isHybrid=true"))){
            SessionManager.holder.setLastActive(System.currentTimeMillis());
            HybridGenericActivity.openInActivity(getActivity(),option.getUrl());
        }else
        AppHelper.getInstance().openChromeTab(getActivity(), 1436, option.getUrl());
    }

    @Override
    public String getFragmentName() {
        return AdminOptionsFragment.class.getSimpleName();
    }

    @Override
    public void onAdminOptionAction(AdminOptionItem option) {
        switch (option.getAction()) {
            case "RESIDENT_APPROVAL":
                AppHelper.getInstance().logEventWithExtras("AdminApp", "ResidentApprovals", new HashMap<String, String>());
                openResidentApproval();
                break;
            case "SERVICE_APPROVAL":
                AppHelper.getInstance().logEventWithExtras("AdminApp", "ServiceApprovals", new HashMap<String, String>());
                openServiceApproval(fromNotification);
                break;
            case "STAFF_SECURITY_APPROVAL":
                AppHelper.getInstance().logEventWithExtras("AdminApp", "StaffApprovals", new HashMap<String, String>());
                openStaffApproval(fromNotification);
                break;
            case "POST_NOTICE":
                AppHelper.getInstance().logEventWithExtras("AdminApp", "PostNotice", new HashMap<String, String>());
                openPostNotice();
                break;
        }
    }

    @Override
    public void onCallBack(Object data, String type) {
        if (type.equalsIgnoreCase("GetReferralData")) {
            String adminReferralData = PrefsManager.getInstance().getString(getContext(), "adminRefMetaData", null);
            bindReferralData(new Gson().fromJson(adminReferralData, AdminReferralData.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                getActivity().onBackPressed();
                break;
            case R.id.refresh_button:

                // Refresh re-requests the summary and both notice type lists through adsManager,
                // whose callback is this fragment.
                fetchAdminSummary(AppHelper.getInstance().getSocietyId(getActivity()));
                adsManager.fetchNoticeTypes(getActivity());
                adsManager.fetchNoticeRecipientTypes(getActivity());
                break;

            case R.id.res_approval_bg:
                AppHelper.getInstance().logEventWithExtras("AdminApp", "ResidentApprovals", new HashMap<String, String>());
                openResidentApproval();
                break;
            case R.id.referral_card_bg:
                openReferSociety();
                break;
            case R.id.security_approval_bg:
                AppHelper.getInstance().logEventWithExtras("AdminApp", "StaffApprovals", new HashMap<String, String>());
                openStaffApproval(fromNotification);
                break;
            case R.id.post_notice_layout:
                AppHelper.getInstance().logEventWithExtras("AdminApp", "PostNotice", new HashMap<String, String>());
                openPostNotice();
                break;
            case R.id.service_approval_bg:
                AppHelper.getInstance().logEventWithExtras("AdminApp", "ServiceApprovals", new HashMap<String, String>());
                openServiceApproval(fromNotification);
                break;
            case R.id.request_assistance_layout:
                AppHelper.getInstance().logEventWithExtras("PageOpen", "Admin-mc-request", new HashMap<String, String>());
                openWriteToUs();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are bound later in onViewCreated.
        return inflater.inflate(R.layout.fragment_admin_delegation_layout, container, false);
    }

    @Override
    public void onPause() {
        // Stops the shimmer animation while paused; onResume does not restart it.
        loadingShimmer.stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: views are bound first, cached summaries are shown at once when present,
        // and a fresh fetch always runs. Launch arguments are handled last so the views they click
        // already have listeners.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        getHeaderFooter();
        List<AdminSummary> response = null;
            // A null cache skips the lookup, and the else branch below then starts the shimmer and
            // creates an empty cache.
            if(AdminActivity.summaryCache!= null) {
                loadingShimmer.setVisibility(View.VISIBLE);
                loadingShimmer.startShimmer();
                response = AdminActivity.summaryCache.getSummaries(AppHelper.getInstance().getSocietyId(getActivity()));
            }
        // On a cache hit the content is drawn immediately without the shimmer, and isLoading is
        // cleared so the fetch below is silent.
        if (response != null && !response.isEmpty()) {
            loadingShimmer.setVisibility(View.GONE);
            isLoading = false;
            updateSummaryCounts(response);
            summaries = response;
            setupSummaryList();
        } else {
            loadingShimmer.setVisibility(View.VISIBLE);
            loadingShimmer.startShimmer();
            // A miss replaces the whole cache with a new empty one, which drops entries kept for
            // other societies.
            AdminActivity.summaryCache = new AdminActivity.SummaryCache();
        }
        // Runs on every view creation, even after a cache hit, so cached cards are refreshed once
        // the server answers.
        fetchAdminSummary(AppHelper.getInstance().getSocietyId(getActivity()));
        try {
            adsManager = new ApiRepository();
            // The callback is set before the fetches so their results reach onCallBack.
            adsManager.setCallback(this);
            adsManager.fetchNoticeTypes(getContext());
            adsManager.fetchNoticeRecipientTypes(getContext());
                // Referral data held in AdminActivity.deepLinkData is bound directly; otherwise a
                // new repository instance, on which no callback is set here, requests it.
                if (AdminActivity.deepLinkData != null) {
                bindReferralData(new Gson().fromJson(AdminActivity.deepLinkData,AdminReferralData.class));
            }else {
                    new ApiRepository().fetchReferralData(null);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        // Runs last so the views clicked by deep links already exist and have listeners.
        getBundle();
    }

    @Override
    public void toggleVisibilityOfWebBanner(String data) {
        if (headerContainer != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headerContainer.setVisibility(data.equalsIgnoreCase("true") && showHeader ? View.VISIBLE : View.GONE);
                }
            });
        if (footerContainer != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    footerContainer.setVisibility(data.equalsIgnoreCase("true") && showFooter ? View.VISIBLE : View.GONE);
                }
            });
    }

    @Override
    public void onRefresh() {
        // Re-runs the summary fetch for the current society, using whatever isLoading mode the
        // last result left.
        fetchAdminSummary(AppHelper.getInstance().getSocietyId(getActivity()));
    }
}
