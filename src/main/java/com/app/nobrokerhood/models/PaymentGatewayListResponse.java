/*
 * Response with a numeric sts, a msg and a PaymentGatewayListData payload. The payload holds
 * gateway counts and a list of PaymentMode entries. The outer class and PaymentGatewayListData
 * offer getters only, and nothing in them assigns their fields.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class PaymentGatewayListResponse {
    /**
     * Status code returned as stored. This class attaches no meaning to any value.
     */
    private int sts;
    private String msg;
    private PaymentGatewayListData data;

    public int getSts() {
        return sts;
    }

    public String getMsg() {
        return msg;
    }

    public PaymentGatewayListData getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an outer response instance.
     */
    public static class PaymentGatewayListData {
        /**
         * The three counts are stored values. None of them is computed from or checked against the
         * size of paymentGateways.
         */
        private int totalCount;
        private int sdkEnableCount;
        private int webViewEnableCount;
        /**
         * Null until filled, since it has no initializer and no setter.
         */
        private List<PaymentMode> paymentGateways;

        public int getTotalCount() {
            return totalCount;
        }

        public int getSdkEnableCount() {
            return sdkEnableCount;
        }

        public int getWebViewEnableCount() {
            return webViewEnableCount;
        }

        public List<PaymentMode> getPaymentGateways() {
            return paymentGateways;
        }


    }

    /**
     * Static nested entry describing one gateway option. Unlike the outer classes it has a full
     * set of setters, so callers can change its fields after it is received.
     */
    public static class PaymentMode {
        private String name;
        private String paymentFlowMode;
        private String initiateApi;
        private String title;
        private String message;
        private String warningMessage;
        /**
         * Boolean flag kept apart from warningMessage. The class does not tie the two together.
         */
        private boolean isWarningVisible;
        private String iconUrl;
        /**
         * Held as a string, so any arithmetic on the fee needs parsing by the caller.
         */
        private String processingFee;
        /**
         * Defaults to false and is changed only through setSelected. Nothing here clears the flag
         * on other entries when one is selected.
         */
        private boolean isSelected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPaymentFlowMode() {
            return paymentFlowMode;
        }

        public void setPaymentFlowMode(String paymentFlowMode) {
            this.paymentFlowMode = paymentFlowMode;
        }

        public String getInitiateApi() {
            return initiateApi;
        }

        public void setInitiateApi(String initiateApi) {
            this.initiateApi = initiateApi;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getWarningMessage() {
            return warningMessage;
        }

        public void setWarningMessage(String warningMessage) {
            this.warningMessage = warningMessage;
        }

        public boolean isWarningVisible() {
            return isWarningVisible;
        }

        public void setWarningVisible(boolean warningVisible) {
            isWarningVisible = warningVisible;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getProcessingFee() {
            return processingFee;
        }

        public void setProcessingFee(String processingFee) {
            this.processingFee = processingFee;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
