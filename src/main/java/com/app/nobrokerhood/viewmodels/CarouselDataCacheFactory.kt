/*
 * Each call builds a new CarouselStorage named carousel_data_cache_response, passing 5.
 */
package com.app.nobrokerhood.viewmodels

import common.CarouselStorage

internal object CarouselDataCacheFactory : () -> CarouselStorage {
    override fun invoke(): CarouselStorage = CarouselStorage("carousel_data_cache_response", 5)
}
