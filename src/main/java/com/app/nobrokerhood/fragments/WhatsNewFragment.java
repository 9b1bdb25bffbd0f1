/*
 * Shows the first entry of a WhatsNewResponse passed in the arguments under "WHATS_NEW" as a
 * dialog with a title, a description, an image, and either a request row or an explore button.
 * Each user action (open, close, request, explore) goes through sendEventWithCategory, which sends
 * it to an analytics log, a server event endpoint and Firebase Realtime Database. A request is
 * saved in PrefsManager under the entry's id, so the dialog opens in the thank-you state the next
 * time that entry is shown. Explore checks that the user and flat are verified, then opens the
 * entry's hybrid URL with a device hash added, or starts the activity named in the entry's config.
 */
package com.app.nobrokerhood.fragments;

import imaging.ImageRequestOptions;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.HybridGenericActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.UserDataWrapper;
import com.app.nobrokerhood.models.WhatsNewData;
import com.app.nobrokerhood.models.WhatsNewResponse;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ApiRequest;
import app.session.SessionManager;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.UserDataStore;
import com.google.firebase.database.ServerValue;
import network.ResponseListener;
import org.greenrobot.eventbus.EventBus;
import prefs.PrefsManager;

public class WhatsNewFragment extends SuperDialogFragment implements View.OnClickListener {

