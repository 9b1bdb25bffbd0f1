package enums;

/** What a chat message holds; DIVIDER is a date row between messages, UNKNOWN any other kind. */
public enum MessageType {
    TEXT,
    IMAGE,
    GIF,
    AUDIO,
    VIDEO,
    FILE,
    DIVIDER,
    UNKNOWN
}
