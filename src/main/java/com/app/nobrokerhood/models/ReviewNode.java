/*
 * Holds a last-update time and a delay, both long. delay starts at 3000 unless setDelay changes
 * it, and lastUpdatedOn starts at 0.
 */
package com.app.nobrokerhood.models;

public class ReviewNode {
    private long lastUpdatedOn;
    private long delay=3000;

    public long getDelay() {
        return delay;
    }

    public long getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setLastUpdatedOn(long lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }
}
