package com.app.nobrokerhood.models;

import java.util.List;

/**
 * The visitors of the flat, split into those inside now and those denied entry.
 */
public class AllVisitors {

    private List<Visitor> current;
    private List<Visitor> denied;

    public List<Visitor> getCurrent() {
        return current;
    }

    public List<Visitor> getDenied() {
        return denied;
    }

}
