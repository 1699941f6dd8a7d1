/*
 * Checks and requests runtime camera and microphone permissions for the live activity, using
 * request code 0 for both, 1 for mic and 2 for camera. When the permissions are already held, the
 * action runs at once. Otherwise the system is asked, and for mic and camera a pending callback is
 * stored in a static field, which onRequestPermissionsResult runs on grant. The activity must
 * forward its permission results here so the codes match.
 */
package com.beltenor.xzccparent.rtc.live.ali;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionChecker;

final class LivePermissions {

  private static final String[] CAMERA_AND_MIC_PERMISSIONS = {
      Manifest.permission.CAMERA,
      Manifest.permission.RECORD_AUDIO
  };
  private static final String[] MIC_PERMISSIONS = { Manifest.permission.RECORD_AUDIO };
  private static final String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };

  // Pending actions to run once the requested permission is granted
  private static PermissionCallback  cameraCallback;
  /**
   * Being static, a new mic or camera request replaces one not yet answered, so only the latest on
   * value runs.
   */
  private static PermissionCallback micCallback;

  /**
   * Code 0 stores no callback; a later grant makes onRequestPermissionsResult call loadApplyStatus
   * directly.
   */
  static void requestCameraAndMic(AliBaseLiveActivity activity) {
    if(PermissionChecker.hasPermissions(activity,CAMERA_AND_MIC_PERMISSIONS)){
      activity.loadApplyStatus();
    }else {
      ActivityCompat.requestPermissions(
          activity,CAMERA_AND_MIC_PERMISSIONS,0
      );
    }
  }

  /**
   * Example: requestMic(a, true) without the permission stores a callback with on true and asks
   * with code 1; a grant later calls switchMic(true).
   */
  static void requestMic(AliBaseLiveActivity activity,boolean on){
    if (PermissionChecker.hasPermissions(activity,MIC_PERMISSIONS)){
      activity.switchMic(on);
    }else {
      micCallback = new MicGrantCallback(activity,on);
      ActivityCompat.requestPermissions(activity,MIC_PERMISSIONS,1);
    }
  }

  static void requestCamera(AliBaseLiveActivity activity,boolean on){
    if (PermissionChecker.hasPermissions(activity,CAMERA_PERMISSIONS)){
      activity.switchCamera(on);
    }else {
      cameraCallback = new CameraGrantCallback(activity,on);
      ActivityCompat.requestPermissions(activity,CAMERA_PERMISSIONS,2);
    }
  }

  /**
   * The result of each request above: a grant runs what the request runs when the permissions
   * are held. A pending callback is cleared either way, so it runs at most once.
   */
  static void onRequestPermissionsResult(AliBaseLiveActivity activity, int requestCode, int[] grantResults) {
    boolean granted = PermissionChecker.verifyPermissions(grantResults);
    switch (requestCode) {
      // A denial under code 0 does nothing, because no pending state exists to clear.
      case 0:
        if (granted) {
          activity.loadApplyStatus();
        }
        break;
      case 1:
        // The null check covers a code 1 result that arrives with no stored request.
        if (granted && micCallback != null) {
          micCallback.onGranted();
        }
        micCallback = null;
        break;
      case 2:
        if (granted && cameraCallback != null) {
          cameraCallback.onGranted();
        }
        cameraCallback = null;
        break;
      // Codes other than 0, 1 and 2 are ignored.
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so the static pending field does not keep a destroyed activity
   * alive.
   */
  private static final class MicGrantCallback implements PermissionCallback {

    private final boolean micOn;
    private final WeakReference<AliBaseLiveActivity> activityRef;

    private MicGrantCallback(AliBaseLiveActivity activity, boolean on) {
      this.activityRef = new WeakReference<>(activity);
      this.micOn = on;
    }

    @Override
    public void onGranted() {
      // Null once the activity has been collected; the grant is then dropped.
      AliBaseLiveActivity activity = activityRef.get();
      if (activity == null) return;
      activity.switchMic(this.micOn);
    }
  }

  private static final class CameraGrantCallback implements PermissionCallback {

    private final boolean cameraOn;
    private final WeakReference<AliBaseLiveActivity> activityRef;

    private CameraGrantCallback(AliBaseLiveActivity activity, boolean on) {
      this.activityRef = new WeakReference<>(activity);
      this.cameraOn = on;
    }

    @Override
    public void onGranted() {
      AliBaseLiveActivity activity = activityRef.get();
      if (activity == null) return;

      activity.switchCamera(cameraOn);
    }
  }
}
