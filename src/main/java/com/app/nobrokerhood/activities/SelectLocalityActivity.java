/*
 * Lets a signed-in user pick a residence (society, block, apartment) and a role, owner or tenant
 * with a sub-status, then either registers that relationship with the server or opens a move-in
 * web screen. Residence picks come back from SocietySearchActivity through onActivityResult, which
 * also starts a society feature lookup that decides which sub-options exist. Role and sub-option
 * clicks restyle the option cards and set flags, the params map and movementType; submit reads
 * them to choose between openMoveInHybrid, a move-in configuration fetch through HomeViewModel, or
 * saveRelationship directly. The configuration reply arrives in onMoveInConfigReceived, which
 * chooses between saving and the hybrid screen, while a Firebase listener attached in onCreate and
 * removed in onDestroy supplies the move-in URL.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.MovementHybridModel;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.Society;
import com.app.nobrokerhood.models.SocietyBlock;
import com.app.nobrokerhood.models.SocietyFeature;
import com.app.nobrokerhood.models.SocietyFeatureWrapper;
import com.app.nobrokerhood.newnobrokerhood.selectlocality.models.MoveInConfigurationResponseData;
import com.app.nobrokerhood.viewmodels.HomeViewModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.session.SessionManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;

/**
 * Every clickable view registers this activity as its listener in onCreate, so onClick dispatches
 * on view id; the state fields below are shared between that dispatch, the network callbacks and
 * the configuration observer.
 */
public class SelectLocalityActivity extends PromotionBaseActivity implements View.OnClickListener {

    private Society society;
    /**
     * Request body for saveRelationship, also read on submit: it holds apartmentId once an
     * apartment is picked and occupancy (SELF, VACANT or LETOUT) once an owner sub-option is
     * picked; applying the tenant role removes occupancy again.
     */
    public Map<String, String> params = new HashMap<>();
    private ArrayList<Apartment> apartments = new ArrayList<>();
    private ArrayList<SocietyBlock> blocks = new ArrayList<>();
    private EditText societyField, blockField, apartmentField;
    private TextView titleLabel, headingText, titleText, subtitleText, infoText, residingLabel, vacantLabel, letOutLabel, ownerLabel, tenantResidingLabel, tenantLabel;
    private ImageView letOutIcon, vacantIcon, residingIcon, tenantResidingIcon, ownerIcon, tenantIcon;
    private RelativeLayout submitLayout, progressLayout;
    private LinearLayout referSocietyLayout, apartmentLayout, residingOptionLayout, vacantOptionLayout, letOutOptionLayout, tenantMovingInOptionLayout, tenantResidingOptionLayout, occupancyLayout;
    /**
     * Last residence picks returned by the search screen; they are sent back to it as extras, and
     * apartment must be non-null for either move-in screen to open.
     */
    private SocietyBlock societyBlock;
    private Apartment apartment;
    private LinearLayout ownerOptionsLayout, tenantOptionsLayout;
    public RadioGroup occupancyGroup;
    private RadioButton ownerRadio, tenantRadio;
    /**
     * Copied from the launching intent and only passed on to the search screen.
     */
    private boolean fromLogin = false;
    private Button submitButton;
    /**
     * Role and sub-status flags set by the option clicks; isOwner starts false, so a submit with
     * no role picked follows the tenant branch. The three sub-status flags are reset together
     * whenever a role radio is applied.
     */
    private boolean tenantMovingIn = false, tenantResiding = false, ownerMovingIn = false, isOwner;
    /**
     * Default move-in address, replaced by the Firebase value whenever that value has a moveinUrl;
     * it already carries a query string, which onMoveInConfigReceived relies on when it appends
     * parameters starting with '&'.
     */
    private String moveInUrl = "https://www.residence-app.example/webview/move-out?openInHybrid=true&initialLoader=false";
    /**
     * Set from society features in loadSocietyFeatures; showResidingOption is read only when a
     * role radio is applied, and showTenantOptions then and on submit, so they shape the layouts
     * shown after the next role click.
     */
    private boolean showTenantOptions = false,showResidingOption=true;
    /**
     * Movement kind sent to the hybrid screen; it stays empty until a residing, vacant, let-out or
     * tenant residing option is picked, and an empty value stops onMoveInConfigReceived from
     * opening that screen.
     */
    private String movementType="";
    /**
     * Kept so onDestroy can detach the Firebase listener added in fetchMoveInConfig.
     */
    private DatabaseReference movementReference;
    private ValueEventListener movementListener;

