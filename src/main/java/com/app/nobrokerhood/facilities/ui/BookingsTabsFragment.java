/*
 * Shows a bookings screen whose ViewPager has up to three pages (facility bookings, class
 * bookings, subscriptions) under three tab labels. onCreate reads an optional start tab from the
 * arguments. onViewCreated then binds the labels and back button in initView before setupViewPager
 * builds the pages, so classTab already exists when the class page is dropped. Tab clicks move the
 * pager, and the page-change listener restyles the labels through updateTabStyles. For club or
 * commercial societies, or when the class feature is disabled, the class page is left out and the
 * subscription page moves down to position 1.
 */
package com.app.nobrokerhood.facilities.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.MySubscriptionsFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.SocietyFeatureEnum;

import java.util.ArrayList;
import java.util.List;

import ui.bookings.FragmentsPagerAdapter;
import util.AppHelper;
import app.util.DebouncedClickListener;

public class BookingsTabsFragment extends SuperFragment {

    /**
     * Tabs a caller can ask the screen to open on; each carries its page index in the three-page
     * layout.
     */
    public enum BookingTab {
        FACILITY(0),
        CLASS(1),
        SUBSCRIPTION(2);
        private final int code;

        BookingTab(int code) {
            this.code = code;
        }
    }

    private ViewPager viewPager;

    private TextView facilityTab;
    private TextView classTab;
    private TextView subscriptionTab;


    /**
     * Null when no argument was given, which leaves the facility page selected.
     */
    private BookingTab startTab;

    private void initView(View view) {
        facilityTab = view.findViewById(R.id.tv_facility_lbl);
        classTab = view.findViewById(R.id.tv_class_lbl);
        subscriptionTab = view.findViewById(R.id.tv_subscription_lbl);
        TextView facilityTabTitle = view.findViewById(R.id.tv_facility_lbl);
        TextView headerTitle = view.findViewById(R.id.class_api_header);
        // Default title; for commercial societies both the header and the first tab read
        // "Meetings" instead.
        headerTitle.setText("My Bookings");
        if (AppHelper.isCurrentSocietyCommercial()) {
            headerTitle.setText("Meetings");
            facilityTabTitle.setText("Meetings");
        }
        view.findViewById(R.id.img_back_class_bookings).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getActivity().onBackPressed();
            }
        });
        facilityTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed pager positions: 0 is facility, 1 is class and 2 is subscription in the
                // full three-page layout.
                viewPager.setCurrentItem(0, true);
            }
        });
        classTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });
        subscriptionTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2, true);

            }
        });
    }

    /**
     * Stores the tab as a Serializable argument under the key onCreate reads, so the choice
     * survives fragment recreation.
     */
    public static BookingsTabsFragment newInstance(BookingTab startTab) {
        Bundle args = new Bundle();
        args.putSerializable("extra.start.tab", startTab);
        BookingsTabsFragment fragment = new BookingsTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Styles exactly one label as selected (select background, white text) and the other two as
     * unselected (black text). It reads resources through getActivity, so the fragment must be
     * attached.
     */
    private void updateTabStyles(BookingTab tab) {
        switch (tab) {
            case FACILITY:
                facilityTab.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_select_day));
                facilityTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                classTab.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_unselect_day));
                classTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                subscriptionTab.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_unselect_day));
                subscriptionTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                break;
            case CLASS:
                classTab.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_select_day));
                classTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                facilityTab.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_unselect_day));
                facilityTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                subscriptionTab.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_unselect_day));
                subscriptionTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                break;
            case SUBSCRIPTION:
                subscriptionTab.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_select_day));
                subscriptionTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                classTab.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_unselect_day));
                classTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                facilityTab.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_unselect_day));
                facilityTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                break;
        }
    }

    private void setupViewPager(View view) {
        // All three fragments are created even when the class page is later left out.
        MyFacilityBookingsFragment myFacilityBookingsFragment = new MyFacilityBookingsFragment();
        MyClassBookingsFragment myClassBookingsFragment = new MyClassBookingsFragment();
        MySubscriptionsFragment subscriptionsFragment = new MySubscriptionsFragment();
        List<SuperFragment> fragments = new ArrayList<>();

        //add fragments
        fragments.add(myFacilityBookingsFragment);
        // The class page is included unless the selected apartment is a club society, the society
        // is commercial, or the DISABLE_CLASS_RESIDENT_APP feature is on (default false). When it
        // is excluded, only its label is hidden and the pager has two pages.
        if (!(AppHelper.isClubSociety(AppHelper.getInstance2().getSelectedApartment())
                || AppHelper.isCurrentSocietyCommercial()
                || AppHelper.isFeatureEnabled(SocietyFeatureEnum.DISABLE_CLASS_RESIDENT_APP.name(), false))) {
            fragments.add(myClassBookingsFragment);
        } else {
            classTab.setVisibility(View.GONE);
        }
        fragments.add(subscriptionsFragment);

        // The child fragment manager ties the pages to this fragment rather than to the activity.
        FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(fragments, getChildFragmentManager());
        viewPager = view.findViewById(R.id.pager);

        //set adapters and onpagechangelistener to viewpager
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions map to fixed tabs. With the class page removed, position 1 is
                // subscriptions, and position 2 never occurs.
                switch (position) {
                    case 1:
                        // The identity comparison with the class fragment instance picks the label
                        // for position 1 in either layout.
                        updateTabStyles(fragments.get(1) == myClassBookingsFragment ? BookingTab.CLASS : BookingTab.SUBSCRIPTION);
                        break;
                    case 0:
                        updateTabStyles(BookingTab.FACILITY);
                        break;
                    case 2:
                        updateTabStyles(BookingTab.SUBSCRIPTION);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //set start page
        if (startTab == null) {
            //set default
            updateTabStyles(BookingTab.FACILITY);
        } else if (startTab == BookingTab.CLASS) {
            updateTabStyles(BookingTab.CLASS);
            // The label style is applied directly here instead of being left to the page-change
            // listener.
            viewPager.setCurrentItem(1);
        } else if (startTab == BookingTab.FACILITY) {
            updateTabStyles(BookingTab.FACILITY);
        } else if (startTab == BookingTab.SUBSCRIPTION) {
            updateTabStyles(BookingTab.SUBSCRIPTION);
            // With only two pages, ViewPager clamps index 2 to the last page, which is still the
            // subscription page.
            viewPager.setCurrentItem(2);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because setupViewPager hides and restyles the labels it binds.
        initView(view);
        setupViewPager(view);
    }

    @Override
    public String getFragmentName() {
        return "MyBookingsParentFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get extras
        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("extra.start.tab")) {
                // Cast back from the Serializable stored by newInstance; startTab stays null when
                // there are no arguments or the key is absent.
                startTab = (BookingTab) b.getSerializable("extra.start.tab");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_bookings_tabs, container, false);
    }
}
