package helpers;

import androidx.fragment.app.Fragment;

/** Holds a screen's task that needs a permission, with the fragment that asks for it. */
public class PermissionHelper {

    private final Fragment fragment;
    private final PermissionCallback callback;

    public PermissionHelper(Fragment fragment, PermissionCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
