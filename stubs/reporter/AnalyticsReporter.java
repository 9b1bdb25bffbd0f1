// Stands in for the reporting call of the third-party analytics/attribution SDK (not served), under the name
// the app imports: with no vendor server to send to, the start is written to the log.
package reporter;

import android.content.Context;
import android.util.Log;

import region.ReportRegion;

public final class AnalyticsReporter {
    private AnalyticsReporter() {
    }

    public static void reportEvent(Context context, String appKey, String appId, ReportRegion region) {
        Log.i("AnalyticsReporter", "app open for " + appId + " (" + region + ")");
    }
}
