package app.status;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * The label, colour and note that booking and subscription screens show for a status code sent
 * by the server (APPROVED, ACTIVE, PENDING_APPROVAL, PAYMENT_PENDING, REJECTED, CANCELLED,
 * EXPIRED...).
 */
public final class FacilityStatusHelper {

    private static final int GREEN = Color.parseColor("#1BA543");
    private static final int ORANGE = Color.parseColor("#F5A623");
    private static final int RED = Color.parseColor("#FD3753");
    private static final int GREY = Color.parseColor("#757575");

    private FacilityStatusHelper() {
    }

    /** The status in words: "PENDING_APPROVAL" reads "Pending Approval"; null reads "". */
    public static String statusText(String status) {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String word : status.toLowerCase().split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return text.toString();
    }

    /** The status in words, or the fallback when there is no status. */
    public static String statusTextOr(String status, String fallback) {
        return TextUtils.isEmpty(status) ? fallback : statusText(status);
    }

    /** Green for a granted booking, orange while it waits, red when refused or ended, grey otherwise. */
    public static int statusColor(String status) {
        if (status == null) {
            return GREY;
        }
        switch (status) {
            case "APPROVED":
            case "ACTIVE":
            case "CONFIRMED":
            case "BOOKED":
                return GREEN;
            case "PENDING":
            case "PENDING_APPROVAL":
            case "PAYMENT_PENDING":
                return ORANGE;
            case "REJECTED":
            case "CANCELLED":
            case "EXPIRED":
                return RED;
            default:
                return GREY;
        }
    }

    /** The line under the status: the reason of a rejection, or what the resident waits for. */
    public static String statusNote(String status, String rejectNote) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case "REJECTED":
                return TextUtils.isEmpty(rejectNote) ? "Request Rejected" : rejectNote;
            case "PENDING_APPROVAL":
                return "Waiting for approval";
            case "PAYMENT_PENDING":
                return "Payment pending";
            default:
                return "";
        }
    }

    /** Green while a facility is open, red while it is closed or under maintenance. */
    public static int getStatusColor(boolean open) {
        return open ? GREEN : RED;
    }

    /**
     * The availability line of a facility: "Open Now" while open; while closed, how many of its
     * units are under maintenance ("2 Units Under Maintenance"), or "Closed Now" when none is.
     */
    public static String getStatusText(boolean open, int unitsUnderMaintenance) {
        if (open) {
            return "Open Now";
        }
        if (unitsUnderMaintenance > 0) {
            return unitsUnderMaintenance + (unitsUnderMaintenance == 1 ? " Unit" : " Units") + " Under Maintenance";
        }
        return "Closed Now";
    }

    /** The note shown when a whole facility is under maintenance: its remarks, else a general one. */
    public static String getRemarksText(String remarks) {
        return TextUtils.isEmpty(remarks) ? "This facility is under maintenance and cannot be booked right now" : remarks;
    }
}
