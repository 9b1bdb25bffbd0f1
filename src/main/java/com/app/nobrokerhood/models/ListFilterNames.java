/*
 * Wraps a list of FilterNames; the constructor and setter store the given list itself rather than
 * a copy, so later changes to that list show through.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class ListFilterNames {

    private List<FilterNames> array;

    public ListFilterNames(List<FilterNames> array){
        new ArrayList<>();
        this.array = array;
    }

    public List<FilterNames> getArray() {
        return array;
    }

    public void setArray(List<FilterNames> array) {
        this.array = array;
    }
}
