// Stands in for com.beldetro.pro.models.Attachment of the chat and call SDK (not served): where a media message's
// file can be read.
package com.beldetro.pro.models;

public class Attachment {
    private final String fileUrl;

    public Attachment(String fileUrl) { this.fileUrl = fileUrl; }

    public String getFileUrl() { return fileUrl; }
}
