/*
 * Shows a full-screen visitor approval card over the lock screen and lets the resident approve,
 * deny or ask the gate to collect a parcel. onCreate sets the window flags, binds the views and
 * reads the close delay, then readIntentExtras fills the fields and the card from the intent
 * extras, or from the stored approvalNotificationData when there is no visitId extra. It also
 * registers an ApprovalListener so that a verification arriving from elsewhere updates the card. A
 * button tap in onClick sends the choice through postVisitApproval or postVisitCollect, stops the
 * ringtone and swaps the action row for DisplayEntryBannerFragment. An HTTP 401 runs
 * refreshSigninAndApprove, which replays the last request using collectRequested and
 * approvalChoice. scheduleBannerDismiss closes the screen after closeDelayMs unless
 * ApprovalScreenReceiver has seen the screen turn off or the user unlock the device.
 */
package com.app.nobrokerhood.activities;

import util.AppLogger;
import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.DoorUtilities;
import app.util.HealthCheckView;
import app.api.ApiRepository;
import network.ResponseListener;
import listeners.ActivityFragmentCommunicationInterface;
import app.session.AlertVolumeManager;
import alerts.ApprovalListener;
import alerts.ApprovalListenerHolder;
import imaging.ImageRequestOptions;
import prefs.PrefsManager;
import prefs.UserPrefs;
import analytics.AnalyticsAction;
import analytics.AnalyticsCategory;
import bus.RxBus;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenViewModel;
import com.app.nobrokerhood.fragments.DisplayEntryBannerFragment;
import com.app.nobrokerhood.models.ApprovalNotificationModel;
import com.app.nobrokerhood.models.ApprovalRxEvent;
import com.app.nobrokerhood.models.MySolreMexInviteModel;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SigninResponse;
import com.app.nobrokerhood.models.Verified;
import com.app.nobrokerhood.models.VisitUpdateResponse;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.PostApprovalViewModel;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardRequestModel;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button clicks and acts as the banner fragment's callback target: IfNotVideo
 * starts the auto-close timer, and setFirstVideoPlayer records whether a video banner is playing.
 */
public class NotificationActivityForApproval extends NotificationApprovalInjectionBase implements View.OnClickListener, ActivityFragmentCommunicationInterface, DisplayEntryBannerFragment.IfNotVideoNavigateToHome {
    /**
     * Static, so every instance shares it; it is appended to the auto_close_ and DISMISS_
     * analytics labels.
     */
    public static String pushTag;
    /**
     * A new receiver is created and registered in each onResume and unregistered in onPause, so
     * screen events are only seen while the card is in front.
     */
    ApprovalScreenReceiver screenReceiver;
    IntentFilter screenFilter;
    /**
     * Holds the visitor name built by bindVisitJson, including any " +N" guest suffix; the
     * collect-at-gate banner uses it instead of reading the text view.
     */
    private String visitorNameText = "";
    /**
     * Set to the profile picture URL when there is one, otherwise to the visitor photo; it is
     * handed to every banner this class shows.
     */
    String visitorImageUrl = "";
    /**
     * Set in onVerified when the verified status should switch the card to the banner rather than
     * the inline status row; it is reset after the banner is shown.
     */
    boolean resultShown = false;
    String profilePicUrl = "";
    /**
     * Either "RESIDENT" or "DENIED"; refreshSigninAndApprove resends this value after a re-login,
     * so it must hold the last choice sent.
     */
    private String approvalChoice = "";
    private String approverName = "";
    /**
     * Set to true in onCreate and cleared by every button path and by the listener's close path.
     */
    boolean finishOnClose = false;
    private ImageView approvalIconView;
    private LinearLayout actionLayout;
    private LinearLayout trackingLayout;
    private ImageView collectIconView;
    private LinearLayout courierLayout;
    private LinearLayout acceptLayout;
    private LinearLayout declineLayout;
    private FrameLayout bannerContainer;
    private RelativeLayout flatLayout;
    private TextView messageView;
    private RelativeLayout societyLayout;
    private TextView trackingTextView;
    private TextView settingMessageView;
    private TextView settingIconView;
    private LinearLayout detailsLayout;
    private ImageView trackingIconView;
    private TextView flatTextView;
    private TextView statusLabelView;
    private TextView statusTextView;
    private ConstraintLayout cardLayout;
    private LinearLayout statusLayout;
    private LinearLayout denialLayout;
    private TextView consentTitleView;
    private TextView consentSubtitleView;
    private TextView visitorTypeView;
    private TextView flatNameView;
    private TextView societyNameView;
    private TextView visitorNameView;
    /**
     * Comes from the identifier extra or from the stored notification model; when it is non-null,
     * trackNotificationOpened reports it as OPENED.
     */
    private String trackIdentifier = "";
    /**
     * Sent to the server as the whatsappApproval form value, as the string "true" or "false".
     */
    private boolean fromWhatsApp = false;
    /**
     * screenOff and userPresent are set by ApprovalScreenReceiver and reset on each onResume; if
     * either is true when the delayed close fires, the card stays open.
     */
    boolean screenOff = false;
    boolean userPresent = false;
    /**
     * Fed by setFirstVideoPlayer; when it is true and the show_banner preference is true,
     * scheduleBannerDismiss posts no auto-close.
     */
    private boolean bannerShown;
    String uniqueCode;
    String messageType;
    String eventName;
    private ImageView visitorImageView;
    private String visitId;
    /**
     * Auto-close delay in milliseconds. It defaults to 10000 and onCreate replaces it with the
     * approvalCardCloseTime preference when that string parses as a long.
     */
    long closeDelayMs = 10000L;
    String visitorPhoto;
    private String draneRenId;
    private String apartmentName = "";
    private String societyName = "";
    private String societyId = "";
    private String gaClickLabel = "";

    /**
     * Becomes true only when the uiData autoApproval object has both a cardRedirectLink and a
     * settingMessage; it then hides both action rows and keeps isFromApproval off the splash
     * intent.
     */
    private Boolean autoApproved = Boolean.FALSE;
    String profileVisitJson;
    /**
     * The value "AUTO_APPROVED_CONSENT_ON_PUSH" changes the card copy, the default banner
     * entityType and the analytics labels. It is only overwritten when the intent carries the
     * extra.
     */
    String doorAppNotificationType = null;
    /**
     * Only overwritten when the intent has the extra, so after onNewIntent a value from an earlier
     * intent can remain.
     */
    String entityContextType = null;
    /**
     * Used for a single post: scheduleBannerDismiss posts the close runnable once and then nulls
     * this field, so any later call only clears FLAG_KEEP_SCREEN_ON.
     */
    private Handler delayHandler = new Handler();
    /**
     * Keeps the handler that holds the pending close runnable so that onDestroy can remove it.
     */
    private Handler pendingDismissHandler;
    /**
     * Set to true by postVisitCollect and to false by postVisitApproval; refreshSigninAndApprove
     * reads it to decide which request to replay after a 401.
     */
    private boolean collectRequested = false;
    /**
     * Holds "approved" or "denied" after a tap and is passed to the banner as the notification
     * status.
     */
    String approvalAction = "";

