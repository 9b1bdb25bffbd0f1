package com.app.nobrokerhood.models;

import java.util.List;

/**
 * The ids of residents the user blocked, or who blocked the user, as cached from the server.
 */
public class ResidentWrapper extends Response {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

}
