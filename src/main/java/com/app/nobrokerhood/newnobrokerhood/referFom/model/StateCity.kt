package com.app.nobrokerhood.newnobrokerhood.referFom.model

/** A state, or a city of a state, offered in the refer-a-society form. */
data class StateCity(
    val id: String? = null,
    val name: String? = null,
)
