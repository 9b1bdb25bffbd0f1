/*
 * One apartment choice for a notice, with a selection flag that defaults to false.
 */
package com.app.nobrokerhood.models

data class PostNoticeApartment (
        var id:String="",
        var apartmentName:String="",
        var isSelected:Boolean=false
)
