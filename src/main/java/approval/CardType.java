package approval;

/** The post-approval cards kept in preferences: the latest card, the bottom card and their defaults. */
public enum CardType {
    LAST_PAC,
    BOTTOM_PAC,
    DEFAULT_PAC,
    BOTTOM_DEFAULT_PAC
}
