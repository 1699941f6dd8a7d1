package permission;

/* Stand-in for the app's pending-permission callback (absent from the checkout): the action to
 * run once a requested permission is granted. Implementers override the entry point their helper
 * calls (run, onGranted or onPermissionGranted); run and onPermissionGranted fall back to
 * onGranted. */
public interface PermissionCallback {

    default void onGranted() {
    }

    default void run() {
        onGranted();
    }

    default void onPermissionGranted() {
        onGranted();
    }
}
