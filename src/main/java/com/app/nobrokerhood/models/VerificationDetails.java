/*
 * Serializable holder that pairs a document id with a list of photo URLs; the list reference is
 * stored and returned as given and may be null.
 */
package com.app.nobrokerhood.models;

import java.io.Serializable;
import java.util.List;

public class VerificationDetails implements Serializable{

    private String documentId;

    private List<String> photoUrl;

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
