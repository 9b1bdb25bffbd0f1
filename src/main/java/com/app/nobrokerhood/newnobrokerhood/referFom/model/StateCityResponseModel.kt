package com.app.nobrokerhood.newnobrokerhood.referFom.model

/** The states, or the cities of one state, for the refer-a-society form. */
data class StateCityResponseModel(
    val sts: Int? = null,
    val msg: String? = null,
    val data: List<StateCity>? = null,
)
