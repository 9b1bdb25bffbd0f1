/*
 * Handles Firebase Performance traces in two ways. startLoadTrace starts a named load trace tagged
 * with society, user, apartment, analytics and network attributes, and returns it to the caller.
 * bindTraceToView can then tie that trace's stop to a view. Separately, the singleton keeps one
 * current trace, which replaceTrace swaps out and stopCurrentTrace stops.
 */
package app.util

import android.view.View
import com.app.nobrokerhood.app.DoorAppController
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import helpers.DeviceUtils
import helpers.ViewListeners

object PerformanceTracer {

    private var currentTrace: Trace? = null

    fun startLoadTrace(activityName: String): Trace {
        val trace = FirebasePerformance.startTrace("$activityName-loadTime")
        // Prefixing with "" turns any value into a string, so a null id is stored as the text
        // "null".
        trace.putAttribute("societyId", "" + DoorUtilities.getInstance2().getSocietyId(DoorAppController.sharedInstance))
        trace.putAttribute("userId", "" + DoorUtilities.getInstance2().getUserId2(DoorAppController.sharedInstance))
        trace.putAttribute(
            "apartmentId",
            "" + (if (DoorUtilities.getInstance2().apartment2 == null) null else DoorUtilities.getInstance2().apartment2.id)
        )
        trace.putAttribute("deviceStd", "" + DoorUtilities.getAnalytics())
        trace.putAttribute("networkStatus", DeviceUtils.getNetworkStatus(DoorAppController.sharedInstance))
        return trace
    }

    fun replaceTrace(title: String) {
        // The previous trace is stopped before it is replaced, so at most one trace started here
        // keeps running.
        currentTrace?.stop()
        currentTrace = FirebasePerformance.getInstance().newTrace(title)
        currentTrace?.start()
    }

    fun bindTraceToView(mainView: View, traceManager: Trace) {
        ViewListeners.addDetachListener(mainView, object : ViewListeners.DetachListener {
            override fun onStop() {
                traceManager.stop()
            }

            override fun onResume() {
            }
        })
    }

    fun stopCurrentTrace() {
        currentTrace?.stop()
    }
}
