// Stands in for the entry point of the third-party analytics/attribution SDK that the splash screen starts
// (not served), under the name the app imports. No vendor account is configured here, so the provider
// reports itself disabled and the splash screen does not start it.
package analytics;

public final class AnalyticsHolder {
    private AnalyticsHolder() {
    }

    public static final class AnalyticsProvider {
        private static final AnalyticsProvider INSTANCE = new AnalyticsProvider();

        public static AnalyticsProvider getInstance() {
            return INSTANCE;
        }

        public boolean isEnabled() {
            return false;
        }
    }
}
