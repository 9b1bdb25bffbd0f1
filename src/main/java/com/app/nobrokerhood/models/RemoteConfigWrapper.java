/*
 * Wraps a list of NotifyGateRemoteConfig entries in one object. The only constructor overwrites
 * the default empty ArrayList with its argument, so a null argument makes getArray return null.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class RemoteConfigWrapper {

    private List<NotifyGateRemoteConfig> array = new ArrayList<>();

    public RemoteConfigWrapper(List<NotifyGateRemoteConfig> array) {
        this.array = array;
    }

    public List<NotifyGateRemoteConfig> getArray() {
        return array;
    }

    public void setArray(List<NotifyGateRemoteConfig> array) {
        this.array = array;
    }

    @Override
    public String toString() {
        return "RemoteConfigWrapper{" +
                "array=" + array +
                '}';
    }
}
