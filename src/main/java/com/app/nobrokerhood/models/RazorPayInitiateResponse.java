/*
 * Models the reply that starts a Razorpay payment: a numeric sts, a msg string and a data block.
 * The data block holds order and transaction ids plus two nested objects: a RazorPayOrder with
 * amount, currency, id, key id and status, and ExtraFields with image, name, loader, user-data and
 * web view settings. The outer class and the data block offer getters only, while ExtraFields also
 * has setters.
 */
package com.app.nobrokerhood.models;

import java.io.Serializable;

public class RazorPayInitiateResponse {
    private int sts;
    private String msg;
    private RazorPayInitiateResponseData data;

    public RazorPayInitiateResponseData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSts() {
        return sts;
    }

    /**
     * Static nested, so it can be created without an outer RazorPayInitiateResponse instance.
     */
    public static class RazorPayInitiateResponseData {
        private ExtraFields extraFields;
        private String id;
        private String orderId;
        private RazorPayOrder razorPayOrder;
        private String transactionId;

        public ExtraFields getExtraFields() {
            return extraFields;
        }

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public RazorPayOrder getRazorPayOrder() {
            return razorPayOrder;
        }

        public String getTransactionId() {
            return transactionId;
        }
    }

    /**
     * Serializable, so an order can travel in a Bundle or Intent as a Serializable extra.
     */
    public static class RazorPayOrder implements Serializable {
        /**
         * The amount is kept as a string, so any arithmetic on it needs an explicit parse by the
         * caller.
         */
        private String amount;
        private String currency;
        private String id;
        private String paymentKeyId;
        private String status;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getId() {
            return id;
        }

        public String getPaymentKeyId() {
            return paymentKeyId;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Also Serializable; every field is held as a string, nativeLoader and sendUserData included.
     */
    public static class ExtraFields implements Serializable {
        private String imageUrl;
        private String name;
        private String nativeLoader;
        private String sendUserData;
        private String webViewUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getNativeLoader() {
            return nativeLoader;
        }

        public String getSendUserData() {
            return sendUserData;
        }

        public String getwebViewUrl() {
            return webViewUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNativeLoader(String nativeLoader) {
            this.nativeLoader = nativeLoader;
        }

        public void setSendUserData(String sendUserData) {
            this.sendUserData = sendUserData;
        }

        public void setwebViewUrl(String webViewUrl) {
            this.webViewUrl = webViewUrl;
        }
    }
}
