/*
 * Shows one pending approval request (a resident, staff or service entry) taken from the fragment
 * arguments and lets the admin approve or reject it through confirmation dialogs. onViewCreated
 * first runs getBundle, which picks the endpoint prefix, title, analytics event names and role
 * from whichever type keys are present, then finds the views and fills them from the shared
 * ApprovalDetails. The approve and reject buttons open dialogs whose confirm buttons call
 * sendDecision, which posts the decision and, on success, closes the dialog, shows feedback,
 * notifies the BackClickListener and goes back. For resident requests the apartment's current
 * residents are also fetched and listed once they arrive. A single dialog field is shared by all
 * three dialogs, and one onClick handler serves both the screen buttons and the dialog buttons.
 */
package com.app.nobrokerhood.admin.ui;

import app.adapters.StaffAdapter;
import app.adapters.VerificationAdapter;
import app.adapters.ResidentsAdapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.ApprovalDetails;
import com.app.nobrokerhood.models.ApproveStaffResponse;
import com.app.nobrokerhood.models.CurrentResident;
import com.app.nobrokerhood.models.CurrentResidentResponse;
import com.app.nobrokerhood.models.StaffAdpapterDetailsModel;
import com.app.nobrokerhood.models.VehicleModel;
import com.app.nobrokerhood.models.VerificationDetails;
import com.app.nobrokerhood.utilities.views.MultiFlatApartmentView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imaging.ImageRequestOptions;
import network.ResponseListener;
import prefs.PrefsManager;
import util.AppHelper;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;

/**
 * The fragment registers itself as the click listener on every clickable view, on screen or in a
 * dialog, and onClick tells them apart by view id. details must already be set from the arguments
 * before any of the binding methods run, because they all read it.
 */
public class StaffDetailsFragment extends SuperFragment implements View.OnClickListener {

    public static final String TAG = StaffDetailsFragment.class.getName();
    private RecyclerView attachedPicsList, detailsList, residentsList;
    private TextView nameText, typeText, rejectButton, approveButton, titleText, residentsTitle;
    private ImageView iconView, backButton;
    private MultiFlatApartmentView apartmentsView;
    /**
     * Starts empty so that showResidents hides the residents section until fetchCurrentResidents
     * replaces the list with a non-empty one.
     */
    private List<CurrentResident> residents = new ArrayList<>();
    private ResidentsAdapter residentsAdapter;

    private TextView noAttachmentsText;
    /**
     * Holds whichever of the approve, reject or success dialogs was created last. onClick's cancel
     * and close cases and both sendDecision callbacks act on this one reference.
     */
    private AlertDialog dialog;
    /**
     * Event names go to trackEvent under "AdminApp", and role decides which success feedback is
     * shown. If the arguments carry none of the three type keys, all of these stay null and
     * sendDecision treats the request as non-resident.
     */
    private String approveEvent, rejectEvent, finalApproveEvent, finalRejectEvent, callEvent, role;
    private ApprovalDetails details;

    /**
     * Set to "resident/" or "service/" by getBundle. It forms the middle of the decision URL, for
     * example APPROVAL_URL + "service/" + "approve" + "/" + id.
     */
    private String endpointPrefix = "";
    private String title = "";
    private String typeLabel = "";
    /**
     * Optional, and called only after a decision has been accepted by the server.
     */
    private BackClickListener listener;
    private TextView errorText;
    /**
     * Both noteInput and errorText are assigned only by showRejectDialog, so they stay null until
     * the first reject dialog is opened.
     */
    private EditText noteInput;

    public interface BackClickListener {
        public void onBackClicked();
    }

    public void setListener(BackClickListener listener) {
        this.listener = listener;
    }


    @Override
    public String getFragmentName() {
        return "StaffDetailsFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_service_details, container, false);
        return view;
    }


