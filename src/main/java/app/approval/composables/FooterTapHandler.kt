/*
 * Handles a carousel footer tap: posts a GENERIC_CAROUSEL click insight with the footer action's
 * ga value, then, through also, sends the androidAction to the listener when one is set.
 */
package app.approval.composables

import app.util.DoorUtilities
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop

internal class FooterTapHandler(
    private val prop: Prop,
    private val listener: CarouselCardView.CarouselListener?
) :()-> Unit {
    override fun invoke() = DoorUtilities.getInstance().postEventToInsights("GENERIC_CAROUSEL", "", "CLICK", prop.contentFooter?.action?.ga, "", HashMap<String, String>()).also{
        listener?.onCardAction(null,null,prop.contentFooter?.action?.androidAction)
    }
}
