/*
 * Hosts one notify-gate form fragment in R.id.frame, chosen by the bundleTitleKey extra: "cab",
 * "delivery", "collect" or "others". Each branch builds the fragment's arguments. When the flag
 * extra is true (edit mode), it also copies that form's existing values from the intent. Nothing
 * is placed when the key is absent or matches no branch. The fragment is added only on first
 * creation.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.NotifyGateCabFragment;
import com.app.nobrokerhood.fragments.NotifyGateDeliveryFragment;
import com.app.nobrokerhood.fragments.NotifyGateFragmentMain;
import com.app.nobrokerhood.fragments.NotifyGateOthersFragment;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;

public class NotifyGateOptionActivity extends PromotionBaseActivity {

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_notify_gate_option;
    }

    @Override
    public String getActivityName() {
        return "NotifyGateOptionActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // After recreation savedInstanceState is not null and the fragment manager keeps its
        // restored fragment, so skipping here avoids placing a second one.
        if(savedInstanceState == null && intent != null && intent.hasExtra("bundleTitleKey")){
            String titleType = intent.getStringExtra("bundleTitleKey");
            boolean isEdit;
            // Keys are compared exactly and are case-sensitive.
            if(titleType.equals("cab")){
                Fragment cabFrag = new NotifyGateCabFragment();
                isEdit = intent.getBooleanExtra("flag",false);
                Bundle bundle  = new Bundle();
                // Only the cab and delivery branches pass a TYPE label. The collect and others
                // branches do not.
                bundle.putString("TYPE","Pre-approve cab");
                if(isEdit){
                    bundle.putBoolean("flag",true);
                    bundle.putString("cab_number",intent.getStringExtra("cab_number"));
                    bundle.putString("selected_cab",intent.getStringExtra("selected_cab"));
                    bundle.putString("cab_time",intent.getStringExtra("cab_time"));
                    bundle.putString("id",intent.getStringExtra("id"));
                    // In edit mode, missing time extras default to 1L.
                    bundle.putLong("cab_in_time",intent.getLongExtra("cab_in_time",1L));
                    bundle.putLong("cab_out_time",intent.getLongExtra("cab_out_time",1L));

                }
                cabFrag.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,cabFrag).commit();

            }else if(intent.getStringExtra("bundleTitleKey").equals("delivery")){
                Fragment cabFrag = new NotifyGateFragmentMain();
                isEdit = intent.getBooleanExtra("flag",false);
                // The position defaults to 0 and is forwarded only in edit mode.
                int pos = intent.getIntExtra("position",0);
                Bundle bundle  = new Bundle();
                bundle.putString("bundleTitleKey",intent.getStringExtra("bundleTitleKey"));
                bundle.putString("TYPE","Pre-approve Delivery");
                if(isEdit){
                    // days, startTime and endTime are copied only when a days extra exists. Here
                    // the missing times default to 0, not the 1L used for the in and out times.
                    if(intent.hasExtra("days")) {
                        bundle.putString("days", intent.getStringExtra("days"));
                        bundle.putLong("startTime", intent.getLongExtra("startTime", 0));
                        bundle.putLong("endTime", intent.getLongExtra("endTime", 0));
                    }
                    bundle.putBoolean("flag",true);
                    bundle.putInt("position",pos);
                    bundle.putString("delivery_time",intent.getStringExtra("delivery_time"));
                    bundle.putString("selected_delivery",intent.getStringExtra("selected_delivery"));
                    bundle.putString("delivery_phone_number",intent.getStringExtra("delivery_phone_number"));
                    bundle.putString("delivery_phone_name",intent.getStringExtra("delivery_phone_name"));
                    bundle.putString("id",intent.getStringExtra("id"));
                    bundle.putLong("delivery_in_time",intent.getLongExtra("delivery_in_time",1L));
                    bundle.putLong("delivery_out_time",intent.getLongExtra("delivery_out_time",1L));
                    bundle.putBoolean("delivery_pickup_courier",intent.getBooleanExtra("delivery_pickup_courier",false));
                    // total_visits defaults to 1, and is_private defaults to false.
                    bundle.putInt("total_visits",intent.getIntExtra("total_visits",1));
                    bundle.putBoolean("is_private",intent.getBooleanExtra("is_private",false));
                }

                cabFrag.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,cabFrag).commit();
            }
            else if (intent.getStringExtra("bundleTitleKey").equals("collect")) {
                Fragment cabFrag = new NotifyGateDeliveryFragment();
                isEdit = intent.getBooleanExtra("flag",false);
                Bundle bundle  = new Bundle();
                bundle.putString("bundleTitleKey",intent.getStringExtra("bundleTitleKey"));
                if(isEdit){
                    bundle.putBoolean("flag",true);
                    bundle.putString("delivery_time",intent.getStringExtra("delivery_time"));
                    bundle.putString("selected_delivery",intent.getStringExtra("selected_delivery"));
                    bundle.putString("delivery_phone_number",intent.getStringExtra("delivery_phone_number"));
                    bundle.putString("delivery_phone_name",intent.getStringExtra("delivery_phone_name"));
                    bundle.putString("id",intent.getStringExtra("id"));
                    bundle.putLong("delivery_in_time",intent.getLongExtra("delivery_in_time",1L));
                    bundle.putLong("delivery_out_time",intent.getLongExtra("delivery_out_time",1L));
                    bundle.putBoolean("delivery_pickup_courier",intent.getBooleanExtra("delivery_pickup_courier",false));
                }
                // The collect form gets no TYPE label, only the key and, in edit mode, the same
                // delivery fields as the delivery branch minus days, position, total_visits and
                // is_private.
                cabFrag.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,cabFrag).commit();
            }
            else if(intent.getStringExtra("bundleTitleKey").equals("others")) {
                Fragment cabFrag = new NotifyGateOthersFragment();
                // Unlike the other branches, this one starts from the intent's extras, so every
                // extra, including bundleTitleKey, reaches the fragment. A new Bundle is used only
                // when the intent has no extras.
                Bundle bundle = getIntent().getExtras();
                if(bundle == null) {
                    bundle = new Bundle();
                }
                isEdit = intent.getBooleanExtra("flag",false);
                // Edit mode adds the existing entry's name, id, times and time label.
                if(isEdit){
                    bundle.putBoolean("flag",true);
                    bundle.putString("others_name",intent.getStringExtra("others_name"));
                    bundle.putString("id",intent.getStringExtra("id"));
                    bundle.putLong("others_in_time",intent.getLongExtra("others_in_time",1L));
                    bundle.putLong("others_out_time",intent.getLongExtra("others_out_time",1L));
                    bundle.putString("others_time",intent.getStringExtra("others_time"));
                }else {
                    // Outside edit mode, the fragment gets the NotifyGateRemoteConfig passed under
                    // ITEM.
                    NotifyGateRemoteConfig remoteConfig = intent.getParcelableExtra(
                            "ITEM");
                    bundle.putParcelable("ITEM", remoteConfig);
                }
                cabFrag.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,cabFrag).commit();
            }
        }
    }
}
