/*
 * Each call builds a new CarouselStorage named epoxy_carousel_limited_prefs, passing 5.
 */
package com.app.nobrokerhood.viewmodels

import common.CarouselStorage

internal object CarouselLimitedPrefsFactory : () -> CarouselStorage {
    override fun invoke(): CarouselStorage = CarouselStorage("epoxy_carousel_limited_prefs", 5)
}
