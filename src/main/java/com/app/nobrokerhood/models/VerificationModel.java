/*
 * Holds one verification document of a person: a title, a document id and a list of photo URLs,
 * each with a getter and a setter. The setters keep the references they are given, not copies.
 */
package com.app.nobrokerhood.models;

import java.util.List;

/**
 * A verification document of a person: its title, id and photo.
 */
public class VerificationModel {

    private String title;
    private String documentId;
    private List<String> photoUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public List<String> getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(List<String> photoUrl) {
        this.photoUrl = photoUrl;
    }

}
