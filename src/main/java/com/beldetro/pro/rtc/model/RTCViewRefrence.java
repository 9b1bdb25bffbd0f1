// Stands in for com.beldetro.pro.rtc.model.RTCViewRefrence of the chat and call SDK (not served): what hands out the
// call view to the SDK's native module.
package com.beldetro.pro.rtc.model;

import com.beldetro.pro.rtc.BeldeTroRTCView;

public interface RTCViewRefrence {
    void setBeldeTroRTCView(BeldeTroRTCView beldeTroRTCView);

    BeldeTroRTCView getBeldeTroRTCView();
}
