package com.app.nobrokerhood.models;

import java.util.List;

/**
 * The visitors of the flat, split into those inside now, those denied entry and past (expired)
 * visits, with the ratings asked for expired visits.
 */
public class AllVisitors {

    private List<Visitor> current;
    private List<Visitor> denied;
    private List<Visitor> expired;
    private List<ReviewList> expiredVisitRatings;

    public List<Visitor> getCurrent() {
        return current;
    }

    public List<Visitor> getDenied() {
        return denied;
    }

    public List<Visitor> getExpired() {
        return expired;
    }

    public List<ReviewList> getExpiredVisitRatings() {
        return expiredVisitRatings;
    }

}
