/*
 * Groups the status list, category list and area list delivered for issues, and parcels all three
 * as typed lists. The element types supply their own CREATOR objects, which the Parcel constructor
 * uses to rebuild each list in the same order writeToParcel wrote them.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IssueCategoryData implements Parcelable {

    private ArrayList<StatusList> statusList;

    /**
     * Public field as well as getter and setter; callers can assign it directly, so null is
     * possible and remains the default, and the same holds for areas.
     */
    public List<CategoryList> categoryList = null;

    public List<IssueArea> areas = null;

    public ArrayList<StatusList> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<StatusList> statusList) {
        this.statusList = statusList;
    }

    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    public List<IssueArea> getAreas() {
        return areas;
    }

    public void setAreas(List<IssueArea> areas) {
        this.areas = areas;
    }

    public static final Parcelable.Creator<IssueCategoryData> CREATOR = new Parcelable.Creator<IssueCategoryData>() {
        @Override
        public IssueCategoryData createFromParcel(Parcel source) {
            return new IssueCategoryData(source);
        }

        @Override
        public IssueCategoryData[] newArray(int size) {
            return new IssueCategoryData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a marker, and createTypedArrayList then returns
        // null, so a null list survives a round trip as null rather than as an empty list.
        dest.writeTypedList(this.statusList);
        dest.writeTypedList(this.categoryList);
        dest.writeTypedList(this.areas);
    }

    public IssueCategoryData() {
    }

    protected IssueCategoryData(Parcel in) {
        this.statusList = in.createTypedArrayList(StatusList.CREATOR);
        this.categoryList = in.createTypedArrayList(CategoryList.CREATOR);
        this.areas = in.createTypedArrayList(IssueArea.CREATOR);
    }
}
