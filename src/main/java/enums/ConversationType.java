package enums;

/** Whether a chat conversation is with one user or with a group. */
public enum ConversationType {
    INDIVIDUAL,
    GROUP
}
