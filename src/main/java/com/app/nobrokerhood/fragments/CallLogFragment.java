/*
 * Lists the device call log as selectable contacts inside an invite-guest tab, working with the
 * InviteGuestTabFragment it finds in the fragment manager. When the tab becomes visible, or after
 * the READ_CALL_LOG permission answer arrives, getCallDetails fills callLogList from the call log
 * provider and initRecyclerView binds that list to an InviteGuestAdapter. Without the permission,
 * an allow-access panel is shown instead, and tapping it requests the permission. The selected
 * count lives here and is mirrored into the third tab's badge. Closing the name dialog can undo a
 * selection whose name is still a bare number.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.InviteGuestAdapter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import util.AppHelper;
import util.AppLogger;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.InviteGuestActivity;
import com.app.nobrokerhood.models.Contact;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CallLogFragment extends SuperFragment implements View.OnClickListener, DialogInterface.OnDismissListener {

    private static final String TAG = CallLogFragment.class.getName();
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter and exposed through getCallLogList, so rows are appended in place
     * and a reload keeps earlier entries; a contact is added only when AppHelper.containsContact
     * reports it is not already present.
     */
    private List<Contact> callLogList = new ArrayList<>();
    private InviteGuestAdapter adapter;
    private View view;
    private TextView allowAccessTextView,inviteByNumberTextView;
    private LinearLayout allowAccessLinearLayout;
    /**
     * Number of contacts picked from this tab, shown in the tab badge by updateTabText.
     */
    private int totalSelectedContact;
    /**
     * Contact whose name dialog is open; onDismiss reads it back.
     */
    private Contact selectedContact;


    /**
     * Host tab fragment, located by type in onCreateView and setUserVisibleHint; its
     * showCallLogPermissionDialog flag decides whether the log loads when this tab becomes
     * visible.
     */
    public InviteGuestTabFragment parentFragment;

    @Override
    public String getFragmentName() {
        return "CallLogFragment";
    }

    /**
     * Reads the call log newest first and turns each row into a Contact with a call type, display
     * name, phone, SIM id and relative age. When READ_CALL_LOG is not granted, it shows the access
     * panel, clears the parent's showCallLogPermissionDialog flag and returns before querying.
     */
    private void getCallDetails() {
        StringBuffer sb = new StringBuffer();
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED){
            allowAccessLinearLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            parentFragment.showCallLogPermissionDialog=false;
            return;
        }else{
            allowAccessLinearLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                null, null, null, CallLog.Calls.DATE+" DESC");
        if (managedCursor == null)
            return;

        // The subscription_id column may be absent; getColumnIndex then returns -1 and the id
        // stays 0.
        int simColumnIndex = managedCursor.getColumnIndex("subscription_id");
        int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Log :");
        while (managedCursor.moveToNext()) {
            int subscriptionId=0;
            if(simColumnIndex>=0){
                subscriptionId = managedCursor.getInt(simColumnIndex);
            }

            Contact callLogDataModel= null;
            String contactNumber = null;
            String callerName = null;
            String callType=null;

            String phNumber = managedCursor.getString(number);
            String callTypeCode = managedCursor.getString(type);
            String strcallDate = managedCursor.getString(date);
            // DATE holds epoch milliseconds, so the elapsed time is taken from the gap between the
            // call and now, expressed in four units.
            Date callDate = new Date(Long.valueOf(strcallDate));
            Date current = new Date();

            long seconds = TimeUnit.MILLISECONDS.toSeconds(current.getTime() - callDate.getTime());
            long mins = TimeUnit.MILLISECONDS.toMinutes(current.getTime() - callDate.getTime());
            long hours = TimeUnit.MILLISECONDS.toHours(current.getTime() - callDate.getTime());
            long days = TimeUnit.MILLISECONDS.toDays(current.getTime() - callDate.getTime());

            String callDuration = managedCursor.getString(duration);
            // Types other than outgoing, incoming and missed leave callType null, so no call type
            // is set on the contact.
            int dircode = Integer.parseInt(callTypeCode);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    callType = "outgoing";
                    break;
                case CallLog.Calls.INCOMING_TYPE:
                    callType="incoming";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    callType="missed";
                    break;
            }

            callerName = managedCursor.getString(name);
            contactNumber = phNumber;
            callLogDataModel = new Contact();
            if(callType!=null){
                callLogDataModel.setCallType(callType);
            }
            if (callerName != null) {
                callLogDataModel.setName(callerName);
            } else {
                // Without a cached name, the number becomes the name after removing dashes, dots,
                // carets, colons, commas, brackets and spaces: "(080) 123-4567" gives
                // "0801234567".
                callLogDataModel.setName(contactNumber.replaceAll("[-.^:,() ]",""));
            }

            ArrayList<String> phoneList = new ArrayList<String>() {{
                add(phNumber);
            }};
            callLogDataModel.setPhoneList(phoneList);

            // The SIM subscription id is stored as the contact id, and is 0 when the column is
            // missing.
            callLogDataModel.setId(String.valueOf(subscriptionId));

            if(!AppHelper.containsContact(callLogList,callLogDataModel))
                callLogList.add(callLogDataModel);
            // Picks the first unit that fits: 30 s gives "30sec", 61 s gives "1min", 90 min gives
            // "1hrs" and 25 h gives "1days". The age is set after the add, on the same object the
            // list holds.
            if (seconds <= 60) {
                callLogDataModel.setTimeAgo(seconds + "sec");
            } else if (mins <= 59) {
                callLogDataModel.setTimeAgo(mins + "min");
            } else if (hours <= 24) {
                callLogDataModel.setTimeAgo(hours + "hrs");
            } else {
                callLogDataModel.setTimeAgo(days + "days");
            }

            AppLogger.debug(TAG,"Call Log Size "+callLogList.size());
        }
        managedCursor.close();
        // Reached on every successful query, even when no rows came back.
        parentFragment.showFrequentVisitors(true);
        // An empty log falls back to showing the access panel.
        if (callLogList == null || callLogList.size() == 0) {
            allowAccessLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh InviteGuestAdapter over the same callLogList on each call, so callers run it
     * after getCallDetails to show the newly loaded rows.
     */
    private void initRecyclerView() {
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new InviteGuestAdapter(callLogList,this);
        recyclerView.setAdapter(adapter);
    }

    public InviteGuestAdapter getAdapter() {
        return adapter;
    }

    public List<Contact> getCallLogList() {
        return callLogList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.guest_invite_calllog, container, false);
        try {

            allowAccessTextView = view.findViewById(R.id.allow_access);
            allowAccessTextView.setOnClickListener(this);
            allowAccessLinearLayout=view.findViewById(R.id.access_layout);

            inviteByNumberTextView = view.findViewById(R.id.invite_by_number);
            inviteByNumberTextView.setOnClickListener(this);

            // The parent is found by type among the fragment manager's fragments; if several
            // match, the last one wins.
            List<Fragment> fragList = getFragmentManager().getFragments();
            for (Fragment fragment :fragList) {
                if (fragment instanceof InviteGuestTabFragment)
                    parentFragment = (InviteGuestTabFragment) fragment;

            }

            initRecyclerView();
        } catch (Exception ex) {

            AppLogger.error(ex);
        }
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * True when the given permission is granted to the host activity.
     */
    private boolean checkIfAlreadyHavePermission(String callLog) {
        return (ContextCompat.checkSelfPermission(getActivity(), callLog) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Runs on tab visibility changes. Once the fragment is attached, it refreshes parentFragment;
     * on becoming visible, it logs an analytics event, marks tab 2 as current and plays the
     * parent's circle reveal if the log is readable.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getActivity()!=null){
            List<Fragment> fragList = getActivity().getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragList) {
                if (fragment instanceof InviteGuestTabFragment)
                    parentFragment = (InviteGuestTabFragment) fragment;
            }

            Fragment fragment = getParentFragment();
            if(parentFragment instanceof InviteGuestTabFragment && isVisibleToUser){
                AppHelper.getInstance().logEventWithExtras("InviteGuest", "InviteByCallLogs", new HashMap<String, Object>());
                parentFragment.setCurrentVisibleFragment(2);
                if(checkIfAlreadyHavePermission(Manifest.permission.READ_CALL_LOG))
                    parentFragment.circleReveal(R.id.tab_mode,1,false,true,true);
            }

            if (isVisibleToUser) {
                // Loads only while nothing has been loaded yet and the parent's flag is true;
                // onClick sets that flag before asking for permission, and getCallDetails clears
                // it when the permission is missing.
                if (callLogList.size() == 0 && parentFragment.showCallLogPermissionDialog) {
                    getCallDetails();
                    initRecyclerView();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by the host on return; reorders the list so selected contacts come first, then
     * redraws.
     */
    public void onResumeFromBackPress() {
        if (callLogList!= null && callLogList.size() > 0 && adapter!=null) {
            AppHelper.moveSelectedContactsFirst(callLogList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getCallDetails();
        initRecyclerView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.allow_access:
                // Set before the request so that a later visibility change also reloads the log.
                parentFragment.showCallLogPermissionDialog=true;
                // The host activity hands the answer to code 103 back to onRequestPermissionsResult,
                // which loads the log.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CALL_LOG}, 103);
                break;
            case R.id.invite_by_number:
                // Switches the parent to its first tab.
                TabLayout.Tab tab = parentFragment.tabLayout.getTabAt(0);
                tab.select();
                break;
        }
    }

    public int getTotalSelectedContact() {
        return totalSelectedContact;
    }

    /**
     * Every change to the count is pushed to the tab badge.
     */
    public void setTotalSelectedContact(int totalSelectedContact) {
        this.totalSelectedContact = totalSelectedContact;
        updateTabText();
    }

    /**
     * Updates the badge on the parent's third tab (index 2): a zero count hides the highlight, and
     * any other count shows it with the number as text.
     */
    public void updateTabText(){
        View v = parentFragment.tabLayout.getTabAt(2).getCustomView();
        View view = v.findViewById(R.id.tab_highlight);

        TextView tv = (TextView) v.findViewById(R.id.tab_count);
        if(totalSelectedContact==0){
            view.setVisibility(View.GONE);
        }else {

            view.setVisibility(View.VISIBLE);
            tv.setText(totalSelectedContact + "");
        }
    }

    /**
     * Remembers the contact so onDismiss can act on it, then shows AddLogNameFragmentDialog with
     * the contact passed under "bundleItem".
     */
    public void openNameDialog(Contact contact) {
        selectedContact=contact;
        AddLogNameFragmentDialog addLogNameFragmentDialogFragment = new AddLogNameFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundleItem", contact);
        addLogNameFragmentDialogFragment.setArguments(bundle);
        addLogNameFragmentDialogFragment.show(getFragmentManager(), "AddLogNameFragmentDialog");
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            Contact contact=selectedContact;
            if(contact.getName().matches("[+0-9]+")){
                contact.setSelected(false);
                ((InviteGuestActivity)getActivity()).removeContact(selectedContact);
                setTotalSelectedContact(totalSelectedContact-1);
                updateTabText();
                parentFragment.updateInviteText();
            }
            adapter.notifyDataSetChanged();
        }catch (Exception ex){
            AppLogger.error(ex);
        }
    }
}
