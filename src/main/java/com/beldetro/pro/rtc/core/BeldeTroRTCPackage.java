// Stands in for com.beldetro.pro.rtc.core.BeldeTroRTCPackage of the chat and call SDK (not served): the React package
// whose native module hands the script side's events to the call view's send* methods. No JavaScript runtime runs
// here, so no event arrives; it keeps the view it serves.
package com.beldetro.pro.rtc.core;

import com.beldetro.pro.rtc.BeldeTroRTCView;
import com.facebook.react.ReactPackage;

public class BeldeTroRTCPackage implements ReactPackage {

    private final BeldeTroRTCView rtcView;

    public BeldeTroRTCPackage(BeldeTroRTCView rtcView) {
        this.rtcView = rtcView;
    }

    public BeldeTroRTCView getRtcView() {
        return rtcView;
    }
}
