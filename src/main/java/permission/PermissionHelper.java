package permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks: the grant state of one permission, as PackageManager.PERMISSION_GRANTED
 * (0) or PERMISSION_DENIED (-1), whether all of several are granted (the call screens), and a helper
 * bound to one activity (the live room keeps one per screen).
 */
public final class PermissionHelper {
    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionChecker.hasSelfPermissions(context, permissions);
    }
}
