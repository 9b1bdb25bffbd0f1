/*
 * Response holding an sts code, an optional msg and a nullable GateGuardsDetails list.
 */
package com.app.nobrokerhood.models

data class InsideGuardsDirectoryResponse(
    val sts: Int,
    val msg: String?,
    val data: List<GateGuardsDetails>?,
)
