/*
 * Gson type token keeping List<CarouselItemDomainModelWrapper>'s element type, which erasure would
 * otherwise drop.
 */
package com.app.nobrokerhood.viewmodels

import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper
import com.google.gson.reflect.TypeToken

class CarouselItemListTypeToken : TypeToken<List<CarouselItemDomainModelWrapper>>()
