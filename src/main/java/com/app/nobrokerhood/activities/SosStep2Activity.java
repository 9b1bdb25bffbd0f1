/*
 * Runs an SOS alert for one emergency type: a short countdown, then a server request, then live
 * tracking until security acknowledges. onResume builds the CountDownTimer whose last tick calls
 * requestSos; a successful response stores sosId and starts listenForStatus, which watches the SOS
 * status in Firebase Realtime Database and calls fetchAcknowledger on ACKNOWLEDGED. cancelSos can
 * run at any stage; the flags it shares with requestSos decide whether it closes the screen,
 * defers the cancel until sosId arrives, or sends it now. onStop and onDestroy stop the timer and
 * detach the database listener.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.session.SessionManager;
import util.ApiConfig;
import app.util.ApiRequest;
import util.AppHelper;
import util.AppLogger;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SosResponseModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class SosStep2Activity extends PromotionBaseActivity {

    private ImageView iconView, ackIcon;
    private TextView titleView, countdownView, dismissButton, securityView, ackNameView, blinkingText;
    private TextView cancelButton;
    /**
     * Key from the launching intent, matched in applyEmergencyType; stays empty when the intent
     * has no sosKey extra.
     */
    private String sosKey = "";
    private ProgressBar progressBar;
    private RelativeLayout pendingLayout, acknowledgedLayout;
    /**
     * Server code sent as emergencyType; stays empty when sosKey matches no case.
     */
    private String emergencyType = "";
    /**
     * Id from a successful SOS request; while it is empty, cancelSos has nothing on the server to
     * cancel.
     */
    private String sosId = "";
    /**
     * requestSubmitted is set once the request is queued, requestCompleted once any response
     * arrives, even one with a failure status; either makes requestSos return early.
     */
    private boolean requestSubmitted = false;
    private boolean requestCompleted = false;
    private Animation animation;
    private CountDownTimer countdownTimer;
    /**
     * Wall-clock time of the last onStop, 0 before the first stop; onResume uses it to shorten the
     * restarted countdown.
     */
    private long lastStopTime;
    /**
     * Set when the user cancels while the SOS request is in flight; the request's success handler
     * then calls cancelSos with the new sosId.
     */
    private boolean cancelPending = false;
    /**
     * Query and listener added by listenForStatus, kept so onDestroy can detach them; both stay
     * null if no SOS id was received.
     */
    private Query statusReference;
    private ValueEventListener statusListener;

    @Override
    public String getActivityName() {
        return "SosStep2Activity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_sos_sp2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCompleted = false;
        countdownView = findViewById(R.id.acknowledgementTimerValue);
        titleView = findViewById(R.id.titleView);
        ackNameView = findViewById(R.id.acknowledgerName);
        iconView = findViewById(R.id.iconView);
        dismissButton = findViewById(R.id.dismissButton);
        ackIcon = findViewById(R.id.ackIcon);
        // finish() only schedules the close, so the cancel right after it still runs and stops the
        // countdown from reaching requestSos.
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                countdownTimer.cancel();
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                countdownTimer.cancel();
            }
        });
        cancelButton = findViewById(R.id.cancelRequestBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSos();
            }
        });
        securityView = findViewById(R.id.securityText);
        blinkingText = findViewById(R.id.blinkingText);

        // Fades blinkingText in over 300 ms and back out, endlessly; fetchAcknowledger is what
        // makes it visible.
        final Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        blinkingText.startAnimation(anim);

        // Must run after titleView and iconView are found, since applyEmergencyType writes to
        // them; with no extra, sosKey stays empty and the layout's own icon and title remain.
        if (getIntent() != null && getIntent().hasExtra("sosKey"))
            sosKey = getIntent().getStringExtra("sosKey");
        applyEmergencyType();
        progressBar = findViewById(R.id.progressBar);
        pendingLayout = findViewById(R.id.pendingLayout);
        acknowledgedLayout = findViewById(R.id.acknowledgedLayout);
        ImageView officialSecurityImage = findViewById(R.id.securityImage);
        animation = AnimationUtils.loadAnimation(this, R.anim.button_animation);
        officialSecurityImage.startAnimation(animation);

        TextView wayPlaceText = findViewById(R.id.wayPlaceText);
        LinearLayout securityLayout = findViewById(R.id.securityLayout);
        if (AppHelper.isCurrentSocietyCommercial()) {
            securityLayout.setVisibility(View.GONE);
            wayPlaceText.setText(getString(R.string.out_place));
        } else {
            securityLayout.setVisibility(View.VISIBLE);
            wayPlaceText.setText(getString(R.string.wayPlaceText));
        }

    }

    /**
     * Maps the key sent by SosStep1Activity to an icon, a title and the server's emergencyType
     * code; keys must match exactly, including theif. An unknown key changes nothing.
     */
    private void applyEmergencyType() {
        switch (sosKey) {
            case "fire":
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_fire_drill));
                titleView.setText(getResources().getString(R.string.fire_gas_leak));
                emergencyType = "FIRE_GASLEAK";
                break;
            case "medical":
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_medical_emergency));
                titleView.setText(getResources().getString(R.string.medical_emergency));
                emergencyType = "MEDICAL_HEALTH";
                break;
            case "theif":
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_suspicious_activity));
                titleView.setText(getResources().getString(R.string.suspicious_activity));
                emergencyType = "THEFT_OTHERS";
                break;
            case "lift":
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_lift_stuck));
                titleView.setText(getResources().getString(R.string.lift_stuck));
                emergencyType = "LIFT";
                break;
            case "swimming":
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_swimming_pool));
                titleView.setText(getResources().getString(R.string.swimming_str));
                emergencyType = "SWIMMING_POOL";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: stopped for 2000 ms and resumed gives a 5000 ms countdown; stopped for 5000 ms
        // or more gives the full 7000 ms again.
        long millis = 7000l;
        if(0 != lastStopTime) {
            long now = System.currentTimeMillis() - lastStopTime;
            AppLogger.debug("","");
            if(now < 5000l) {
                // shorten the countdown by the time spent stopped, if under five seconds
                millis = 7000l - now;
            }
        }
        // A new timer is built on every resume; any old one is cancelled first so two never run
        // together.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        // currentSeconds is whole seconds left minus one: 6500 ms left shows 5, and a tick with
        // 1000 to 1999 ms left gives 0, which swaps to the acknowledged layout and calls
        // requestSos. A resume rebuilds the timer, so requestSos can be reached again; its flags
        // make that a no-op.
        countdownTimer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                long totalSeconds = millisUntilFinished / 1000;
                int currentSeconds = (int) totalSeconds - 1;
                if (currentSeconds == 0) {
                    pendingLayout.setVisibility(View.GONE);
                    acknowledgedLayout.setVisibility(View.VISIBLE);
                    requestSos();
                } else {
                    countdownView.setText("" + currentSeconds);
                    AppLogger.debug(getTAG(), "timer tick : " + totalSeconds);
                }

            }

            public void onFinish() {
                AppLogger.debug(getTAG(), "timer finished");
            }
        }.start();
    }

    /**
     * Cancelling here keeps a hidden screen from sending the SOS; the stop time feeds the
     * shortened countdown in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        lastStopTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != statusReference && null != statusListener) {
            statusReference.removeEventListener(statusListener);
        }
    }

    /**
     * Sends the SOS once per screen, with apartmentId, emergencyType and societyId, from the
     * countdown's last tick.
     */
    private void requestSos() {

        // Only a successful response sets requestCompleted; requestSubmitted also stops a second
        // request while the first is still in flight.
        if (requestCompleted || requestSubmitted) {
            return;
        }
        AppLogger.debug("morgan", "requestSOS");
        // On status 1 the screen stays open: the button becomes Dismiss, sosId is stored, status
        // tracking starts, and a cancel tapped during the request is sent now. Any other status
        // shows the server message, or a generic error when it is empty, and closes the screen.
        ResponseListener<SosResponseModel> requestListener = new ResponseListener<SosResponseModel>() {
            @Override
            public void onSuccess(SosResponseModel response) {
                requestCompleted = true;
                if (response.getSts() == 1) {
                    dismissButton.setText("Dismiss");
                    sosId = response.getData().getId();
                    AppLogger.info("sos requested id", sosId);
                    listenForStatus();
                    if (cancelPending) {
                        cancelSos();
                    }
                } else {
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        AppHelper.getInstance2().showUniqueAlert(response.getMsg(), SosStep2Activity.this);
                    } else {
                        AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.server_error), SosStep2Activity.this);
                    }
                    finish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network error closes the screen without setting requestCompleted;
                // requestSubmitted still blocks another request from this instance.
                AppHelper.getInstance2().showUniqueToast(getResources().getString(R.string.server_error), SosStep2Activity.this);
                finish();
            }
        };

        // apartmentId is left out when there is no controller or no flat; emergencyType is sent
        // even when empty.
        Map<String, String> params = new HashMap<>();
        if (DoorAppController.getInstance() != null) {
            if (SessionManager.INSTANCE.getApartment() != null) {
                params.put("apartmentId", SessionManager.INSTANCE.getApartment().getId());
            }
        }
        params.put("emergencyType", emergencyType);
        params.put("societyId", AppHelper.getInstance2().getSocietyId(SosStep2Activity.this));
        new ApiRequest<>(
                ApiConfig.SOS_REQUEST_URL, params, 1,
                requestListener, SosResponseModel.class
        ).executeWithTitle("Please wait...", getSupportFragmentManager());
        // From here on, cancelSos defers through cancelPending instead of just closing the screen.
        requestSubmitted = true;
    }

    /**
     * Subscribes to /society/<societyId>/sos/<sosId>/status, so it needs sosId and is only called
     * after a successful SOS request.
     */
    public void listenForStatus() {
        Query reference = null;
        FirebaseDatabase app = FirebaseDatabase.getInstance();
        if (null != app) {
            reference = app.getReference(
                    "/society/"+ AppHelper.getInstance2().getSocietyId(this)+"/sos/"+sosId+"/status"
            );
        }
        ValueEventListener mServicesListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                AppLogger.debug("Riley", "onDataChange: REFRESH SERVICES");
                try {
                    AppLogger.debug(getTAG(), dataSnapshot.toString());
                    // The comparison ignores case. A missing status node gives a null value, whose
                    // exception is caught and only logged; each ACKNOWLEDGED read starts another
                    // fetch.
                    if (dataSnapshot.getKey().equalsIgnoreCase("status") && dataSnapshot.getValue().toString().equalsIgnoreCase("ACKNOWLEDGED")) {
                        fetchAcknowledger();
                    }
                } catch (Exception e) {
                    AppLogger.debug("Riley", "onDataChange: " + e);
                }

            }
        };
        if (null != reference) {
            // The listener is kept and removed in onDestroy, so it fires for every later status
            // change while the screen exists.
            reference.addValueEventListener(mServicesListener);
            statusReference = reference;
            statusListener = mServicesListener;
        }
    }

    /**
     * Loads the SOS record by sosId to show who acknowledged it. With status 1 and an
     * acknowledger, the name gets a (Security) second line, the spinner hides and the blinking
     * text and icon appear; status 1 without an acknowledger changes nothing. Failures show an
     * alert but keep the screen open.
     */
    private void fetchAcknowledger() {
        ResponseListener<SosResponseModel> fetchListener = new ResponseListener<SosResponseModel>() {
            @Override
            public void onSuccess(SosResponseModel response) {
                if (response.getSts() == 1) {
                    if (response.getData().getAcknowledger() != null) {
                        securityView.setVisibility(View.VISIBLE);
                        ackNameView.setText(response.getData().getAcknowledger().getName() + "\n(Security)");
                        progressBar.setVisibility(View.GONE);
                        blinkingText.setVisibility(View.VISIBLE);
                        ackIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        AppHelper.getInstance2().showUniqueAlert(response.getMsg(), SosStep2Activity.this);
                    } else {
                        AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.server_error), SosStep2Activity.this);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.server_error), SosStep2Activity.this);
            }
        };
        new ApiRequest<>(
                ApiConfig.SOS_ACKNOWLEDGER_URL+ sosId, null, 0,
                fetchListener, SosResponseModel.class
        ).executeWithTitle("Please wait...", getSupportFragmentManager());

    }

    /**
     * Cancels by sosId; before the SOS request succeeds sosId is still empty, so the countdown is
     * stopped and the cancel is sent once the id arrives, or the screen closes if nothing was sent.
     */
    private void cancelSos() {
        if (TextUtils.isEmpty(sosId)) {
            if (null != countdownTimer) {
                countdownTimer.cancel();
            }
            // If the pending request fails instead, its error path closes the screen and no cancel
            // is sent.
            if (requestSubmitted) {
                cancelPending = true;
            } else {
                finish();
            }
            return;
        }
        // Status 1 shows the server's message, or a fixed confirmation when it is empty, then
        // closes; any other status or a network error only alerts, leaving the screen open so
        // cancel can be tapped again.
        ResponseListener<Response> cancelListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response.getSts() == 1) {

                    if (!TextUtils.isEmpty(response.getMsg()))
                        AppHelper.getInstance2().showUniqueToast(response.getMsg(), SosStep2Activity.this);
                    else
                        AppHelper.getInstance2().showUniqueToast("SOS Dismissed. Security Has Been Notified", SosStep2Activity.this);
                    finish();
                } else {
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        AppHelper.getInstance2().showUniqueAlert(response.getMsg(), SosStep2Activity.this);
                    } else {
                        AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.server_error), SosStep2Activity.this);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.server_error), SosStep2Activity.this);
            }
        };
        new ApiRequest(
                ApiConfig.SOS_CANCEL_URL + sosId, null, 1,
                cancelListener, Response.class
        ).executeWithTitle("Please wait...", getSupportFragmentManager());
    }
}
