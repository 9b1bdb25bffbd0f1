/*
 * Handles a carousel card footer click: logs a GENERIC_CAROUSEL click with the footer action's ga
 * value, then passes the footer's androidAction to the listener's onCardAction.
 */
package app.approval.composables

import app.util.DoorUtilities
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop

internal class FooterClickHandler(
    private val prop: Prop,
    private val listener: CarouselCardView.CarouselListener?
): ()->Unit{
    override fun invoke(){
        DoorUtilities.getInstance().postEventToInsights("GENERIC_CAROUSEL", "", "CLICK", prop?.contentFooter?.action?.ga, "", HashMap<String, String>())
        listener?.onCardAction(null, null, prop?.contentFooter?.action?.androidAction)
    }
}
