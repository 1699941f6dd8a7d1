/*
 * Asks for storage and camera permissions on behalf of FeelBackStepOneActivity and routes the
 * outcome back to it. requestPermissions either opens the photo picker at once or starts a system
 * request with code 24. handleRequestResult reacts only to that same code: a full grant opens the
 * picker, and a denial calls one of two activity callbacks.
 */
package com.beltenor.xzccparent.ui.me;

import androidx.core.app.ActivityCompat;

import permission.PermissionChecker;

final class PermissionHelper
{
    /**
     * The same array feeds the request and the rationale check, so both cover the same three
     * permissions.
     */
    private static final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    static void handleRequestResult(FeelBackStepOneActivity activity, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored, so unrelated permission requests from
        // the activity fall through untouched.
        if(requestCode == 24){
            // 弹出对话框后点授予，需要判断grantResults的
            if(PermissionChecker.verifyPermissions(grantResults)){
                activity.openPhotoPicker();
            }else{
                // The rationale check is negated: showPermissionsDenied runs when no rationale is
                // called for, and the dialog-and-toast path runs otherwise.
                if (!PermissionChecker.shouldShowRequestPermissionRationale(activity, permissions)) {
                    activity.showPermissionsDenied();
                } else {
                    activity.showDeniedDialogAndToast();
                }
            }
        }
    }

    static void requestPermissions(FeelBackStepOneActivity feelBackStepOneActivity){
        // When all three permissions are already held, the photo picker opens without prompting.
        // Otherwise the answer comes back through handleRequestResult.
        if(PermissionChecker.hasSelfPermissions(feelBackStepOneActivity, permissions)){
            feelBackStepOneActivity.openPhotoPicker();
        }else{
            ActivityCompat.requestPermissions(feelBackStepOneActivity, permissions, 24);
        }
    }
}
