package com.app.nobrokerhood.models;

/**
 * Answer to subscribing to a class: the booking made.
 */
public class ClassSubscribeResponse extends Response {

    private ClassBookingWrapper data;

    public ClassBookingWrapper getData() {
        return data;
    }

}
