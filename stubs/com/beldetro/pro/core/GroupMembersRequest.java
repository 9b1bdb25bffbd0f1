// Stands in for com.beldetro.pro.core.GroupMembersRequest of the chat and call SDK (not served): the members of a
// group. Groups are kept by the SDK's server, which is not here, so a group's member list is the users who have
// written in it.
package com.beldetro.pro.core;

import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.GroupMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupMembersRequest {
    private final String guid;
    private final int limit;
    private int offset;

    private GroupMembersRequest(String guid, int limit) {
        this.guid = guid;
        this.limit = limit;
    }

    public void fetchNext(BeldeTro.CallbackListener<List<GroupMember>> listener) {
        Map<String, GroupMember> members = new LinkedHashMap<>();
        for (BaseMessage m : BeldeTro.messages()) {
            if (!guid.equals(m.getReceiverUid()) || members.containsKey(m.getSender().getUid())) continue;
            members.put(m.getSender().getUid(), new GroupMember(m.getSender().getUid(), m.getSender().getName(), "participant"));
        }
        List<GroupMember> list = new ArrayList<>(members.values());
        List<GroupMember> page = new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size())));
        offset += page.size();
        BeldeTro.succeed(listener, page);
    }

    public static class GroupMembersRequestBuilder {
        private final String guid;
        private int limit = 30;

        public GroupMembersRequestBuilder(String guid) { this.guid = guid; }

        public GroupMembersRequestBuilder setLimit(int limit) { this.limit = limit; return this; }

        public GroupMembersRequest build() { return new GroupMembersRequest(guid, limit); }
    }
}