    /**
     * The request code is not inspected. A CALL_PHONE grant found in any result starts a call to
     * the request's phone number, and the permission loop only decides whether that happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean phonePermission = false;
        for (String permission : permissions) {

            // When Android would show a rationale, the denial is only logged and no preference is
            // stored.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                AppLogger.log("denied", permission);
            } else {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                    switch (permission) {
                        case Manifest.permission.CALL_PHONE:
                            phonePermission = true;
                            break;
                    }
                } else {
                    // Denied without rationale: remember it for the call permission
                    switch (permission) {
                        case Manifest.permission.CALL_PHONE:
                            PrefsManager.getInstance().saveValue(getActivity(), "permission_call", Boolean.TRUE);
                            break;
                    }
                }
            }
        }
        // The call runs once after the loop. For example, permissions [CALL_PHONE] granted sets
        // the flag, and callPhoneNumber receives details.getPhoneNumber(). The cast requires the
        // host activity to be a BaseMediaActivity.
        if (phonePermission) {
            AppHelper.getInstance().callPhoneNumber((BaseMediaActivity) getActivity(), details.getPhoneNumber());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. getBundle sets details and title before initUI writes titleText and
        // setData reads details. initUI assigns the view fields that every later step uses.
        // showResidents runs last, and it usually hides the section because residents is still
        // empty at this point.
        getBundle();
        initUI(view);
        setData();
        bindAttachedPics();
        bindDetails();
        showResidents();

    }

    /**
     * Requests the residents of the apartment named in details, using method code 0 with no
     * parameters (sendDecision uses 1). The result replaces residents only when it is non-empty.
     * Errors are only logged, so the section simply stays hidden.
     */
    private void fetchCurrentResidents() {
        ResponseListener<CurrentResidentResponse> listener = new ResponseListener<CurrentResidentResponse>() {
            @Override
            public void onSuccess(CurrentResidentResponse response) {
                AppLogger.log(TAG, "onSuccess");
                // A missing or empty list leaves residents as it was, so the section keeps its
                // current visibility.
                if (response.getData() != null && response.getData().getTotalList() != null && response.getData().getTotalList().size() > 0) {
                    residents = response.getData().getTotalList();
                    // When no adapter exists yet, which is the usual case because showResidents
                    // builds one only for a non-empty list, showResidents creates the adapter from
                    // the newly assigned list.
                    if (residentsAdapter != null) {
                        residentsAdapter.notifyDataSetChanged();
                    } else {
                        showResidents();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.log(TAG, "onError");
            }
        };

        Map<String, String> queryMap = new HashMap<>();
        // Asks for the first page only: start 0 and length 20.
        queryMap.put("start", String.valueOf(0));
        queryMap.put("length", String.valueOf(20));

        String queryString = AppHelper.getInstance().buildQueryString(queryMap);


        // For example, apartment id "A1" gives CURRENT_RESIDENTS_URL + "A1" + "?" + the query
        // string built from start and length. details must be non-null, so getBundle reads
        // approval_details before calling this method.
        String url = ApiUrls.CURRENT_RESIDENTS_URL + details.getApartmentId() + "?" + queryString;

        ApiRequest<CurrentResidentResponse> request = new ApiRequest<>(url, new HashMap<>(), 0, listener, CurrentResidentResponse.class);
        request.execute();
    }

    /**
     * The argument is "approve" or "disapprove", passed from onClick. It becomes a URL path
     * segment and chooses the success feedback.
     */
    private void sendDecision(final String residentType) {
        ResponseListener<ApproveStaffResponse> listener = new ResponseListener<ApproveStaffResponse>() {
            @Override
            public void onSuccess(ApproveStaffResponse response) {
                AppLogger.log(TAG, "onSuccess");
                // Success handling runs only while the dialog is still showing. If the user closed
                // the dialog before the response arrived, no message appears and there is no
                // navigation back.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    if (residentType.equalsIgnoreCase("approve")) {
                        // Resident approvals get a short success message. Staff and service
                        // approvals get buildSuccessDialog, which replaces the dialog field and
                        // shows the approval code.
                        if ("Resident".equalsIgnoreCase(role)) {
                            AppHelper.getInstance().showSuccessMessage(getString(R.string.resident_approve_success), getActivity());
                        } else {
                            buildSuccessDialog();
                        }
                    } else {
                        AppHelper.getInstance().showSuccessMessage(getString(R.string.you_have_disapproved_the_staff_service), getActivity());
                    }
                    // The qualified name is needed because the local ResponseListener variable
                    // named listener shadows the field.
                    if (StaffDetailsFragment.this.listener != null) {
                        StaffDetailsFragment.this.listener.onBackClicked();
                    }
                    // Routes through onClick's backButton case, which calls the activity's
                    // onBackPressed.
                    backButton.performClick();


                }
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.log(TAG, "onError");
                // On failure the dialog is closed and the screen stays open, so the admin can
                // start again from the approve or reject button.
                AppHelper.getInstance().showErrorMessage(getString(R.string.general_error_message),getActivity());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        // The "residentType" parameter comes from details, not from this method's argument of the
        // same name. Null or empty values are left out of the request.
        if (details.getResidentType() != null && !TextUtils.isEmpty(details.getResidentType())) {
            params.put("residentType", details.getResidentType());
        }
        if (details.getApartmentId() != null && !TextUtils.isEmpty(details.getApartmentId())) {

            params.put("apartmentId", details.getApartmentId());
        }
        // noteInput is set only by the reject dialog and is never cleared, so its text is sent
        // only with a disapprove.
        if ("disapprove".equals(residentType) && noteInput != null && noteInput.getText() != null && !TextUtils.isEmpty(noteInput.getText().toString().trim())) {
            params.put("dispprovalNote", noteInput.getText().toString().trim());
        }

        // For example, staff request id 42 being rejected gives APPROVAL_URL + "service/" +
        // "disapprove" + "/" + "42".
        String url = ApiUrls.APPROVAL_URL + endpointPrefix + residentType + "/" + details.getId();
        // Uses method code 1 with the params map. executeWithTitle also receives a "Loading.."
        // title and the fragment manager.
        ApiRequest<ApproveStaffResponse> request = new ApiRequest<>(url, params, 1, listener, ApproveStaffResponse.class);
        request.executeWithTitle("Loading..", getFragmentManager());
    }

    /**
     * The type keys are checked in a fixed order, resident, then staff, then service, so when
     * several are present the later one overwrites the prefix, title, events and role. Any
     * exception is logged, and fields already assigned keep their values.
     */
    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                if (bundle.containsKey("approval_details")) {
                    details = (ApprovalDetails) bundle.getSerializable("approval_details");
                }
                if (bundle.containsKey("resident_approval_details")) {
                    // Relies on details being read just above. Without approval_details, details
                    // is null, the fetch throws, and the catch skips the rest of the resident
                    // settings.
                    fetchCurrentResidents();
                    endpointPrefix = "resident/";
                    title = getString(R.string.resident_approval_txt);
                    typeLabel = "Resident";
                    rejectEvent = "ResidentApprovalReject";
                    finalRejectEvent = "ResidentApprvalRejectFinal";
                    approveEvent = "ResidentApprovalApprove";
                    finalApproveEvent = "ResidentApprovalApprove";
                    callEvent = "CallResidentApproval";
                    role = "Resident";
                }

                if (bundle.containsKey("staff_approval_details")) {
                    endpointPrefix = "service/";
                    title = getString(R.string.staff_approval_txt);
                    typeLabel = "Staff";
                    rejectEvent = "StaffApprovalReject";
                    finalRejectEvent = "StaffApprvalRejectFinal";
                    approveEvent = "StaffApprovalApprove";
                    finalApproveEvent = "StaffApprovalApproveFinal";
                    callEvent = "CallStaffApproval";
                    role = "Staff";
                }

                if (bundle.containsKey("service_approval_details")) {
                    endpointPrefix = "service/";
                    title = getString(R.string.service_approval_txt);
                    typeLabel = "Service";
                    rejectEvent = "ServiceApprovalReject";
                    finalRejectEvent = "ServiceApprvalRejectFinal";
                    approveEvent = "ServiceApprovalApprove";
                    finalApproveEvent = "ServiceApprovalApproveFinal";
                    callEvent = "CallServiceApproval";
                    role = "Service";
                }
            } catch (Exception e) {
                AppLogger.log(TAG, e.getMessage());
            }
        }
    }

    /**
     * Every field found here is used by setData and the later binding steps. titleText shows the
     * title chosen in getBundle, and the three screen buttons route to onClick.
     */
    private void initUI(View view) {
        attachedPicsList = (RecyclerView) view.findViewById(R.id.attachedPicsList);
        detailsList = (RecyclerView) view.findViewById(R.id.detailsList);
        nameText = (TextView) view.findViewById(R.id.nameText);
        typeText = (TextView) view.findViewById(R.id.typeText);
        iconView = (ImageView) view.findViewById(R.id.iconView);
        rejectButton = (TextView) view.findViewById(R.id.rejectButton);
        approveButton = (TextView) view.findViewById(R.id.approveButton);
        apartmentsView = (MultiFlatApartmentView) view.findViewById(R.id.apartmentsView);
        titleText = (TextView) view.findViewById(R.id.titleText);
        backButton = (ImageView) view.findViewById(R.id.backButton);
        residentsList = (RecyclerView) view.findViewById(R.id.residentsList);
        residentsTitle = (TextView) view.findViewById(R.id.residentsTitle);
        noAttachmentsText = (TextView) view.findViewById(R.id.noAttachmentsText);
        titleText.setText(title);
        backButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);


    }

    private void setData() {
        // The name is set outside the try, so details must be non-null here.
        this.nameText.setText(details.getName());
        try {
            // The type pill's background is tinted from details.getType() in upper case. This
            // needs a GradientDrawable background and a non-null type. Otherwise the exception is
            // caught and the apartment and icon binding below are skipped.
            if (details.getTypeUI() != null && !TextUtils.isEmpty(details.getTypeUI())) {
                typeText.setText(details.getTypeUI());
                typeText.setVisibility(View.VISIBLE);
                ((GradientDrawable) typeText.getBackground()).setColor(AppHelper.getColorForType(details.getType().toUpperCase(), getActivity()));
            } else {
                typeText.setVisibility(View.GONE);
            }
            if (details.getApartmentName() != null && details.getApartmentName().size() > 0) {
                apartmentsView.setVisibility(View.VISIBLE);
                apartmentsView.setApartments(details.getApartmentName());
            } else {
                apartmentsView.setVisibility(View.GONE);
            }
            // With an icon URL, Glide loads it centre-cropped and falls back to the default user
            // image on error. Without one, the default image is loaded directly.
            if (details.getIcon() != null && !TextUtils.isEmpty(details.getIcon())) {
                ImageRequestOptions options = new ImageRequestOptions()
                        .placeholder(R.drawable.ic_default_user)
                        .error(R.drawable.ic_default_user);
                Glide.with(getActivity()).setDefaultRequestOptions(options)
                        .load(details.getIcon())
                        .apply(ImageRequestOptions.centerCropTransform())
                        .into(iconView);
                // The preview flag is true here and false in the else branch, matching whether an
                // icon URL exists.
                AppHelper.getInstance().bindImagePreview(details.getIcon(), (BaseMediaActivity) getActivity(), iconView, true);
            } else {
                Glide.with(getActivity()).load(R.drawable.ic_default_user).into(iconView);
                AppHelper.getInstance().bindImagePreview(details.getIcon(), (BaseMediaActivity) getActivity(), iconView, false);
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * Called from onViewCreated and again from fetchCurrentResidents' success callback when no
     * adapter exists yet. Each call builds a new adapter over the current residents list.
     */
    private void showResidents() {
        if (residents != null && residents.size() > 0) {
            residentsTitle.setVisibility(View.VISIBLE);
            residentsList.setVisibility(View.VISIBLE);
            residentsAdapter = new ResidentsAdapter(getActivity(), residents);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            residentsList.setLayoutManager(mLayoutManager);
            residentsList.setItemAnimator(new DefaultItemAnimator());
            residentsList.setAdapter(residentsAdapter);
        } else {
            residentsTitle.setVisibility(View.GONE);
            residentsList.setVisibility(View.GONE);
        }
    }

    /**
     * Screen buttons (back, approve, reject) open dialogs or navigate back. Dialog views (cancel,
     * close, approveText, rejectText) dismiss the current dialog or send the decision. Each
     * approve or reject step records its own analytics event first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                getActivity().onBackPressed();
                break;
            case R.id.cancelButton:
                dialog.dismiss();
                break;
            case R.id.closeView:
                dialog.dismiss();
                break;
            case R.id.approveButton:
                AppHelper.getInstance().trackEvent("AdminApp",approveEvent, new HashMap<>());
                showApproveDialog();
                break;
            case R.id.approveText:
                AppHelper.getInstance().trackEvent("AdminApp",finalApproveEvent, new HashMap<>());
                sendDecision("approve");
                break;
            case R.id.rejectButton:
                AppHelper.getInstance().trackEvent("AdminApp",rejectEvent, new HashMap<>());
                showRejectDialog();
                break;
            case R.id.rejectText:
                AppHelper.getInstance().trackEvent("AdminApp",finalRejectEvent, new HashMap<>());
                // A reject needs a note that is non-blank after trimming. For example, "  " trims
                // to empty and shows the error instead of sending. Typing in the note hides the
                // error again through the TextWatcher.
                if (noteInput != null && !TextUtils.isEmpty(noteInput.getText().toString().trim())) {
                    errorText.setVisibility(View.GONE);
                    sendDecision("disapprove");
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getString(R.string.reject_note_cannot_be_empty));
                }
                break;
        }
    }

    /**
     * The dialog field is assigned before the views are bound, so cancel and close can dismiss it.
     * bindHeader runs outside this method's try because it catches its own exceptions.
     */
    private void showApproveDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflaterAndroid = getActivity().getLayoutInflater();
        View dView = layoutInflaterAndroid.inflate(R.layout.confirm_approve_letter_layout, null);
        alertDialogBuilder.setView(dView);

        dialog = alertDialogBuilder.create();
        bindHeader(dView);
        ImageView closeView = (ImageView) dView.findViewById(R.id.closeView);
        TextView cancelButton = (TextView) dView.findViewById(R.id.cancelButton);
        final TextView approveText = (TextView) dView.findViewById(R.id.approveText);
        TextView titleText = (TextView) dView.findViewById(R.id.approveTitleText);
        TextView phoneNumber = (TextView) dView.findViewById(R.id.phoneNumber);
        approveText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        try {
            // A type shown as "other" (any case) is replaced by this screen's label, for example
            // "Staff". A null type throws here, so the title keeps its layout text.
            String type = details.getTypeUI().equalsIgnoreCase("other") ? typeLabel : details.getTypeUI();
            // For example, a type shown as "Other" on the staff screen gives "Approve as Staff".
            titleText.setText("Approve as " + type);
            // TextUtils.isEmpty also returns true for null, so a missing number hides the field.
            if (!TextUtils.isEmpty(details.getPhoneNumber())) {
                phoneNumber.setVisibility(View.VISIBLE);
                phoneNumber.setText(AppHelper.getInstance().formatPhoneNumber(details.getPhoneNumber()));
            } else {
                phoneNumber.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }

        dialog.show();

    }

    /**
     * Repeats the screen header inside a dialog: name, apartments and icon. It adds no type pill
     * and no image preview. Failures are logged and leave the remaining dialog views as inflated.
     */
    private void bindHeader(View dView) {
        ImageView iconView = (ImageView) dView.findViewById(R.id.iconView);
        TextView nameText = (TextView) dView.findViewById(R.id.nameText);
        MultiFlatApartmentView apartmentsView = (MultiFlatApartmentView) dView.findViewById(R.id.apartmentsView);
        try {
            nameText.setText(details.getName());
            if (details.getApartmentName() != null && details.getApartmentName().size() > 0) {
                apartmentsView.setVisibility(View.VISIBLE);
                apartmentsView.setApartments(details.getApartmentName());
            } else {
                apartmentsView.setVisibility(View.GONE);
            }


            if (details.getIcon() != null && !TextUtils.isEmpty(details.getIcon())) {
                ImageRequestOptions options = new ImageRequestOptions()
                        .placeholder(R.drawable.ic_default_user)
                        .error(R.drawable.ic_default_user);
                Glide.with(getActivity()).setDefaultRequestOptions(options)
                        .load(details.getIcon())
                        .apply(ImageRequestOptions.centerCropTransform())
                        .into(iconView);

            } else {
                Glide.with(getActivity()).load(R.drawable.ic_default_user).into(iconView);
            }

        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * noteInput and errorText are replaced with this dialog's views on every opening, so onClick
     * always checks the note in the newest reject dialog.
     */
    private void showRejectDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflaterAndroid = getActivity().getLayoutInflater();
        View dView = layoutInflaterAndroid.inflate(R.layout.reject_staff_household_dialog, null);
        alertDialogBuilder.setView(dView);

        dialog = alertDialogBuilder.create();
        ImageView closeView = (ImageView) dView.findViewById(R.id.closeView);
        TextView cancelButton = (TextView) dView.findViewById(R.id.cancelButton);
        TextView rejectText = (TextView) dView.findViewById(R.id.rejectText);
        TextView titleText = (TextView) dView.findViewById(R.id.rejectTitleText);
        noteInput = (EditText) dView.findViewById(R.id.noteInput);
        errorText = (TextView) dView.findViewById(R.id.errorText);
        TextView phoneNumber = (TextView) dView.findViewById(R.id.phoneNumber);
        rejectText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        try {
            String type = details.getTypeUI().equalsIgnoreCase("other") ? typeLabel : details.getTypeUI();
            titleText.setText("Reject as " + type);
            if (!TextUtils.isEmpty(details.getPhoneNumber())) {
                phoneNumber.setVisibility(View.VISIBLE);
                phoneNumber.setText(AppHelper.getInstance().formatPhoneNumber(details.getPhoneNumber()));
            } else {
                phoneNumber.setVisibility(View.GONE);
            }
            // Here the header is bound inside the try. A failure in the type line skips it.
            bindHeader(dView);

        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }

        // Any edit to the note hides the empty-note error at once. The other two callbacks are
        // left empty.
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.show();
    }

    /**
     * Reached only after an approval for a non-resident role. Only the close view is wired, and it
     * dismisses through onClick.
     */
    private void buildSuccessDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflaterAndroid = getActivity().getLayoutInflater();
        View dView = layoutInflaterAndroid.inflate(R.layout.approve_success_dialog, null);
        alertDialogBuilder.setView(dView);
        dialog = alertDialogBuilder.create();
        bindHeader(dView);
        ImageView closeView = (ImageView) dView.findViewById(R.id.closeView);
        TextView message = (TextView) dView.findViewById(R.id.message);
        TextView approvalCode = (TextView) dView.findViewById(R.id.approvalCode);
        closeView.setOnClickListener(this);
        try {
            String type = details.getTypeUI().equalsIgnoreCase("other") ? typeLabel : details.getTypeUI();
            // The message reads, for example, "You have successfully approved" followed on a new
            // line by the name, " as a ", and the type, with the "other" type replaced by
            // typeLabel as in the other dialogs.
            message.setText(Html.fromHtml("You have <font color='#464646'><b>successfully approved</b></font> <br>" +
                    details.getName() + " as a " + type + "."));
            // A null code shows six dashes in its place.
            approvalCode.setText(details.getCode() == null ? "------" : details.getCode());
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        dialog.show();
    }

    /**
     * With a non-empty map of attachments, each key mapped to a list of VerificationDetails, the
     * list gets a VerificationAdapter. A null or empty map shows the no-attachments text instead.
     */
    void bindAttachedPics() {
        HashMap<String, List<VerificationDetails>> map = details.getAttachedPicList();
        if (map != null && map.size() > 0) {
            attachedPicsList.setVisibility(View.VISIBLE);
            noAttachmentsText.setVisibility(View.GONE);
            VerificationAdapter mAdapter = new VerificationAdapter(getActivity(), map);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            attachedPicsList.setLayoutManager(mLayoutManager);
            attachedPicsList.setItemAnimator(new DefaultItemAnimator());
            attachedPicsList.setAdapter(mAdapter);

        } else {
            attachedPicsList.setVisibility(View.GONE);
            noAttachmentsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds label and value rows in a fixed order: phone, email, request date, vehicles, gender,
     * permanent address. Blank values are skipped. callEvent goes to StaffAdapter along with the
     * rows.
     */
    void bindDetails() {

        // This local list shadows the RecyclerView field of the same name, which is why the field
        // is reached through this.detailsList below.
        List<StaffAdpapterDetailsModel> detailsList = new ArrayList<>();
        try {
            if (details.getPhoneNumber() != null && !TextUtils.isEmpty(details.getPhoneNumber())) {
                detailsList.add(new StaffAdpapterDetailsModel("Phone", details.getPhoneNumber()));
            }
            if (details.getEmailId() != null && !TextUtils.isEmpty(details.getEmailId())) {
                detailsList.add(new StaffAdpapterDetailsModel("Email ID", details.getEmailId()));
            }
            if (details.getRequestedDate() != null && !TextUtils.isEmpty(details.getRequestedDate())) {
                // The raw requested date is reformatted with the pattern "dd MMM, yyyy" (two-digit
                // day, short month name, four-digit year).
                detailsList.add(new StaffAdpapterDetailsModel("Request date", AppHelper.getInstance().formatDate("dd MMM, yyyy", details.getRequestedDate())));
            }

            if (details.getVehicleModel() != null && details.getVehicleModel().size() > 0) {
                List<VehicleModel> vehicles = details.getVehicleModel();
                // A single vehicle is labelled "Vehicle " with no number. Two or more are numbered
                // from 1, for example "Vehicle 1" and "Vehicle 2", each valued "typeUI - number".
                if (vehicles.size() == 1) {
                    detailsList.add(new StaffAdpapterDetailsModel("Vehicle ", vehicles.get(0).getTypeUI() + " - " + vehicles.get(0).getNumber()));
                } else {
                    for (int index = 0; index < vehicles.size(); index++) {
                        detailsList.add(new StaffAdpapterDetailsModel("Vehicle " + (index + 1)
                                , vehicles.get(index).getTypeUI() + " - " + vehicles.get(index).getNumber()));
                    }
                }
            }
            if (details.getGender() != null && !TextUtils.isEmpty(details.getGender())) {
                detailsList.add(new StaffAdpapterDetailsModel("Gender", details.getGender()));
            }

            if (details.getPermanentAddress() != null && !TextUtils.isEmpty(details.getPermanentAddress())) {
                detailsList.add(new StaffAdpapterDetailsModel("Permanent Address", details.getPermanentAddress()));
            }

            // With no rows the list is hidden. An exception earlier in the try skips this step, so
            // the list keeps its state from the layout.
            if (detailsList.size() > 0) {
                this.detailsList.setVisibility(View.VISIBLE);
                StaffAdapter mAdapter = new StaffAdapter(getActivity(), detailsList, callEvent);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                this.detailsList.setLayoutManager(mLayoutManager);
                this.detailsList.setItemAnimator(new DefaultItemAnimator());
                this.detailsList.setAdapter(mAdapter);
            } else {
                this.detailsList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
    }

}
