/*
 * Runs the CALL_PHONE request for the progress detail screen. dialPhone either dials at once or
 * stores a DialCallback and asks the system for the permission. The activity's
 * onRequestPermissionsResult must forward into onPermissionResult to finish the flow. The pending
 * callback is one static slot shared by every host, overwritten by each new request and cleared
 * after each matching result.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionChecker;

/** CALL_PHONE permission flow for SaleServProgressDetailActivity */
final class CallPermissionHelper {
    private static final String[] CALL_PERMISSIONS =
            {Manifest.permission.CALL_PHONE};

    /**
     * Set only when a request is sent and reset to null after any result carrying request code 28,
     * so a grant with no stored callback dials nothing.
     */
    private static PermissionCallback pendingCallback;

    /** dials directly if already granted, otherwise requests the permission first */
    static void dialPhone(SaleServProgressDetailActivity host, String phone) {
        if (PermissionChecker.hasSelfPermissions(host, CALL_PERMISSIONS)) {
            host.dial(phone);
        } else {
            pendingCallback = new DialCallback(host, phone);
            ActivityCompat.requestPermissions(
                    host, CALL_PERMISSIONS,
                    28);
        }
    }

    static void onPermissionResult(
            SaleServProgressDetailActivity host, int requestCode, int[] grantResults) {
        // Results with other request codes are ignored here, so this code must equal the one
        // passed to requestPermissions in dialPhone.
        if (requestCode != 28) {
            return;
        }
        if (PermissionChecker.verifyPermissions(grantResults)) {
            if (pendingCallback != null) {
                pendingCallback.run();
            }
        } else {
            // A denial where no rationale should be shown goes to requestCallPermission; a denial
            // where a rationale is still allowed goes to openPermissionSettings.
            boolean permanentlyDenied =
                    !PermissionChecker.shouldShowRequestPermissionRationale(host, CALL_PERMISSIONS);
            if (permanentlyDenied) {
                host.requestCallPermission();
            } else {
                host.openPermissionSettings();
            }
        }
        pendingCallback = null;
    }

    /** dials once the permission is granted; holds the activity weakly */
    private static final class DialCallback implements PermissionCallback {
        /**
         * Weak so a stored callback does not keep a finished activity alive; run does nothing once
         * the reference is cleared.
         */
        private final WeakReference<SaleServProgressDetailActivity> ref;
        private final String phone;

        private DialCallback(SaleServProgressDetailActivity host, String phone) {
            this.ref = new WeakReference<>(host);
            this.phone = phone;
        }

        @Override
        public void run() {
            SaleServProgressDetailActivity host = ref.get();
            if (host == null) {
                return;
            }
            host.dial(phone);
        }
    }
}
