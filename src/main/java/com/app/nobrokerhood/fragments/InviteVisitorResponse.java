/*
 * Server response whose data is a list of strings, read through getData().
 */
package com.app.nobrokerhood.fragments;

import com.app.nobrokerhood.models.Response;

import java.util.List;

class InviteVisitorResponse extends Response {
    public List<String> getData() {
        return data;
    }

    public List<String> data ;
}
