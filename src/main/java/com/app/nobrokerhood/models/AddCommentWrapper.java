package com.app.nobrokerhood.models;

/**
 * Answer to adding a comment to a helpdesk ticket: the ticket to reload.
 */
public class AddCommentWrapper extends Response {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String supportTickerId;

        public String getSupportTickerId() {
            return supportTickerId;
        }
    }
}
