/*
 * Groups every action in this package under one sealed interface, so a Kotlin `when` over
 * DraneRenAction can be exhaustive without an else branch, and adding an action makes each such
 * `when` handle it. Actions without parameters are data objects, and the rest are data classes, so
 * two actions with equal fields compare equal.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetail
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.presentation.components.PassLocationInfo
import com.app.nobrokerhood.models.Contact
import app.draneren.models.BottomSheetType
import app.draneren.model.DateOption

sealed interface DraneRenAction{
    data class TabSelected(val position:Int):DraneRenAction
    data class OnFabClicked(val position:Int):DraneRenAction
    data object AskPermission:DraneRenAction
    data object ShareApp:DraneRenAction
    /**
     * Only show is non-null, and bottomSheetType and showSuccessPage have no defaults, so callers
     * must pass null explicitly when they choose neither.
     */
    data class ToggleBottomSheetState(
        val show:Boolean,
        val bottomSheetType: BottomSheetType?,
        val showSuccessPage:Boolean?):DraneRenAction
    data class OnContactSearchQueryChanged(val query:String):DraneRenAction
    data class SendRequestClicked(val contact: Contact):DraneRenAction
    data class QRCodeDialogState(val qrCodeState: QRCodeState):DraneRenAction
    /**
     * Carries the whole item and the clicked index, while DeleteDraneRen and RemindDraneRen carry
     * only passId and index.
     */
    data class ReRequestDraneRen(val draneRen: DraneRenItem, val clickedIndex:Int):
        DraneRenAction
    data class OnNavigationIconClicked(val location: PassLocationInfo, val societyName:String):DraneRenAction
    data class DraneRenScrolled(val atTop: Boolean):DraneRenAction
    data class DeleteDraneRen(val passId: String, val clickedIndex:Int):DraneRenAction
    data class RemindDraneRen(val passId: String, val clickedIndex:Int):DraneRenAction
    data class DateTabSelected(val date: DateOption?):DraneRenAction
    data object RequestNowClicked:DraneRenAction
    data class UpdateDraneRenGivenStatus(val passId:String, val status:String):DraneRenAction
    data class FlatSelected(val requesteeDetail: RequesteeDetail):DraneRenAction
    data class DateSelected(val date: Long?):DraneRenAction
    data class RadioButtonClicked(val index:Int):DraneRenAction
}
