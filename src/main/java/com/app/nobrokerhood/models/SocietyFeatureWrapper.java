/*
 * Response subclass for a list of SocietyFeature. The list starts as an empty ArrayList, so
 * getData is non-null unless setData(null) is called.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class SocietyFeatureWrapper extends Response {
    private List<SocietyFeature> data = new ArrayList<>();

    public List<SocietyFeature> getData() {
        return data;
    }

    public void setData(List<SocietyFeature> data) {
        this.data = data;
    }

    /**
     * Prints only the feature list; sts and msg from Response are left out because super.toString
     * is not used.
     */
    @Override
    public String toString() {
        return "SocietyFeatureWrapper{" +
                "data=" + data +
                '}';
    }
}
