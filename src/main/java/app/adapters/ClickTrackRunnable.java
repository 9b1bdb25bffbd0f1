/*
 * Logs a tap on a PostApprovalCardAdapter item to both the plain event log and the insights
 * service, using the adapter's link card and a 1-based position.
 */
package app.adapters;

import app.util.DoorUtilities;

import analytics.AnalyticsAction;

import java.util.HashMap;

class ClickTrackRunnable implements Runnable {
    final int position;
    final PostApprovalCardAdapter adapter;

    ClickTrackRunnable(PostApprovalCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        // Sets the adapter's source to "PAC" when none is set, and it stays set for later events.
        if (adapter.getEventSource()==null){
            adapter.setEventSource("PAC");
        }
        // For example, position 2 and event "x" give "C13_x".
        DoorUtilities.getInstance().logEventName("C1" +(position+1)+"_"+ adapter.getLinkCard().getEventName());
        DoorUtilities.getInstance().postEventToInsights(adapter.getEventSource(), adapter.getLinkCard().getId(), AnalyticsAction.CLICK.name(),  "C"+adapter.getLayoutType() +(position+1)+"_"+ adapter.getLinkCard().getEventName(), "", new HashMap<>());
    }}
