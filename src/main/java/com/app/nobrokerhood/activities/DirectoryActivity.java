/*
 * Shows the society directory menu: six entries that each open a separate directory or call-log
 * screen, plus a back arrow. onCreate wires the header and the click listeners, then asks
 * DoorUtilities to fetch resident data for the current person and society through two calls. In
 * onClick every entry except back reads the "userVerifiedPref" preference. An unverified user gets
 * an alert and nothing else happens. For a verified user a "PageOpen" event is logged with the
 * screen's name and an empty extras map, and then the target activity starts.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.adapters.StaffDirectoryActivity;
import com.app.nobrokerhood.app.DoorAppController;

import java.util.HashMap;

import prefs.PrefsManager;
import app.util.DoorUtilities;

public class DirectoryActivity extends PromotionBaseActivity implements View.OnClickListener {

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_directories;
    }

    @Override
    public String getActivityName() {
        return "DirectoryActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHeader();
        setupClickListeners();
        // Both ids are read through the application-wide controller instance, and the same pair
        // feeds both fetches; the third argument is null in each.
        String personId = DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance());
        String societyId = DoorUtilities.getInstance2().getSocietyId(DoorAppController.getInstance());
        DoorUtilities.getInstance2().fetchResidentByPerson(personId, societyId, null);
        DoorUtilities.getInstance2().fetchResidentByPersonSecondary(personId, societyId, null);


    }

    private void setupHeader() {
        // The back arrow and title sit inside the included header layout, so they are looked up
        // through headerView.
        View headerView = findViewById(R.id.header_layout);
        headerView.findViewById(R.id.rl_back).setOnClickListener(this);
        TextView headerTextView=((TextView)headerView.findViewById(R.id.tv_header));
        headerTextView.setText("Society Directory");
        // A "title" extra replaces the default heading; without one the text stays "Society
        // Directory".
        if(getIntent()!=null && getIntent().hasExtra("title")){
            headerTextView.setText(getIntent().getStringExtra("title"));
        }
    }

    private void setupClickListeners(){
        // Each row, like the header's back arrow, has this activity as its listener, so every tap
        // is routed by view id in onClick.
        findViewById(R.id.rl_resident).setOnClickListener(this);
        findViewById(R.id.rl_staff).setOnClickListener(this);
        findViewById(R.id.rl_society).setOnClickListener(this);
        findViewById(R.id.rl_emergency).setOnClickListener(this);
        findViewById(R.id.rl_guard).setOnClickListener(this);
        findViewById(R.id.rl_callLog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id not listed here matches no case and the tap does nothing.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_resident:
                // Check if user is verified
                if(!PrefsManager.getInstance().getBoolean(v.getContext(), "userVerifiedPref", false)) {
                    DoorUtilities.getInstance2().showAlert(v.getContext());
                    return;
                }
                DoorUtilities.getInstance2().logEventWithExtras("PageOpen", "ResidentDirectory", new HashMap<>());
                // This activity is not finished, so returning from the resident directory lands
                // back on this menu.
                Intent i = new Intent(DirectoryActivity.this, ResidentDirectoryActivity.class);
                startActivity(i);
                break;

            case R.id.rl_callLog:
                // Check if user is verified
                if(!PrefsManager.getInstance().getBoolean(v.getContext(), "userVerifiedPref", false)) {
                    DoorUtilities.getInstance2().showAlert(v.getContext());
                    return;
                }
                DoorUtilities.getInstance2().logEventWithExtras("PageOpen", "CallLog", new HashMap<>());
                // Call logs pass through the same verification gate as the directories.
                Intent calllog = new Intent(DirectoryActivity.this, ActivityCallLogs.class);
                startActivity(calllog);
                break;

            case R.id.rl_staff:
                // Check if user is verified
                if(!PrefsManager.getInstance().getBoolean(v.getContext(), "userVerifiedPref", false)){
                    DoorUtilities.getInstance2().showAlert(v.getContext());
                    return;
                }
                DoorUtilities.getInstance2().logEventWithExtras("PageOpen","StaffDirectory",new HashMap<>());
                // StaffDirectoryActivity is imported from the adapters package, unlike the other
                // targets started here.
                Intent intent = new Intent(DirectoryActivity.this, StaffDirectoryActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_guard:
                // Check if user is verified
                if(!PrefsManager.getInstance().getBoolean(v.getContext(), "userVerifiedPref", false)) {
                    DoorUtilities.getInstance2().showAlert(v.getContext());
                    return;
                }
                DoorUtilities.getInstance2().logEventWithExtras("PageOpen","GuardDirectory",new HashMap<>());
                // Guards get their own event name, "GuardDirectory", and their own screen.
                Intent guardDirectoryIntent = new Intent(DirectoryActivity.this, GuardsDirectoryActivity.class);
                startActivity(guardDirectoryIntent);

                break;

            case R.id.rl_society:
                // Check if user is verified
                if (!PrefsManager.getInstance().getBoolean(v.getContext(), "userVerifiedPref", false)) {
                    DoorUtilities.getInstance2().showAlert(v.getContext());
                    return;
                }
                DoorUtilities.getInstance2().logEventWithExtras("PageOpen", "SocietyCommiteeDirectory", new HashMap<>());
                Intent commiteeDirectory = new Intent(DirectoryActivity.this, SocietyCommiteeActivity.class);
                startActivity(commiteeDirectory);
                break;

            case R.id.rl_emergency:
                // Check if user is verified
                if(!PrefsManager.getInstance().getBoolean(v.getContext(), "userVerifiedPref", false)){
                    DoorUtilities.getInstance2().showAlert(v.getContext());
                    return;
                }
                // This logs its own event name, so it is told apart from the committee directory
                // in analytics.
                DoorUtilities.getInstance2().logEventWithExtras("PageOpen","EmergencyDirectory", new HashMap<>());
                Intent emergeny = new Intent(DirectoryActivity.this, EmergencyDirectoryActivity.class);
                startActivity(emergeny);
                break;
        }
    }
}
