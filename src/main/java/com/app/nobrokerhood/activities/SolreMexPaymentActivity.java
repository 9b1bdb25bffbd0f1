/*
 * Hosts the payment options fragment for hiring a person, under a header built from the hire
 * string and the person's name. onCreate reads the "service_id" and "person_name" extras into
 * fields first, because both the header and the fragment arguments use them. Only on a fresh start
 * does it then add SolreMexPaymentOptionFragment into fl_root.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SolreMexPaymentOptionFragment;

import util.AppLogger;
import app.util.DoorUtilities;

public class SolreMexPaymentActivity extends PromotionBaseActivity implements View.OnClickListener {

    private String serviceId = null;
    private String personName = null;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.solremex_layout;
    }

    @Override
    public String getActivityName() {
        return "SolreMexPaymentActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setupViews();
        // On recreation the fragment manager restores the fragment it already had, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            showPaymentFragment();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Missing extras leave the fields null.
        if (intent != null) {
            if (intent.hasExtra("service_id")) {
                serviceId = intent.getStringExtra("service_id");
            }

            if (intent.hasExtra("person_name")) {
                personName = intent.getStringExtra("person_name");
            }
        }
    }

    private void setupViews() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header)).setText(getString(R.string.hire) + " " + DoorUtilities.formatName(personName));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back: {
                // Goes through onBackPressed, the same path as the system back key, rather than
                // calling finish.
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch while some view has focus hides the keyboard first; the event is still
        // dispatched as usual and its result returned unchanged.
        if (getCurrentFocus() != null) {
            DoorUtilities.hideKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showPaymentFragment() {
        try {
            Fragment fragment = new SolreMexPaymentOptionFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Arguments are set only when a service id is present, so without one the fragment
            // gets no bundle and no person name either.
            if (!TextUtils.isEmpty(serviceId)) {
                Bundle bundle = new Bundle();
                bundle.putString("service_id", serviceId);
                bundle.putString("person_name", personName);
                fragment.setArguments(bundle);
            }
            transaction.add(R.id.fl_root, fragment).commit();
        } catch (Exception e) {
            // A failure here is only logged, leaving the screen with its header but no fragment.
            AppLogger.e(e);
        }
    }

}
