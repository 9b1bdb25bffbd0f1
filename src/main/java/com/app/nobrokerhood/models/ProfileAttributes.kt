/*
 * Carries profile fields that are all nullable, so any may be absent; createdOn and approvedOn are
 * held as Long values.
 */
package com.app.nobrokerhood.models

data class ProfileAttributes(
    val id: String?,
    val status: Boolean?,
    val createdOn: Long?,
    val type: String?,
    val notificationLevel: String?,
    val approvedOn: Long?,
    val state: String?,
    val serviceType: String?,
    val staff: Boolean?,
    val isPpmAssigned: Boolean?,
    val showRemoveFlatButton: Boolean?
)
