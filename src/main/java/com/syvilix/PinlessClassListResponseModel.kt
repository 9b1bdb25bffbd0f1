/*
 * Wraps the class data in a response with a status code and message.
 */
package com.syvilix

data class PinlessClassListResponseModel(
    val sts: Int,
    val msg: String,
    val data: PinlessClass
)
