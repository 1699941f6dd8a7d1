/*
 * Entry screen that handles privacy consent and then forwards to the main or login screen.
 * onCreate first reconnects the RongIM client when opened from a push or restored. It finishes at
 * once if the task was only brought to front, or if a launcher start lands in a task that already
 * has a root. Otherwise it records a push-open event on some devices and shows the privacy dialog,
 * or navigates straight away if consent was already given.
 */
package com.beltenor.xzccparent.ui.login;

import app.api.ChatManager;
import app.api.ApiClient;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.ui.main.MainActivity;
import com.beltenor.xzccparent.widget.CustomAlertDialog;
import com.beltenor.xzccparent.widget.PrivacyAlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

import app.util.LoginHelper;
import util.SpUtils;
import app.util.ActivityManager2;
import prefs.PrefKey;

public class SplashActivity extends AppCompatActivity {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // Reconnects to RongIM when opened from a push or restored without an active connection
    private void connectRongIm(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }
        String fromPush = null;
        if (uri != null) {
            fromPush = uri.getQueryParameter("isFromPush");
        }

        boolean isEnterFromPush = fromPush != null && fromPush.equals("true");
        boolean isUnexpectExit = fromPush != null && fromPush.equals("false");
        // A connect happens in three cases: isFromPush is "true"; it is "false" and the client is
        // UNCONNECTED; or state is being restored and the client is not CONNECTED.
        if (isEnterFromPush || (isUnexpectExit && RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)) || (savedInstanceState != null && !RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED))) {
            String token = (String) SpUtils.get(this, ChatManager.placeholder, "");
            if (!TextUtils.isEmpty(token)) {
                RongIM.connect(token, null);
            }
        }
    }

    private void goToNextPage() {
        if (!isFinishing()) {
            if (LoginHelper.isLoggedIn()) {
                MainActivity.startMainActivity(SplashActivity.this);
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            }
            // Finishing removes the splash from the back stack, so pressing back on the next
            // screen does not return here.
            finish();
        }
    }

    private void handlePushIntent(Intent intent) {
        String manufacturer = Build.MANUFACTURER;
        // The manufacturer is compared ignoring case, so "Huawei" and "HONOR" both match.
        if ((manufacturer.equalsIgnoreCase("HUAWEI") || manufacturer.equalsIgnoreCase("honor"))
                && intent.getData() != null && "true".equals(intent.getData().getQueryParameter("isFromPush"))) {
            RongPushClient.recordHWNotificationEvent(intent);
        }
    }


    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Any nonRoot value is replaced by true, so the whole task moves back even when this is
        // not the root activity.
        return super.moveTaskToBack(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        hideSystemUi();

        super.onCreate(savedInstanceState);

        connectRongIm(savedInstanceState);
        // The existing task was only brought to the front, so this splash is not needed
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // A non-root splash started by the launcher's MAIN intent means the app's task already
        // exists, so this copy closes and the existing screens remain.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            handlePushIntent(intent);
        }
        showPrivacyDialog();

    }

    private void showPrivacyDialog() {
        // Defaults to true when the key was never written, so a fresh install counts as a first
        // open and consent is reset to false.
        boolean firstOpen = (boolean) SpUtils.get(this, PrefKey.IS_FIRST_OPEN.name(), true);
        if (firstOpen) {
            BaseApp.setPrivacyAccepted(false);
        }
        PrivacyAlertDialog dialog = new PrivacyAlertDialog(new CustomAlertDialog.NoOpAlertListener() {
            @Override
            public void confirm() {
                BaseApp.setPrivacyAccepted(true);
                App.initSdksIfPrivacyAccepted();
                goToNextPage();
                if (!TextUtils.isEmpty(BaseApp.getUserId())) {
                    // Acceptance is reported to the server only when a user id is already known;
                    // both results are ignored.
                    ApiClient.submitPrivacy(BaseApp.getUserId(), new ChatManager.UserInfoCallback<String>() {
                        @Override
                        public void success(String data) {

                        }

                        @Override
                        public void fail(String errorMessage) {

                        }
                    });
                }
            }

            @Override
            public void close() {
                BaseApp.setPrivacyAccepted(false);
                ActivityManager2.getInstance().exitApp();
            }
        });
        if (!BaseApp.isPrivacyAccepted()) {
            if (!dialog.isVisible()) {
                dialog.showDialog(getSupportFragmentManager(), false, "privacy_dialog");
                // The timestamp is recorded when the dialog is shown, not when the user confirms.
                App.setConfirmPrivacyDate(System.currentTimeMillis());
            }

        } else {
            goToNextPage();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //标记首次打开标记
        SpUtils.put(this, PrefKey.IS_FIRST_OPEN.name(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
