/*
 * Lets the user pick one of four emergencies and opens SosStep2Activity for it. onCreate gives
 * each tile a rounded red background and sends every tile tap, plus the close button, to the
 * single onClick, which puts the chosen key in the sosKey extra.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.nobrokerhood.R;

import util.AppHelper;

public class SosStep1Activity extends PromotionBaseActivity implements View.OnClickListener {

    @Override
    public String getActivityName() {
        return "SosStep1Activity";
    }

    LinearLayout medicalLayout, fireLayout, liftLayout, theftLayout;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_sos_sp1;
    }

    /**
     * Tells the sources apart by view id. The intent is built before the switch, so the close case
     * creates one and never starts it; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent sosStep2Activity = new Intent(this, SosStep2Activity.class);
        switch (v.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.fireLayout:
                sosStep2Activity.putExtra("sosKey", "fire");
                startActivity(sosStep2Activity);
                break;
            case R.id.medicalLayout:
                sosStep2Activity.putExtra("sosKey", "medical");
                startActivity(sosStep2Activity);
                break;
            case R.id.liftLayout:
                sosStep2Activity.putExtra("sosKey", "lift");
                startActivity(sosStep2Activity);
                break;
            case R.id.theftLayout:
                // Spelled theif to match the case label in SosStep2Activity's applyEmergencyType;
                // changing it on one side only would leave emergencyType empty on the next screen.
                sosStep2Activity.putExtra("sosKey", "theif");
                startActivity(sosStep2Activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        medicalLayout = findViewById(R.id.medicalLayout);
        fireLayout = findViewById(R.id.fireLayout);
        liftLayout = findViewById(R.id.liftLayout);
        theftLayout = findViewById(R.id.theftLayout);

        medicalLayout.setBackground(AppHelper.getInstance2().createRoundedBackground(this, R.color.sos_red_background_color));
        fireLayout.setBackground(AppHelper.getInstance2().createRoundedBackground(this, R.color.sos_red_background_color));
        liftLayout.setBackground(AppHelper.getInstance2().createRoundedBackground(this, R.color.sos_red_background_color));
        theftLayout.setBackground(AppHelper.getInstance2().createRoundedBackground(this, R.color.sos_red_background_color));

        // All four tiles share this activity as their listener.
        medicalLayout.setOnClickListener(this);
        fireLayout.setOnClickListener(this);
        liftLayout.setOnClickListener(this);
        theftLayout.setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
    }


}
