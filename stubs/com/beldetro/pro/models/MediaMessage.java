// Stands in for com.beldetro.pro.models.MediaMessage of the chat and call SDK (not served): a message with a file;
// once sent, its attachment points at the file.
package com.beldetro.pro.models;

import java.io.File;

public class MediaMessage extends BaseMessage {
    private final File file;
    private Attachment attachment;

    public MediaMessage(String receiverUid, File file, String type, String receiverType) {
        super(receiverUid, type, receiverType);
        this.file = file;
    }

    public File getFile() { return file; }

    public Attachment getAttachment() { return attachment; }

    public void setAttachment(Attachment attachment) { this.attachment = attachment; }
}
