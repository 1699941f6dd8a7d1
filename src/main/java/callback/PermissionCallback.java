package callback;

/* Stand-in for the cancel callback of the permission-denied dialog (absent from the checkout):
 * called when the user cancels instead of opening the settings. */
public interface PermissionCallback {

    void onCancel();
}
