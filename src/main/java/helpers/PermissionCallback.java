package helpers;

/** The task a screen runs once the permission it asked for is granted. */
public interface PermissionCallback {

    void doTaskAfterPermission();
}
