package com.app.nobrokerhood.models;

import java.util.List;

/**
 * The residents a staff member currently works for.
 */
public class CurrentResidentResponse extends Response {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<CurrentResident> totalList;

        public List<CurrentResident> getTotalList() {
            return totalList;
        }
    }
}
