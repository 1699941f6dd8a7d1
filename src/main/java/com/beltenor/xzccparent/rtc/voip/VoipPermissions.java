/*
 * Checks microphone and camera permissions before running call actions on a BaseVoipActivity. Each
 * request method runs its action at once when the permissions are held. Otherwise it asks the
 * system with its own request code, and onRequestPermissionsResult dispatches that result by code.
 * For the two single toggles, the pending action is kept in a static callback that holds the
 * activity weakly along with the requested on/off value.
 */
package com.beltenor.xzccparent.rtc.voip;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionChecker;
import permission.PermissionHelper;

/*
 * 音视频权限申请
 */
final class VoipPermissions {

  // 音频+摄像头
  private static final String[] callPermissions = {
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.CAMERA
  };
  // 音频+摄像头（接听时）
  private static final String[] videoCallPermissions = {
          Manifest.permission.RECORD_AUDIO,
          Manifest.permission.CAMERA
  };
  // 单独切换麦克风
  private static final String[] audioPermissions = {
          Manifest.permission.RECORD_AUDIO
  };
  // 单独切换摄像头
  private static final String[] cameraPermissions = {
          Manifest.permission.CAMERA
  };

  /**
   * Only one callback of each kind can be pending. A second request before the result replaces the
   * first, so only the latest requested state is applied.
   */
  private static PermissionCallback audioPermissionCallback;
  private static PermissionCallback cameraPermissionCallback;

  // ── 申请音频+摄像头权限 ───────────────────────
  static void requestCallPermissions(BaseVoipActivity activity) {
    // Codes 16 and 17 store nothing. On a grant, their result runs the action on the activity
    // passed to onRequestPermissionsResult.
    if (PermissionHelper.hasPermissions(activity, callPermissions)) {
      activity.onPermissionsGranted();
    } else {
      ActivityCompat.requestPermissions(activity, callPermissions, 16);
    }
  }

  // ── 申请音频+摄像头权限（接听通话时） ───────────────────────
  static void requestVideoPermissions(BaseVoipActivity activity) {
    // Holds the same two permissions as requestCallPermissions but runs notifyCallUser instead.
    // The separate code 17 tells the results apart.
    if (PermissionHelper.hasPermissions(activity, videoCallPermissions)) {
      activity.notifyCallUser();
    } else {
      ActivityCompat.requestPermissions(activity, videoCallPermissions, 17);
    }
  }

  // ── 申请麦克风权限（单独开关麦克风时） ───────────────────────
  static void requestAudioPermission(BaseVoipActivity activity, boolean enableAudio) {
    if (PermissionHelper.hasPermissions(activity, audioPermissions)) {
      activity.toggleMute(enableAudio);
    } else {
      // enableAudio is captured now, so a grant applies the state chosen at tap time rather than a
      // state read later.
      audioPermissionCallback = new AudioPermissionCallback(activity, enableAudio);
      ActivityCompat.requestPermissions(activity, audioPermissions, 18);
    }
  }

  // ── 申请摄像头权限（单独开关摄像头时） ──────────────────────────
  static void requestCameraPermission(BaseVoipActivity activity, boolean enableVideo) {
    if (PermissionHelper.hasPermissions(activity, cameraPermissions)) {
      activity.toggleVideo(enableVideo);
    } else {
      // Same flow as audio, with code 19 and the camera toggle.
      cameraPermissionCallback = new CameraPermissionCallback(activity, enableVideo);
      ActivityCompat.requestPermissions(activity, cameraPermissions, 19);
    }
  }

  /**
   * The result of each request above: a grant runs what the request runs when the permissions
   * are held. A pending callback is cleared either way, so it runs at most once.
   */
  static void onRequestPermissionsResult(BaseVoipActivity activity, int requestCode, int[] grantResults) {
    // granted is verifyPermissions' verdict on grantResults. The codes here must match those
    // passed to requestPermissions above; an unknown code does nothing.
    boolean granted = PermissionChecker.verifyPermissions(grantResults);
    switch (requestCode) {
      case 16:
        if (granted) {
          activity.onPermissionsGranted();
        }
        break;
      case 17:
        if (granted) {
          activity.notifyCallUser();
        }
        break;
      case 18:
        if (granted && audioPermissionCallback != null) {
          audioPermissionCallback.onGranted();
        }
        audioPermissionCallback = null;
        break;
      case 19:
        if (granted && cameraPermissionCallback != null) {
          cameraPermissionCallback.onGranted();
        }
        cameraPermissionCallback = null;
        break;
      default:
        break;
    }
  }

  // ─── 权限授予后的回调 ─────────────────────────────────────────────

  private static final class AudioPermissionCallback implements PermissionCallback {
    /**
     * The weak reference lets the activity be collected while the request is pending; onGranted
     * then does nothing.
     */
    private final WeakReference<BaseVoipActivity> activityRef;
    private final boolean enableAudio;

    private AudioPermissionCallback(BaseVoipActivity activity, boolean enableAudio) {
      this.activityRef = new WeakReference<>(activity);
      this.enableAudio = enableAudio;
    }

    @Override
    public void onGranted() {
      BaseVoipActivity activity = activityRef.get();
      if (activity == null) return;
      activity.toggleMute(enableAudio);
    }
  }

  /**
   * Mirror of AudioPermissionCallback that applies enableVideo through toggleVideo.
   */
  private static final class CameraPermissionCallback implements PermissionCallback {
    private final WeakReference<BaseVoipActivity> activityRef;
    private final boolean enableVideo;

    private CameraPermissionCallback(BaseVoipActivity activity, boolean enableVideo) {
      this.activityRef = new WeakReference<>(activity);
      this.enableVideo = enableVideo;
    }

    @Override
    public void onGranted() {
      BaseVoipActivity activity = activityRef.get();
      if (activity == null) return;
      activity.toggleVideo(enableVideo);
    }
  }
}
