/*
 * Wallet icon click action: reads the user's wallet redirection URL at click time and passes it
 * with type HYBRID to onActionButtonClicked; a null anywhere along the chain yields an empty URL.
 */
package com.app.nobrokerhood.features.mysociety

import androidx.compose.runtime.State
import com.app.nobrokerhood.features.mysociety.data.remote.model.UserInfo

internal class SocietyDashboardWalletAction(
    private val viewModel: MySocietyViewModel,
    private val userInfo: State<UserInfo?>
) : () -> Unit {

    override fun invoke(): Unit =
        viewModel.onActionButtonClicked(
            "HYBRID",
            userInfo.value?.walletSummaryResponse?.walletMetaData?.walletRedirectionUrl ?: ""
        )
}
