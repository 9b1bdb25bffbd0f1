package listeners;

/** What to run once the user accepts the permission dialog (PermissionDialogFragment). */
public interface PermissionTask {

    void runTask();
}
