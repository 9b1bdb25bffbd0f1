package approval;

/** The society's membership plan, which decides which post-approval cards are shown. */
public enum MembershipTier {
    FREE,
    SILVER,
    GOLD,
    PLATINUM
}