    private DraneRenViewModel draneRenViewModel;
    private TextView phoneView;
    private ImageView callButton;
    private ImageView companyIconView;
    /**
     * 0 means unknown; readIntentExtras then tries the stored model and after that a lookup by the
     * pending visit id.
     */
    private int notificationId;

    /**
     * Sends the resident's decision for visitId to visitApprovalUrl as form values. On success it
     * clears the visit's notification and the stored approval data, and publishes the approver
     * name on RxBus. A 401 response triggers a re-login that calls this method again with the same
     * fields.
     */
    private void postVisitApproval(String visitId, String approval) {
        // Cleared so that a 401 replay resends an approval, not a collect.
        collectRequested = false;
        Map<String, String> map = new HashMap<>();
        map.put("visitId", visitId);
        map.put("approval", approval);
        map.put("whatsappApproval", String.valueOf(fromWhatsApp));

        ResponseListener<VisitUpdateResponse> responseListener = new ResponseListener<VisitUpdateResponse>() {
            @Override
            public void onSuccess(VisitUpdateResponse response) {
                // Only sts 1 counts as success; any other value leaves the notification and the
                // stored data in place.
                if (response != null && response.getSts() == 1) {
                    DoorUtilities.getInstance().trackEvent("notification_button_success", "notification_button_success",
                            new HashMap<>());
                    DoorUtilities.getInstance().clearVisitNotification(visitId);
                    // Removing the stored copy stops a later readIntentExtras without a visitId
                    // extra from restoring this visit.
                    PrefsManager.getInstance().remove(DoorAppController.getInstance(), "approvalNotificationData");
                    // The OnVisitUpdated event is only published when the response carries a
                    // person name.
                    if(response.getData().getPerson().getName() != null) {
                        approverName = response.getData().getPerson().getName();
                        RxBus.publish(new ApprovalRxEvent.OnVisitUpdated(approverName));
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // Only a 401 gets a retry after re-login; any other failure is dropped without
                // feedback.
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    refreshSigninAndApprove();
                }
            }
        };
        new ApiRequest<>(ApiUrls.visitApprovalUrl, map, 1, responseListener, VisitUpdateResponse.class).execute();
    }

    /**
     * Same request as postVisitApproval plus deliveryCollectionType SECURITY, parsed as a plain
     * Response. On success it clears the notification and the stored data but publishes no RxBus
     * event.
     */
    private void postVisitCollect(String visitId, String approval) {
        // Marks the pending request as a collect so that a 401 replay calls this method again.
        collectRequested = true;
        Map<String, String> map = new HashMap<>();
        map.put("visitId", visitId);
        map.put("approval", approval);
        map.put("whatsappApproval", String.valueOf(fromWhatsApp));
        map.put("deliveryCollectionType", "SECURITY");

        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response.getSts() == 1) {
                    DoorUtilities.getInstance().clearVisitNotification(visitId);
                    PrefsManager.getInstance().remove(DoorAppController.getInstance(), "approvalNotificationData");
                }
            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    refreshSigninAndApprove();
                }
            }
        };
        new ApiRequest<>(ApiUrls.visitApprovalUrl, map, 1, responseListener, Response.class).execute();
    }

    /**
     * Adds DisplayEntryBannerFragment into banner_container unless a fragment tagged
     * BANNER_FRAGMENT already exists, so a tap and a listener result racing each other produce one
     * banner. The entityContextType parameter shadows the field. Example: with
     * doorAppNotificationType "AUTO_APPROVED_CONSENT_ON_PUSH" and a null entityContextType,
     * entityType becomes "PRE_APPROVAL_NUDGE_NOTIFICATION"; with any other type and a null
     * context, it becomes "PAC".
     */
    private void showEntryBanner(String visitorName, String visitorFlat, String visitorSociety, String visitorImage, String notficationStatus, String entityContextType, String societyId) {
        if (getSupportFragmentManager().findFragmentByTag("BANNER_FRAGMENT") == null) {
            try {
                DisplayEntryBannerFragment banner = new DisplayEntryBannerFragment(this);
                banner.setIfNotVideoNavigateToHome(this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Bundle bannerBundle = new Bundle();
                bannerBundle.putString("visitorName", visitorName);
                bannerBundle.putString("visitorFlat", visitorFlat);
                bannerBundle.putString("visitorSociety", visitorSociety);
                bannerBundle.putString("notificationStatus", notficationStatus);
                bannerBundle.putString("visitorImage", visitorImage);
                // The visit JSON comes from the profileVisitJson field, not from a parameter.
                bannerBundle.putString("visitJson", profileVisitJson);
                bannerBundle.putString("societyId", societyId);
                if ("AUTO_APPROVED_CONSENT_ON_PUSH".equals(doorAppNotificationType)) {
                    if (entityContextType != null) {
                        bannerBundle.putString("entityType", entityContextType);
                    } else {
                        bannerBundle.putString("entityType", "PRE_APPROVAL_NUDGE_NOTIFICATION");
                    }
                } else {
                    if (entityContextType != null) {
                        bannerBundle.putString("entityType", entityContextType);
                    } else {
                        bannerBundle.putString("entityType", "PAC");
                    }
                }
                banner.setArguments(bannerBundle);
                ft.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_bottom);
                // commitAllowingStateLoss lets the banner be added from the listener callback even
                // after the activity state is saved, where commit would throw; a transaction lost
                // that way is not restored.
                ft.replace(R.id.banner_container, banner, "BANNER_FRAGMENT").commitAllowingStateLoss();

            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * readIntentExtras passes the temperature, mask and health extras into these three parameters
     * in that order. When all three are empty, the whole details block is hidden. The first value
     * fills the temperature line, the second picks a tick or a cross icon, and the third is mapped
     * to a colour and a label through HealthCheckView.
     */
    private void updateStatusRows(String visitorName, String visitorFlat, String visitorSociety) {
        if (TextUtils.isEmpty(visitorName) && TextUtils.isEmpty(visitorFlat) && TextUtils.isEmpty(visitorSociety)) {
            detailsLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(visitorName)) {
                // An empty first value is shown as "NA" and flatLayout's visibility is left as
                // inflated.
                flatTextView.setText(String.format("%s : %s", DoorUtilities.getInstance().getTemperatureLabel(), "NA"));
            } else {
                flatLayout.setVisibility(View.VISIBLE);
                flatTextView.setText(String.format("%s : %s", DoorUtilities.getInstance().getTemperatureLabel(), visitorName));
            }

            if (TextUtils.isEmpty(visitorFlat)) {
                collectIconView.setVisibility(View.GONE);
                // String.format with no arguments simply yields ": NA".
                statusLabelView.setText(String.format(": NA"));
            } else {
                collectIconView.setVisibility(View.VISIBLE);
                societyLayout.setVisibility(View.VISIBLE);
                // Only "true" and "false" (any case) change the icon; any other non-empty value
                // leaves it visible with its current image.
                if ("true".equalsIgnoreCase(visitorFlat)) {
                    collectIconView.setImageResource(R.drawable.ic_tick_green);
                    collectIconView.setColorFilter(ContextCompat.getColor(this, R.color.green), PorterDuff.Mode.SRC_IN);
                } else if ("false".equalsIgnoreCase(visitorFlat)) {
                    collectIconView.setImageResource(R.drawable.ic_cross_red);
                    collectIconView.setColorFilter(ContextCompat.getColor(this, R.color.red), PorterDuff.Mode.SRC_IN);
                }
            }

            if (TextUtils.isEmpty(visitorSociety)) {
                trackingLayout.setVisibility(View.GONE);
            } else {
                trackingLayout.setVisibility(View.VISIBLE);
                HealthCheckView cv = new HealthCheckView(this);
                // The health status object supplies both the tint and the label text shown in the
                // tracking row.
                HealthCheckView.HealthStatus healthStatus = cv.getHealthStatus(visitorSociety);

                trackingIconView.setColorFilter(healthStatus.getColor());
                trackingTextView.setText(healthStatus.getLabel());
            }

        }
    }

    /**
     * Runs 30 s after onCreate to drop the lock-screen and keep-on flags, so a card left open lets
     * the device lock and sleep again.
     */
    private void clearKeepScreenFlag() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Posts two insights events, an app open for the user id and a notification open for
     * notificationId. When gaClickLabel is null or empty, the label is "PushNotification_open". It
     * runs on the background thread started by trackNotificationOpened.
     */
    private void logOpenEvents() {
        DoorUtilities.getInstance().postEventToInsights("APP", "" + UserPrefs.getInstance().getUserId(), AnalyticsAction.OPEN.name(),
                AnalyticsCategory.APP_OPEN.name(), "", new HashMap<>());
        DoorUtilities.getInstance().postEventToInsights("NOTIFICATION", "" + notificationId, AnalyticsAction.OPEN.name(),
                TextUtils.isEmpty(gaClickLabel) ? "PushNotification_open" : gaClickLabel, "   CHANNEL_ID", null);
    }

    /**
     * Static, so it needs no activity reference when the delayed post fires; the parameter holds
     * what postVisitUpdatedDelayed passes, which is the approver name.
     */
    private static void postVisitUpdated(String visitId) {
        RxBus.publish(new ApprovalRxEvent.OnVisitUpdated(visitId));
    }

    /**
     * Signs in again and, on sts 1, replays the request that got the 401: postVisitCollect if
     * collectRequested is true, otherwise postVisitApproval, both with the current visitId and
     * approvalChoice. Any other sts value or a network error shows a generic toast.
     */
    private void refreshSigninAndApprove() {
        DoorUtilities.getInstance().loginAndCallback(this, new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse response) {
                if (response.getSts() == 1) {
                    if (collectRequested) {
                        postVisitCollect(visitId, approvalChoice);
                    } else {
                        postVisitApproval(visitId, approvalChoice);
                    }
                } else {
                    int sts = response.getSts();
                    DoorUtilities.getInstance().showToast("Something went wrong", NotificationActivityForApproval.this);
                }
            }

            @Override
            public void onError(VolleyError error) {
                DoorUtilities.getInstance().showToast("Something went wrong", NotificationActivityForApproval.this);
            }
        }, false);
    }

    private void openHybridLink(String hybridLink) {
        HybridGenericActivity.openInActivity(this, hybridLink);
    }

    /**
     * Cancels the system notification with notificationId; if no id was resolved this is 0.
     */
    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }

    /**
     * Sends the analytics on a new thread so the network calls stay off the main thread, then
     * marks the tracked notification as OPENED.
     */
    private void trackNotificationOpened() {
        new Thread(this::logOpenEvents).start();

        if (trackIdentifier != null) {
            ApiRepository apiRepository = new ApiRepository();
            apiRepository.updateNotificationStatus(trackIdentifier, "OPENED");
        }
    }

    /**
     * Fills the card from the profile-and-visit JSON: an optional manage_courier flag, a profile
     * array whose first entry has person name and phone, visitorType and company, and an optional
     * visit object with visitor, visitorProfile, visitingApartment and society. Any exception,
     * such as a missing profile array or nested object, is logged and shown as a toast; views set
     * before the failure keep their values.
     */
    private void bindVisitJson(String visitJson) {
        try {
            // The consent copy is applied before parsing, so it holds even if the JSON turns out
            // to be malformed.
            if ("AUTO_APPROVED_CONSENT_ON_PUSH".equals(doorAppNotificationType)) {
                consentTitleView.setText(R.string.title_this_flat);
                consentSubtitleView.setText(R.string.this_person_will_come);
                messageView.setText(R.string.do_you_approve_this_visitor_entry);
                courierLayout.setVisibility(View.GONE);
            }
            JSONObject visitJsonObject = new JSONObject(visitJson);
            // Courier visibility only changes when the key is present; a value that is not a
            // boolean falls back to true and shows the courier option.
            if (visitJsonObject.has("manage_courier")) {
                if (visitJsonObject.optBoolean("manage_courier", true))
                    courierLayout.setVisibility(View.VISIBLE);
                else
                    courierLayout.setVisibility(View.GONE);
            }
            JSONArray profileArr = visitJsonObject.optJSONArray("profile");
            // Only the first profile entry is read.
            JSONObject profileJson = (JSONObject) profileArr.get(0);

            if (visitJsonObject.optJSONObject("visit") != null) {
                JSONObject object1 = visitJsonObject.optJSONObject("visit");
                if (!TextUtils.isEmpty(object1.optString("visitorName"))) {

                    // Example: visitorName "X" with accompanyingGuests "2" shows "X +2"; an empty
                    // guest count shows just "X".
                    if (!TextUtils.isEmpty(object1.optString("accompanyingGuests"))) {
                        visitorNameText = object1.optString("visitorName") + " +" + object1.optString("accompanyingGuests");
                        visitorNameView.setText(object1.optString("visitorName") + " +" + object1.optString("accompanyingGuests"));
                    } else {
                        visitorNameText = object1.optString("visitorName");
                        visitorNameView.setText(object1.optString("visitorName"));
                    }
                } else if (object1.optJSONObject("visitor") != null && !TextUtils.isEmpty(object1.optJSONObject("visitor").optString("name"))) {
                    visitorNameText = object1.optJSONObject("visitor").optString("name");
                    visitorNameView.setText(object1.optJSONObject("visitor").optString("name"));
                }
            } else {
                // Without a visit object, the name comes from the first profile's person.
                visitorNameText = profileJson.optJSONObject("person").optString("name");
                visitorNameView.setText(profileJson.optJSONObject("person").optString("name"));
            }


            // Captured as an effectively final local so the call button listener can use it later.
            String phone = profileJson.optJSONObject("person").optString("phone");
            phoneView.setText(phone);

            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without CALL_PHONE the tap only requests the permission with code 102 and
                    // returns, so the user has to tap again once it is granted.
                    if (ContextCompat.checkSelfPermission(NotificationActivityForApproval.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
                        return;
                    } else {
                        // Dials only when the number has exactly 10 characters; for example, a
                        // 13-character number with a country prefix is ignored.
                        if (phone.length() > 0 && phone.length() == 10) {
                            DoorUtilities.getInstance();
                            DoorUtilities.callNumberFromActivity(phone, NotificationActivityForApproval.this);
                        }
                    }
                }
            });
            // A non-empty company shows "visitorType-company", for example "DELIVERY-Acme".
            if (profileJson.optString("company").length() > 0) {
                visitorTypeView.setText(profileJson.optString("visitorType") + "-" + profileJson.optString("company"));
                String company = profileJson.optString("company");
                String iconBaseUrl = DoorUtilities.getInstance().getIconBaseUrl();
                List<MySolreMexInviteModel> mdh = DoorUtilities.getInstance().getSolreMexTypes();
                // For non-cab visitors, the loop walks the type list in order. Each non-matching
                // entry before a match loads the default icon, and the first case-insensitive
                // display-name match loads iconBaseUrl plus its icon name and stops. With no match
                // the default remains; with an empty list the icon is unchanged.
                if (!profileJson.optString("visitorType").equalsIgnoreCase("cab")) {
                    for (MySolreMexInviteModel mySolreMexInviteModel : mdh) {
                        if (company.equalsIgnoreCase(mySolreMexInviteModel.getDisplay_name())) {
                            Glide.with(this).load(iconBaseUrl + mySolreMexInviteModel.getIconName()).into(companyIconView);
                            break;
                        } else {
                            Glide.with(this).load(R.drawable.default_v).into(companyIconView);
                        }
                    }
                } else {
                    DoorUtilities.getInstance().loadCabCompanyIcon(companyIconView, profileJson.optString("company"));
                }
            } else {
                visitorTypeView.setText(profileJson.optString("visitorType"));
                // The guest icon is only set when there is no company.
                if (profileJson.optString("visitorType").equalsIgnoreCase("guest")) {
                    companyIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_guest));
                }
            }

            // DELIVERY visitors can get their icon replaced once more by the delivery company
            // icon, and they get the delivery action row; every other type gets the approval row.
            if ("DELIVERY".equalsIgnoreCase(profileJson.optString("visitorType"))) {
                if (!TextUtils.isEmpty(profileJson.optString("company")) && !TextUtils.isEmpty(DoorUtilities.getInstance().getDeliveryCompanyIconUrl(profileJson.optString("company")))) {
                    Glide.with(this).load(DoorUtilities.getInstance().getDeliveryCompanyIconUrl(profileJson.optString("company"))).into(companyIconView);
                }
                updateAcceptDeclineLayout(true);
            } else
                updateAcceptDeclineLayout(false);

            // Everything after this needs the visit object, so without it the flat, images and
            // society keep their earlier values.
            if (visitJsonObject.optJSONObject("visit") == null) return;
            apartmentName = "" + visitJsonObject.optJSONObject("visit").optJSONObject("visitingApartment").optString("name");
            flatNameView.setText("" + visitJsonObject.optJSONObject("visit").optJSONObject("visitingApartment").optString("name"));

            visitorPhoto = visitJsonObject.optJSONObject("visit").optJSONObject("visitor").optString("photo");
            JSONObject visitorProfile = visitJsonObject.optJSONObject("visit").optJSONObject("visitorProfile");

            if (visitorProfile != null) {
                profilePicUrl = visitorProfile.optString("profilePic");
            }

            // The profile picture wins over visitor.photo; both loads use the placeholder while
            // loading and the deactivated picture on error.
            if (!TextUtils.isEmpty(profilePicUrl)) {
                visitorImageUrl = profilePicUrl;
                Glide.with(getApplicationContext())
                        .setDefaultRequestOptions(new ImageRequestOptions().withPlaceholder(R.drawable.default_pic).withError(R.drawable.default_pic_deactive))
                        .load(profilePicUrl)
                        .apply(ImageRequestOptions.defaultOptions()).into(visitorImageView);
            } else if (visitorPhoto != null && visitorPhoto.length() > 0) {
                visitorImageUrl = visitorPhoto;
                Glide.with(getApplicationContext())
                        .setDefaultRequestOptions(new ImageRequestOptions().withPlaceholder(R.drawable.default_pic).withError(R.drawable.default_pic_deactive))
                        .load(visitorPhoto)
                        .apply(ImageRequestOptions.defaultOptions()).into(visitorImageView);
            }

            // Only runs when one of the two URLs was found and the image view exists.
            if (!TextUtils.isEmpty(visitorImageUrl) && visitorImageView != null)
                stretchImage(visitorImageUrl, visitorImageView, true);

            // The society name is only replaced when it is non-empty, but the id is always read,
            // which overwrites any societyId taken from the intent.
            if (visitJsonObject.optJSONObject("visit").optJSONObject("society").optString("name").length() > 0) {
                societyName = visitJsonObject.optJSONObject("visit").optJSONObject("society").optString("name");
                societyNameView.setText(visitJsonObject.optJSONObject("visit").optJSONObject("society").optString("name"));
            }
            societyId = visitJsonObject.optJSONObject("visit").optJSONObject("society").optString("id");

        } catch (Exception ex) {
            AppLogger.e(ex);
            DoorUtilities.getInstance().showToast("Something went wrong", this);
        }
    }

    /**
     * Main setup, called from onCreate and again from onNewIntent, so it must run after initViews.
     * It reads the extras, starts the post-approval card fetch, applies uiData, fills the status
     * rows, sets courier visibility and binds the visit JSON. It then falls back to stored data
     * for a missing visitId or notificationId, registers the verification listener, starts
     * watching the visit and records the open.
     */
    private void readIntentExtras() {
        uniqueCode = getIntent().getStringExtra("uniqueCode");
        messageType = getIntent().getStringExtra("messageType");
        eventName = getIntent().getStringExtra("eventName");
        visitId = getIntent().getStringExtra("visitId");
        draneRenId = getIntent().getStringExtra("draneRenId");
        trackIdentifier = getIntent().getStringExtra("identifier");
        societyId = getIntent().getStringExtra("societyId");
        // A missing extra gives 0, which is resolved further down.
        notificationId = getIntent().getIntExtra("notificationId", 0);
        String wearingMask = getIntent().getStringExtra("isVisitorWearMask");
        String temperature = getIntent().getStringExtra("visitorTemperature");
        String health = getIntent().getStringExtra("visitorHealthValue");

        fromWhatsApp = getIntent().getBooleanExtra("isFromWhatsApp", false);
        profileVisitJson = getIntent().getStringExtra("profileAndVisitJson");

        // Defaults to true, so the courier option shows unless the extra says otherwise;
        // bindVisitJson runs after this and can still change it.
        boolean isCourierEnabled = getIntent().getBooleanExtra("isCollectCourierEnabled", true);
        final String uiContextString = getIntent().getStringExtra("uiData");


        if (getIntent().hasExtra("entityContextType")) {
            entityContextType = getIntent().getStringExtra("entityContextType");
        }

        gaClickLabel = getIntent().getStringExtra("gaClick");

        // Falls back to the stored society without overwriting the field
        String cardSocietyId;
        if(TextUtils.isEmpty(societyId)){
            cardSocietyId = DoorUtilities.getInstance().getSocietyId(DoorAppController.getInstance());
        } else {
            cardSocietyId = societyId;
        }

        String resId = DoorUtilities.getInstance().getResidentId(DoorAppController.getInstance());
        String filtersCount = "";

        PostApprovalCardRequestModel cardRequest = new PostApprovalCardRequestModel(
                resId, cardSocietyId, filtersCount
                , "1", "5", "true",
                null);
        // Read before the card fetch and before bindVisitJson, both of which depend on the
        // notification type.
        if (getIntent().hasExtra("doorAppNotificationType")) {
            doorAppNotificationType = getIntent().getStringExtra("doorAppNotificationType");
        }

        PostApprovalViewModel mViewModel = new ViewModelProvider(this).get(PostApprovalViewModel.class);

        // The fetch uses the society resolved above, so a missing societyId extra still targets
        // the stored society.
        mViewModel.fetchPostApprovalCard(cardSocietyId, null, entityContextType, "1", "5", "true", null);

        if (uiContextString != null) {

            try {
                JSONObject jsonData = new JSONObject(uiContextString);
                String socType = jsonData.optString("societyType");
                // The society type is saved only when it is non-empty, keyed by the resolved
                // society id.
                if(!socType.isEmpty()){
                    DoorUtilities.getInstance().saveSocietyType(cardSocietyId, socType);
                }
                // This legacy pass type fills the views straight from uiData; its accept and
                // decline taps later go through draneRenViewModel instead of the visit approval
                // API.
                if ("VISIT_PASS_APPROVAL_OLD".equalsIgnoreCase(messageType)) {
                    String apartmentName = jsonData.optString("apartmentName");
                    String societyName = jsonData.optString("societyName");
                    String visitorName = jsonData.optString("visitorName");
                    String contactNumber = jsonData.optString("phone");
                    String photo = jsonData.optString("photo");

                    visitorNameView.setText(visitorName);
                    phoneView.setText(contactNumber);
                    flatNameView.setText(apartmentName);
                    societyNameView.setText(societyName);
                    messageView.setText("Your guest has requested for a visit pass.");

                    if (photo != null && !photo.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .setDefaultRequestOptions(new ImageRequestOptions().withPlaceholder(R.drawable.default_pic).withError(R.drawable.default_pic_deactive))
                                .load(photo)
                                .apply(ImageRequestOptions.defaultOptions()).into(visitorImageView);
                    }
                } else {
                    if (!jsonData.optString("approvalMessage").equalsIgnoreCase("")) {
                        String desp = jsonData.optString("approvalMessage");
                        messageView.setText(desp);
                    }
                    // The auto-close is scheduled as soon as an autoApproval value exists, even if
                    // that value then fails to parse as JSON.
                    if (!jsonData.optString("autoApproval").equalsIgnoreCase("")) {
                        scheduleBannerDismiss();
                        String autoApproval = jsonData.optString("autoApproval");
                        JSONObject autoApprovalJson = new JSONObject(autoApproval);
                        // Both fields must be non-empty. The action rows are then hidden and
                        // tapping the card opens the link and closes this screen.
                        if (!autoApprovalJson.optString("cardRedirectLink").equalsIgnoreCase("") && !autoApprovalJson.optString("settingMessage").equalsIgnoreCase("")) {
                            updateAcceptDeclineLayout(true);
                            autoApproved = true;
                            cardLayout.setVisibility(View.VISIBLE);
                            settingIconView.setVisibility(View.VISIBLE);
                            settingMessageView.setText(autoApprovalJson.optString("settingMessage"));
                            cardLayout.setOnClickListener(v -> {
                                openHybridLink(autoApprovalJson.optString("cardRedirectLink"));
                                finish();
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                AppLogger.e(e);
            }
        }
        updateStatusRows(temperature, wearingMask, health);

        // This sets the default courier visibility; bindVisitJson, called next, can override it
        // through manage_courier or the consent notification type.
        if (isCourierEnabled) {
            courierLayout.setVisibility(View.VISIBLE);
        } else {
            courierLayout.setVisibility(View.GONE);
        }

        try {
            if (profileVisitJson != null)
                bindVisitJson(profileVisitJson);

            try {
                // Asks for READ_PHONE_STATE with code 13 on each run of this method.
                ActivityCompat.requestPermissions(NotificationActivityForApproval.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 13);
            } catch (Exception e) {
                AppLogger.e(e);
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }

        try {
            // The stored notification is only used when the intent had no visitId; a failure while
            // reading it finishes the activity.
            if (visitId == null) {
                ApprovalNotificationModel notificationModel = PrefsManager.getInstance().getObject(this,
                        "approvalNotificationData", null,
                        ApprovalNotificationModel.class);
                if (notificationModel != null) {
                    visitId = notificationModel.getProfileId();
                    trackIdentifier = notificationModel.getTrackIdentifier();
                    notificationId = notificationModel.getNotificationId();
                    bindVisitJson(notificationModel.getProfileAndVisitJson());
                }
            }
        } catch (Exception e) {
            AppLogger.e(e);
            finish();
        }

        // Last fallback for the visit id, after the intent and the stored model.
        if (visitId == null) {
            visitId = DoorUtilities.getInstance().getPendingVisitId();
        }

        // A still-unknown id is looked up from the pending visit id, and a failed lookup leaves it
        // at 0.
        if (notificationId == 0) {
            try {
                notificationId = DoorUtilities.getInstance().getNotificationIdForVisit(DoorUtilities.getInstance().getPendingVisitId());
            } catch (Exception e) {
                AppLogger.e(e);
                notificationId = 0;
            }
        }
        // The holder keeps a single listener, so this replaces any earlier one; it is removed
        // after the first handled result or on any button tap.
        ApprovalListenerHolder.INSTANCE.setListener(new ApprovalListener() {
            @Override
            public void onReset() {
            }

            @Override
            public void onVerified(Verified verified, String visitId) {

                try {
                    resultShown = false;

                    // Ignores callbacks for another visit, or when either id is missing.
                    if (visitId == null || NotificationActivityForApproval.this.visitId == null) {
                        return;
                    }

                    if (!NotificationActivityForApproval.this.visitId.equals(visitId))
                        return;

                    if (verified != null) {
                        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        nm.cancel(notificationId);
                        String statusText;
                        // The branches are checked in order: security approval with the parcel
                        // collected, security approval not collected, any approval with collection
                        // requested, plain approval, then denial. Example: status "approved",
                        // approver type "SECURITY", collection true gives the collected-at-gate
                        // text and COLLECT_PARCEL.
                        if (verified.getNotificationStatus().equalsIgnoreCase("approved") && "SECURITY".equalsIgnoreCase(verified.getApproverType()) &&
                                verified.getCollectionStatus() != null && verified.getCollectionStatus()) {

                            resultShown = true;
                            verified.setNotificationStatus("COLLECT_PARCEL");
                            statusText = String.format("Parcel has been collected at gate by security, %s", verified.getApproverName());
                            statusTextView.setTextColor(getResources().getColor(R.color.colorSuccess));
                            statusLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSuccessLight)));
                            approvalIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));

                        } else if (verified.getNotificationStatus().equalsIgnoreCase("approved") && "SECURITY".equalsIgnoreCase(verified.getApproverType()) &&
                                verified.getCollectionStatus() != null && !verified.getCollectionStatus()) {

                            // This branch leaves resultShown false, so the not-collected result
                            // always shows in the inline status row instead of the banner.
                            statusText = String.format("Parcel has not been collected at gate by security, %s", verified.getApproverName());
                            statusTextView.setTextColor(getResources().getColor(R.color.orange));
                            statusLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow_light)));
                            approvalIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));

                        } else if ("approved".equalsIgnoreCase(verified.getNotificationStatus()) && verified.getCollectionStatus() != null && verified.getCollectionStatus()) {

                            resultShown = true;
                            verified.setNotificationStatus("COLLECT_PARCEL");
                            statusText = String.format("%s has requested guard to collect parcel at gate", verified.getApproverName());
                            statusTextView.setTextColor(getResources().getColor(R.color.colorSuccess));
                            statusLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSuccessLight)));
                            approvalIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));

                        } else if (verified.getNotificationStatus().equalsIgnoreCase("approved")) {

                            resultShown = true;
                            // The approver type is lower-cased, so "SECURITY" reads as "security".
                            statusText = "This visitor is approved by\n" + (verified.getApproverType() != null ? verified.getApproverType().toLowerCase() : "") + ", " + verified.getApproverName();
                            statusTextView.setTextColor(getResources().getColor(R.color.colorSuccess));
                            statusLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSuccessLight)));
                            approvalIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));

                        } else {
                            resultShown = true;
                            statusText = "This visitor is denied by\n" + verified.getApproverType() + ", " + verified.getApproverName();
                            statusTextView.setTextColor(getResources().getColor(R.color.orange));
                            statusLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow_light)));
                            approvalIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
                        }
                        // Both approver name and type are needed to show a result; otherwise the
                        // card just finishes and logs closing_on_listener.
                        if (verified.getApproverName() != null && verified.getApproverType() != null) {
                            // The banner is used only when a result is flagged and there is no
                            // fragment back stack; otherwise the status text is shown inline.
                            if (resultShown && getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                                actionLayout.setVisibility(View.GONE);
                                bannerContainer.setVisibility(View.VISIBLE);
                                showEntryBanner(visitorNameView.getText().toString(), flatNameView.getText().toString(),
                                        societyNameView.getText().toString(), visitorImageUrl, verified.getNotificationStatus(),
                                        entityContextType, societyId);
                                // The delayed publish gives the banner transaction time before
                                // listeners on RxBus react.
                                postVisitUpdatedDelayed(verified.getApproverName());
                                resultShown = false;
                            } else {
                                statusTextView.setText(statusText);
                                statusLayout.setVisibility(View.VISIBLE);
                                denialLayout.setVisibility(View.GONE);
                            }

                            // The stored data and the notification are cleared whether the banner
                            // or the inline status was shown.
                            PrefsManager.getInstance().remove(DoorAppController.getInstance(), "approvalNotificationData");
                            DoorUtilities.getInstance().clearVisitNotification(NotificationActivityForApproval.this.visitId);
                        } else {
                            finishOnClose = false;
                            finish();
                            Map<String, String> map = new HashMap<>();
                            map.put("visitId", NotificationActivityForApproval.this.visitId);
                            DoorUtilities.getInstance().trackEvent("Approval", "closing_on_listener", map);
                        }
                        stopRingtone();
                        // Detaching the listener means later updates for this visit no longer
                        // touch the card.
                        ApprovalListenerHolder.INSTANCE.setListener(null);

                    }
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }
        });

        // Stops a tap outside the window from finishing the activity.
        setFinishOnTouchOutside(false);

        // equalsIgnoreCase returns false for a null visitId, so a missing id takes the
        // listenForVisit path.
        if (PrefsManager.getInstance().getString(this, "remove_noti_identifier", "").equalsIgnoreCase(visitId)) {
            mViewModel.checkVerified(visitId);
        } else {
            util.AppHelper.getInstance().listenForVisit(this, visitId);
        }

        // Open tracking is skipped when no visit id could be resolved from any source.
        if (!TextUtils.isEmpty(visitId)) {
            trackNotificationOpened();
        }

    }

    /**
     * Posts a single delayed close when a handler is still available and either no video banner is
     * shown or the show_banner preference is off. Example: bannerShown true with show_banner true
     * posts nothing and only clears FLAG_KEEP_SCREEN_ON. After one post delayHandler is null, so a
     * later IfNotVideo call also just clears the flag.
     */
    private void scheduleBannerDismiss() {
        boolean showBanner = PrefsManager.getInstance().getBoolean(this, "show_banner", true);

        Handler handler = delayHandler;
        if (handler != null && (!bannerShown || !showBanner)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the user unlocked the device or the screen went off since the last
                        // resume, the card is left open.
                        if (userPresent || screenOff) {
                            return;
                        }
                        // When this is the only activity in its task, the splash screen is opened
                        // first so closing the card does not leave the app without a screen.
                        if (isTaskRoot()) {
                            Intent mainActivityIntent = new Intent(NotificationActivityForApproval.this, DoorSplashScreen.class);
                            if (!autoApproved) {
                                mainActivityIntent.putExtra("isFromApproval", true);
                            }
                            startActivity(mainActivityIntent);
                        }
                        Fragment frag = getSupportFragmentManager().findFragmentByTag("BANNER_FRAGMENT");
                        if (frag != null && frag.isVisible()) {
                            if ("AUTO_APPROVED_CONSENT_ON_PUSH".equals(doorAppNotificationType)) {
                                DoorUtilities.getInstance().postEventToInsights("AUTO_APPROVED_CONSENT_ON_PUSH", "", "auto_close",
                                        "auto_close_" + pushTag, "HOOD_DELIVERY", new HashMap<>());
                            }
                        }
                        finish();
                    } catch (Exception e) {
                        AppLogger.e(e);
                    }
                }
            }, closeDelayMs);
            // The handler is kept for onDestroy, and the field is nulled so this method cannot
            // queue a second close.
            pendingDismissHandler = handler;
            delayHandler = null;
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Clears the keep-on flag as well as stopping the ringtone, so silencing the alert also lets
     * the screen time out.
     */
    private void stopRingtone() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            AlertVolumeManager.getInstance().stopRingtone("NotificationActivityForApproval stopRingtone");
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_notification_approval;
    }


    /**
     * Every tap first stops the alert. The three action cases send their request, stop the
     * ringtone, detach the verification listener and show the banner at once, without waiting for
     * the server reply.
     */
    @Override
    public void onClick(View view) {
        DoorUtilities.getInstance().stopAlert();
        switch (view.getId()) {
            case R.id.accept_alt_layout:
            case R.id.accept_layout:
                DoorUtilities.getInstance().logGaEvent("noti_approval_accept");
                cancelNotification();
                approvalChoice = "RESIDENT";
                finishOnClose = false;
                // Legacy pass approvals go through draneRenViewModel; when it or draneRenId is
                // missing, no request is sent but the banner still appears.
                if ("VISIT_PASS_APPROVAL_OLD".equalsIgnoreCase(messageType)) {
                    if (draneRenViewModel != null && !TextUtils.isEmpty(draneRenId))
                        draneRenViewModel.updateDraneRenStatus(draneRenId, "APPROVED");
                } else {
                    postVisitApproval(visitId, approvalChoice);
                }
                approvalAction = "approved";
                stopRingtone();
                // Detached before the server answers, so the push for this same decision does not
                // redraw the card.
                ApprovalListenerHolder.INSTANCE.setListener(null);
                if ("AUTO_APPROVED_CONSENT_ON_PUSH".equals(doorAppNotificationType)) {
                    DoorUtilities.getInstance().trackEvent("PRE_APPROVAL_NUDGE_NOTIFICATION", "pre_approve_entry", new HashMap<>());
                    DoorUtilities.getInstance().postEventToInsights("PRE_APPROVAL_NUDGE_NOTIFICATION", "", "click", "pre_approve_entry", "HOOD_DELIVERY", new HashMap<>());
                } else {
                    DoorUtilities.getInstance().trackEvent("notification_button", "notification_button", new HashMap<>());
                }
                actionLayout.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.VISIBLE);
                showEntryBanner(visitorNameView.getText().toString(),
                        flatNameView.getText().toString(), societyNameView.getText().toString(), visitorImageUrl, approvalAction,
                        entityContextType, societyId);
                break;

            case R.id.decline_alt_layout:
            case R.id.decline_layout:
                DoorUtilities.getInstance().logGaEvent("noti_approval_decline");
                cancelNotification();
                // Same flow as accept with "DENIED"; the visit approval request still goes through
                // postVisitApproval for non-legacy types.
                approvalChoice = "DENIED";
                finishOnClose = false;
                if ("VISIT_PASS_APPROVAL_OLD".equalsIgnoreCase(messageType)) {
                    if (draneRenViewModel != null && !TextUtils.isEmpty(draneRenId))
                        draneRenViewModel.updateDraneRenStatus(draneRenId, "REJECTED");
                } else
                    postVisitApproval(visitId, approvalChoice);
                approvalAction = "denied";
                stopRingtone();
                ApprovalListenerHolder.INSTANCE.setListener(null);
                if ("AUTO_APPROVED_CONSENT_ON_PUSH".equals(doorAppNotificationType)) {
                    DoorUtilities.getInstance().trackEvent("PRE_APPROVAL_NUDGE_NOTIFICATION", "decline", new HashMap<>());
                    DoorUtilities.getInstance().postEventToInsights("PRE_APPROVAL_NUDGE_NOTIFICATION", "", "click", "decline", "HOOD_DELIVERY", new HashMap<>());
                } else {
                    DoorUtilities.getInstance().trackEvent("notification_button", "notification_button", new HashMap<>());
                }
                actionLayout.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.VISIBLE);
                showEntryBanner(visitorNameView.getText().toString(),
                        flatNameView.getText().toString(), societyNameView.getText().toString(), visitorImageUrl, approvalAction,
                        entityContextType, societyId);
                break;

            // Collect always sends "RESIDENT" through the collect request. Its banner uses the
            // names saved by bindVisitJson, not the view texts, and the fixed status
            // COLLECT_PARCEL.
            case R.id.collect_alt_layout:
                DoorUtilities.getInstance().logGaEvent("noti_approval_collect");
                cancelNotification();
                approvalChoice = "RESIDENT";
                finishOnClose = false;
                postVisitCollect(visitId, "RESIDENT");
                stopRingtone();
                ApprovalListenerHolder.INSTANCE.setListener(null);
                if ("AUTO_APPROVED_CONSENT_ON_PUSH".equals(doorAppNotificationType)) {
                    DoorUtilities.getInstance().trackEvent("PRE_APPROVAL_NUDGE_NOTIFICATION", "collect_at_gate", new HashMap<>());
                    DoorUtilities.getInstance().postEventToInsights("PRE_APPROVAL_NUDGE_NOTIFICATION", "", "click", "collect_at_gate", "HOOD_DELIVERY", new HashMap<>());
                } else {
                    DoorUtilities.getInstance().trackEvent("notification_button", "notification_button", new HashMap<>());
                }
                actionLayout.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.VISIBLE);
                showEntryBanner(visitorNameText, apartmentName,
                        societyName, visitorImageUrl, "COLLECT_PARCEL", entityContextType, societyId);
                break;

            case R.id.iv_close:

                stopRingtone();
                finishOnClose = false;

                // The splash screen is started only when this is the task root and the user has
                // not unlocked during this resume.
                if (isTaskRoot() && !userPresent) {
                    Intent mainActivityIntent = new Intent(NotificationActivityForApproval.this, DoorSplashScreen.class);
                    mainActivityIntent.putExtra("isFromApproval", true);
                    startActivity(mainActivityIntent);
                }
                DisplayEntryBannerFragment frag = (DisplayEntryBannerFragment) getSupportFragmentManager().findFragmentByTag("BANNER_FRAGMENT");
                if (frag != null && frag.isVisible()) {
                    if ("AUTO_APPROVED_CONSENT_ON_PUSH".equals(doorAppNotificationType)) {
                        DoorUtilities.getInstance().postEventToInsights("PRE_APPROVAL_NUDGE_NOTIFICATION", "", "click", "DISMISS_" + pushTag, "HOOD_DELIVERY", new HashMap<>());
                    }
                    // When the banner is visible, its players are closed before finish.
                    frag.closePlayers();
                } else {

                    if ("AUTO_APPROVED_CONSENT_ON_PUSH".equals(doorAppNotificationType)) {
                        DoorUtilities.getInstance().postEventToInsights("PRE_APPROVAL_NUDGE_NOTIFICATION", "", "click", "dismiss_pre_approval_nudge", "HOOD_DELIVERY", new HashMap<>());
                        // Dismissing a consent nudge also drops the stored notification so it is
                        // not restored later.
                        PrefsManager.getInstance().remove(this, "approvalNotificationData");
                    } else {
                        DoorUtilities.getInstance().logGaEvent("noti_approval_close");
                    }
                }

                finish();
                break;

        }
    }

    /**
     * The window flags must be set before the card shows so it appears over the keyguard with the
     * screen on. The view model is created before readIntentExtras uses it, and views are bound
     * before readIntentExtras writes to them. Example: an approvalCardCloseTime of "15000" gives a
     * 15 s auto-close, while "abc" throws, is logged and keeps 10000.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DoorUtilities.getInstance().trackEvent("Approval", "approval_screen_open", new HashMap<>());
        draneRenViewModel = new ViewModelProvider(this).get(DraneRenViewModel.class);
        initViews();

        try {
            closeDelayMs = Long.parseLong(PrefsManager.getInstance().getString(this, "approvalCardCloseTime", "10000"));
        } catch (Exception e) {
            AppLogger.e(e);
        }

        finishOnClose = true;
        // Set to true here and reset to false in onDestroy.
        DoorAppController.getInstance().initialized = true;
        readIntentExtras();
        // Releases the lock-screen and keep-on flags after 30 s even if the card is still open.
        new Handler().postDelayed(this::clearKeepScreenFlag, 30000L);
    }

    /**
     * Binds every view field and registers this activity as the click handler for close, the two
     * accept layouts, the two decline layouts and the courier layout.
     */
    private void initViews() {
        LinearLayout declineAltLayout = findViewById(R.id.decline_alt_layout);
        flatLayout = findViewById(R.id.flat_layout);
        societyLayout = findViewById(R.id.society_layout);
        actionLayout = findViewById(R.id.lnr_action);
        bannerContainer = findViewById(R.id.banner_container);
        detailsLayout = findViewById(R.id.detail_parent_layout);
        flatTextView = findViewById(R.id.tv_entry_info);
        collectIconView = findViewById(R.id.iv_collect_courier);
        statusLabelView = findViewById(R.id.tv_details);
        LinearLayout acceptAltLayout = findViewById(R.id.accept_alt_layout);
        acceptLayout = findViewById(R.id.approval_action_layout);
        declineLayout = findViewById(R.id.delivery_action_layout);
        courierLayout = findViewById(R.id.collect_alt_layout);
        LinearLayout declineParentLayout = findViewById(R.id.decline_layout);
        LinearLayout acceptParentLayout = findViewById(R.id.accept_layout);
        visitorTypeView = findViewById(R.id.tv_visitor_company);
        approvalIconView = findViewById(R.id.iv_approval);
        flatNameView = findViewById(R.id.tv_apartmentNumber);
        societyNameView = findViewById(R.id.tv_apartmentName);
        visitorNameView = findViewById(R.id.tv_visitorName);
        phoneView = findViewById(R.id.tv_phoneNo);
        visitorImageView = findViewById(R.id.iv_visitorImage);
        companyIconView = findViewById(R.id.iv_companyIcon);
        ImageView closeIcon = findViewById(R.id.iv_close);
        settingIconView = findViewById(R.id.tv_setting_icon);
        settingMessageView = findViewById(R.id.tv_setting_msg);
        cardLayout = findViewById(R.id.card_layout);
        messageView = findViewById(R.id.tv_description);
        closeIcon.setOnClickListener(this);
        trackingLayout = findViewById(R.id.tracking_layout);
        trackingIconView = findViewById(R.id.iv_health_icon);
        trackingTextView = findViewById(R.id.tv_health_text);
        callButton = findViewById(R.id.iv_call);
        statusTextView = findViewById(R.id.tv_status_message);
        statusLayout = findViewById(R.id.lnr_status);
        denialLayout = findViewById(R.id.denial_layout);
        consentTitleView = findViewById(R.id.tv_header);
        consentSubtitleView = findViewById(R.id.tv_visit_msg);
        acceptParentLayout.setOnClickListener(this);
        declineParentLayout.setOnClickListener(this);
        courierLayout.setOnClickListener(this);
        declineAltLayout.setOnClickListener(this);
        acceptAltLayout.setOnClickListener(this);
    }

    /**
     * Clears both screen flags so only events after this resume can block the auto-close, then
     * registers a fresh receiver; on O and later the registration is marked not exported.
     */
    @Override
    protected void onResume() {
        super.onResume();

        screenOff = false;

        userPresent = false;

        try {
            screenReceiver = new ApprovalScreenReceiver();
            screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_USER_PRESENT);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(screenReceiver, screenFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(screenReceiver, screenFilter);
            }

        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Unregisters the receiver from onResume; an unregister failure is logged rather than thrown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Inner class so it can write the outer activity's screenOff and userPresent fields directly.
     */
    public class ApprovalScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // ACTION_USER_PRESENT sets userPresent and ACTION_SCREEN_OFF sets screenOff; other
                // actions are ignored.
                if (!intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                    if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) screenOff = true;
                } else {
                    userPresent = true;
                }
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public String getActivityName() {
        return "NotificationActivityForApproval";
    }

    /**
     * Stores the banner's report of whether a first video player is active; scheduleBannerDismiss
     * reads it.
     */
    @Override
    public void setFirstVideoPlayer(boolean firstVideoPlayer) {
        bannerShown = firstVideoPlayer;
    }

    /**
     * A visible picture-in-picture card is closed first. Otherwise back only acts when a fragment
     * is on the back stack, so back alone cannot dismiss the card.
     */
    @Override
    public void onBackPressed() {
        if (isPipVisible()) {
            closeCardView();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                super.onBackPressed();
        }
    }

    /**
     * Removes the pending auto-close. It stops the ringtone unless the top of the app's activity
     * stack is another NotificationActivityForApproval, so a newer card keeps ringing, then clears
     * the initialized flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pendingDismissHandler != null) {
            pendingDismissHandler.removeCallbacksAndMessages(null);
        }
        try {
            if (DoorAppController.getInstance().activityStack == null || DoorAppController.getInstance().activityStack.isEmpty() ||
                    !(DoorAppController.getInstance().activityStack.last() instanceof NotificationActivityForApproval)) {
                stopRingtone();
            }
            DoorAppController.getInstance().initialized = false;
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * setIntent must come first so that readIntentExtras reads the new extras; fields whose extras
     * are absent keep their earlier values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
    }

    /**
     * While the banner is visible, volume keys change the music stream and other keys are not
     * consumed. Otherwise volume keys only silence the alert and ringtone, and every other key,
     * back included, returns true as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DisplayEntryBannerFragment displayBannerFragment = (DisplayEntryBannerFragment) getSupportFragmentManager().findFragmentByTag("BANNER_FRAGMENT");
        if (null != displayBannerFragment && displayBannerFragment.isVisible()) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI);
                    return true;
                default:
                    return false;
            }
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                DoorUtilities.getInstance().stopAlert();
                stopRingtone();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                DoorUtilities.getInstance().stopAlert();
                stopRingtone();
                return true;
            case KeyEvent.KEYCODE_BACK:
                super.onKeyDown(keyCode, event);
        }

        return true;
    }

    /**
     * With autoApproved set, both action rows stay hidden whatever the visitor type. Otherwise a
     * delivery visitor gets the delivery row and any other visitor the approval row.
     */
    private void updateAcceptDeclineLayout(boolean isDelivery) {
        if (autoApproved) {
            declineLayout.setVisibility(View.GONE);
            acceptLayout.setVisibility(View.GONE);
            return;
        }
        if (isDelivery) {
            declineLayout.setVisibility(View.VISIBLE);
            acceptLayout.setVisibility(View.GONE);
        } else {
            declineLayout.setVisibility(View.GONE);
            acceptLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the banner when it has no video to play, which starts the auto-close timer.
     */
    @Override
    public void IfNotVideo() {
        scheduleBannerDismiss();
    }

    /**
     * Same effect as the receiver's unlock event: the pending auto-close will leave the card open.
     */
    @Override
    public void onUserPresent() {
        userPresent = true;
    }

    /**
     * Publishes the update 500 ms later on a new main-thread handler; this handler is separate
     * from pendingDismissHandler, so onDestroy does not cancel it.
     */
    private void postVisitUpdatedDelayed(String approverName) {
        new Handler().postDelayed(() -> postVisitUpdated(approverName), 500L);
    }
}
