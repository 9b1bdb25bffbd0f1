/*
 * Holds a total count and a mutable list of CarouselItemData, both defaulting to zero or empty.
 */
package com.app.nobrokerhood.models

import java.util.ArrayList

class CarouselItemResponse(

    var total: Int = 0,
    var data: ArrayList<CarouselItemData> = arrayListOf()
)
