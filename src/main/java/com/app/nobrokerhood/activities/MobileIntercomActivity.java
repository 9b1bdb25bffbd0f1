/*
 * Shows and edits a flat's primary and secondary IVR phone numbers. onCreate first calls initView,
 * which loads the apartment, the selected resident apartment and two preference flags. It then
 * fills the primary row and decides whether the secondary row, an add button or nothing is shown.
 * Taps open add, edit or delete dialogs. The public onPrimaryIvrEntered, onSecondaryIvrResult and
 * onIvrDeleteResult methods post numbers to the server, and the response handlers in this package
 * then update the session apartment and these views through the static accessors.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import util.AppLogger;
import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.DoorUtilities;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.FragmentDialogDeleteSecondaryIVR;
import com.app.nobrokerhood.fragments.FragmentDialogEditPrimaryIVR;
import com.app.nobrokerhood.fragments.FragmentDialogueAddSecondaryIVR;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.Response;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;
import java.util.Map;

import prefs.PrefsManager;

public class MobileIntercomActivity extends PromotionBaseActivity implements View.OnClickListener {
    /**
     * Loaded in initView from DoorUtilities and read for the stored intercom numbers and, in
     * updateSecondaryIvr, for its id. When it is null, onCreate leaves the primary row untouched
     * and hides the whole secondary section.
     */
    private Apartment apartment = null;
    private LinearLayout testPrimaryIvr;
    private ImageButton delPrimaryIvr;
    private ImageButton delSeconadryIvr;
    private Button addSecondaryIvr;
    private LinearLayout test_seconadary_ivr;
    private ConstraintLayout constraintLayout;
    private TextView primaryIvrView;
    private TextView secondaryIvrView;
    private TextView primaryIvrCountryCodeNumber;
    private TextView secondaryIvrCountryCodeNumber;
    private CountryCodePicker primaryCountryCodePicker;
    private CountryCodePicker secondaryCountryCodePicker;
    /**
     * Both flags are read in initView with a default of true when the preference is unset. The
     * secondary section and its add button can appear only when both are true.
     */
    private boolean secondaryIvrFlag;
    private boolean ivrFlag;
    /**
     * Full stored numbers copied from the apartment in onCreate. The views show only the national
     * part, and the country code goes in the separate label.
     */
    private String primaryIvr = "";
    private String secondaryIvr = "";
    private String phone;
    private ImageView back;
    private String promotionId = "IVR_CALL";
    /**
     * Neither field is reassigned in this class, so both keep their empty initial value. They
     * serve as the number posted to delete an IVR, and as the value the save helpers compare
     * against to tell a deletion from a new number.
     */
    private String primaryNumber = "";
    private String seconadryNumber = "";
    private ResidentApartment selectedApartment;
    private TextView ivrTitle;
    private TextView secondaryIvrTitle;

    private void showEditPrimaryIVRDailog() {

        FragmentDialogEditPrimaryIVR dialogEditPrimaryIVR = new FragmentDialogEditPrimaryIVR();
        Bundle bundle = createDialogBundle();
        dialogEditPrimaryIVR.setArguments(bundle);
        dialogEditPrimaryIVR.show(getSupportFragmentManager(), "DialogEditPrimaryIVR");
    }

    private void showAddSecondaryIVRDailog() {

        FragmentDialogueAddSecondaryIVR dialogueAddSecondaryIVR = new FragmentDialogueAddSecondaryIVR();
        Bundle bundle = createDialogBundle();
        dialogueAddSecondaryIVR.setArguments(bundle);
        dialogueAddSecondaryIVR.show(getSupportFragmentManager(), "DialogAddSecondaryIVR");

    }

    /**
     * The ivrKind argument is "Primary" or "Secondary", the same strings onIvrDeleteResult
     * branches on.
     */
    private void showDeleteIVRDialog(String ivrType) {

        FragmentDialogDeleteSecondaryIVR dialogDeleteSecondaryIVR = new FragmentDialogDeleteSecondaryIVR();
        Bundle bundle = new Bundle();
        bundle.putString("ivrKind", ivrType);
        dialogDeleteSecondaryIVR.setArguments(bundle);
        dialogDeleteSecondaryIVR.show(getSupportFragmentManager(), "DialogDeleteSecondaryIVR");
    }

    /**
     * Shared by the add and edit dialogs. The apartment id is included only when an apartment is
     * loaded, while the society id is always added.
     */
    private Bundle createDialogBundle() {
        Bundle bundle = new Bundle();
        Apartment apartm = apartment;
        if (apartm != null) {
            bundle.putString("ApartmentId", apartm.getId());
        }

        bundle.putString("society_id", DoorUtilities.getInstance2().getSocietyId(MobileIntercomActivity.this));
        return bundle;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // initView must run first: it loads apartment, selectedApartment and both flags that the
        // checks below read, and it binds every view used here.
        initView();
        addClickListener();

        if (apartment != null && apartment.getIntercom() != null && selectedApartment != null) {
            // The label shows the society default code with a plus and a trailing space, so a code
            // of 91 reads "+91 ". Integer.parseInt throws if that code is not numeric.
            primaryIvrCountryCodeNumber.setText("+" + selectedApartment.getSociety().getDefaultCountryCode() + " ");
            primaryCountryCodePicker.setCountryForPhoneCode(Integer.parseInt(selectedApartment.getSociety().getDefaultCountryCode()));
            // Because primaryNumber is empty, this branch runs for any non-empty stored number and
            // shows it with an orange code label. An empty number leaves the text blank, and a tap
            // on blank text opens the edit dialog.
            if (!apartment.getIntercom().equals(primaryNumber) && !apartment.getIntercom().isEmpty()) {
                primaryIvr = apartment.getIntercom();
                primaryIvrCountryCodeNumber.setTextColor(ContextCompat.getColor(this, R.color.orange));
                primaryIvrView.setText(Long.valueOf(DoorUtilities.getInstance2().parsePhoneNumber(primaryIvr).getNationalNumber()).toString());
            } else {
                primaryIvrView.setText("");
            }

        }
        // A stored non-empty secondary number shows the filled row. Otherwise the add button
        // appears with the optional title instead.
        if (apartment != null && selectedApartment != null && ivrFlag && secondaryIvrFlag) {
            if (apartment.getSecondaryIntercom() != null && !apartment.getSecondaryIntercom().isEmpty()) {
                if (!apartment.getSecondaryIntercom().equals(seconadryNumber)) {
                    secondaryIvr = apartment.getSecondaryIntercom();
                    showSecondaryIvrLayout(secondaryIvr);
                } else {
                    constraintLayout.setVisibility(View.GONE);
                    addSecondaryIvr.setVisibility(View.VISIBLE);
                    secondaryIvrTitle.setVisibility(View.VISIBLE);
                    secondaryIvrTitle.setText("Secondary(Optional)");
                }
            } else {
                constraintLayout.setVisibility(View.GONE);
                addSecondaryIvr.setVisibility(View.VISIBLE);
                secondaryIvrTitle.setVisibility(View.VISIBLE);
                secondaryIvrTitle.setText("Secondary(Optional)");
            }
        } else {
            // Without an apartment, a resident apartment or both flags, the secondary section
            // stays hidden, overriding the visibility initView may have set.
            constraintLayout.setVisibility(View.GONE);
            secondaryIvrTitle.setVisibility(View.GONE);
            addSecondaryIvr.setVisibility(View.GONE);


        }

    }

    /**
     * Every listener is this activity, and onClick dispatches on the view id.
     */
    private void addClickListener() {
        addSecondaryIvr.setOnClickListener(this);

        delPrimaryIvr.setOnClickListener(this);
        delSeconadryIvr.setOnClickListener(this);
        test_seconadary_ivr.setOnClickListener(this);
        testPrimaryIvr.setOnClickListener(this);
        back.setOnClickListener(this);
        primaryIvrView.setOnClickListener(this);
    }


    private void initView() {
        apartment = DoorUtilities.getInstance2().getApartment2();
        selectedApartment = DoorUtilities.getInstance2().getSelectedApartment();
        ivrFlag = PrefsManager.getInstance().getBoolean(MobileIntercomActivity.this, "isEnabled", true);
        secondaryIvrFlag = PrefsManager.getInstance().getBoolean(MobileIntercomActivity.this, "SECONDARY_IVR", true);
        ivrTitle = findViewById(R.id.ivrTitle);
        back = (ImageView) findViewById(R.id.backButton);
        primaryIvrView = (TextView) findViewById(R.id.PrimaryIvrTextView);
        primaryIvrCountryCodeNumber = (TextView) findViewById(R.id.PrimaryIvrCountryCodeNumber);
        testPrimaryIvr = (LinearLayout) findViewById(R.id.testPrimaryIvr);
        delPrimaryIvr = (ImageButton) findViewById(R.id.delPrimaryIvr);
        addSecondaryIvr = (Button) findViewById(R.id.addSecondaryIvr);
        secondaryIvrView = (TextView) findViewById(R.id.SecondaryIvrTextView);
        secondaryIvrCountryCodeNumber = (TextView) findViewById(R.id.SecondaryIvrCountryCodeNumber);

        test_seconadary_ivr = (LinearLayout) findViewById(R.id.test_seconadary_ivr);
        delSeconadryIvr = (ImageButton) findViewById(R.id.delSeconadryIvr);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        secondaryIvrTitle = (TextView) findViewById(R.id.secondaryIvrTitle);
        ivrTitle.setText("IVR Number");

        primaryCountryCodePicker = (CountryCodePicker) findViewById(R.id.primaryCountryCodePicker);
        secondaryCountryCodePicker = (CountryCodePicker) findViewById(R.id.secondaryCountryCodePicker);

        // This only makes the views visible; onCreate later settles their final state.
        if (ivrFlag && secondaryIvrFlag) {
            secondaryIvrTitle.setVisibility(View.VISIBLE);
            addSecondaryIvr.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.backButton:

                closeScreen();
                break;
            case R.id.PrimaryIvrTextView: {
                // A tap on the number opens the edit dialog only while no number is shown, so an
                // existing number cannot be edited from here.
                if (primaryIvrView.getText().toString().isEmpty()) {
                    DoorUtilities.getInstance2().logEventName("adding_primary_ivr");
                    showEditPrimaryIVRDailog();
                }
                break;
            }
            case R.id.addSecondaryIvr: {
                DoorUtilities.getInstance2().logEventName("adding_secondary_ivr");
                showAddSecondaryIVRDailog();
                break;

            }
            case R.id.delSeconadryIvr:
                DoorUtilities.getInstance2().logEventName("deleting_secondary_ivr");
                showDeleteIVRDialog("Secondary");
                break;
            case R.id.delPrimaryIvr: {
                // Empty text means no number is saved, so deletion is refused with an alert
                // instead of opening the dialog.
                if (primaryIvrView.getText().toString().isEmpty()) {
                    DoorUtilities.getInstance2().showUniqueAlert("Please save IVR number before delete", MobileIntercomActivity.this);
                } else {
                    DoorUtilities.getInstance2().logEventName("deleting_primary_ivr");
                    showDeleteIVRDialog("Primary");
                }
                break;
            }

            case R.id.testPrimaryIvr:
                testPrimaryIvr();
                break;
            case R.id.test_seconadary_ivr:
                testSeconadaryIvr();
                break;
            default:
                break;

        }
    }


    private void closeScreen() {
        finish();
    }


    /**
     * Needs selectedApartment non-null, as it reads the society country code; onCreate reaches
     * here only after checking it.
     */
    private void showSecondaryIvrLayout(String newPhone) {
        addSecondaryIvr.setVisibility(View.GONE);
        constraintLayout.setVisibility(View.VISIBLE);
        secondaryIvrTitle.setVisibility(View.VISIBLE);
        secondaryIvrTitle.setText("Secondary Number for IVR");
        secondaryCountryCodePicker.setCountryForPhoneCode(Integer.parseInt(selectedApartment.getSociety().getDefaultCountryCode()));
        secondaryIvrCountryCodeNumber.setText("+" + selectedApartment.getSociety().getDefaultCountryCode() + " ");
        // Only the national part from parsePhoneNumber is shown here; the country code goes in the
        // label set just above.
        secondaryIvrView.setText(Long.valueOf(DoorUtilities.getInstance2().parsePhoneNumber(newPhone).getNationalNumber()).toString());

    }

    // Accessors used by the IVR response handlers and save helpers of this package.
    static String getSavedPrimaryPhone(MobileIntercomActivity activity) {
        return activity.primaryNumber;
    }

    static String getSavedSecondaryPhone(MobileIntercomActivity activity) {
        return activity.seconadryNumber;
    }

    static TextView getPrimaryIvrText(MobileIntercomActivity activity) {
        return activity.primaryIvrView;
    }

    static TextView getPrimaryCountryCodeText(MobileIntercomActivity activity) {
        return activity.primaryIvrCountryCodeNumber;
    }

    static void applySecondaryIvr(MobileIntercomActivity activity, String newPhone) {
        activity.showSecondaryIvrLayout(newPhone);
    }


    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.mobile_intercom_layout;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getActivityName() {
        return "MobileIntercomActivity";

    }

    public void onIvrDeleteResult(boolean result, String ivrKind) {

        // Deletion reposts the stored empty number. "Primary" clears the primary IVR, and any
        // other kind clears the secondary, whose row is hidden and add button restored at once,
        // before the server replies.
        if (ivrKind.equals("Primary")) {
            updatePrimaryIvr(primaryNumber);

        } else {

            updateSecondaryIvr(seconadryNumber);
            addSecondaryIvr.setVisibility(View.VISIBLE);
            constraintLayout.setVisibility(View.GONE);
        }

    }

    public void onSecondaryIvrResult(boolean result, String ivrType, String PhoneNumber, String statusCode) {
        // A false result re-shows the add button. On success the ivrType argument itself is posted
        // as the new secondary number, and a null value posts nothing.
        if (!result) {
            addSecondaryIvr.setVisibility(View.VISIBLE);
        } else if (ivrType != null) {
            updateSecondaryIvr(ivrType);
        }
    }

    public void onPrimaryIvrEntered(String phone, String secondaryNumberStatus) {
        // Posts the entered primary number; the second argument is only stored in the phone field.
        this.phone = secondaryNumberStatus;
        updatePrimaryIvr(phone);
    }

    private void updatePrimaryIvr(String phone) {

        Map<String, String> params = new HashMap<>();
        Apartment apartment1 = DoorUtilities.getInstance2().getApartment2();
        // apartmentId falls back to an empty string when no apartment or id is available, so the
        // key is always sent.
        if (apartment1 != null && !TextUtils.isEmpty(apartment1.getId())) {
            params.put("apartmentId", apartment1.getId());
        } else {
            params.put("apartmentId", "");
        }
        // Email is attached only when the displayed code text is not "+91"; onCreate sets
        // it as "+<code> " with a trailing space, so the text is trimmed before comparing.
        AppLogger.debug("emailId", "" + primaryIvrCountryCodeNumber.getText().toString());
        if (!primaryIvrCountryCodeNumber.getText().toString().trim().equalsIgnoreCase("+91")) {
            // The email is added only when a user, its person and an email are all present.
            if (DoorUtilities.getInstance2().getUser2(getApplicationContext()) != null && DoorUtilities.getInstance2().getUser2(getApplicationContext()).getPerson() != null && DoorUtilities.getInstance2().getUser2(getApplicationContext()).getPerson().getEmail() != null) {
                params.put("emailId", DoorUtilities.getInstance2().getUser2(MobileIntercomActivity.this).getPerson().getEmail());
            }
        }

        params.put("phone", phone);
        // The handler keeps this phone so that its save helper can compare it with primaryNumber
        // and tell a deletion from a new number.
        ApiRequest<Response> apiRequest = new ApiRequest<>(ApiUrls.UPDATE_INTERCOM, params, Request.Method.POST, new PrimaryIvrResponseHandler(MobileIntercomActivity.this, phone), Response.class);
        apiRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    private void updateSecondaryIvr(String phone) {

        // The phone is encoded for the query string. Throws NullPointerException if no
        // apartment was loaded in onCreate.
        String url = ApiUrls.BASE_URL + "api/v1/secured/resident/update-secondary-intercom?phone=" + Uri.encode(phone) + "&apartmentId=" + apartment.getId();
        // Sent with no body parameters, since phone and apartment id are already in the query
        // string. The handler keeps the unencoded phone.
        ApiRequest<Response> apiRequest = new ApiRequest<>(url, null, Request.Method.POST, new SecondaryIvrResponseHandler(MobileIntercomActivity.this, phone), Response.class);
        apiRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
    }


    private void testPrimaryIvr() {
        // Blank or single-space text counts as no saved number, and only an alert is shown.
        if (!primaryIvrView.getText().toString().equals("") && !primaryIvrView.getText().toString().equals(" ")) {
            ResponseListener<Response> responseListener = new ResponseListener<Response>() {
                @Override
                public void onSuccess(Response response) {
                    // An sts of 1 means the test call was triggered. The toast also needs a stored
                    // intercom, and it names the displayed national number. Errors are ignored.
                    if (response.getSts() == 1) {
                        if (apartment != null && apartment.getIntercom() != null) {
                            AppLogger.info("tag", apartment.getIntercom());
                            DoorUtilities.getInstance2().showUniqueToast("Test IVR is successfully triggered to " + primaryIvrView.getText().toString(), MobileIntercomActivity.this);
                        }
                        AppLogger.info(getTAG(), "=============IVR call success===========");

                    } else {
                        AppLogger.info(getTAG(), "=============IVR call failed ===========");

                    }

                }

                @Override
                public void onError(VolleyError error) {

                }
            };
            Map<String, String> params = new HashMap<>();

            Apartment apartment1 = DoorUtilities.getInstance2().getApartment2();

            // Without an apartment id, the request goes out with no parameters.
            if (apartment1 != null && apartment1.getId() != null) {
                params.put("id", apartment1.getId());
            }
            ApiRequest<Response> apiRequest = new ApiRequest<>(ApiUrls.TRIGGER_TEST_IVR, params, Request.Method.POST, responseListener, Response.class);
            apiRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
        } else {
            DoorUtilities.getInstance2().showUniqueAlert("Please save IVR number before initiate test call", MobileIntercomActivity.this);
        }

    }

    private void testSeconadaryIvr() {
        // Same blank checks as the primary test, made against the secondary view.
        if (!secondaryIvrView.getText().toString().equals("") && !secondaryIvrView.getText().toString().equals(" ")) {
            ResponseListener<Response> responseListener = new ResponseListener<Response>() {
                @Override
                public void onSuccess(Response response) {
                    if (response.getSts() == 1) {
                        if (apartment != null && apartment.getSecondaryIntercom() != null) {
                            DoorUtilities.getInstance2().showUniqueToast("Test IVR is successfully triggered to " + secondaryIvrView.getText().toString(), MobileIntercomActivity.this);

                        }
                        AppLogger.info(getTAG(), "=============IVR call success===========");
                    } else {
                        AppLogger.info(getTAG(), "=============IVR call failed ===========");

                    }

                }

                @Override
                public void onError(VolleyError error) {

                }
            };
            Map<String, String> params = new HashMap<>();

            Apartment apartment1 = DoorUtilities.getInstance2().getApartment2();
            if (apartment1 != null && apartment1.getId() != null) {
                params.put("id", apartment1.getId());
                // The secondaryIntercom flag points the same test endpoint at the second number.
                // It is added only together with the id, so without an apartment id the request
                // carries neither.
                params.put("secondaryIntercom", "true");
            }
            ApiRequest<Response> apiRequest = new ApiRequest<>(ApiUrls.TRIGGER_TEST_IVR, params, Request.Method.POST, responseListener, Response.class);
            apiRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
        } else {
            DoorUtilities.getInstance2().showUniqueAlert("Please save IVR number before initiate test call", MobileIntercomActivity.this);
        }

    }

}
