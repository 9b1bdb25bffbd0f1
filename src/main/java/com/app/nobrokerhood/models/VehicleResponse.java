package com.app.nobrokerhood.models;

import java.util.List;

/**
 * The vehicles registered for the flat.
 */
public class VehicleResponse extends Response {

    private List<VehicleModel> data;

    public List<VehicleModel> getData() {
        return data;
    }

}
