package com.app.nobrokerhood.models;

import android.net.Uri;

/**
 * A photo, video or voice note attached to a gate pass or ticket: the local file (uri), its kind
 * and, once uploaded, its url.
 */
public class GatePassPhotoNVoiceModel {

    private String name;
    private String fileType;
    private Uri uri;
    private String fileUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

}
