/*
 * Holds two lists of HomeTileNames, first and second, each stored by reference rather than copied.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class ListHomeTileNames {

    /**
     * The empty-list initializer runs before the constructor body, which then replaces it with the
     * argument, so first ends up null if null is passed.
     */
    private List<HomeTileNames>first = new ArrayList<>();
    private List<HomeTileNames>second;

    public ListHomeTileNames(List<HomeTileNames>first, List<HomeTileNames>second){
        new ArrayList<>();
        this.first= first;
        this.second= second;
    }

    public List<HomeTileNames> getFirst() {
        return first;
    }

    public List<HomeTileNames> getSecond() {
        return second;
    }

    public void setFirst(List<HomeTileNames>first) {
        this.first = first;
    }

    public void setSecond(List<HomeTileNames> second) {
        this.second = second;
    }
}
