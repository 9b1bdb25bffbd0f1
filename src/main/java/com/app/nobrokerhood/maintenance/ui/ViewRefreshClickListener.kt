/*
 * Throttles refresh taps on a RechargeFragment. The first tap disables the button, posts the given
 * runnable after delayMillis, hides the meter list and refresh icon, shows the shimmer, logs
 * "TapRefresh" and refetches prepaid bills. Taps while the button is disabled do nothing.
 */
package com.app.nobrokerhood.maintenance.ui

import android.view.View

class ViewRefreshClickListener(
    private val refreshButton: View,
    private val runnable: Runnable,
    private val delayMillis: Long,
    private val fragment: RechargeFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignore further taps until the delayed runnable enables the button again
        if (refreshButton.isEnabled()) {
            refreshButton.setEnabled(false)
            refreshButton.postDelayed(runnable, delayMillis)
            view!!

            with(fragment) {
                multiMeterRecycler.setVisibility(View.GONE)
                refreshImageView.setVisibility(View.GONE)

                setShimmerVisibility(true)
                analytics.trackEvent("TapRefresh")
                // Uses the fragment's apartmentId and societyId as they are at the moment of the
                // tap.
                viewModel.fetchPrepaidBills(apartmentId, societyId)
            }

        }
    }
}