    private ImageView imageCross;
    private ImageView imageWhatsNewIcon;
    private TextView textWhatsNewTitle;
    private TextView textWhatsNewDesc;
    private TextView textExploreNow;
    private TextView requestDescriptionTextView;
    private ConstraintLayout requestConstraintLayout;
    /**
     * Category used for every reported event and for the Firebase path. getData replaces it with
     * the entry's feature name, so "FACE_MASK" applies only when no entry is loaded.
     */
    private String WHATSNEW_CATEGORY="FACE_MASK";
    private String societyId;
    private String apartmentId;
    private ImageView nextImageView;
    /**
     * Stays null until getData finds an entry. The request and explore click branches read its id
     * and URLs directly.
     */
    private WhatsNewData whatsNewData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested on the dialog window before the inflated content is
        // attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_whatsnew, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog!=null){
            // Makes the dialog span the full width while its height follows the content.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageCross = view.findViewById(R.id.image_whatsnew_cross);
        imageWhatsNewIcon = view.findViewById(R.id.image_dialog_whatsnew);
        textWhatsNewDesc = view.findViewById(R.id.text_whatsnew_description);
        textWhatsNewTitle = view.findViewById(R.id.text_whatsnew_title);
        requestDescriptionTextView = view.findViewById(R.id.text_request_description);
        // whatsNewData is still null at this point, so this shows the default request text.
        // getData may replace it.
        requestDescriptionTextView.setText(getRequestDescriptionText());
        requestConstraintLayout = view.findViewById(R.id.constraint_layout_request);
        requestConstraintLayout.setOnClickListener(this);
        imageCross.setOnClickListener(this);
        nextImageView = view.findViewById(R.id.image_next);
        textExploreNow = view.findViewById(R.id.text_explore_now);
        textExploreNow.setOnClickListener(this);
        try {
            // If either lookup throws, the value stays null and the explore branch in onClick then
            // does nothing.
            societyId = ((DoorUtilities.getInstance()).getSocietyId(getActivity()));
            apartmentId = (DoorUtilities.getInstance()).getSelectedApartment().getApartment().getId();


        } catch (Exception e) {
            AppLogger.e(e);
        }
        // Called last because it writes into the views found above.
        getData();
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {

            WhatsNewResponse response = bundle.getParcelable("WHATS_NEW");
            if (response != null) {
                try {
                    List<WhatsNewData> whatsNewDataList = response.getData();
                    // With an empty list nothing is filled in and the dialog keeps the layout's
                    // defaults.
                    if (whatsNewDataList.size() > 0) {
                        whatsNewData = whatsNewDataList.get(0);
                        if (whatsNewData != null) {
                            // The category is set before "wn_opened" is sent, so the open event is
                            // filed under the entry's feature name.
                            WHATSNEW_CATEGORY = whatsNewData.getFeatureName();
                            sendEventWithCategory("wn_opened");
                            textWhatsNewTitle.setText(whatsNewData.getTitle());
                            textWhatsNewDesc.setText(whatsNewData.getDescription());
                            // The drawable already in the ImageView is shown as a placeholder
                            // until the remote image loads.
                            Glide.with(getContext()).applyDefaultRequestOptions(new ImageRequestOptions().placeholder(imageWhatsNewIcon.getDrawable())).load(whatsNewData.getImageUrl()).into(imageWhatsNewIcon);
                            // A "REQUEST" button type shows the request row instead of the explore
                            // text. A null button type throws and lands in the catch below, which
                            // skips the rest of the setup.
                            if (whatsNewData.getButtonType().equals("REQUEST")) {
                                // True once the user has requested this entry (set in onClick), so
                                // the row opens with the thank-you text and a tick icon.
                                if (PrefsManager.getInstance().getBoolean(getContext(), whatsNewData.getId(), false)) {
                                    requestDescriptionTextView.setText(getThankyouText());
                                    textExploreNow.setVisibility(View.GONE);
                                    requestConstraintLayout.setVisibility(View.VISIBLE);
                                    nextImageView.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick_request));
                                } else {
                                    requestDescriptionTextView.setText(getRequestDescriptionText());
                                    requestConstraintLayout.setVisibility(View.VISIBLE);
                                    textExploreNow.setVisibility(View.GONE);
                                }
                            } else {
                                requestConstraintLayout.setVisibility(View.GONE);
                                textExploreNow.setVisibility(View.VISIBLE);
                                textExploreNow.setText(getExploreButtonText());
                            }
                            // Writes false under the entry id with "606" appended. This file never
                            // reads that key.
                            PrefsManager.getInstance().putValue(getContext(), whatsNewData.getId() + "606", false);

                        }

                    }
                } catch (Exception e) {
                    // Any failure while reading the entry is only logged. Views keep whatever was
                    // set before the failure.
                    AppLogger.e(e);
                }
            }

        }

    }

    private Spanned getExploreButtonText() {
        // Server text may hold HTML, so it is parsed. The built-in text is used when the field is
        // empty or no entry is loaded.
        return Html.fromHtml((whatsNewData != null && !TextUtils.isEmpty(whatsNewData.getExploreButtonText())) ? whatsNewData.getExploreButtonText() : "Explore");
    }

    private Spanned getRequestDescriptionText() {
        return Html.fromHtml((whatsNewData != null && !TextUtils.isEmpty(whatsNewData.getButtonText())) ? whatsNewData.getButtonText() : "<b>Request</b> society committee to enable this feature.");
    }

    private Spanned getThankyouText() {
        // The same text is compared in onClick to tell whether the row is already in the thank-you
        // state.
        return Html.fromHtml((whatsNewData != null && !TextUtils.isEmpty(whatsNewData.getSuccessMsg())) ? whatsNewData.getSuccessMsg() : "<b>Thank you!</b><br />Your request is recorded.");
    }


    /**
     * Stores one record per event at events/<category>/<societyId>/<new push key>, for example
     * events/FACE_MASK/<societyId>/<key>. It uses the application context, so it does not depend
     * on the fragment being attached.
     */
    private void sendDataToFirebaseDatabase(String event) {
        try {
            HashMap<String, Object> data = new HashMap<>();
            String societyId = DoorUtilities.getInstance().getSocietyId(DoorAppController.getInstance());
            // Without a society id the path cannot be built, so nothing is written.
            if (TextUtils.isEmpty(societyId)) {
                AppLogger.e(new Exception("societyId is null"));
                return;
            }
            data.put("userId", DoorUtilities.getInstance().getUserId2(DoorAppController.getInstance()));
            data.put("society_name", DoorUtilities.getInstance().getSocietyName(DoorAppController.getInstance()));
            data.put("event", event);
            // Firebase replaces this placeholder with the server's write time.
            data.put("time", ServerValue.TIMESTAMP);
            data.put("society_id", societyId);
            DatabaseReference postRef = FirebaseDatabase.getInstance().getReference().child("events").child(WHATSNEW_CATEGORY);
            DatabaseReference acceptRef = postRef.child(societyId);
            // each event is stored under a newly generated child key
            DatabaseReference postNode = acceptRef.child(acceptRef.push().getKey());
            postNode.updateChildren(data).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The outcome is not checked. Success and failure are logged the same way.
                    AppLogger.b("WhatsNewFragment", "WhatsNewFragment");
                }
            });

        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    private void sendEventToApi(String event) {

        try {
            // Both callbacks only log, so the server's answer never changes the dialog.
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onError(VolleyError error) {
                    AppLogger.b("WhatsNewFragment", "error callback");
                }

                @Override
                public void onSuccess(Object data) {
                    AppLogger.b("WhatsNewFragment", "success");

                }
            };
            Map<String, String> postData = new HashMap<>();
            postData.put("userId", DoorUtilities.getInstance().getUserId2(getActivity()));
            // The feature name sent here follows WHATSNEW_CATEGORY.
            postData.put("featureName", WHATSNEW_CATEGORY);
            postData.put("event", event);
            ApiRequest request = new ApiRequest<>(ApiUrls.baseUrl + "api/v1/secured/event", postData,
                    1, responseListener, Response.class);
            // Error reporting is turned off, so a failed request is only logged by the listener
            // above.
            request.setErrorReporting(false);
            request.execute();
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    private void sendEventWithCategory(String event) {
        // The three sinks run in this order. The API and Firebase helpers catch their own
        // exceptions, so a failure in one does not stop the next.
        DoorUtilities.getInstance().logEventWithExtras(WHATSNEW_CATEGORY, event, new HashMap<>());
        sendEventToApi(event);
        sendDataToFirebaseDatabase(event);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.image_whatsnew_cross:
                sendEventWithCategory("wn_closed");
                // The close event is sent before dismissing.
                this.dismiss();
                break;

            case R.id.constraint_layout_request:
                // Compares the plain text on screen with the thank-you text, so tapping the row
                // again after a request sends nothing.
                if (!requestDescriptionTextView.getText().toString().equalsIgnoreCase(getThankyouText().toString())) {
                    sendEventWithCategory("wn_requested");
                    requestConstraintLayout.setVisibility(View.GONE);
                    requestConstraintLayout.setVisibility(View.VISIBLE);
                    requestDescriptionTextView.setText(getThankyouText());
                    // Saves the request under the entry id. On the next opening, getData reads
                    // this key and starts in the thank-you state.
                    PrefsManager.getInstance().putValue(getContext(), whatsNewData.getId(), true);
                    nextImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_request));
                }
                break;

            case R.id.text_explore_now:
                sendEventWithCategory("wn_explore");
                // The dialog closes before the checks below. A failed check therefore leaves only
                // the alert or redirect dialog on screen.
                this.dismiss();

                // A user not marked verified in prefs sees an alert and goes nowhere.
                if (!PrefsManager.getInstance().getBoolean(view.getContext(), "userVerifiedPref", false)) {
                    (DoorUtilities.getInstance()).showAlert(view.getContext());
                    return;
                }

                // isFlatVerified shows its own redirect dialog when it returns false.
                if (!isFlatVerified()) {
                    return;
                }
                try {
                    // Both ids come from onViewCreated. If either is null, explore only closes the
                    // dialog.
                    if (societyId != null && apartmentId != null) {
                        if (!TextUtils.isEmpty(whatsNewData.getHybridUrl())) {
                            String pDeviceIdBase64 = DoorUtilities.getBase64DeviceId(getActivity());
                            String hybridUrl = whatsNewData.getHybridUrl();
                            if (hybridUrl.contains("@hash")) {
                                hybridUrl = hybridUrl.replace("@hash", pDeviceIdBase64);
                            } else if (hybridUrl.contains("?")) {
                                hybridUrl = hybridUrl + "&hash=" + pDeviceIdBase64;
                            } else {
                                hybridUrl = hybridUrl + "?hash=" + pDeviceIdBase64;
                            }
                            // The "openInHybrid=true" flag in the URL selects the in-app hybrid
                            // activity. Any other URL goes to openChromeTab.
                            if (hybridUrl.contains("openInHybrid=true")) {
                                HybridGenericActivity.openInActivity(getActivity(), hybridUrl);
                            } else {
                                DoorUtilities.getInstance().openChromeTab(getActivity(), 1436, hybridUrl);
                            }
                        } else if (TextUtils.isEmpty(whatsNewData.getHybridUrl()) && !TextUtils.isEmpty(whatsNewData.getActivityName())) {
                            try {
                                String fragmentName = TextUtils.isEmpty(whatsNewData.getFragmentName()) ? "" : whatsNewData.getFragmentName();
                                String screenCount = TextUtils.isEmpty(whatsNewData.getScreenCount()) ? "" : whatsNewData.getScreenCount();
                                String featureName = TextUtils.isEmpty(whatsNewData.getFeatureName()) ? "" : whatsNewData.getFeatureName();
                                DoorUtilities.getInstance().startActivityFromConfig(getContext(), whatsNewData.getActivityName(), whatsNewData.getBundle(), fragmentName, screenCount, featureName);
                            } catch (Exception e) {
                                AppLogger.e(e);
                            }
                        }
                    }

                } catch (Exception e) {
                    AppLogger.e(e);
                }
                break;

        }
    }

    /**
     * Returns false only when the current apartment matches one of the stored user apartments
     * whose state is "NO_ACTION", after showing the redirect dialog. It returns true otherwise,
     * including when user data is missing or a lookup throws.
     */
    public boolean isFlatVerified() {

        // Stays "" when the session has no current apartment.
        String apartmentId = "";
        try {
            UserDataWrapper userDataWrapper = UserDataStore.INSTANCE.getObject(DoorAppController.getInstance().getApplicationContext(), "user_data", UserDataWrapper.class);
            if (SessionManager.INSTANCE.getCurrentApartment() != null) {
                apartmentId = SessionManager.INSTANCE.getCurrentApartment().getId();
            }
            if (userDataWrapper.getData().getApartments() != null && userDataWrapper.getData().getApartments().size() > 0) {
                for (ResidentApartment apts : userDataWrapper.getData().getApartments()) {
                    if (apts.getApartment().getId().equalsIgnoreCase(apartmentId) && apts.getState().equalsIgnoreCase("NO_ACTION")) {
                        (DoorUtilities.getInstance()).showRedirectDialog((BaseMediaActivity) getActivity());

                        return false;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
        return true;
    }
}
