/*
 * Wraps a list of HomeTileNames in one object with a readable toString. The only constructor
 * replaces the field's empty ArrayList with whatever it receives, so passing null leaves the list
 * null.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class RemoteConfigTileWrapper {
    private List<HomeTileNames> array = new ArrayList<>();

    public RemoteConfigTileWrapper(List<HomeTileNames> array) {
        this.array = array;
    }

    public List<HomeTileNames> getArray() {
        return array;
    }

    public void setArray(List<HomeTileNames> array) {
        this.array = array;
    }

    @Override
    public String toString() {
        return "RemoteConfigTileWrapper{" +
                "array=" + array +
                '}';
    }
}
