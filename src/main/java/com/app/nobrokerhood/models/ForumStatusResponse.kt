/*
 * Holds a nullable status, time and deletedBy/deletedByName fields, each defaulting to null.
 */
package com.app.nobrokerhood.models

data class ForumStatusResponse(
    val deletedBy: String? = null,
    val deletedByName: String? = null,
    val status: String? = null,
    val time: Long? = null
)
