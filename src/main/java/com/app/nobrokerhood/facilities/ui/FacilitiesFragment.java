/*
 * Hosts the facilities screen: a header title, a back arrow, a bookings button and a ViewPager
 * with tabs. The facility listing is always the first page. The class listing is added as a second
 * page only when the society is not a club society, not commercial, and does not have the
 * class-disabling feature flag; otherwise the tab strip is hidden. onCreate reads the selected tab
 * index and an optional title from the arguments. onViewCreated then sets up the header and builds
 * the pager, in that order. The bookings button picks the facility or class bookings tab from the
 * current page and asks the host FacilitiesActivity to show it.
 */
package com.app.nobrokerhood.facilities.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import util.AppHelper;
import app.util.DebouncedClickListener;
import ui.bookings.ClassesPagerAdapter;

public class FacilitiesFragment extends SuperFragment {

  private View myBookingsButton;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * Page index to open, from the arguments, defaulting to 0. Only 0 and 1 are acted on.
   */
  private int selectedTab = 0;
  /**
   * Header text, replaced by the "title" argument when one was stored.
   */
  private String title = "Amenities";
  private TextView titleText;

  private void initView(View transientView) {

    myBookingsButton = transientView.findViewById(R.id.myBookingsTab);
    tabLayout = transientView.findViewById(R.id.tabLayout);
    viewPager = transientView.findViewById(R.id.viewPager);
    titleText = transientView.findViewById(R.id.title);
    titleText.setText(title);
    TextView myBookingsText = transientView.findViewById(R.id.myMeetingsText);
    // Commercial societies label the bookings button "Meetings".
    if (AppHelper.isCurrentSocietyCommercial()) myBookingsText.setText("Meetings");
    myBookingsButton.setOnClickListener(
        new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            // Page 0 maps to the facility bookings and page 1 to the class bookings. The pager
            // never has more than two pages.
            int currentPage = viewPager.getCurrentItem();
            if (currentPage == 0) {
              openTab(BookingsTabsFragment.BookingTab.FACILITY);
            } else if (currentPage == 1) {
              openTab(BookingsTabsFragment.BookingTab.CLASS);
            }
          }
        });

    transientView
        .findViewById(R.id.back_arrow)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Assumes the fragment is still attached when the arrow is tapped.
                getActivity().onBackPressed();
              }
            });
  }

  private void openTab(BookingsTabsFragment.BookingTab myBookings) {
    androidx.fragment.app.FragmentActivity activity = getActivity();
    // The event is logged even when the host is not a FacilitiesActivity and nothing opens.
    AppHelper.getInstance().logEventName("myBookingsClicked");
    if (activity instanceof FacilitiesActivity) {
      ((FacilitiesActivity) activity).showListing(false, true, myBookings);
    }
  }

  public static FacilitiesFragment newInstance(int selected, String title) {

    Bundle args = new Bundle();
    args.putInt("android.selected.tab", selected);
    // An empty or null title is not stored, so the default header stays. Example: newInstance(1,
    // "") keeps "Amenities" and asks for page 1.
    if (!TextUtils.isEmpty(title)) {
      args.putString("title", title);
    }
    FacilitiesFragment fragment = new FacilitiesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void setupTabs() {
    FacilityListingFragment facilitiesFragment = FacilityListingFragment.newInstance();
    // The class fragment is created even when it is not added as a page.
    ClassListingFragment classListingFragment = ClassListingFragment.newInstance();

    List<SuperFragment> fragments = new ArrayList<>();

    fragments.add(facilitiesFragment);
    if (!AppHelper.isClubSociety(AppHelper.getInstance().getSelectedApartment())
        && !AppHelper.isCurrentSocietyCommercial()
        && !AppHelper.isFeatureEnabled(
        SocietyFeatureEnum.DISABLE_CLASS_RESIDENT_APP.name(), false)) {
      fragments.add(classListingFragment);
    } else {
      // With only the facility page, the tab strip is hidden.
      tabLayout.setVisibility(View.GONE);
    }

    // The pager adapter gets this default title in place of any title passed in arguments; the
    // header text was already set in initView.
    String pagerTitle = AppHelper.isCurrentSocietyCommercial() ? "Rooms & Bookings" : "Amenities";

    ClassesPagerAdapter adapter = new ClassesPagerAdapter(fragments, getChildFragmentManager(),
            pagerTitle);
    viewPager.setAdapter(adapter);

	tabLayout.setTabTextColors(ColorStateList.valueOf(getResources().getColor(R.color.color_000048)));
	tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_000048));

    tabLayout.setupWithViewPager(viewPager);
    // With no class page, a selectedTab of 1 goes to a one-page adapter, and ViewPager clamps that
    // to page 0. Any value other than 0 or 1 leaves the pager on its default first page.
    switch (selectedTab) {
      case 0:
        viewPager.setCurrentItem(0);
        break;
      case 1:
        viewPager.setCurrentItem(1);
        break;
    }
  }

  @Override
  public String getFragmentName() {
    return "FacilitiesFragment";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onCreate runs before onViewCreated, so selectedTab and title are ready when initView and
    // setupTabs read them.
    Bundle bundle = getArguments();
    if (bundle != null) {
      selectedTab = bundle.getInt("android.selected.tab", 0);
      if (bundle.containsKey("title")) title = bundle.getString("title");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_facilities, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // Runs after initView, which looked up the tabLayout and viewPager used here.
    setupTabs();
  }
}
