// Stands in for com.beldetro.pro.core.UsersRequest of the chat and call SDK (not served): pages through the users
// known to the stand-in, other than the one logged in.
package com.beldetro.pro.core;

import com.beldetro.pro.models.User;

import java.util.ArrayList;
import java.util.List;

public class UsersRequest {
    private final int limit;
    private int offset;

    private UsersRequest(int limit) { this.limit = limit; }

    public void fetchNext(BeldeTro.CallbackListener<List<User>> listener) {
        List<User> others = new ArrayList<>();
        User me = BeldeTro.getLoggedInUser();
        for (User u : BeldeTro.users()) if (me == null || !u.getUid().equals(me.getUid())) others.add(u);
        List<User> page = new ArrayList<>(others.subList(Math.min(offset, others.size()), Math.min(offset + limit, others.size())));
        offset += page.size();
        BeldeTro.succeed(listener, page);
    }

    public static class UsersRequestBuilder {
        private int limit = 30;

        public UsersRequestBuilder setLimit(int limit) { this.limit = limit; return this; }

        public UsersRequest build() { return new UsersRequest(limit); }
    }
}
