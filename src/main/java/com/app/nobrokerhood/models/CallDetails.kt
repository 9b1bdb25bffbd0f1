/*
 * Holds one call's type, duration and timestamp, all required at construction.
 */
package com.app.nobrokerhood.models

class CallDetails {
    var callType: String
    /**
     * Duration is kept as text, not a number.
     */
    var callDuration: String
    var dateTime: Long
    constructor(
        callType: String,
        callDuration: String,
        dateTime: Long
    ){
        this.callType = callType
        this.callDuration = callDuration
        this.dateTime = dateTime
    }
}
