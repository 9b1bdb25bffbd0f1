/*
 * Maps a status string to a yellow, red or green color resource, comparing case-sensitively. Any
 * value not in the two lists gets green, and a null status throws NullPointerException.
 */
package app.util;

import android.content.Context;

import com.app.nobrokerhood.R;

public final class StatusColors {


    public static int getStatusColor(Context mContext, String status) {
        int statusColor;
        if (status.equals("INITIATED") || status.equals("PENDING") || status.equals("PENDING_APPROVAL") || status.equals("IN_PROGRESS") || status.equals("UPI_SUBMITTED")) {
            statusColor = mContext.getResources().getColor(R.color.status_yellow);
        } else if (status.equals("FAILED") || status.equals("REVERTED") || status.equals("REJECTED") || status.equals("SUCCESS_TO_FAILED") || status.equals("NO_GATEWAY_REFERENCE")) {
            statusColor = mContext.getResources().getColor(R.color.status_red);
        } else {
            statusColor = mContext.getResources().getColor(R.color.status_green);
        }
        return statusColor;
    }

}
