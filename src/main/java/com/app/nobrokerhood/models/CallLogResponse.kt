/*
 * Response subtype carrying a list of call log entries.
 */
package com.app.nobrokerhood.models

class CallLogResponse: Response {
    var data: ArrayList<CallLogData>
    constructor(data: ArrayList<CallLogData>):super(){
        this.data = data
    }
}
