/*
 * Builds the add-guest screen. It is a two-page pager: the first page takes a typed name and
 * number, and the second lists device contacts. Above the pager sit a horizontal strip of frequent
 * visitors and a search bar that filters the contact page. onCreateView wires the views in order,
 * creates both child pages, hands them to the pager and starts the frequent-visitor request. The
 * tab listener then toggles the search icon and the frequent-visitor header by tab and by
 * permission. Chosen guests collect in the hosting InviteGuestActivity, which the invite button
 * reads to decide whether to move on or warn. Frequent visitors cached in SessionManager show
 * first and are replaced, and recached, when the server answers.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.ContactAdapter;
import app.adapters.SuperFragmentPagerAdapter;

import app.session.SessionManager;

import prefs.PrefsManager;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.InviteGuestActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.ApartmentList;
import com.app.nobrokerhood.models.Contact;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.ResponseListener;

import util.AppLogger;
import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.DoorUtilities;

/**
 * Registered as a click listener only for the action bar back arrow in initActionBar, so onClick
 * handles only that id.
 */
public class InviteGuestTabFragment extends SuperFragment implements View.OnClickListener {
    ViewPager viewPager;
    /**
     * Starts empty. It is swapped for the session's cached visitors in initHorizontalListView and
     * for a fresh list on a successful server reply; each swap is followed by a new ContactAdapter
     * over the new list.
     */
    public List<Contact> horizontalList= new ArrayList<>();
    private ContactAdapter horizontalInviteGuestAdapter;
    private InviteContactFragment inviteContactFragment;
    private InviteByNumberFragment inviteByNumberFragment;
    private TextView textViewInvite;
    private RecyclerView searchRecyclerView;
    private RecyclerView horizontalRecyclerView;
    public TabLayout tabLayout;
    /**
     * Letter spacing applied to both tab labels every time changeTabTextStyle resets them.
     */
    private float letterSpacing = 0.03f;
    private LinearLayout frequentVisitorRootLayout;
    private RelativeLayout frequentVisitorLinearLayout;
    private EditText searchEditText;
    public boolean showPermissionDialogForContact = true;
    public boolean showCallLogPermissionDialog = true;
    private int currentVisibleFragment;

