package listitems;

/**
 * A row of the maintenance summary list: summary, invoice header, invoice or past payment. The
 * adapter tells the kinds apart with instanceof.
 */
public interface MaintenanceItem {
}
