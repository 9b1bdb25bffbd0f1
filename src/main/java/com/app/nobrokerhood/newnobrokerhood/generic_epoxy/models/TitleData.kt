/*
 * Holds the styling, text and action of a title as Gson reads it from JSON, mapping short keys
 * such as "bgc" and "v" to readable property names, with colors, font size and icons kept as
 * strings.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TitleData(

    @SerializedName("bgc")
    val backgroundColor:String? = "",

    @SerializedName("fs")
    val fontSize:String? = "",

    @SerializedName("tc")
    val textColor:String? = "",

    @SerializedName("ty")
    val type: String? = "",

    @SerializedName("v")
    val value: String? = "",

    @SerializedName("act")
    val action: Action? = Action(),

    @SerializedName("li")
    val leftIcon:String? = "",

    @SerializedName("ri")
    val rightIcon:String? = "",

    @SerializedName("isHtml")
    val isHtml:Boolean = false,

    @SerializedName("ft")
    val fontType:Int = -1,

    @SerializedName("hide")
    val hide:Boolean = true,

    @SerializedName("btc")
    val buttonTextColor: String?=""
)
