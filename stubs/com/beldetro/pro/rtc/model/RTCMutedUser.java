// Stands in for com.beldetro.pro.rtc.model.RTCMutedUser of the chat and call SDK (not served): a user whose audio or video was muted in a call, as the script side reports it.
// The SDK's own fields are not known here (no caller reads or sets one), so it carries its properties as the Bundle
// the script side reads and writes.
package com.beldetro.pro.rtc.model;

import android.os.Bundle;

public class RTCMutedUser {

    private final Bundle properties;

    public RTCMutedUser(Bundle properties) {
        this.properties = properties != null ? new Bundle(properties) : new Bundle();
    }

    public Bundle asBundle() {
        return new Bundle(properties);
    }
}