    /**
     * Posts params to the owner or tenant endpoint chosen by isOwner. On any successful reply the
     * session's cached society, apartment and block lists are cleared; only a status of 1 then
     * saves user data and, once that finishes, opens HomeActivity and closes this screen, while
     * any other status shows the server message. Network errors reach an empty onError, so nothing
     * changes on screen.
     */
    private void saveRelationship() {

        AppLogger.log("robin", "saveRelationship params " + params.toString());
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {

                AppLogger.log("Alex", "onSuccess: ");
                // Cleared before the status check, so even a rejected request drops the cached
                // lists.
                SessionManager sessionManager = SessionManager.INSTANCE;
                sessionManager.getSocietyList().clear();
                sessionManager.getApartmentList().clear();
                sessionManager.getBlockList().clear();
                if (response.getSts() == 1) {

                    // HomeActivity is started only inside codeToExecute, so navigation waits for
                    // saveUserData to call back.
                    SaveUserDataHelper userDataHelper = new SaveUserDataHelper() {
                        @Override
                        public void codeToExecute() {
                            Intent intent = new Intent(SelectLocalityActivity.this, HomeActivity.class);
                            intent.putExtra("bundleTitleKey", true);
                            startActivity(intent);
                            finish();
                        }
                    };
                    DoorUtilities.getInstance().saveUserData(SelectLocalityActivity.this, userDataHelper);
                } else {
                    DoorUtilities.getInstance().showUniqueToast(response.getMsg(), SelectLocalityActivity.this);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        };

        // Both roles send the same params and response type; only the path differs, so isOwner
        // true posts to add/owner and false to add/tenant.
        ApiRequest<?> apiRequest = isOwner ? new ApiRequest<Response>(ApiUrls.baseUrl + "api/v1/user/secured/add/owner", params, com.android.volley.Request.Method.POST, responseListener, Response.class) : new ApiRequest<Response>(ApiUrls.baseUrl + "api/v1/user/secured/add/tenant", params, com.android.volley.Request.Method.POST, responseListener, Response.class);
        apiRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /**
     * Created in onCreate before initObserver; its move-in configuration LiveData feeds
     * onMoveInConfigReceived.
     */
    HomeViewModel homeViewModel;

    /**
     * Layout id handed to PromotionBaseActivity; every view id looked up in onCreate is expected
     * to exist in it, since the results are used without null checks.
     */
    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.select_locality_layout;
    }

    /**
     * Handles every result regardless of request or result code as long as data is present; a
     * returned society starts a fresh feature lookup, and the block and apartment fields become
     * visible even when no block or apartment came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            society = data.getParcelableExtra("society");
            societyBlock = data.getParcelableExtra("block");
            apartment = data.getParcelableExtra("apartment");
            blockField.setVisibility(View.VISIBLE);
            apartmentField.setVisibility(View.VISIBLE);

            if (society != null) {
                societyField.setText(society.getName());
                loadSocietyFeatures();
            }
            if (societyBlock != null)
                blockField.setText(societyBlock.getName());
            if (apartment != null) {
                apartmentField.setText(apartment.getName());
                apartmentLayout.setVisibility(View.VISIBLE);
                // An apartment pick puts apartmentId and a result without one removes it, so
                // params never keeps an apartment from an earlier result.
                params.put("apartmentId", apartment.getId());
            } else {
                params.remove("apartmentId");
            }

            // After any residence result the refer option is hidden and the role radio cleared, so
            // the user picks the role again for the new residence.
            referSocietyLayout.setVisibility(View.GONE);
            occupancyGroup.clearCheck();
        }


    }

    /**
     * Applies the checked role radio: sets isOwner, clears all three sub-status flags, shows that
     * role's sub-option layout and restyles the other role's options as unselected. An id matching
     * neither radio, such as the -1 returned when nothing is checked, changes nothing.
     */
    private void applyOccupancySelection(int checkedId) {
        switch (checkedId) {
            case R.id.owner_checkbox:
                isOwner = true;
                tenantResiding = tenantMovingIn = ownerMovingIn = false;
                // Only the owner path sets the button text; choosing tenant leaves whatever text
                // is already there.
                submitButton.setText(getResources().getString(R.string.continue_cnst));
                ownerOptionsLayout.setVisibility(View.VISIBLE);
                tenantOptionsLayout.setVisibility(View.GONE);
                // ownerLabel and ownerIcon are the views the tenant moving-in option highlights;
                // they and the tenant residing option are greyed so no tenant choice looks
                // selected while hidden.
                ownerLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                ownerIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));
                tenantMovingInOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));
                tenantResidingLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                tenantResidingIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));
                tenantResidingOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));

                // showResidingOption is false when the society enables
                // DISABLE_CURRENTLY_RESIDING_OPTION, which hides the owner residing choice.
                if (showResidingOption) {
                    residingOptionLayout.setVisibility(View.VISIBLE);
                } else {
                    residingOptionLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.tenant_checkbox:
                isOwner = false;
                tenantResiding = tenantMovingIn = ownerMovingIn = false;
                ownerOptionsLayout.setVisibility(View.GONE); // Hide sub-layout
                // Tenant sub-options appear only when the society enabled
                // ENABLE_MOVE_IN_OUT_CONFIG; otherwise submit saves the tenant directly.
                if (showTenantOptions) {
                    tenantOptionsLayout.setVisibility(View.VISIBLE); // Show sub-layout
                } else {
                    tenantOptionsLayout.setVisibility(View.GONE);
                }
                // tenantLabel, tenantIcon and occupancyLayout are the views of the owner moving-in
                // option, greyed here.
                tenantLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                tenantIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));
                occupancyLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));

                if (showResidingOption) {
                    tenantResidingOptionLayout.setVisibility(View.VISIBLE);
                } else {
                    tenantResidingOptionLayout.setVisibility(View.GONE);
                }

                // Dropping occupancy means that switching back to owner requires picking an owner
                // sub-option again before submit passes its check; applyOccupancyStyles greys
                // those options to match.
                params.remove("occupancy");
                applyOccupancyStyles();
                break;
        }
    }

    /**
     * Single dispatcher for every view registered in onCreate. Submit validates and routes; the
     * search fields open SocietySearchActivity; option cards highlight themselves, grey their
     * siblings and set the role flags, occupancy and movementType that submit later reads.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.continue_btn:
            case R.id.continue_layout:

                // Only the society field's text is checked; block and apartment may be empty, in
                // which case neither move-in screen opens because both need an apartment.
                if (TextUtils.isEmpty(societyField.getText().toString())) {
                    DoorUtilities.getInstance().showUniqueAlert(getString(R.string.select_residence_first), this);
                } else if (isOwner) {
                    // Owner moving in skips the occupancy check and opens the hybrid screen with
                    // the bare move-in URL.
                    if (ownerMovingIn) {
                        DoorUtilities.getInstance().logEventName("OwnerMovingIn selected");
                        openMoveInHybrid();
                    }else {
                        // The alert shows only when no occupancy key is present; putOccupancy
                        // always stores a non-null status, so any owner sub-option other than
                        // moving in satisfies it. After tapping vacant, params holds occupancy
                        // VACANT and the fetch is sent with OWNER and VACANT;
                        // onMoveInConfigReceived hides the progress layout again.
                        if (params != null && !params.containsKey("occupancy") && params.get("occupancy") == null) {
                            DoorUtilities.getInstance().showUniqueAlert("Please select occupancy status", this);
                        } else {
                            progressLayout.setVisibility(View.VISIBLE);
                            homeViewModel.fetchMoveInConfiguration(society.getId(), "OWNER", params.get("occupancy"));
                        }
                    }
                } else { // Tenant logic
                    if (showTenantOptions) {
                        // A tenant who tapped currently residing and then moving in has both flags
                        // true; tenantMovingIn is checked first, so the hybrid screen opens.
                        if (!tenantResiding && !tenantMovingIn) {
                            DoorUtilities.getInstance().showUniqueAlert("Please select occupancy status", this);
                        } else if (tenantMovingIn) {
                            DoorUtilities.getInstance().logEventName("TenantMovingIn selected");
                            openMoveInHybrid();
                        } else {
                            DoorUtilities.getInstance().logEventName("TenantCurrentlyResiding selected");
                            progressLayout.setVisibility(View.VISIBLE);
                            // Tenants always report SELF as occupancy here, whatever params holds.
                            homeViewModel.fetchMoveInConfiguration(society.getId(), "TENANT", "SELF");
                        }
                    } else {
                        // Default save for tenant if no options are shown
                        saveRelationship();
                    }
                }
                break;
            case R.id.refer_society_layout:
                Intent intent = new Intent(this, ReferSocietyActivity.class);
                startActivity(intent);
                break;
            case R.id.owner_checkbox:
            case R.id.tenant_checkbox:
                applyOccupancySelection(occupancyGroup.getCheckedRadioButtonId());
                break;
            // Opens the society search for a result with request code 0; onActivityResult handles
            // the returned picks.
            case R.id.activity_select_society_alias:
                intent = new Intent(this, SocietySearchActivity.class);
                intent.putExtra("oldValue", "valueYouWantToChange");
                intent.putExtra("SOCIETY", "SOCIETY");
                intent.putExtra("society", society);
                intent.putExtra("fromLogin", fromLogin);
                startActivityForResult(intent, 0);
                break;
            case R.id.activity_select_block_alias:

                // Block and apartment searches open only when the session holds a non-empty
                // apartment list; otherwise the tap does nothing.
                if (SessionManager.INSTANCE.getApartmentList() != null && !SessionManager.INSTANCE.getApartmentList().isEmpty()) {
                    intent = new Intent(this, SocietySearchActivity.class);
                    intent.putExtra("BLOCK", "BLOCK");
                    intent.putExtra("society", society);
                    intent.putExtra("block", societyBlock);
                    intent.putExtra("apartment", apartment);
                    intent.putExtra("fromLogin", fromLogin);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.activity_select_apartment_alias:
                if (SessionManager.INSTANCE.getApartmentList() != null && !SessionManager.INSTANCE.getApartmentList().isEmpty()) {
                    intent = new Intent(this, SocietySearchActivity.class);
                    intent.putExtra("APARTMENT", "APARTMENT");
                    intent.putExtra("society", society);
                    intent.putExtra("block", societyBlock);
                    intent.putExtra("apartment", apartment);
                    intent.putExtra("fromLogin", fromLogin);
                    startActivityForResult(intent, 0);
                }
                break;
            // The owner options (residing, vacant, let-out, moving in) act as one single-choice
            // group: each case highlights itself and greys the other three by hand, so adding an
            // option means updating every case.
            case R.id.residing_option_layout:

                // Owner is currently residing
                residingLabel.setTextColor(getResources().getColor(R.color.login_submit));
                residingIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.login_submit));
                vacantLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                vacantIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));
                letOutLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                letOutIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));

                tenantLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                tenantIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));


                residingOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.white_2, R.color.login_submit));
                vacantOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));
                letOutOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));
                occupancyLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));

                // Residing maps to occupancy SELF and movementType CURRENTLY_RESIDING; tapping any
                // owner option sets isOwner true even if the tenant radio is checked.
                isOwner = true;
                ownerMovingIn = false;
                putOccupancy("SELF");
                movementType="CURRENTLY_RESIDING";

                break;
            case R.id.vacant_option_layout:
                vacantLabel.setTextColor(getResources().getColor(R.color.login_submit));
                vacantIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.login_submit));
                residingLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                residingIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));

                letOutLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                letOutIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));
                tenantLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                tenantIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));

                vacantOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.white_2, R.color.login_submit));
                residingOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));
                letOutOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));
                occupancyLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));

                isOwner = true;
                ownerMovingIn = false;
                putOccupancy("VACANT");
                // Vacant pairs occupancy VACANT with movementType HOUSE_VACANT.
                movementType="HOUSE_VACANT";
                break;
            case R.id.occupancy_layout:
                tenantLabel.setTextColor(getResources().getColor(R.color.login_submit));
                tenantIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.login_submit));


                letOutLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                letOutIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));
                residingLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                residingIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));

                vacantLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                vacantIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));


                occupancyLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.white_2, R.color.login_submit));
                vacantOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));
                residingOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));
                letOutOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));

                // Moving in sets only the flags; occupancy and movementType keep any earlier
                // value, since submit sends owners moving in straight to the hybrid screen without
                // reading them.
                ownerMovingIn = true;
                isOwner = true;

                break;
            // Tenant moving in highlights ownerLabel and ownerIcon; tenantResiding is not cleared
            // here, and submit copes by checking tenantMovingIn first.
            case R.id.tenant_moving_in_option_layout:

                ownerLabel.setTextColor(getResources().getColor(R.color.login_submit));
                ownerIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.login_submit));

                tenantResidingLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                tenantResidingIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));


                tenantMovingInOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.white_2, R.color.login_submit));
                tenantResidingOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));

                tenantMovingIn = true;
                isOwner = false;

                break;
            case R.id.currently_residing_layout:

                tenantResidingLabel.setTextColor(getResources().getColor(R.color.login_submit));
                tenantResidingIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.login_submit));

                ownerLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                ownerIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));


                tenantResidingOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.white_2, R.color.login_submit));
                tenantMovingInOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));

                // Clearing tenantMovingIn sends submit to the configuration fetch instead of the
                // hybrid screen.
                tenantMovingIn = false;
                tenantResiding = true;
                isOwner = false;
                movementType="CURRENTLY_RESIDING";

                break;
            case R.id.letout_layout:
                letOutLabel.setTextColor(getResources().getColor(R.color.login_submit));
                letOutIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.login_submit));
                vacantLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                vacantIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));
                residingLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                residingIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));

                tenantLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
                tenantIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));

                letOutOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.white_2, R.color.login_submit));
                vacantOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));
                residingOptionLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));
                occupancyLayout.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color));

                isOwner = true;
                ownerMovingIn = false;
                // Let-out pairs occupancy LETOUT with movementType TENANT_RESIDING.
                putOccupancy("LETOUT");
                movementType="TENANT_RESIDING";


                break;

            default:
                break;
        }
    }


    /**
     * Binds views, wires every clickable view to onClick, starts the Firebase URL listener, then
     * creates the view model before initObserver, which needs it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white_pure));

        // fromLogin keeps its false default when the extra is absent.
        if (getIntent() != null && getIntent().hasExtra("fromLogin")) {
            fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        }
        societyField = findViewById(R.id.activity_select_society_alias);
        blockField = findViewById(R.id.activity_select_block_alias);
        apartmentField = findViewById(R.id.activity_select_apartment_alias);
        titleLabel = findViewById(R.id.no_Broker_tv);
        headingText = findViewById(R.id.yes_broker_tv);
        titleText = findViewById(R.id.loading_tv);
        subtitleText = findViewById(R.id.block_alias_tv);
        infoText = findViewById(R.id.community_selected_alias);
        residingLabel = findViewById(R.id.country_code_picker);
        vacantLabel = findViewById(R.id.business_account);
        letOutLabel = findViewById(R.id.switch1);
        letOutIcon = findViewById(R.id.icon_3);
        vacantIcon = findViewById(R.id.icon_2);
        residingIcon = findViewById(R.id.icon_1);
        referSocietyLayout = findViewById(R.id.refer_society_layout);
        occupancyGroup = findViewById(R.id.occupancy_preference);
        ownerRadio = findViewById(R.id.owner_checkbox);
        tenantRadio = findViewById(R.id.tenant_checkbox);
        submitLayout = findViewById(R.id.continue_layout);
        progressLayout = findViewById(R.id.progress_layout);
        apartmentLayout = findViewById(R.id.activity_select_apartment_layout);
        residingOptionLayout = findViewById(R.id.residing_option_layout);
        vacantOptionLayout = findViewById(R.id.vacant_option_layout);
        letOutOptionLayout = findViewById(R.id.letout_layout);
        ownerOptionsLayout = findViewById(R.id.owner_residing_vacant_layout);
        tenantOptionsLayout = findViewById(R.id.tenant_moving_in_layout);
        tenantMovingInOptionLayout = findViewById(R.id.tenant_moving_in_option_layout);
        occupancyLayout = findViewById(R.id.occupancy_layout);
        tenantResidingOptionLayout = findViewById(R.id.currently_residing_layout);

        tenantLabel = findViewById(R.id.name_pref);
        ownerLabel = findViewById(R.id.name_pref1);
        tenantResidingLabel=findViewById(R.id.reside_alias);
        tenantResidingIcon=findViewById(R.id.currently_icon);
        ownerIcon=findViewById(R.id.protection_review);
        tenantIcon=findViewById(R.id.badge_tenant);



        submitButton = findViewById(R.id.continue_btn);
        submitButton.setOnClickListener(this);

        // The refer option is hidden only when a user exists with a country code other than 91;
        // with no user or no country code it stays visible.
        if (DoorUtilities.getInstance().getUser(this) != null && DoorUtilities.getInstance().getUser(this).getPerson().getCountryCode() != null && !DoorUtilities.getInstance().getUser(this).getPerson().getCountryCode().equalsIgnoreCase("91")) {
            referSocietyLayout.setVisibility(View.GONE);
        } else {
            referSocietyLayout.setVisibility(View.VISIBLE);
        }

        referSocietyLayout.setOnClickListener(this);
        ownerRadio.setOnClickListener(this);
        tenantRadio.setOnClickListener(this);
        societyField.setOnClickListener(this);
        blockField.setOnClickListener(this);
        apartmentField.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        residingOptionLayout.setOnClickListener(this);
        vacantOptionLayout.setOnClickListener(this);
        letOutOptionLayout.setOnClickListener(this);
        tenantMovingInOptionLayout.setOnClickListener(this);
        occupancyLayout.setOnClickListener(this);
        tenantResidingOptionLayout.setOnClickListener(this);


        // Does not use the view model, so it can run before homeViewModel is created.
        fetchMoveInConfig();
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        SessionManager sessionManager = SessionManager.INSTANCE;

        // A pending deep link is reported once and then cleared in the session, so a later
        // activity does not report it again.
        if (!TextUtils.isEmpty(sessionManager.getDeepLink())) {
            if (homeViewModel != null) {
                homeViewModel.trackDeeplink(sessionManager.getDeepLink());
                sessionManager.setDeepLink("");
            }
        }

        // Must follow the view model creation above; the observer is bound to this activity's
        // lifecycle.
        initObserver();

    }

    /**
     * Resets both feature flags to their defaults and hides the owner moving-in option, then
     * fetches the society's features with societyId in the query string and turns options back on
     * from the reply. Needs a non-null society, which onActivityResult checks before calling.
     * Layouts already shown by a role click are not changed by the reply, apart from
     * occupancyLayout.
     */
    private void loadSocietyFeatures() {
        showTenantOptions = false;
        showResidingOption=true;
        occupancyLayout.setVisibility(View.GONE);

        ResponseListener<SocietyFeatureWrapper> responseListener = new ResponseListener<SocietyFeatureWrapper>() {
            @Override
            public void onSuccess(SocietyFeatureWrapper responseObject) {
                if (responseObject != null && responseObject.getData() != null) {
                    // Features without a type are skipped. A reply with ENABLE_MOVE_IN_OUT_CONFIG
                    // enabled and DISABLE_CURRENTLY_RESIDING_OPTION enabled leaves
                    // showTenantOptions true and showResidingOption false.
                    if (responseObject.getData().size() > 0 &&
                            responseObject != null &&
                            responseObject.getData() != null &&
                            !responseObject.getData().isEmpty()) {
                        for (SocietyFeature feature : responseObject.getData()) {
                            if (feature == null || feature.getFeatureType() == null) continue;

                            if ("ENABLE_MOVE_IN_OUT_CONFIG".equalsIgnoreCase(feature.getFeatureType())
                                    && Boolean.valueOf(feature.isEnable())) {
                                showTenantOptions = true;
                                occupancyLayout.setVisibility(View.VISIBLE);
                            }

                            if ("DISABLE_CURRENTLY_RESIDING_OPTION".equalsIgnoreCase(feature.getFeatureType())) {
                                showResidingOption = !Boolean.valueOf(feature.isEnable()); // an enabled feature hides the option
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // On failure both move-in option groups are hidden; the flags keep the defaults
                // set above, so tenants are saved directly.
                occupancyLayout.setVisibility(View.GONE);
                tenantOptionsLayout.setVisibility(View.GONE);
                AppLogger.logError("MOVEMENT", volleyError.toString());

            }
        };

        // Local map, separate from the params field used by saveRelationship.
        Map<String, String> params = new HashMap<>();
        params.put("societyId", society.getId());

        ApiRequest<SocietyFeatureWrapper> apiRequest = new ApiRequest<SocietyFeatureWrapper>(ApiUrls.societyFeaturesUrl + DoorUtilities.getInstance().toQueryString(params), new HashMap<>(), com.android.volley.Request.Method.GET, responseListener, SocietyFeatureWrapper.class);
        apiRequest.execute();
    }

    /**
     * Each configuration value posted by HomeViewModel is handed to onMoveInConfigReceived while
     * this activity is at least started.
     */
    private void initObserver() {
        homeViewModel.getMoveInConfigurationLiveData().observe(this, moveInConfig -> {
            onMoveInConfigReceived(moveInConfig);

        });
    }

    /**
     * The only writer of occupancy into params; the three owner status options call it with SELF,
     * VACANT or LETOUT.
     */
    private void putOccupancy(String status) {
        params.put("occupancy", status);

    }

    /**
     * Listens on the configuration/movement node, kept synced locally, and replaces moveInUrl
     * whenever the node carries a moveinUrl. The listener fires on every change while attached, so
     * a later update changes the URL for the next submit; onDestroy detaches it through the two
     * fields saved at the end.
     */
    private void fetchMoveInConfig() {

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("/configuration/movement");
        databaseReference.keepSynced(true);
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    // The snapshot value comes back as plain maps and lists, so it is written to
                    // JSON and parsed again to get a typed MovementHybridModel.
                    Gson gson = new GsonBuilder().create();
                    String json = gson.toJson(dataSnapshot.getValue());
                    MovementHybridModel hybridModel = gson.fromJson(json, MovementHybridModel.class);
                    if (hybridModel != null) {
                        // A missing moveinUrl keeps the current URL.
                        if (hybridModel.getMoveinUrl() != null) {
                            moveInUrl = hybridModel.getMoveinUrl();
                        }

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                AppLogger.logError("MOVEMENT", databaseError.toString());
            }
        };
        databaseReference.addValueEventListener(listener);
        movementReference = databaseReference;
        movementListener = listener;
    }

    /**
     * Always hides the progress layout first, so a reply that is null or lacks any of its three
     * flags ends the wait with no further action. redirectToMyFlats true saves the relationship;
     * false opens the hybrid screen with the three flags and movementType appended, provided
     * movementType and apartment are set.
     */
    private void onMoveInConfigReceived(MoveInConfigurationResponseData moveInConfig) {
        progressLayout.setVisibility(View.GONE);

        if (moveInConfig == null) {
            return;
        }

        if (moveInConfig.getRedirectToMyFlats() == null || moveInConfig.isDocumentConfigured() == null || moveInConfig.isTermsConfigured() == null) {
            return;
        }

        Boolean redirectToMyFlats = moveInConfig.getRedirectToMyFlats();
        Boolean isDocumentConfigured = moveInConfig.isDocumentConfigured();
        Boolean isTermsConfigured = moveInConfig.isTermsConfigured();

        if (redirectToMyFlats) {
            saveRelationship();
        } else {
            // Open the move-in hybrid screen
            if(!movementType.isEmpty() && apartment != null){
                // With isDocumentConfigured true, isTermsConfigured false and movementType
                // HOUSE_VACANT, the URL gets
                // &redirectToMyFlats=false&isDocumentConfigured=true&isTermsConfigured=false&movementType=HOUSE_VACANT
                // appended; the role string follows isOwner.
                HybridGenericActivity.openWithParams(
                        this,
                        moveInUrl + "&redirectToMyFlats=" + redirectToMyFlats + "&isDocumentConfigured=" + isDocumentConfigured + "&isTermsConfigured=" + isTermsConfigured+"&movementType="+movementType,
                        apartment.getId(),
                        "MOVE_IN",
                        isOwner ? "OWNER" : "TENANT",
                        society.getId()
                );
            }

        }
    }

    /**
     * Used by both moving-in choices; it passes the URL without configuration or movement
     * parameters, and the role string follows isOwner.
     */
    private void openMoveInHybrid() {
        // Submit does nothing when there is no URL, no society or no apartment.
        if (moveInUrl == null || moveInUrl.isEmpty() || society == null || apartment == null) {
            return;
        }
        HybridGenericActivity.openWithParams(
                this,
                moveInUrl,
                apartment.getId(),
                "MOVE_IN",
                isOwner ? "OWNER" : "TENANT",
                society.getId()
        );
    }

    /**
     * Name reported to the base activity.
     */
    @Override
    public String getActivityName() {
        return "SelectLocalityActivity";
    }

    /**
     * Detaches the Firebase listener before the activity goes away, so its callback no longer
     * writes moveInUrl for a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (movementReference != null && movementListener != null) {
            movementReference.removeEventListener(movementListener);
        }
        super.onDestroy();
    }



    /**
     * Greys the owner's vacant, residing and let-out options; used when the tenant role is applied
     * so no owner status looks selected. One drawable instance is set on all three views.
     */
    private void applyOccupancyStyles() {
        GradientDrawable unselectedBg = DoorUtilities.getInstance().createRoundedBorderDrawable(this, R.color.text_grey75_color, R.color.border_color);

        vacantOptionLayout.setBackgroundDrawable(unselectedBg);
        residingOptionLayout.setBackgroundDrawable(unselectedBg);
        letOutOptionLayout.setBackgroundDrawable(unselectedBg);

        vacantLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
        vacantIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));

        letOutLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
        letOutIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));

        residingLabel.setTextColor(getResources().getColor(R.color.text_grey400_color));
        residingIcon.setColorFilter(ContextCompat.getColor(SelectLocalityActivity.this, R.color.text_grey400_color));
    }

}
