package app.approvalflow;

/** The answer a resident gave to a visit at the gate; NONE until they answer. */
public enum VisitStatus {
    NONE,
    APPROVED,
    DENIED,
    COLLECT_PARCEL
}
