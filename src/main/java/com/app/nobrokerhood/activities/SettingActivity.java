/*
 * Hosts the settings screen: each onCreate replaces whatever is in the container view with a new
 * SettingFragment and commits at once.
 */
package com.app.nobrokerhood.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SettingFragment;

public class SettingActivity extends PromotionBaseActivity {

    @Override
    public String getActivityName() {
        return "SettingActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.setting_activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, new SettingFragment());
        fragmentTransaction.commit();
    }

}
