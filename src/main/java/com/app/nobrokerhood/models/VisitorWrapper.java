/*
 * Response subclass that carries an AllVisitors payload in data; its toString prints only data,
 * not whatever the parent holds.
 */
package com.app.nobrokerhood.models;

public class VisitorWrapper extends Response {
    private AllVisitors data;

    public VisitorWrapper(AllVisitors data) {
        this.data = data;
    }

    public AllVisitors getData() {
        return data;
    }

    public void setData(AllVisitors data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VisitorWrapper{" +
                "data=" + data +
                '}';
    }
}
