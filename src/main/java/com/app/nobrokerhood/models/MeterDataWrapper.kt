/*
 * Gson fills data from the JSON "data" key; it starts as an empty list.
 */
package com.app.nobrokerhood.models

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class MeterDataWrapper(
    @field:SerializedName("data")
    var data: ArrayList<PrepaidBillsData> = ArrayList()
)
