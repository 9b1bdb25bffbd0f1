/*
 * Groups a status code that starts at -1, an optional message and a list of CourierData.
 */
package com.app.nobrokerhood.models

class CourierWrapper {
    var sts = -1;
    var msg: String? = null;
    var data: ArrayList<CourierData> = arrayListOf();
}
