package com.app.nobrokerhood.newnobrokerhood.promotions.data

/**
 * Asks for the promotions of one screen for this user: whether the flat is owned or rented, admin
 * or not, and the places the user belongs to (APARTMENT, SOCIETY, CITY, COUNTRY, each a list of
 * ids).
 */
data class PromotionRequest(
    val userId: String?,
    val buildingRent: String?,
    val isAdmin: Boolean,
    val promotionPlacement: String?,
    val screenName: String?,
    val locations: Map<String, List<String>>,
)
