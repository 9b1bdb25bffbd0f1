/*
 * Outside guards directory reply: status code, optional message and optional guard list.
 */
package com.app.nobrokerhood.models

data class OutsideGuardsDirectoryResponse(val sts: Int, val msg: String?, val data: List<GuardOutside>?)
