/*
 * Immutable card state: loading and error flags, optional card UI data and carousel items that
 * default to an empty list.
 */
package guards.viewstate

import com.app.nobrokerhood.models.CarouselListItem
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData

data class HomeMainCardState(
    val isLoading: Boolean,
    val cardUiData: CardUiData? = null,
    val carouselItems: List<CarouselListItem>? = emptyList(),
    val isError: Boolean = false,
)
