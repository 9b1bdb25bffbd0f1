package alerts;

/** Holds the listener of the approval screen that is open (null when none). */
public final class ApprovalListenerHolder {

    public static final ApprovalListenerHolder INSTANCE = new ApprovalListenerHolder();

    private volatile ApprovalListener listener;

    private ApprovalListenerHolder() {
    }

    public ApprovalListener getListener() {
        return listener;
    }

    public void setListener(ApprovalListener listener) {
        this.listener = listener;
    }
}
