package app.payment.view;

/**
 * Which transactions the history screen lists: all of them, or those of one payment state.
 */
public enum TransactionsStatusFilter {
    ALL,
    PROCESSING,
    PAID,
    REJECTED,
    FAILED
}
