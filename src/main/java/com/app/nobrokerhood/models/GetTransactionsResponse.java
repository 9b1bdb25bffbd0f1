/*
 * Carries a list of ServicePaymentResponseData entries as the data payload of a Response; the list
 * is null until set.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class GetTransactionsResponse extends Response {

    private List<ServicePaymentResponseData> data;

    public List<ServicePaymentResponseData> getData() {
        return data;
    }

    public void setData(List<ServicePaymentResponseData> data) {
        this.data = data;
    }
}
