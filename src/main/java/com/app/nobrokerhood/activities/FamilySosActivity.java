/*
 * Shows one SOS alert in a window sized as a panel. onCreate reads the sosId extra, and loadSos
 * fetches the alert and fills in the requester's photo, name, phone, flat and emergency type.
 * Tapping the call button or the call layout dials the requester's phone. While the activity is
 * started it listens on EventBus and closes itself when a Response with status 2022 carries the
 * same sosId. An exact AuthFailureError on the fetch leads to a login and a second fetch, and any
 * other failure closes the screen.
 */
package com.app.nobrokerhood.activities;

import imaging.ImageRequestOptions;

import network.ResponseListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SigninResponse;
import com.app.nobrokerhood.models.SosResponseModel;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;

public class FamilySosActivity extends PromotionBaseActivity implements View.OnClickListener{

    private TextView emergencyTypeView;
    private ImageView emergencyImageView;
    private ImageView photoView;
    private TextView nameView;
    private TextView flatView;
    private TextView phoneView;
    private TextView callButton;

    private RelativeLayout callLayout;
    /**
     * Alert id taken from the intent. It is matched against EventBus messages, and
     * signInThenReload reuses it to fetch the same alert again.
     */
    String sosId="";

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_family_sos;
    }

    @Override
    public String getActivityName() {
        return "FamilySosActivity";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window full width but only as tall as its content, instead of letting it fill
        // the display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emergencyImageView=findViewById(R.id.activity_family_sos_emergency_img);

        photoView=findViewById(R.id.activity_family_sos_img);

        emergencyTypeView=findViewById(R.id.activity_family_sos_emergency_txt);

        nameView=findViewById(R.id.activity_family_sos_name);

        flatView=findViewById(R.id.activity_family_sos_flat);

        phoneView=findViewById(R.id.activity_family_sos_phone);



        callButton=findViewById(R.id.activity_family_sos_call_button);

        callLayout=findViewById(R.id.activity_family_sos_call_layout);

        sosId=getIntent().getStringExtra("sosId");

        // The fetch starts only after every view has been looked up, because the success callback
        // writes straight into those fields.
        loadSos(getIntent().getStringExtra("sosId"));


        findViewById(R.id.activity_family_sos_close_img).setOnClickListener(this);

    }

    /**
     * Runs on the main thread so it can call finish. It closes the screen only when the status is
     * 2022 and the message equals sosId ignoring case, so events about other alerts do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Response messageEvent) {

        if(messageEvent!=null && messageEvent.getSts()==2022 && messageEvent.getMsg()!=null && messageEvent.getMsg().equalsIgnoreCase(sosId))
        {
            finish();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // This is paired with the unregister in onStop, so events arrive only between start and
        // stop and each register is matched by one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

        // Only the close image uses this listener; loadSos gives the call views listeners of their
        // own.
        if(view.getId()==R.id.activity_family_sos_close_img){

            finish();

        }
    }

    /**
     * Logs in again. On status 1 it saves the user data and retries loadSos with the stored sosId;
     * any other status or a login error closes the screen. The context argument is used only for
     * saving, and the helper's codeToExecute does nothing.
     */
    private void signInThenReload(Context context){
        AppHelper.getInstance2().performLogin(FamilySosActivity.this, new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse response) {
                if(response.getSts()==1){
                    SaveUserDataHelper saveUserDataHelper = new SaveUserDataHelper() {
                        @Override
                        public void codeToExecute() {

                        }
                    };
                    AppHelper.getInstance2().saveUserData(context,saveUserDataHelper);
                    // The retry uses the field, so it fetches the alert that came from the intent.
                    // It is called directly after saveUserData, not from the helper's callback.
                    loadSos(sosId);
                } else {
                    finish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                finish();
            }
        },true,getSupportFragmentManager(), false);

    }
    /**
     * Fetches the alert details. On success the callback fills the views. On error it
     * re-authenticates or closes the activity.
     */
    private void loadSos( String sosId){

        ResponseListener responseListener = new ResponseListener<SosResponseModel>() {
            @Override
            public void onSuccess(SosResponseModel response) {

                // All view updates sit in one try block. A null data object or any exception stops
                // the remaining updates and is only logged, and views already set keep their
                // values.
                try {

                    // Photo, name, phone and emergency type are all nested under this check, so
                    // without a requester only the flat line can be filled.
                    if(response.getData().getRequestor()!=null){

                        if(response.getData().getRequestor().getPhoto()!=null)
                        {
                            // The error and placeholder images are both the default user drawable,
                            // so a failed or pending load still shows an avatar.
                            ImageRequestOptions requestOptions=new ImageRequestOptions()
                                    .error(R.drawable.user)
                                    .placeholder(R.drawable.user);

                            Glide.with(FamilySosActivity.this)
                                    .setDefaultRequestOptions(requestOptions)
                                    .load(response.getData().getRequestor().getPhoto())
                                    .apply(ImageRequestOptions.profilePhotoOptions())
                                    .into(photoView);

                        }

                        if(response.getData().getRequestor().getName()!=null)
                        {
                            nameView.setText(response.getData().getRequestor().getName());
                        }

                        if(response.getData().getRequestor().getPhone()!=null)
                        {
                            phoneView.setText(response.getData().getRequestor().getPhone());
                            // The phone is copied into an effectively final local so that both
                            // click listeners below can capture it and dial the same number.
                            String phone=response.getData().getRequestor().getPhone();
                            // Listeners are attached only inside this branch, so when the response
                            // has no phone this class gives the call button and layout no click
                            // handler.
                            callButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppHelper.getInstance2().callNumberFromActivity(phone,FamilySosActivity.this);
                                }
                            });
                            callLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppHelper.getInstance2().callNumberFromActivity(phone,FamilySosActivity.this);
                                }
                            });
                        }


                        // The null check is needed because a switch on a null String throws
                        // NullPointerException.
                        if(response.getData().getEmergencyType()!=null)
                        {

                            String emergencyType=response.getData().getEmergencyType();
                            // Matching is case-sensitive, and there is no default branch. An
                            // unknown or differently cased type leaves both the text and the image
                            // unchanged.
                            switch(emergencyType){
                                case "SWIMMING_POOL":
                                    emergencyTypeView.setText(getResources().getString(R.string.swimming_str));
                                    emergencyImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_swimming_pool));
                                    break;
                                case "FIRE_GASLEAK":
                                    emergencyTypeView.setText(getResources().getString(R.string.fire_gas_leak));
                                    emergencyImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_fire_drill));
                                    break;
                                case "MEDICAL_HEALTH":
                                    emergencyTypeView.setText(getResources().getString(R.string.medical_emergency));
                                    emergencyImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_medical_emergency));
                                    break;
                                case "THEFT_OTHERS":
                                    emergencyTypeView.setText(getResources().getString(R.string.suspicious_activity));
                                    emergencyImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_suspicious_activity));
                                    break;
                                case "LIFT":
                                    emergencyTypeView.setText(getResources().getString(R.string.lift_stuck));
                                    emergencyImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_lift_stuck));
                                    break;
                            }


                        }

                    }

                    // This runs whether or not a requester exists. An apartment named A-101 is
                    // shown as "Flat No: A-101".
                    if(response.getData().getRequestorApartment()!=null)
                    {
                        flatView.setText("Flat No: "+response.getData().getRequestorApartment().getName());

                    }

                } catch (Exception e){
                    AppLogger.e(e);

                }
            }

            @Override
            public void onError(VolleyError error) {
                // The check compares the exact class, so a subclass of AuthFailureError counts as
                // any other error and closes the screen; a null error also closes it.
                if (error != null && error.getClass().equals(AuthFailureError.class)) {
                    signInThenReload(FamilySosActivity.this);
                }
                else {
                    finish();
                }
            }
        };


        Map<String, String > map = new HashMap<>();
        map.put("id",sosId);


        // The id is appended directly to SOS_DETAILS_URL with no separator added here, and the
        // same id is also sent in the parameter map.
        ApiRequest<SosResponseModel> sosRequest = new ApiRequest<>(ApiUrls.SOS_DETAILS_URL+sosId, map, 0, responseListener,SosResponseModel.class);

        sosRequest.execute();

    }

}