    private final String TAG = InviteGuestTabFragment.class.getName();
    /**
     * Root of the inflated layout. Every helper looks up its views through this field, so they
     * only work after onCreateView assigns it; showSearchButton guards against it being null.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_invite_guest_tab, container, false);
        // All wiring sits in one try block, so an exception at any step is logged and the partly
        // wired view is still returned, leaving the later steps undone.
        try{
            frequentVisitorLinearLayout= view.findViewById(R.id.ll_addFrequent);
            frequentVisitorRootLayout= view.findViewById(R.id.frequent_visitor_linear_layout);
            // These four helpers need view to be assigned already; addSearchTextChangeListener
            // also sets searchEditText, which the search click handlers use later.
            initHorizontalListView();
            initActionBar();
            initSearchBar();
            addSearchTextChangeListener();
            searchRecyclerView = view.findViewById(R.id.recycler_search);
            textViewInvite= view.findViewById(R.id.txt_InviteGuest);
            tabLayout = view.findViewById(R.id.tab_layout);
            TextView txtFrequentVisitor= view.findViewById(R.id.txt_frequent_visitor);
            TabLayout.Tab tabOne = tabLayout.newTab();
            TabLayout.Tab tabTwo = tabLayout.newTab();
            TabLayout.Tab tabThree = tabLayout.newTab();
            tabOne.setCustomView(R.layout.layout_custom_tab);
            tabTwo.setCustomView(R.layout.layout_custom_tab);
            tabThree.setCustomView(R.layout.layout_custom_tab);
            tabLayout.addTab(tabOne.setText("Number"));
            tabLayout.addTab(tabTwo.setText("Contact"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // List order fixes the page order: index 0 is number entry and index 1 is contacts,
            // matching the tab positions the listener below tests.
            List<SuperFragment> superFragments = new ArrayList<>();
            inviteByNumberFragment = new InviteByNumberFragment();
            inviteContactFragment = new InviteContactFragment();
            superFragments.add(inviteByNumberFragment);
            superFragments.add(inviteContactFragment);
            viewPager = view.findViewById(R.id.view_pager);
            // With two pages and a limit of one, the page not on screen is still kept, so the
            // contact page's list and adapter stay reachable by the search watcher while the
            // number page shows.
            viewPager.setOffscreenPageLimit(1);
            // The page count comes from tabLayout.getTabCount(), which is two after the two addTab
            // calls, matching the two fragments in superFragments.
            SuperFragmentPagerAdapter adapter = new SuperFragmentPagerAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(),superFragments);
            viewPager.setAdapter(adapter);
            // Swipes in the pager move the tab indicator, and the tab listener below moves the
            // pager, so each keeps the other in step.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // The screen opens on the number page, which has no search, so the icon starts hidden.
            showSearchButton(false);
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    // Number page: showFrequentVisitors(false) makes the frequent-visitor root
                    // layout visible, and search is hidden.
                    if(tab.getPosition()==0){
                        showFrequentVisitors(false);
                        showSearchButton(false);
                    }
                    // Contact page: search is shown, and the frequent-visitor root is hidden only
                    // when contacts permission is granted (showFrequentVisitors(true) sets it
                    // GONE).
                    if(tab.getPosition()==1){
                        showSearchButton(true);
                        if(hasPermissionFor(Manifest.permission.READ_CONTACTS)){
                            showFrequentVisitors(true);
                        }else {
                            showFrequentVisitors(false);
                        }
                    }
                    if(tab.getPosition()==2){
                        if(hasPermissionFor(Manifest.permission.READ_CALL_LOG)){
                            showFrequentVisitors(true);
                            AppLogger.d("Alex","onTabSelected: with permission");
                        }else {
                            showFrequentVisitors(false);
                            AppLogger.d("Alex","onTabSelected: without permission");
                        }
                    }
                    changeTabTextStyle(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // On tap, valid input on the number page becomes a Contact added to the activity's
            // list; the screen then moves on if any contacts are selected and warns otherwise.
            view.findViewById(R.id.txt_InviteGuest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getActivity() instanceof InviteGuestActivity){
                        DoorUtilities.getInstance2().logEventWithExtras("InviteGuest","AddGuest",new HashMap<>());
                        if(inviteByNumberFragment!=null){
                            // The status flag is read right after validateFields() runs on the
                            // number page's current fields.
                            inviteByNumberFragment.validateFields();
                            if(inviteByNumberFragment.status) {
                                // Length is checked on the trimmed text, so a nine-character entry
                                // adds nothing, but the flow still goes on to the empty-list check
                                // below.
                                if(inviteByNumberFragment.numberEditText.getText().toString().trim().length()>=10) {
                                    Contact contact = new Contact();
                                    contact.setName(inviteByNumberFragment.nameEditText.getText().toString().trim());
                                    contact.setCountryCode(inviteByNumberFragment.ccp.getSelectedCountryCode());
                                    ArrayList<String> list = new ArrayList<>();
                                    // The number is formatted with the selected country code and
                                    // stored as the contact's only phone entry.
                                    list.add(DoorUtilities.getInstance2().formatPhoneNumber(inviteByNumberFragment.numberEditText.getText().toString().trim(), inviteByNumberFragment.ccp.getSelectedCountryCode()));
                                    contact.setPhoneList(list);
                                    ((InviteGuestActivity) getActivity()).addContact(contact);
                                }
                            }
                        }
                    }
                    // This check runs even when the number page added nothing, so contacts ticked
                    // on the Contact tab alone are enough to proceed.
                    if(!((InviteGuestActivity) getActivity()).getContacts().isEmpty()){
                        ((InviteGuestActivity) getActivity()).showFragment(new InviteGuestFragment(),"InviteGuestFragment");
                    }else {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(DoorUtilities.isCurrentSocietyCommercial()?R.string.select_alteast_one_visitor:R.string.select_alteast_one_contact), getActivity());
                    }

                }
            });
            // Requested after the listeners are set; meanwhile the strip shows whatever
            // initHorizontalListView loaded from the session cache.
            getFrequentVisitorList();
            txtFrequentVisitor.setText(getString(DoorUtilities.isCurrentSocietyCommercial()?R.string.label_frequent_visitor:R.string.label_frequent_guest));
            textViewInvite.setText(DoorUtilities.isCurrentSocietyCommercial()?getString(R.string.show_all_visitor):getString(R.string.show_all_guest));
        }catch (Exception e){
            AppLogger.e(e);
        }
        return view;
    }

    private boolean hasPermissionFor(String permissionId){
        return checkIfAlreadyHavePermission(permissionId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                getActivity().onBackPressed();
                break;

        }
    }
    /**
     * Shows or hides the view with the given id using a circular reveal, and toggles the
     * frequent-visitor header to match isShow.
     */
    public void circleReveal(int viewId, final int posFromRight, boolean fromTop, boolean containsOverflow, final boolean isShow) {
        // Runs before the checks below, so the header changes even when the view is missing or
        // already visible.
        showFrequentVisitors(isShow);
        final View myView = view.findViewById(viewId);

        if(myView==null){
            return;
        }

        // nothing to reveal when the view is already shown
        if(myView.getVisibility()==View.VISIBLE && isShow){
            return;
        }

        // The reveal centre's x starts at the view's right edge.
        int width = myView.getWidth();

        // Any positive posFromRight moves the centre left by the same amount, half the 48
        // action-bar height. For example, with a 144 px height that is 144 - 72 = 72 px. The value
        // itself is not otherwise used.
        if (posFromRight > 0) {
            width -= DoorAppController.getInstance().getResources().getDimensionPixelSize(R.dimen.action_bar_height_48)- (DoorAppController.getInstance().getResources().getDimensionPixelSize(R.dimen.action_bar_height_48)/2);
        }

        // When an overflow menu is present, the centre moves further left by the overflow end
        // padding.
        if (containsOverflow) {
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_bar_overflow_padding_end_material);
        }
        int cy = myView.getHeight()/2;

