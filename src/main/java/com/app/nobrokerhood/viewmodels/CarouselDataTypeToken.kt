/*
 * Gson type token subclass describing GenericEpoxyCarouselData for Gson parsing.
 */
package com.app.nobrokerhood.viewmodels

import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.GenericEpoxyCarouselData
import com.google.gson.reflect.TypeToken

class CarouselDataTypeToken : TypeToken<GenericEpoxyCarouselData>()
