package com.app.nobrokerhood.models;

/**
 * What the OTP request answers: the phone the code went to, the code when the server hands it
 * back directly, and whether the user must still type it (OTPVerification).
 */
public class OtpModel {

    private String phone;
    private String otp;
    private boolean OTPVerification;

    public String getPhone() {
        return phone;
    }

    public String getOtp() {
        return otp;
    }

    public boolean isOTPVerification() {
        return OTPVerification;
    }

}
