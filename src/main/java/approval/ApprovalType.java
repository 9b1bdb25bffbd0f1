package approval;

/** What a gate approval screen asks about: a visitor at the gate, a pre-approval or a visit pass. */
public enum ApprovalType {
    APPROVAL,
    PRE_APPROVAL,
    VISIT_PASS
}
