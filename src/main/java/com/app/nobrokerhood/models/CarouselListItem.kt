/*
 * Wraps a nullable list of CarouselProfile entries, with data-class equality and copy.
 */
package com.app.nobrokerhood.models

data class CarouselListItem(var profileList: List<CarouselProfile>?)
