package com.app.nobrokerhood.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The classes a society runs, for the class listing.
 */
public class ClassListingResponse extends Response {

    @SerializedName("data")
    private List<ClassDetails> classDetailsList;

    public List<ClassDetails> getClassDetailsList() {
        return classDetailsList;
    }

}
