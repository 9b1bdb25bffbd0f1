/*
 * Describes one document that is either picked locally (uri, size, uploading) or already stored
 * remotely (documentId, fileUrl), and can be passed between Android components as a Parcelable.
 * Each instance can also hold child DocumentModel entries and a DocumentTypeModel. writeToParcel
 * and the Parcel constructor must stay in lockstep: name, uploading, size, uri, fileUrl,
 * documentId, the button flag, partyId, and then validFrom and validTo, each behind a presence
 * byte.
 */
package com.app.nobrokerhood.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DocumentModel implements Parcelable {
    public static final Parcelable.Creator<DocumentModel> CREATOR = new Parcelable.Creator<DocumentModel>() {
        @Override
        public DocumentModel createFromParcel(Parcel source) {
            return new DocumentModel(source);
        }

        @Override
        public DocumentModel[] newArray(int size) {
            return new DocumentModel[size];
        }
    };
    /**
     * Starts as an empty list rather than null, so getChildrens can be iterated right after
     * construction; setChildrens can still replace it with null.
     */
    private List<DocumentModel> childrens = new ArrayList<>();
    private String name;
    private int uploading = 0;
    private long size;
    private Uri uri;
    private String documentId;
    private String fileUrl;
    private DocumentTypeModel docType;
    private boolean isAddNewFlatButtonEnable;
    private String partyId;
    /**
     * Boxed Longs so that "not set" (null) stays distinct from 0; the parcel code keeps that
     * distinction with a presence byte.
     */
    private Long validFrom;
    private Long validTo;

    public DocumentModel() {

    }

    /**
     * Reads must mirror writeToParcel exactly and in the same order, or every later field is
     * misread.
     */
    protected DocumentModel(Parcel in) {
        this.name = in.readString();
        this.uploading = in.readInt();
        this.size = in.readLong();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.fileUrl = in.readString();
        this.documentId = in.readString();
        isAddNewFlatButtonEnable = in.readByte() != 0;
        partyId = in.readString();
        // A 0 byte means the writer had null and wrote no long after it; any other value means a
        // long follows. Example: validFrom null and validTo 5 are written as byte 0, byte 1, long
        // 5, and are read back as null and 5.
        if (in.readByte() == 0) {
            validFrom = null;
        } else {
            validFrom = in.readLong();
        }
        if (in.readByte() == 0) {
            validTo = null;
        } else {
            validTo = in.readLong();
        }
    }

    /**
     * Takes name from the text after the last '/': "a/b/file.pdf" gives "file.pdf". With no '/',
     * lastIndexOf returns -1, so the +1 makes the whole string the name. fileUrl must not be null,
     * or lastIndexOf throws NullPointerException.
     */
    public DocumentModel(String documentId, String fileUrl) {
        this.documentId = documentId;
        this.fileUrl = fileUrl;
        this.name = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<DocumentModel> getChildrens() {
        return childrens;
    }

    public DocumentTypeModel getDocType() {
        return docType;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getPartyId() {
        return partyId;
    }

    public long getSize() {
        return this.size;
    }

    public int getUploading() {
        return uploading;
    }

    public Uri getUri() {
        return this.uri;
    }

    public Long getValidFrom() {
        return validFrom;
    }

    public Long getValidTo() {
        return validTo;
    }

    public boolean isAddNewFlatButtonEnable() {
        return isAddNewFlatButtonEnable;
    }

    public void setAddNewFlatButtonEnable(boolean addNewFlatButtonEnable) {
        isAddNewFlatButtonEnable = addNewFlatButtonEnable;
    }

    public void setChildrens(List<DocumentModel> childrens) {
        this.childrens = childrens;
    }

    public void setDocType(DocumentTypeModel docType) {
        this.docType = docType;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUploading(int uploading) {
        this.uploading = uploading;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setValidFrom(Long validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(Long validTo) {
        this.validTo = validTo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.uploading);
        dest.writeLong(this.size);
        // Uri is itself Parcelable, so it is nested here and read back with Uri's class loader.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.fileUrl);
        dest.writeString(this.documentId);
        // Written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isAddNewFlatButtonEnable ? 1 : 0));
        dest.writeString(partyId);
        // writeLong cannot carry null, so a marker byte precedes each optional Long: a lone 0 for
        // null, or 1 followed by the value.
        if (validFrom == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(validFrom);
        }
        if (validTo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(validTo);
        }
    }
}
