/*
 * Screen where the user enters a new password twice and submits it to the change-password API.
 * onCreate binds the views and routes both the toolbar back button and the submit view to onClick.
 * onClick validates the two entries and, only if they pass, calls changePassword, which posts both
 * values and reacts to the server's status. On success the first entry is saved in preferences
 * under passcode_pref and the screen closes.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Response;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import prefs.PrefsManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;

public class ChangePasswordActivity extends PromotionBaseActivity implements View.OnClickListener {

    private TextView submitView;
    private TextInputLayout password1Layout, password2Layout;
    private EditText password1Field, password2Field;
    /**
     * Hold the values last read in onClick; changePassword and its response callback read these
     * fields rather than the text boxes, so they must be set before the request starts.
     */
    private String password1 = "", password2 = "";

    @Override
    public String getActivityName() {
        return "ChangePasswordActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_changepassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        submitView = (TextView) findViewById(R.id.next);
        // onClick dispatches on view id, so both this view and the back button share the activity
        // as listener.
        submitView.setOnClickListener(this);
        View view = findViewById(R.id.toolbar);
        ((TextView) view.findViewById(R.id.title)).setText(getResources().getString(R.string.title_activity_changepassword));
        password1Layout = (TextInputLayout) findViewById(R.id.passcodeLayout);
        password2Layout = (TextInputLayout) findViewById(R.id.confirmPasscodeLayout);

        ImageView back_btn = view.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        password1Field = (EditText) findViewById(R.id.passcode);
        password2Field = (EditText) findViewById(R.id.passcode2);
    }

    @Override
    public void onClick(View view) {
        try {
            // back_btn closes the screen, next validates and submits; any other id does nothing.
            switch (view.getId()) {
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.next:
                    password1 = password1Field.getText().toString();
                    password2 = password2Field.getText().toString();
                    // Clears earlier errors so an old message doesn't stay once the input is
                    // fixed.
                    password1Layout.setError(null);
                    password2Layout.setError(null);

                    if (password1 != null && password2 != null) {

                        // Checks run in order and stop at the first failure: first entry under 4
                        // characters, then second under 4, then a mismatch. For example
                        // "abc"/"abcd" marks the first field, "abcd"/"abce" shows the mismatch
                        // message, and "abcd"/"abcd" reaches changePassword.
                        if (password1.length() < 4) {
                            password1Layout.setErrorEnabled(true);
                            password1Layout.setError(getResources().getString(R.string.valid_error));
                            return;
                        } else if (password2.length() < 4) {
                            password2Layout.setErrorEnabled(true);
                            password2Layout.setError(getResources().getString(R.string.valid_error));
                            return;
                        } else if (!(password1.equals(password2))) {
                            DoorUtilities.getInstance().showErrorMessage(getResources().getString(R.string.password_error), this);
                            return;
                        }
                    }
                    changePassword();
                    break;

            }
        } catch (Exception e) {
            // Any exception in the click handling is logged instead of leaving the handler with an
            // uncaught error.
            AppLogger.error(e);
        }
    }

    /**
     * Builds the response callbacks first, then posts both entries; the outcome is handled later
     * in onError or onSuccess.
     */
    private void changePassword() {
        AppLogger.info("devuser", "requestOTP");
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onError(VolleyError error) {
                AppLogger.error(error);
                DoorUtilities.getInstance().showErrorMessage(getResources().getString(R.string.login_error), ChangePasswordActivity.this);
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    // A status of 1 is treated as success; every other value goes to the error
                    // branch.
                    if (response.getSts() == 1) {
                        // password1 still holds the value validated at submit time, since the
                        // fields are only reassigned on the next submit.
                        PrefsManager.getInstance().putString(ChangePasswordActivity.this, "passcode_pref", password1);
                        // Prefers the server's message and falls back to a fixed text when it is
                        // null or empty.
                        if (response.getMsg() != null && response.getMsg().length() > 0)
                            DoorUtilities.getInstance().showSuccessMessage(response.getMsg(), ChangePasswordActivity.this);
                        else
                            DoorUtilities.getInstance().showSuccessMessage("Password changed successfully", ChangePasswordActivity.this);
                        finish();
                        // Besides closing this screen, finishActivity closes any activity it
                        // started with request code 1007.
                        finishActivity(1007);
                    } else {
                        // Same fallback as the success path, but with the login_error resource as
                        // default text.
                        if (response.getMsg() != null && response.getMsg().length() > 0) {
                            DoorUtilities.getInstance().showErrorMessage(response.getMsg(), ChangePasswordActivity.this);
                        } else {
                            DoorUtilities.getInstance().showErrorMessage(getResources().getString(R.string.login_error), ChangePasswordActivity.this);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(e);
                }
            }
        };
        // Both entries are sent, keyed password1 and password2, even though they were already
        // checked to match.
        Map<String, String> params = new HashMap<>();
        params.put("password1", password1);
        params.put("password2", password2);
        ApiRequest<Response> request = new ApiRequest<Response>(ApiUrls.CHANGE_PASSWORD, params, 1, responseListener, Response.class);
        request.executeWithTitle("Please wait...", getSupportFragmentManager());
    }
}