        // reveal from the top edge with a radius large enough to cover the view
        int radius;
        // From the top the centre sits at y = 1, and the radius doubles to width * 2 so the circle
        // still reaches the bottom corners.
        if(fromTop){
            radius = width*2;
            cy=1;
        }else{
            radius = width;
        }

        // createCircularReveal throws on a view that is not attached, so a detached view just gets
        // its final visibility set with no animation.
        if(myView.isAttachedToWindow()) {
            Animator anim;
            if(isShow){
                anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, 0, radius);
            }else{
                anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, radius, 0);
            }

            anim.setDuration(220);

            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the hide path acts when the animation ends, setting GONE so the
                    // collapsed view stops taking space.
                    if (!isShow) {
                        super.onAnimationEnd(animation);
                        myView.setVisibility(View.GONE);
                    }
                }
            });

            // make the view visible and start the animation
            if (isShow) {
                // Set to VISIBLE before start, otherwise the growing circle would be drawn on a
                // hidden view.
                myView.setVisibility(View.VISIBLE);
            }

            // start the animation
            anim.start();
        }
        else
            myView.setVisibility(isShow?View.VISIBLE:View.GONE);
    }


    /**
     * Asks the hosting activity whether the runtime permission is already granted.
     */
    private boolean checkIfAlreadyHavePermission(String permission) {
        int result = ContextCompat.checkSelfPermission(this.getActivity(),permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Filters the contact page's adapter as the query changes, while the contact page keeps its
     * full list for restoring.
     */
    private void addSearchTextChangeListener() {
        searchEditText = view.findViewById(R.id.edt_query);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String searchedText = s.toString().trim();
                    List<Contact> searchedContact = new ArrayList<>();
                    List<String> searchedPhoneList = new ArrayList<>();
                    // A non-empty query keeps contacts whose name, or first phone entry only,
                    // contains it, ignoring case. For example, "ra" keeps "Rahul" and "Kiran".
                    if (searchedText.length() > 0) {
                        for (Contact contact : inviteContactFragment.getContactList()) {
                            if ((contact.getName() != null && contact.getName().toLowerCase().contains(searchedText.toLowerCase())) || (contact.getPhoneList() != null && contact.getPhoneList().size() > 0 && contact.getPhoneList().get(0).toLowerCase().contains(searchedText.toLowerCase()))) {
                                searchedContact.add(contact);
                            }
                        }
                        // The adapter is pointed at the matches, which may be empty; the full list
                        // in inviteContactFragment is left untouched.
                        inviteContactFragment.getAdapter().setContacts(searchedContact);
                        inviteContactFragment.getAdapter().notifyDataSetChanged();
                    } else {
                        // An empty query, including the one set when the search bar closes,
                        // restores the full contact list; the null guard covers a contact page or
                        // adapter not yet created.
                        if(inviteContactFragment!=null && inviteContactFragment.getAdapter() !=null) {

                            inviteContactFragment.getAdapter().setContacts(inviteContactFragment.getContactList());
                            inviteContactFragment.getAdapter().notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                    AppLogger.e(e);
                }
            }
        });
    }

    /**
     * Resets both tab labels to grey TabFont with letter spacing, then paints the selected one
     * red; the Contact label also switches to TabFontBolder. Labels are looked up as
     * android.R.id.text1 inside each tab's custom view.
     */
    private void changeTabTextStyle(int pos){
        View tabContentViewNumber = tabLayout.getTabAt(0).getCustomView();
        TextView tvTabContent1 = tabContentViewNumber.findViewById(android.R.id.text1);
        tvTabContent1.setTextAppearance(getActivity(),R.style.TabFont);
        tvTabContent1.setTextColor(getResources().getColor(R.color.rs_grey_600));
        tvTabContent1.setLetterSpacing(letterSpacing);
        View tabContentViewContact = tabLayout.getTabAt(1).getCustomView();
        TextView tvTabContent2 = tabContentViewContact.findViewById(android.R.id.text1);
        tvTabContent2.setTextAppearance(getActivity(),R.style.TabFont);
        tvTabContent2.setTextColor(getResources().getColor(R.color.rs_grey_600));
        tvTabContent2.setLetterSpacing(letterSpacing);
        switch(pos){
            case 0:
                tvTabContent1.setTextAppearance(getActivity(),R.style.TabFont);
                tvTabContent1.setTextColor(getResources().getColor(R.color.rs_red));
                break;
            case 1:
                tvTabContent2.setTextAppearance(getActivity(),R.style.TabFontBolder);
                tvTabContent2.setTextColor(getResources().getColor(R.color.rs_red));
                break;
        }



    }

    /**
     * Wires the search bar's open and close icons; both null checks let the layout leave either
     * icon out.
     */
    private void initSearchBar() {
        try {

            ImageView imgBack = view.findViewById(R.id.img_search_back);
            if(imgBack!=null) {
                imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Closing collapses the search bar and the results list. Because
                            // isShow is false, each call also shows the frequent-visitor header
                            // again.
                            circleReveal(R.id.container_search_bar, 1, false, true, false);
                            circleReveal(R.id.recycler_search, 1, true, true, false);
                            DoorUtilities.getInstance2().hideKeyboardIfFocused(getActivity());
                            // Clearing the text fires afterTextChanged with an empty query, which
                            // puts the full contact list back.
                            searchEditText.setText("");
                        }catch (Exception e){
                            AppLogger.e(e);
                        }
                    }
                });
            }
            ImageView imgSearch = view.findViewById(R.id.img_search);
            if(imgSearch!=null) {
                imgSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DoorUtilities.getInstance2().logEventWithExtras("InviteGuest","SearchGuest",new HashMap<>());
                            searchEditText.requestFocus();
                            // Opening also hides the frequent-visitor header through
                            // circleReveal's showFrequentVisitors(true) call.
                            circleReveal(R.id.container_search_bar, 1, false, true, true);
                            DoorUtilities.showKeyboard(getActivity(), searchEditText);
                        }catch (Exception e){
                            AppLogger.e(e);
                        }
                    }
                });
            }
        }catch (Exception e){
            AppLogger.e(e);
        }
    }

    /**
     * Sets the action bar texts. The title defaults to "Invite Guest - Add" unless a "title"
     * argument is passed, and the toolbar title and powered-by label depend on whether the society
     * is commercial.
     */
    private void initActionBar() {

        View actionBarView = view.findViewById(R.id.action_bar_container);
        TextView title = actionBarView.findViewById(R.id.txt_title);
        // Both texts set here are replaced by the final setText calls at the end of this method.
        title.setText("Invite Guest - Add");
        TextView toolBarTitle =  actionBarView.findViewById(R.id.txt_toolbar_title);
        toolBarTitle.setText("Add Guest");
        actionBarView.findViewById(R.id.img_back).setOnClickListener(this);
        TextView poweredBy =  view.findViewById(R.id.txt_toolbar_powered_by);
        String titleBar= "Invite Guest - Add";
        Bundle args = getArguments();
        if ( args != null ) {
            if ( args.containsKey("title") ) {
                titleBar = args.getString("title");
            }
        }
        poweredBy.setText(DoorUtilities.isCurrentSocietyCommercial()?R.string.label_powered_by_broker_hood:R.string.label_powered_by);
        toolBarTitle.setText(DoorUtilities.isCurrentSocietyCommercial()?"Add Visitor":"Add Guest");
        title.setText(titleBar);
    }


    /**
     * Sets up the horizontal frequent-visitor strip. It uses the session's cached visitors when
     * that list is non-null and non-empty, otherwise the empty initial list.
     */
    private void initHorizontalListView() {
        horizontalRecyclerView = view.findViewById(R.id.recycler_invite_guest);
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The session instance is read as a static field with no null check, so the session must
        // be set up before this screen opens.
        SessionManager sessionManager= SessionManager.instance;
        if(sessionManager.getFrequentVisitors()!=null && sessionManager.getFrequentVisitors().size()>0){
            horizontalList = sessionManager.getFrequentVisitors();
        }
        horizontalInviteGuestAdapter = new ContactAdapter(horizontalList, this);
        horizontalRecyclerView.setItemAnimator(new DefaultItemAnimator());
        horizontalRecyclerView.setAdapter(horizontalInviteGuestAdapter);
        horizontalRecyclerView.scrollToPosition(0);
        horizontalRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Fetches frequent visitors for the current apartment. It fills the strip on success and shows
     * the add-frequent prompt when the result is empty, the status is not 1, or the call fails.
     */
    private void getFrequentVisitorList() {
        try {
            ResponseListener<ApartmentList> listener = new ResponseListener<ApartmentList>() {
                @Override
                public void onSuccess(ApartmentList responseObject) {
                    if(responseObject.getSts()==1){
                        if(responseObject.getData()!=null && responseObject.getData().size()>0){
                            // A new list is built, so the list previously shown, possibly the
                            // session's cached one, is not modified.
                            horizontalList=new ArrayList<>();
                            for(Apartment apartment:responseObject.getData()){
                                Contact contact=new Contact();
                                contact.setName(apartment.getName());
                                ArrayList<String> phoneList= new ArrayList<>();
                                phoneList.add(apartment.getPhone());
                                contact.setPhoneList(phoneList);

                                // Entries with a null or empty name are logged and skipped; the
                                // phone value is not checked, so a visitor with a name but no
                                // phone is still kept.
                                if(contact.getName()==null||contact.getName().length()<=0){
                                    AppLogger.e(new Exception("frequent visitor name is null for : "+PrefsManager.getInstance().getString(getActivity(),"user_email","")));
                                }else {
                                    horizontalList.add(contact);
                                }
                            }
                            // A new adapter is built because the list object itself was replaced.
                            horizontalInviteGuestAdapter = new ContactAdapter(horizontalList,InviteGuestTabFragment.this);
                            horizontalRecyclerView.setAdapter(horizontalInviteGuestAdapter);
                            horizontalInviteGuestAdapter.notifyDataSetChanged();
                            horizontalRecyclerView.setVisibility(View.VISIBLE);
                            // The add-frequent prompt and the strip are shown as alternatives: the
                            // strip when there are visitors, the prompt otherwise.
                            frequentVisitorLinearLayout.setVisibility(View.GONE);
                            SessionManager sessionManager= SessionManager.instance;
                            // Caching the list lets the next screen open show these visitors
                            // before the request returns.
                            sessionManager.setFrequentVisitors(horizontalList);
                        }else {
                            horizontalRecyclerView.setVisibility(View.GONE);
                            frequentVisitorLinearLayout.setVisibility(View.VISIBLE);

                        }
                        AppLogger.d(TAG,String.valueOf(responseObject.getData()));
                    }else {
                        // Any status other than 1 shows the prompt and the server's message as a
                        // toast.
                        frequentVisitorLinearLayout.setVisibility(View.VISIBLE);
                        horizontalRecyclerView.setVisibility(View.GONE);
                        DoorUtilities.getInstance2().showUniqueToast(responseObject.getMsg(),getActivity());
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    frequentVisitorLinearLayout.setVisibility(View.VISIBLE);
                    horizontalRecyclerView.setVisibility(View.GONE);
                }
            };

            SessionManager sessionManager= SessionManager.instance;
            // With no apartment or apartment id, no request is sent and the strip keeps the cached
            // list.
            if(sessionManager.getApartment()==null || sessionManager.getApartment().getId()==null){
                return;
            }
            // The literal 5 is appended directly after the base URL, followed by the apartmentId
            // query parameter.
            String frequentVisitorUrl = ApiUrls.FREQUENT_VISITOR_URL+"5&apartmentId="+sessionManager.getApartment().getId();
            ApiRequest<ApartmentList> apiRequest = new ApiRequest<>(frequentVisitorUrl, null, 0, listener, ApartmentList.class);
            if(horizontalList==null || horizontalList.size()<=0){
                apiRequest.execute();
            }else {
                apiRequest.execute();
            }
        }catch (Exception e){
            AppLogger.e(e);
        }
    }

    @Override
    public String getFragmentName() {
        return "InviteGuestTabFragment";
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.d("","");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows or hides the search icon, doing nothing if the view or icon is absent.
     */
    public void showSearchButton(boolean isVisible) {
        if(view==null){
           return;
        }
        ImageView imgSearch = view.findViewById(R.id.img_search);
        if(imgSearch==null){
            return;
        }
        if(isVisible){
            imgSearch.setVisibility(View.VISIBLE);
        }else {
            imgSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Note the sense: true hides the frequent-visitor root layout and false shows it. The field
     * must already be set in onCreateView.
     */
    public void showFrequentVisitors(boolean isVisible){
        if(isVisible){
            frequentVisitorRootLayout.setVisibility(View.GONE);
        }else {
            frequentVisitorRootLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Redraws the strip so changes to the shared contact data show when the user comes back to
     * this screen.
     */
    public void onResumeFromBackPress(){
        if(horizontalInviteGuestAdapter !=null){
            horizontalInviteGuestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Enables or disables the invite button, switching between the normal and the greyed
     * background.
     */
    public void enableButton(boolean status){
        try {
            if (status) {
                if (textViewInvite != null) {
                    textViewInvite.setClickable(true);
                    textViewInvite.setEnabled(true);
                    textViewInvite.setBackground(ContextCompat.getDrawable(DoorAppController.getInstance(), R.drawable.round_rectangular_button));
                }
            } else {
                if (textViewInvite != null) {
                    textViewInvite.setClickable(false);
                    textViewInvite.setEnabled(false);
                    // Only the disabling branch checks for an attached activity before loading its
                    // drawable.
                    if (getActivity() != null)
                        textViewInvite.setBackground(ContextCompat.getDrawable(DoorAppController.getInstance(), R.drawable.round_rect_invite_guest_button_graph));
                }
            }
        }catch (IllegalStateException e){
            AppLogger.e(e);
        }
    }
    public void setCurrentVisibleFragment(int pos){
        currentVisibleFragment=pos;
    }
    /**
     * Labels the invite button with the number of selected contacts, for example "Add Guest" for
     * none, "Add 1 Guest" and "Add 3 Guests". It uses "Visitor" in commercial societies and then
     * has the number page recheck its input.
     */
    public void updateInviteText(){
        String userText="Guest";
        if(DoorUtilities.isCurrentSocietyCommercial()){
            userText="Visitor";
        }
        if (getActivity() instanceof InviteGuestActivity) {
            if(((InviteGuestActivity) getActivity()).getContacts()==null || ((InviteGuestActivity) getActivity()).getContacts().isEmpty()){

                textViewInvite.setText("Add"+" "+userText);
            }else {
                int size= ((InviteGuestActivity) getActivity()).getContacts().size();
                // The list is non-empty here, so this branch is reached only when size is 1, which
                // takes the singular form.
                if(size<=1){
                    textViewInvite.setText("Add"+" "+size+" "+userText);
                }else {
                    textViewInvite.setText("Add"+" "+size+" "+userText+"s");
                }
            }
        }
        if(inviteByNumberFragment!=null){
            inviteByNumberFragment.checkIfInviteByNumberIsValid();
        }
    }

}
