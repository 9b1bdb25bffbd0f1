/*
 * Handles the share-URL result. An error shows a unique alert; success shares the text, clears the
 * stored share URL and logs a share event. Null or any other state does nothing.
 */
package com.app.nobrokerhood.features.profile

import util.AppHelper
import result.ApiResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ProfileShareResultHandler(
    private val activity: ProfileComposeActivity
) : (ApiResult<String>?) -> Unit {

    override fun invoke(result: ApiResult<String>?) {
        handleResult(result)
    }

    private fun handleResult(result: ApiResult<String>?) {
        when (result) {
            is ApiResult.Error -> {
                // A null error message falls back to a generic "Something went wrong".
                AppHelper.getInstance2().showUniqueAlert(
                    result.message ?: "Something went wrong",
                    activity.applicationContext
                )
            }

            is ApiResult.Success -> {
                AppHelper.getInstance2().shareText(result.data, activity)
                activity.viewModel.clearShareUrl()

                // trackShareProfile suspends, so it runs in lifecycleScope and is cancelled if the
                // activity is destroyed first.
                activity.lifecycleScope.launch {
                    trackShareProfile()
                }
            }

            else -> {}
        }
    }
}
