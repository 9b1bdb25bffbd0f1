// Stands in for com.beldetro.pro.core.MessagesRequest of the chat and call SDK (not served): pages through the
// messages the stand-in keeps for one conversation (with a user, or in a group), backwards (fetchPrevious) or forwards
// (fetchNext) from a message id.
package com.beldetro.pro.core;

import com.beldetro.pro.models.BaseMessage;

import java.util.ArrayList;
import java.util.List;

public class MessagesRequest {
    private final String uid, guid;
    private final List<String> types;
    private final int limit;
    private int before = Integer.MAX_VALUE;
    private int after;

    private MessagesRequest(MessagesRequestBuilder b) {
        uid = b.uid; guid = b.guid; types = b.types; limit = b.limit;
        if (b.messageId > 0) { before = b.messageId; after = b.messageId; }
    }

    private boolean matches(BaseMessage m) {
        if (types != null && !types.contains(m.getType())) return false;
        if (guid != null) return guid.equals(m.getReceiverUid());
        return BeldeTro.isBetween(m, uid);
    }

    public void fetchPrevious(BeldeTro.CallbackListener<List<BaseMessage>> listener) {
        if (BeldeTro.getLoggedInUser() == null) { BeldeTro.fail(listener, BeldeTro.notLoggedIn()); return; }
        List<BaseMessage> page = new ArrayList<>();
        for (BaseMessage m : BeldeTro.messages()) if (m.getId() < before && matches(m)) page.add(m);
        if (page.size() > limit) page = new ArrayList<>(page.subList(page.size() - limit, page.size()));
        if (!page.isEmpty()) before = page.get(0).getId();
        BeldeTro.succeed(listener, page);
    }

    public void fetchNext(BeldeTro.CallbackListener<List<BaseMessage>> listener) {
        if (BeldeTro.getLoggedInUser() == null) { BeldeTro.fail(listener, BeldeTro.notLoggedIn()); return; }
        List<BaseMessage> page = new ArrayList<>();
        for (BaseMessage m : BeldeTro.messages()) if (m.getId() > after && matches(m) && page.size() < limit) page.add(m);
        if (!page.isEmpty()) after = page.get(page.size() - 1).getId();
        BeldeTro.succeed(listener, page);
    }

    public static class MessagesRequestBuilder {
        private String uid, guid;
        private List<String> types;
        private int limit = 30;
        private int messageId;

        public MessagesRequestBuilder setLimit(int limit) { this.limit = limit; return this; }

        public MessagesRequestBuilder setUID(String uid) { this.uid = uid; this.guid = null; return this; }

        public MessagesRequestBuilder setGUID(String guid) { this.guid = guid; this.uid = null; return this; }

        public MessagesRequestBuilder setMessageId(int messageId) { this.messageId = messageId; return this; }

        public MessagesRequestBuilder setTypes(List<String> types) { this.types = new ArrayList<>(types); return this; }

        public MessagesRequest build() { return new MessagesRequest(this); }
    }
}
