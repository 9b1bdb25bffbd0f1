/*
 * Holds JSON key strings, with each constant carrying the exact key text in value.
 */
package app.util;

public enum JsonKey {
    READ("read"),
    NAME("name"),
    GROUP_DESCRIPTION("groupDescription"),
    CREATION_DATE("creation-date"),
    TYPE_4("type_v4"),
    DELETED("deleted"),
    OWNER("owner"),
    MEMBER("member"),
    STATUS("status"),
    USERS("users"),
    DETAILS("details"),
    CHAT("chat"),
    THREADS("threads"),
    LAST_MESSAGES("lastMessage"),
    DATE("date"),
    JSON("JSON"),
    PAYLOAD("payload"),
    TYPE("type"),
    MESSAGES("messages"),
    SHORT_URL_BY_KEY("shortUrlByKey"),
    SHORT_URL_BY_PARAM("shortUrlByParam"),
    SOCIETY_ID("societyId"),
    FORUM_ID("forumId"),
    USER_FIREBASE_ID("user-firebase-id"),
    USER_NAME("userName"),
    TYPING("typing"),
    UPDATED_ON("updatedOn"),
    USER_ID("userId"),
    REPLY_OF("replyOf");


    public String value;

    JsonKey(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns the lowercased constant name, not value. LAST_MESSAGES gives "last_messages"
        // while its value is "lastMessage", so building keys needs value.
        return super.toString().toLowerCase();
    }

}
