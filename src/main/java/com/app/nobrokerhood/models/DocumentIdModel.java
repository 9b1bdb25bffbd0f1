/*
 * Pairs a document id with the list of photo URLs that belong to it; the getter returns the same
 * list object that was passed in or set.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class DocumentIdModel {
    private String documentId;
    private List<String> photoUrl;

    /**
     * Nothing is checked here: a null id or null list is stored as given.
     */
    public DocumentIdModel(String documentId, List<String> photoUrl) {
        this.documentId = documentId;
        this.photoUrl = photoUrl;
    }

    public String getDocumentId() {
        return documentId;
    }

    public List<String> getPhotoUrl() {
        return photoUrl;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setPhotoUrl(List<String> photoUrl) {
        this.photoUrl = photoUrl;
    }
}
