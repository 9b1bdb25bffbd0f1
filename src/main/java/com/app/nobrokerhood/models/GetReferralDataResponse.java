/*
 * Carries one AdminReferralData object as the data payload of a Response, and is Serializable.
 */
package com.app.nobrokerhood.models;

import java.io.Serializable;

public class GetReferralDataResponse extends Response implements Serializable {

    private AdminReferralData data;

    public AdminReferralData getData() {
        return data;
    }

    public void setData(AdminReferralData data) {
        this.data = data;
    }
}
