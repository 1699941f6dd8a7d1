package app.permission;

import android.content.Context;

import permission.PermissionChecker;

/**
 * Runtime permission checks for the call screens.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionChecker.hasSelfPermissions(context, permissions);
    }
}
