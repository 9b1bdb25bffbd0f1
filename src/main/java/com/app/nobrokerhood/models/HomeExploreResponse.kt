/*
 * Extends Response with a list of explore entries; data is lateinit, so reading it before
 * assignment throws UninitializedPropertyAccessException.
 */
package com.app.nobrokerhood.models

class HomeExploreResponse : Response() {

    lateinit var data: ArrayList<Data>



    data class Data(
        var  eventName:String = "",
        var icon: String,
        var title: String,
        var description: String,
        var url: String,
        var buttonText: String? = null
    )
}
