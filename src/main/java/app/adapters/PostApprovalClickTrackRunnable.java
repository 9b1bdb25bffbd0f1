/*
 * Logs a tap on a post-approval card item to the event log and the insights service. The id and
 * event name come from the given data item, and the layout type comes from the adapter.
 */
package app.adapters;

import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData;

import app.util.DoorUtilities;

import analytics.AnalyticsAction;

import java.util.HashMap;

 class PostApprovalClickTrackRunnable implements Runnable {
        final int position;
        final PostApprovalCardAdapter adapter;
        final PostApprovalCardResponseData data;

        PostApprovalClickTrackRunnable(PostApprovalCardAdapter adapter, int position, PostApprovalCardResponseData data) {
            this.adapter = adapter;
            this.position = position;
            this.data = data;
        }

        @Override
        public void run() {
            // A missing source on the adapter is set to "PAC" for this event and later ones.
            if (adapter.getEventSource() == null) {
                adapter.setEventSource("PAC");
            }
            // Both names are "C", the layout type, the 1-based position, "_" and the event name.
            // For example, layout type 2, position 0 and event "x" give "C21_x".
            DoorUtilities.getInstance().logEventName("C" + adapter.getLayoutType() + (position + 1) + "_" + data.getEventName());
            DoorUtilities.getInstance().postEventToInsights(adapter.getEventSource(), data.getId(), AnalyticsAction.CLICK.name(), "C" + adapter.getLayoutType() + (position + 1) + "_" + data.getEventName(), "", new HashMap<>());
        }
    }
