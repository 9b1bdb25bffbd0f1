/*
 * Response wrapping the result of OTP verification in the inner Data object. Data exposes a code,
 * a multiple-profile flag with its profile list, a title text and a user id.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;

public class OtpVerificationResponse extends Response {

    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating a Data in code needs an enclosing
     * OtpVerificationResponse instance. Only code has a setter; the other fields have getters
     * only.
     */
    public class Data {

        String code;
        boolean hasMultipleProfile;
        ArrayList<Person> multipleProfileData;
        String titleText;
        String userId;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Autoboxes the primitive field into a Boolean, so it returns false rather than null when
         * never set.
         */
        public Boolean getHasMultipleProfile() {
            return hasMultipleProfile;
        }

        public ArrayList<Person> getMultipleProfileData() {
            return multipleProfileData;
        }

        public String getTitleText() {
            return titleText;
        }

        public String getUserId() {
            return userId;
        }
    }
}
