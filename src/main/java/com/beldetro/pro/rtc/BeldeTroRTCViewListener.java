package com.beldetro.pro.rtc;

import com.beldetro.pro.models.AudioMode;
import com.beldetro.pro.rtc.model.CallSwitchRequestInfo;
import com.beldetro.pro.rtc.model.RTCMutedUser;
import com.beldetro.pro.rtc.model.RTCRecordingInfo;
import com.beldetro.pro.rtc.model.RTCUser;

import java.util.ArrayList;

/**
 * Receives events that BeldeTroRTCView forwards from the script side. Callbacks are skipped when
 * no listener was set.
 */
public interface BeldeTroRTCViewListener {

    void onAudioModeChanged(ArrayList<AudioMode> availableAudioModes);

    void onUserJoined(RTCUser user);

    void onUserLeft(RTCUser user);

    void onCallEnded();

    void onUserListChanged(ArrayList<RTCUser> userList);

    void onUserMuted(RTCMutedUser mutedUser);

    void onRecordingToggled(RTCRecordingInfo recordingInfo);

    void onCallSwitchedToVideo(CallSwitchRequestInfo callSwitchRequestInfo);

    void onCallEndButtonPressed();
}
