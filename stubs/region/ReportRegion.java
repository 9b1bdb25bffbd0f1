// Stands in for the data-region setting of the third-party analytics/attribution SDK (not served), under the
// name the app imports.
package region;

public enum ReportRegion {
    Global
}
