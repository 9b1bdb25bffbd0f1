// Stands in for com.beldetro.pro.models.TextMessage of the chat and call SDK (not served).
package com.beldetro.pro.models;

import com.beldetro.pro.constants.BeldeTroConstants;

public class TextMessage extends BaseMessage {
    private final String text;

    public TextMessage(String receiverUid, String text, String receiverType) {
        super(receiverUid, BeldeTroConstants.MESSAGE_TYPE_TEXT, receiverType);
        this.text = text;
    }

    public String getText() { return text; }
}
