/*
 * Data for one tab card: optional title, right label, card UI data and more-count button, plus a
 * profile list that is the only mutable field.
 */
package guards.viewstate

import com.app.nobrokerhood.models.CarouselProfile
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData

data class NewTabCardItem(
    val tabTitle: TitleData? = null,
    val rightLabel: TitleData? = null,
    val cardUiData: CardUiData? = null,
    val moreCountButton: TitleData? = null,
    var profileList: List<CarouselProfile>? = null
)
