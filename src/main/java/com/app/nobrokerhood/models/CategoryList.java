/*
 * Describes a category with an id, names, a type, a nullable status, a document URL and a list of
 * SubCategory children, and passes it through a Parcel. Boxed and list fields use Parcel calls
 * that keep null values, so a null status or a null child list comes back as null rather than as a
 * default. The reads in the protected constructor must follow the write order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryList implements Parcelable {

    private String id;
    private String displayName;
    private String name;
    private String type;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing a null value into a
     * boolean would throw.
     */
    private Boolean status;
    /**
     * Starts as null rather than an empty list, so callers must check for null before iterating.
     */
    private List<SubCategory> children = null;
    private String docUrl;

    public CategoryList() {
    }

    public String getId() {
        return id;
    }

    public List<SubCategory> getChildren() {
        return children;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public String getName() {
        return name;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChildren(List<SubCategory> children) {
        this.children = children;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.displayName);
        dest.writeString(this.name);
        dest.writeString(this.type);
        // writeValue records a type tag along with the value, so a null status is kept as null
        // instead of becoming false.
        dest.writeValue(this.status);
        // writeTypedList writes a length of -1 for a null list, and createTypedArrayList reads
        // that back as null. Each SubCategory is written through its own Parcelable methods.
        dest.writeTypedList(this.children);
        dest.writeString(this.docUrl);
    }

    protected CategoryList(Parcel in) {
        this.id = in.readString();
        this.displayName = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        // Passing Boolean's class loader lets readValue rebuild the tagged value, giving null,
        // TRUE or FALSE.
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Needs SubCategory.CREATOR to rebuild each child element.
        this.children = in.createTypedArrayList(SubCategory.CREATOR);
        this.docUrl = in.readString();
    }

    public static final Parcelable.Creator<CategoryList> CREATOR = new Parcelable.Creator<CategoryList>() {
        @Override
        public CategoryList createFromParcel(Parcel source) {
            return new CategoryList(source);
        }

        @Override
        public CategoryList[] newArray(int size) {
            return new CategoryList[size];
        }
    };
}
