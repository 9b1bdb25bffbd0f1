/*
 * Captures the generic type List<CarouselListItem> so Gson can deserialize into that list.
 */
package app.approval.composables

import com.app.nobrokerhood.models.CarouselListItem
import com.google.gson.reflect.TypeToken

class CarouselListTypeToken internal constructor(): TypeToken<List<CarouselListItem>>()
