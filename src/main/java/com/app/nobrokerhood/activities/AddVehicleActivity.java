/*
 * Lets the user enter a vehicle number and pick two-wheeler or four-wheeler, then posts it to the
 * add-vehicle endpoint and closes on success. The radio group listener keeps vehicleType current,
 * onClick checks the number's length, and submitVehicle builds the request parameters from the
 * session's apartment and the form. When the server's status is 1 the reply becomes a toast and
 * the screen finishes; any other reply becomes an alert and the screen stays open.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Response;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import app.session.SessionManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.DoorUtilities;

public class AddVehicleActivity extends PromotionBaseActivity implements View.OnClickListener {
    private final String className = AddVehicleActivity.class.getName();
    private EditText numberEditText;
    private TextInputLayout numberLayout;
    private RadioGroup vehicleTypeGroup;
    private RadioButton twoWheelerRadio;
    private RadioButton fourWheelerRadio;
    /**
     * Starts as TWO_WHEELER and is rewritten only by the radio group listener, so it keeps that
     * value until the user changes the selection.
     */
    private String vehicleType = "TWO_WHEELER";

    /**
     * Sends apartmentId, no and type. While the request runs it shows a "Please wait..." progress
     * dialog through the fragment manager, and the listeners below decide the outcome.
     */
    private void submitVehicle() {
        final ResponseListener<Response> successListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                // A status of 1 means success: the server's message is shown if it is non-empty,
                // otherwise a fixed text is shown, and the screen closes. Any other status keeps
                // the screen open and shows an alert.
                if (response.getSts() == 1) {
                    if ((response.getMsg() != null) && (response.getMsg().length() > 0)) {
                        DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), AddVehicleActivity.this);
                    } else {
                        DoorUtilities.getInstance2().showUniqueToast("Vehicle Added Successfully", AddVehicleActivity.this);
                    }
                    finish();
                } else {
                    if ((response.getMsg() != null) && (response.getMsg().length() > 0)) {
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), AddVehicleActivity.this);
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert(AddVehicleActivity.this.getResources().getString(R.string.text_servererror), AddVehicleActivity.this);
                    }
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                // Network or HTTP failures show the generic server error and leave the form as it
                // was, so the user can try again.
                DoorUtilities.getInstance2().showUniqueAlert(AddVehicleActivity.this.getResources().getString(R.string.text_servererror), AddVehicleActivity.this);
            }

        };
        


        Map <String, String> params = new HashMap <String, String>();
        // apartmentId is left out entirely when the session has no apartment, rather than being
        // sent empty.
        if(SessionManager.INSTANCE.getApartment()!= null) {
            params.put("apartmentId", SessionManager.INSTANCE.getApartment().getId());
        }
        // The number goes out as typed; only the length check in onClick trims it.
        params.put("no",numberEditText.getText().toString());
        params.put("type",vehicleType);

        // method 1 = POST
        final ApiRequest <Response> sendOtpRequest = new ApiRequest <Response>(ApiUrls.ADD_VEHICLE_URL, params, 1, successListener, Response.class);
        sendOtpRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
    }


    @Override
    public String getActivityName() {
        return "AddVehicleActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_add_vehicle;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeIcon:
                finish();
                break;
            case R.id.tvAdd:
                String number = numberEditText.getText().toString().trim();
                // At least 6 characters are required after trimming. "KA01" (4 characters) shows
                // the error under the field, while "KA01AB1234" (10 characters) clears the error
                // and submits.
                if (number.length() >= 6) {
                    numberLayout.setErrorEnabled(false);
                    submitVehicle();
                } else {
                    numberLayout.setErrorEnabled(true);
                    numberLayout.setError(getResources().getString(R.string.text_not_valid_number));
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        View v = findViewById(R.id.included);
        TextView headerText = (TextView) v.findViewById(R.id.headerText);
        headerText.setText("Add a Vehicle");
        v.findViewById(R.id.closeIcon).setOnClickListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);
        numberEditText = (EditText) findViewById(R.id.numberEditText);
        numberLayout = (TextInputLayout) findViewById(R.id.input_number_layout);
        vehicleTypeGroup = (RadioGroup) findViewById(R.id.vehicleTypeGroup);
        twoWheelerRadio = (RadioButton) findViewById(R.id.twoWheelerRadio);
        fourWheelerRadio = (RadioButton) findViewById(R.id.fourWheelerRadio);
        vehicleTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the two-wheeler button maps to FOUR_WHEELER, including
                // -1 when the selection is cleared.
                if (checkedId == twoWheelerRadio.getId()) {
                    vehicleType = "TWO_WHEELER";
                } else {
                    vehicleType = "FOUR_WHEELER";
                }
            }
        });
    }
}
