/*
 * Payment-initiation reply extending Response, with every Data field defaulting to an empty
 * string.
 */
package com.app.nobrokerhood.models

class PaymentInitiatedResponse : Response() {
    /**
     * Reading data before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var data: Data

    class Data {
        var MID = ""
        var ORDER_ID = ""
        var CUST_ID = ""
        var INDUSTRY_TYPE_ID = ""
        var CHANNEL_ID = ""
        var TXN_AMOUNT = ""
        var WEBSITE = ""
        var CALLBACK_URL = ""
        var EMAIL = ""
        var MOBILE_NO = ""
        var CHECKSUMHASH = ""
    }
}
