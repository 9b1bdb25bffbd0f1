/*
 * Extends Response with a single public boolean field named data.
 */
package com.app.nobrokerhood.models;

public class UpdateTokenResponse extends Response {

    public boolean data;

    public UpdateTokenResponse() {
    }
}
