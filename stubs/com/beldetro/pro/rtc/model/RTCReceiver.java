// Stands in for com.beldetro.pro.rtc.model.RTCReceiver of the chat and call SDK (not served): the receiver of a call (a user or a group).
// The SDK's own fields are not known here (no caller reads or sets one), so it carries its properties as the Bundle
// the script side reads and writes.
package com.beldetro.pro.rtc.model;

import android.os.Bundle;

public class RTCReceiver {

    private final Bundle properties;

    public RTCReceiver(Bundle properties) {
        this.properties = properties != null ? new Bundle(properties) : new Bundle();
    }

    public Bundle asBundle() {
        return new Bundle(properties);
    }
}
