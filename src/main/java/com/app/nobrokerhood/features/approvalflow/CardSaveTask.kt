package com.app.nobrokerhood.features.approvalflow

import approval.CardType
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import prefs.PrefsManager

/**
 * Stores a post-approval card as JSON under the preference the view model reads for its type (LAST_PAC
 * "pac_banner_latest_card", BOTTOM_PAC "pac_banner_bottom_card", BOTTOM_DEFAULT_PAC "pac_banner_bottom_default_card",
 * every other type "pac_banner_default_card"). A null card stores nothing.
 */
internal class CardSaveTask(
    private val data: PostApprovalCardResponseData?,
    private val cardType: CardType
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val card = data ?: return
        val key = when (cardType) {
            CardType.LAST_PAC -> "pac_banner_latest_card"
            CardType.BOTTOM_PAC -> "pac_banner_bottom_card"
            CardType.BOTTOM_DEFAULT_PAC -> "pac_banner_bottom_default_card"
            else -> "pac_banner_default_card"
        }
        PrefsManager.getInstance().setString(DoorAppController.getAppContext(), key, Gson().toJson(card))
    }
}
