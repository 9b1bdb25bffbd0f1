/*
 * Handles a tap on the card's right icon: posts a GENERIC_CAROUSEL click insight with the icon
 * action's ga value, then asks DoorUtilities.callNumber to call the approval data's phone number.
 */
package app.approval.composables

import android.content.Context
import app.util.DoorUtilities
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop

internal class RightIconCallHandler(
    private val prop: Prop,
    private val context: Context
): ()->Unit{
    override fun invoke()=    DoorUtilities.getInstance().postEventToInsights("GENERIC_CAROUSEL", "", "CLICK", prop.contentRightIcon?.action?.ga, "", HashMap<String, String>()).also{
        DoorUtilities.callNumber(prop.additionalData?.approvalData?.phone, context)
    }

}
