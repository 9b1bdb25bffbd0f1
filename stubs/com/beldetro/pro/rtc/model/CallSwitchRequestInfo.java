// Stands in for com.beldetro.pro.rtc.model.CallSwitchRequestInfo of the chat and call SDK (not served): a request to switch a call from audio to video, as the script side reports it.
// The SDK's own fields are not known here (no caller reads or sets one), so it carries its properties as the Bundle
// the script side reads and writes.
package com.beldetro.pro.rtc.model;

import android.os.Bundle;

public class CallSwitchRequestInfo {

    private final Bundle properties;

    public CallSwitchRequestInfo(Bundle properties) {
        this.properties = properties != null ? new Bundle(properties) : new Bundle();
    }

    public Bundle asBundle() {
        return new Bundle(properties);
    }
}
