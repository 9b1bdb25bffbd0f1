/*
 * Holds six HeaderFooterFirebaseModel values under separate properties, all non-nullable, so every
 * one must be supplied when constructing an instance.
 */
package com.app.nobrokerhood.models

data class HeaderFooterDynamicData(
    val BGCHybridData:HeaderFooterFirebaseModel,
    val AdminActivityHybridData:HeaderFooterFirebaseModel,
    val ForumHybridData:HeaderFooterFirebaseModel,
    val ChatHybridData:HeaderFooterFirebaseModel,
    val MaintenancePaymentHybridData:HeaderFooterFirebaseModel,
    val MeterRechargeHybridData:HeaderFooterFirebaseModel
)
