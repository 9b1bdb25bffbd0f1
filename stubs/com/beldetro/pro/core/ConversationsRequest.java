// Stands in for com.beldetro.pro.core.ConversationsRequest of the chat and call SDK (not served): pages through the
// logged-in user's conversations, newest first, made from the messages the stand-in keeps.
package com.beldetro.pro.core;

import com.beldetro.pro.constants.BeldeTroConstants;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.Conversation;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.models.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationsRequest {
    private final int limit;
    private int offset;

    private ConversationsRequest(int limit) { this.limit = limit; }

    public void fetchNext(BeldeTro.CallbackListener<List<Conversation>> listener) {
        User me = BeldeTro.getLoggedInUser();
        if (me == null) { BeldeTro.fail(listener, BeldeTro.notLoggedIn()); return; }
        Map<String, Conversation> byWith = new LinkedHashMap<>();
        List<BaseMessage> all = BeldeTro.messages();
        for (int i = all.size() - 1; i >= 0; i--) {
            BaseMessage m = all.get(i);
            if (BeldeTroConstants.RECEIVER_TYPE_GROUP.equals(m.getReceiverType())) {
                if (!byWith.containsKey("g:" + m.getReceiverUid())) {
                    byWith.put("g:" + m.getReceiverUid(), new Conversation(new Group(m.getReceiverUid(), m.getReceiverUid()),
                            BeldeTroConstants.RECEIVER_TYPE_GROUP, m));
                }
                continue;
            }
            String other = me.getUid().equals(m.getSender().getUid()) ? m.getReceiverUid() : m.getSender().getUid();
            if (!BeldeTro.isBetween(m, other) || byWith.containsKey("u:" + other)) continue;
            byWith.put("u:" + other, new Conversation(BeldeTro.userOrNew(other), BeldeTroConstants.RECEIVER_TYPE_USER, m));
        }
        List<Conversation> list = new ArrayList<>(byWith.values());
        List<Conversation> page = new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size())));
        offset += page.size();
        BeldeTro.succeed(listener, page);
    }

    public static class ConversationsRequestBuilder {
        private int limit = 30;

        public ConversationsRequestBuilder setLimit(int limit) { this.limit = limit; return this; }

        public ConversationsRequest build() { return new ConversationsRequest(limit); }
    }
}
