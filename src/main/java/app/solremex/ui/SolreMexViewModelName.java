/*
 * Supplies a fixed, fully qualified view-model class name as a string.
 */
package app.solremex.ui;

public final class SolreMexViewModelName {
    public static String getViewModelName() {
        return "com.app.nobrokerhood.features.add_daily_help_fragment.MyDailyHelpViewModel";
    }
}
