package com.beltenor.xzccparent.ui.main;

import permission.PermissionChecker;

/* Missing own class (MainActivity passes its permission results here): a permission request of
 * the main screen that was not fully granted shows the permission-denied page. */
final class PermissionResultHandler {

    static void onResult(MainActivity target, int requestCode, int[] grantResults) {
        if (grantResults.length > 0 && !PermissionChecker.allGranted(grantResults)) {
            target.showPermissionPage();
        }
    }
}
