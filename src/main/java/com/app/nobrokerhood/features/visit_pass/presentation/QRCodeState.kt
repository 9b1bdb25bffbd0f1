/*
 * Holds the QR-code dialog's data; only show is required and every other field has a default, so
 * QRCodeState(false) is valid.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

data class QRCodeState(
    val show:Boolean,
    val showShareInviteButton:Boolean=true,
    val name:String?=null,
    val apartmentAndSocietyName:String?=null,
    val address:String?=null,
    val passCode:String?=null,
    val latitude:Double?=null,
    val longitude:Double?=null,
    val expectedInTime:Long?=null,
    val expectedOutTime:Long?=null,
    val showFullScreen:Boolean=false
)
