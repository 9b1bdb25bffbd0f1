/*
 * Shows notification settings: seven switches mirror a locally stored settings map, and three
 * tappable rows pick an alert volume. initUI fills the switches from the stored user data before
 * it attaches listeners. After that, onCheckedChanged sends each user toggle either through
 * showAlert (a confirmation dialog when turning off) or straight to changeStatus. changeStatus
 * writes the new value locally and sends it to the server; on failure it calls revertButton and
 * writes the old value back. The enableCheckListener flag is shared state that stops switch flips
 * made by the code itself from re-entering this flow, and the volume rows repaint through updateUi
 * and hand the chosen level to AlertVolumeManager.
 */
package com.app.nobrokerhood.fragments;

import app.session.AlertVolumeManager;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.UserDataWrapper;

import java.util.HashMap;
import java.util.Map;

import network.ResponseListener;
import util.ApiConfig;
import app.util.ApiRequest;
import util.AppHelper;
import util.AppLogger;
import app.util.UserDataStore;

public class SettingFragment extends SuperFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private final String TAG = SettingFragment.class.getName();
    private LinearLayout notificationLinearLayout;
    private View view;
    private SwitchCompat servicesSwitch, guestSwitch, deliverySwitch, cabSwitch, approvalNotificationSwitch;
    private SwitchCompat inAppCallSwitch;
    private SwitchCompat forumSwitch;
    /**
     * Set by the dialog buttons in showAlert so the dismiss listener can tell a button press from
     * a dismissal without one; reset to false each time showAlert runs.
     */
    boolean buttonPressed;

    private LinearLayout volumeHighLinearLayout;
    private LinearLayout volumeMediumLinearLayout;
    private LinearLayout volumeLowLinearLayout;
    /**
     * Volume picker row, shown or hidden to follow the approval switch through
     * showChangeApprovalVolume.
     */
    private LinearLayout volumeLevelLinearLayout;

    private TextView volumeHighTextView;
    private TextView volumeLowTextView;
    private TextView volumeMediumTextView;
    private ImageView volumeHighImageView;
    private ImageView volumeMediumImageView;
    private ImageView volumeLowImageView;
    /**
     * When false, onCheckedChanged ignores every switch change; code that flips a switch itself
     * clears this flag around the flip and sets it back to true afterwards.
     */
    private boolean enableCheckListener=true;

    @Override
    public String getFragmentName() {
        return "SettingFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        // initUI reads the view field, so the inflate must come first.
        initUI();
        return view;
    }

    private void initUI() {
        View settingToolbar = view.findViewById(R.id.tool_bar);
        TextView title = settingToolbar.findViewById(R.id.account_title_text_view);
        title.setText("Notification Settings");
        settingToolbar.findViewById(R.id.back_button).setVisibility(View.GONE);
        // settingOff opens the system notification settings through onClick.
        view.findViewById(R.id.settingOff).setOnClickListener(this);

        servicesSwitch = view.findViewById(R.id.servicesSwitch);
        guestSwitch = view.findViewById(R.id.guestSwitch);
        deliverySwitch = view.findViewById(R.id.deliverySwitch);
        cabSwitch = view.findViewById(R.id.cabSwitch);
        approvalNotificationSwitch = view.findViewById(R.id.approvalSwitch);
        forumSwitch = view.findViewById(R.id.forumSwitch);
        inAppCallSwitch = view.findViewById(R.id.inAppCallSwitch);
        // notificationSetting opens the battery optimisation settings through onClick.
        view.findViewById(R.id.notificationSetting).setOnClickListener(this);
        notificationLinearLayout = view.findViewById(R.id.notificationLayout);

        // Volume related UI items


        volumeLowLinearLayout = view.findViewById(R.id.volume_low_linear_layout);
        volumeMediumLinearLayout = view.findViewById(R.id.volume_medium_linear_layout);
        volumeHighLinearLayout = view.findViewById(R.id.volume_high_linear_layout);

        volumeLowTextView = view.findViewById(R.id.volume_low_button_text_view);
        volumeMediumTextView = view.findViewById(R.id.volume_medium_button_text_view);
        volumeHighTextView = view.findViewById(R.id.volume_high_button_text_view);

        volumeLowImageView = view.findViewById(R.id.volume_low_button_image_view);
        volumeMediumImageView = view.findViewById(R.id.volume_medium_button_image_view);
        volumeHighImageView = view.findViewById(R.id.volume_high_button_image_view);

        volumeLowLinearLayout.setOnClickListener(this);
        volumeMediumLinearLayout.setOnClickListener(this);
        volumeHighLinearLayout.setOnClickListener(this);

        volumeLevelLinearLayout = view.findViewById(R.id.volume_change_linear_layout);


        //check if Background notifactions are restricted or not

        try {
            // The row asking to lift battery optimisation is shown only while the system still
            // applies it to this app; any failure here, such as a null activity, is logged and the
            // row keeps its layout visibility.
            final String packageName = getActivity().getPackageName();
            PowerManager manager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            if (!manager.isIgnoringBatteryOptimizations(packageName)) {
                notificationLinearLayout.setVisibility(View.VISIBLE);
            } else {
                notificationLinearLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }


        //check all preexisting settings and set button as it is
        UserDataWrapper userDataWrapper = UserDataStore.instance.read(
                DoorAppController.getInstance().getApplicationContext(), "user_data", UserDataWrapper.class);
        // Each switch takes its stored Boolean, or false when the key is missing; with no stored
        // user data or settings map, the switches keep their layout defaults and the volume row
        // keeps its layout visibility.
        if (userDataWrapper != null && userDataWrapper.getData() != null && userDataWrapper.getData().getNotifcationSettings() != null) {
            servicesSwitch.setChecked(userDataWrapper.getData().getNotifcationSettings().containsKey("servicesEnabled") ? (Boolean) userDataWrapper.getData().getNotifcationSettings().get("servicesEnabled") : false);
            guestSwitch.setChecked(userDataWrapper.getData().getNotifcationSettings().containsKey("guestEnabled") ? (Boolean) userDataWrapper.getData().getNotifcationSettings().get("guestEnabled") : false);
            deliverySwitch.setChecked(userDataWrapper.getData().getNotifcationSettings().containsKey("deliveryEnabled") ? (Boolean) userDataWrapper.getData().getNotifcationSettings().get("deliveryEnabled") : false);
            cabSwitch.setChecked(userDataWrapper.getData().getNotifcationSettings().containsKey("cabEnabled") ? (Boolean) userDataWrapper.getData().getNotifcationSettings().get("cabEnabled") : false);
            approvalNotificationSwitch.setChecked(userDataWrapper.getData().getNotifcationSettings().containsKey("approvalEnabled") ? (Boolean) userDataWrapper.getData().getNotifcationSettings().get("approvalEnabled") : false);
            forumSwitch.setChecked(userDataWrapper.getData().getNotifcationSettings().containsKey("forumNotification") ? (Boolean) userDataWrapper.getData().getNotifcationSettings().get("forumNotification") : false);
            inAppCallSwitch.setChecked(userDataWrapper.getData().getNotifcationSettings().containsKey("personToPersonCalling") ? (Boolean) userDataWrapper.getData().getNotifcationSettings().get("personToPersonCalling") : false);
            // The volume row follows the approval flag read here, so it starts visible only when
            // approvalEnabled is stored as true.
            final boolean isApprovalSwitchChecked = userDataWrapper.getData().getNotifcationSettings().containsKey("approvalEnabled") ? (Boolean) userDataWrapper.getData().getNotifcationSettings().get("approvalEnabled") : false;
            showChangeApprovalVolume(isApprovalSwitchChecked);
        }

        //set on checkListener
        servicesSwitch.setOnCheckedChangeListener(this);
        // These listeners, like the one on servicesSwitch just above, are attached only after the
        // stored values are set, so filling the switches does not call onCheckedChanged or send
        // requests.
        guestSwitch.setOnCheckedChangeListener(this);
        deliverySwitch.setOnCheckedChangeListener(this);
        cabSwitch.setOnCheckedChangeListener(this);
        approvalNotificationSwitch.setOnCheckedChangeListener(this);
        forumSwitch.setOnCheckedChangeListener(this);
        inAppCallSwitch.setOnCheckedChangeListener(this);
        // Any stored volume other than low or medium, in any letter case, is drawn as high (level
        // 3); for example "LOW" selects level 1.
        final String currentVolume = AlertVolumeManager.getInstance().getVolume();
        if (currentVolume.equalsIgnoreCase("low")) {
            updateUi(1);
        } else if (currentVolume.equalsIgnoreCase("medium")) {
            updateUi(2);
        } else {
            updateUi(3);

        }

    }

    /**
     * Flips the switch for the given key back by performing a click, with the change listener
     * muted so the flip is not treated as a user change. Keys without a case are left as they are.
     */
    private void revertButton(final String sourceClassName) {
        enableCheckListener = false ;
        // A null key flips nothing, but the flag is still restored below.
        if (sourceClassName != null) {
            switch (sourceClassName) {
                case "service":
                    servicesSwitch.performClick();
                    break;
                case "guest":
                    guestSwitch.performClick();
                    break;
                case "approval":
                    approvalNotificationSwitch.performClick();
                    //performClick() internally calls oncheckChanged()
                    showChangeApprovalVolume(approvalNotificationSwitch.isChecked());
                    break;
                case "delivery":
                    deliverySwitch.performClick();
                    break;
                case "cab":
                    cabSwitch.performClick();
                    break;
                case "personToPersonCalling":
                    inAppCallSwitch.performClick();
                    break;
                case "forumNotification":
                    forumSwitch.performClick();
                default:
                    break;
            }
        }
        // Restored in every case, so callers that clear the flag themselves find it true after
        // this returns.
        enableCheckListener = true ;

    }

    /**
     * The local copy is written before the request, so the screen shows the new value at once; on
     * an error or a non-1 status the switch is reverted and the stored value is rolled back.
     */
    private void changeStatus(final String key, final boolean value) {
        //Change FileStorage
        updateFileStorage(key, value);

        String url = ApiConfig.NOTIFICATION_SETTINGS_URL;
        // personId stays an empty string when the stored user record cannot be read.
        String personId = getPersonId();

        ResponseListener<NotificationResponse> responseListener = new ResponseListener<NotificationResponse>() {
            @Override
            public void onError(VolleyError volleyError) {
                // Both steps run even if the fragment is no longer added, since they only touch
                // the switch fields and the stored file.
                revertButton(key);
                updateFileStorage(key, !value);
            }

            @Override
            public void onSuccess(NotificationResponse response) {
                // Only status 1 counts as success; any other status takes the rollback branch
                // below.
                if (response.getSts() == 1) {
                    if (isAdded() && response.getMsg() != null && response.getMsg().length() > 0) {
                        AppHelper.getInstance2().showUniqueToast(response.getMsg(), getActivity());
                    }
                    // When the server returns a settings map, the stored user data is read again
                    // and its settings map set to the server's map before writing it back.
                    if (response.getData() != null) {
                        UserDataWrapper userDataWrapper = UserDataStore.instance.read(
                                DoorAppController.getInstance().getApplicationContext(), "user_data", UserDataWrapper.class);
                        userDataWrapper.getData().setNotifcationSettings(response.getData());
                        UserDataStore.instance.write(DoorAppController.getInstance().getApplicationContext(),
                                "user_data", userDataWrapper);
                    }
                }
                else {
                    revertButton(key);
                    updateFileStorage(key, !value);
                    // After the rollback, the alert needs an attached activity and its resources,
                    // so it is skipped once the fragment is detached.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        AppHelper.getInstance2().showUniqueAlert(response.getMsg(), getActivity());
                    } else {
                        AppHelper.getInstance2().showUniqueAlert(getResources().getString(R.string.something_went_wrong), getActivity());
                    }
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("personId", personId);
        // The short switch key itself (for example "service") is sent as the parameter name, with
        // the value as "true" or "false".
        params.put(key, value+"");
        params.put("societyId", AppHelper.getInstance2().getSocietyId(getActivity()));
        new ApiRequest<>(url, params, 1, responseListener, NotificationResponse.class).execute();
    }


    /**
     * Turning a switch on skips confirmation and saves at once; turning it off asks first. Yes
     * saves, Cancel flips the switch back, and a dismissal without either button, such as back or
     * an outside tap, also flips it back.
     */
    private void showAlert(final String key, final boolean value) {
        // Reset on each call so a button press in an earlier dialog cannot suppress this dialog's
        // dismiss handling.
        buttonPressed = false;
        if (value) {
            changeStatus(key, true);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Only forumNotification gets a display word; other keys appear as they are, e.g.
            // "cab" gives "...for cab ?".
            String message = key != null && key.equalsIgnoreCase("forumNotification") ? "forum" : key;

            builder.setMessage("Do you really want to mute the notification for "+message+" ?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Set before changeStatus so the dismiss that follows this click does
                            // not revert the switch.
                            buttonPressed = true;
                            changeStatus(key, value);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Marked as pressed because dismiss() below triggers onDismiss;
                            // without the flag the switch would be flipped twice and end where the
                            // user left it.
                            buttonPressed = true;
                            dialog.dismiss();
                            enableCheckListener = false;
                            revertButton(key);
                            enableCheckListener = true;
                            // Reverting an approval switch that was turned off leaves it on, so
                            // its volume row is shown again.
                            if("approval".equalsIgnoreCase(key)){
                                showChangeApprovalVolume(true);
                            }
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Runs after every dismissal, including those caused by the two
                            // buttons; the flag limits the revert to dismissals where neither
                            // button was tapped.
                            if (!buttonPressed) {
                                enableCheckListener = false;
                                revertButton(key);
                                enableCheckListener = true;
                                if("approval".equalsIgnoreCase(key)){
                                    showChangeApprovalVolume(true);
                                }
                            }
                        }
                    }).show();
        }
    }

    /**
     * Shows the volume picker row for true and removes it from the layout (GONE) for false.
     */
    private void showChangeApprovalVolume(boolean shouldShow){
        if(shouldShow) {
            volumeLevelLinearLayout.setVisibility(View.VISIBLE);
        }else{
            volumeLevelLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored user data, sets one flag and writes the whole record back. A missing
     * settings map is first created with six flags set to true; approvalEnabled is not among them,
     * so it stays absent until set. Example: ("service", false) stores servicesEnabled=false. An
     * unknown key changes no flag, but the record is still written.
     */
    private void updateFileStorage(final String key, boolean value) {
        UserDataWrapper userDataWrapper = UserDataStore.instance.read(
                DoorAppController.getInstance().getApplicationContext(), "user_data", UserDataWrapper.class);
        if (userDataWrapper.getData().getNotifcationSettings() == null) {
            userDataWrapper.getData().setNotifcationSettings(new HashMap<String, Object>());
            userDataWrapper.getData().getNotifcationSettings().put("servicesEnabled", true);
            userDataWrapper.getData().getNotifcationSettings().put("guestEnabled", true);
            userDataWrapper.getData().getNotifcationSettings().put("cabEnabled", true);
            userDataWrapper.getData().getNotifcationSettings().put("deliveryEnabled", true);
            userDataWrapper.getData().getNotifcationSettings().put("forumNotification", true);
            userDataWrapper.getData().getNotifcationSettings().put("personToPersonCalling", true);
        }
        // Maps the short switch key to the stored flag name; only service, guest, approval,
        // delivery and cab differ from their stored names.
        switch (key) {
            case "service":
                userDataWrapper.getData().getNotifcationSettings().put("servicesEnabled", value);
                break;
            case "guest":
                userDataWrapper.getData().getNotifcationSettings().put("guestEnabled", value);
                break;
            case "approval":
                userDataWrapper.getData().getNotifcationSettings().put("approvalEnabled", value);
                break;
            case "delivery":
                userDataWrapper.getData().getNotifcationSettings().put("deliveryEnabled", value);
                break;
            case "cab":
                userDataWrapper.getData().getNotifcationSettings().put("cabEnabled", value);
                break;
            case "forumNotification":
                userDataWrapper.getData().getNotifcationSettings().put("forumNotification", value);
                break;
            case "personToPersonCalling":
                userDataWrapper.getData().getNotifcationSettings().put("personToPersonCalling", value);
                break;
            default:
                break;

        }
        UserDataStore.instance.write(DoorAppController.getInstance().getApplicationContext(),
                "user_data", userDataWrapper);
    }

    /**
     * Returns the stored person id; if any step of the path to it throws, for example on a null
     * user, the empty string is kept.
     */
    private String getPersonId() {
        String personId = "";
        try {
            UserDataWrapper userDataWrapper = UserDataStore.instance.read(
                    DoorAppController.getInstance().getApplicationContext(), "user_data", UserDataWrapper.class);
            personId = userDataWrapper.getData().getUser().getPerson().getId();
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        return personId;
    }

    /**
     * Routes each user toggle by switch id to its short key. Every switch except the in-app call
     * switch goes through showAlert and logs an analytics event; the in-app call switch saves at
     * once, with no dialog and no event.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Muted while revertButton or the dialog handlers flip a switch, so those flips neither
        // prompt nor send requests.
        if (enableCheckListener) {
            switch (compoundButton.getId()) {
                case R.id.servicesSwitch:
                    showAlert("service", isChecked);
                    if(isChecked){
                        AppHelper.getInstance2().logEventWithExtras("Settings","Mute-services",new HashMap<String, Object>());
                    }else {
                        AppHelper.getInstance2().logEventWithExtras("Settings","Unmute-services" , new HashMap<String, Object>());
                    }
                    break;
                case R.id.guestSwitch:
                    showAlert("guest", isChecked);
                    if(isChecked){
                        AppHelper.getInstance2().logEventWithExtras("Settings","Mute-guest",new HashMap<String, Object>());
                    }else {
                        AppHelper.getInstance2().logEventWithExtras("Settings","Unmute-guest" , new HashMap<String, Object>());
                    }
                    break;
                case R.id.approvalSwitch:
                    showAlert("approval", isChecked);
                    if(isChecked){
                        AppHelper.getInstance2().logEventWithExtras("Settings","Mute-approval",new HashMap<String, Object>());
                    }else {
                        AppHelper.getInstance2().logEventWithExtras("Settings","Unmute-approval" , new HashMap<String, Object>());
                    }
                    // The volume row follows the switch at once, before the dialog is answered;
                    // Cancel or a plain dismissal shows it again.
                    showChangeApprovalVolume(isChecked);
                    break;
                case R.id.forumSwitch:
                    showAlert("forumNotification", isChecked);
                    if(isChecked){
                        AppHelper.getInstance2().logEventWithExtras("Settings","Mute-forum",new HashMap<String, Object>());
                    }else {
                        AppHelper.getInstance2().logEventWithExtras("Settings","Unmute-forum" , new HashMap<String, Object>());
                    }
                    break;
                case R.id.deliverySwitch:
                    showAlert("delivery", isChecked);
                    if(isChecked){
                        AppHelper.getInstance2().logEventWithExtras("Settings","Mute-visitor",new HashMap<String, Object>());
                    }else {
                        AppHelper.getInstance2().logEventWithExtras("Settings","Unmute-visitor" , new HashMap<String, Object>());
                    }
                    break;
                case R.id.cabSwitch:
                    showAlert("cab", isChecked);
                    if(isChecked){
                        AppHelper.getInstance2().logEventWithExtras("Settings","Mute-cab",new HashMap<String, Object>());
                    }else {
                        AppHelper.getInstance2().logEventWithExtras("Settings","Unmute-cab" , new HashMap<String, Object>());
                    }
                    break;
                case R.id.inAppCallSwitch:
                    changeStatus("personToPersonCalling", isChecked);
                    break;
            }
        }

    }


    /**
     * Paints the three volume buttons. All three are first reset to inactive (accent text, light
     * tint, white circle), then the button for level 1 (low), 2 (medium) or 3 (high) gets white
     * text, the primary tint and a primary circle. Any other level leaves all three inactive.
     */
    private void updateUi(final int volumeLevel) {
        final int activeColor = getResources().getColor(R.color.color_primary);
        final int activeTextColor = getResources().getColor(R.color.white);
        final int inActiveColor = getResources().getColor(R.color.boulder_light);
        volumeLowTextView.setTextColor(getResources().getColor(R.color.colorAccent));
        volumeMediumTextView.setTextColor(getResources().getColor(R.color.colorAccent));
        volumeHighTextView.setTextColor(getResources().getColor(R.color.colorAccent));
        volumeLowImageView.setColorFilter(inActiveColor, PorterDuff.Mode.MULTIPLY);
        volumeMediumImageView.setColorFilter(inActiveColor, PorterDuff.Mode.MULTIPLY);
        volumeHighImageView.setColorFilter(inActiveColor, PorterDuff.Mode.MULTIPLY);
        volumeLowImageView.setBackground(getResources().getDrawable(R.drawable.white_circle));
        volumeMediumImageView.setBackground(getResources().getDrawable(R.drawable.white_circle));
        volumeHighImageView.setBackground(getResources().getDrawable(R.drawable.white_circle));

        switch (volumeLevel) {
            case 1:
                volumeLowTextView.setTextColor(activeTextColor);
                volumeLowImageView.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);
                volumeLowImageView.setBackground(getResources().getDrawable(R.drawable.primary_circle));
                break;
            case 2:
                volumeMediumTextView.setTextColor(activeTextColor);
                volumeMediumImageView.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);
                volumeMediumImageView.setBackground(getResources().getDrawable(R.drawable.primary_circle));
                break;
            case 3:
                volumeHighTextView.setTextColor(activeTextColor);
                volumeHighImageView.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);
                volumeHighImageView.setBackground(getResources().getDrawable(R.drawable.primary_circle));
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // A progress dialog is built on every click, but it is only shown through the volume
        // callbacks below.
        final ProgressDialogFragment progressDialogFragment =  new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", "Loading...");
        progressDialogFragment.setArguments(args);

        switch (view.getId()) {
            case R.id.back_button:
                getActivity().finish();
                break;
            case R.id.settingOff:
                // The cast requires the hosting activity to be a BaseMediaActivity.
                AppHelper.getInstance2().openNotificationSettings2((BaseMediaActivity) getActivity());
                break;
            case R.id.notificationSetting:
                AppHelper.openBatterySettings(getActivity());
                break;
            case R.id.volume_low_linear_layout:
                // The selection is repainted before setVolume is called, so the row shows the new
                // level while AlertVolumeManager works and shows or hides the progress dialog
                // through the callback.
                updateUi(1);
                AlertVolumeManager.getInstance().setVolume("low", new AlertVolumeManager.DialogCallback() {
                    @Override
                    public void showDialog() {

                        progressDialogFragment.show(getParentFragmentManager(), "HybridWebFragment_ProgressDialog");
                    }

                    @Override
                    public void hideDialog() {
                        // Dismissed only when attached and visible, and with state loss allowed,
                        // so a hide that arrives after the fragment's state is saved does not
                        // throw.
                        if (progressDialogFragment.isAdded() && progressDialogFragment.isVisible()) {
                            progressDialogFragment.dismissAllowingStateLoss();
                        }
                    }
                });
                break;
            case R.id.volume_medium_linear_layout:
                updateUi(2);
                AlertVolumeManager.getInstance().setVolume("medium", new AlertVolumeManager.DialogCallback() {
                    @Override
                    public void showDialog() {
                        progressDialogFragment.show(getParentFragmentManager(), "HybridWebFragment_ProgressDialog");
                    }

                    @Override
                    public void hideDialog() {
                        if (progressDialogFragment.isAdded() && progressDialogFragment.isVisible()) {
                            progressDialogFragment.dismissAllowingStateLoss();
                        }
                    }
                });
                break;
            case R.id.volume_high_linear_layout:
                updateUi(3);
                AlertVolumeManager.getInstance().setVolume("high", new AlertVolumeManager.DialogCallback() {
                    @Override
                    public void showDialog() {
                        progressDialogFragment.show(getParentFragmentManager(), "HybridWebFragment_ProgressDialog");
                    }

                    @Override
                    public void hideDialog() {
                        if (progressDialogFragment.isAdded() && progressDialogFragment.isVisible()) {
                            progressDialogFragment.dismissAllowingStateLoss();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the pause in the AlertVolumeManager log.
        AlertVolumeManager.getInstance().log("SettingFragment onPause");
    }

    /**
     * Reply to the settings request: status and message come from Response, and data holds the
     * server's full settings map, which onSuccess stores in place of the local one.
     */
    public class NotificationResponse extends Response {
        private HashMap<String, Object> data;

        public HashMap<String, Object> getData(){
            return data;
        }
    }


}
