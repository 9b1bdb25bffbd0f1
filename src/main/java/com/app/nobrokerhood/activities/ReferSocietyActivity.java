/*
 * Hosts the society referral screen. On creation it turns off promotion nudges, starts a referral
 * data fetch with a null argument, and on a fresh start adds the referral fragment into its
 * container. The fragment is told whether the user has no society id yet.
 */
package com.app.nobrokerhood.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.ReferSocietyFragment;

import app.api.ApiRepository;
import app.util.DoorUtilities;
import util.AppLogger;

public class ReferSocietyActivity extends PromotionBaseActivity {

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_split_refer_society;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCallPromotionNudges(false);
        new ApiRepository().fetchReferralData(null);
        // Skipped on recreation because the fragment manager restores the fragment it already
        // holds; adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showReferSocietyFragment();
        }
    }

    @Override
    public String getActivityName() {
        return "ReferSocietyActivity";
    }

    private void showReferSocietyFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();

            Fragment fragment = new ReferSocietyFragment();

            Bundle data = new Bundle();
            // Marks the fragment as opened from the login flow, before a flat is chosen.
            data.putBoolean("bundle_is_from_login", TextUtils.isEmpty(DoorUtilities.getInstance().getSocietyId(this)));
            fragment.setArguments(data);

            fm.beginTransaction().add(R.id.flReferSocietyContainer, fragment).commit();
        } catch (Exception ex) {
            AppLogger.error("ReferSocietyActivity", ex.getMessage());
        }
    }
}
