// Stands in for com.beldetro.pro.rtc.model.RTCCallback of the chat and call SDK (not served): the answer to a request
// made to the call view.
package com.beldetro.pro.rtc.model;

public interface RTCCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
