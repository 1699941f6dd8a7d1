/*
 * Update prompt with a content line, a progress bar and an update button. The content line shows
 * the app's current version name once the version info is set. Tapping update hands the stored
 * VersionInfoBean to the callback and leaves the dialog open. The update button and progress bar
 * are exposed, so the caller can show download progress. Every dismissal calls the callback's
 * dismiss.
 */
package com.beltenor.xzccparent.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.common.base.util.AppUtil;

import com.beltenor.baselib.view.BaseAlertDialog;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.VersionInfoBean;

/**
 * 自定义Dialog
 */
public class NewLevelDialog extends BaseAlertDialog implements View.OnClickListener {
    private UpdateCallback callback;
    private TextView contentText;
    private Button updateButton;
    private ProgressBar progressBar;

    private VersionInfoBean versionInfo;

    public NewLevelDialog() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Null until onCreateView has inflated the layout.
     */
    public Button getUpdateButton() {
        return updateButton;
    }

    /**
     * Null until onCreateView has run; the dialog itself never changes this bar.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Must be called before onActivityCreated, or the content text is never set.
     */
    public void setVersionInfo(VersionInfoBean versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The text shows the installed version from AppUtil, not a field of versionInfo;
        // versionInfo only decides whether the line is set.
        if (versionInfo != null)
            contentText.setText("当前版本为 V" + AppUtil.getVersionName() + "，检测到新版本请立即更新。");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // Nothing happens unless both the callback and the version info are set, and the
                // dialog stays open after the call.
                if (callback != null && versionInfo != null) {
                    callback.onUpdate(versionInfo);
                }
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed and the window background made transparent, so the layout's own
        // background is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_new_level, null);
        // These fields are read later by onActivityCreated and by the getters, so they must be
        // assigned here first.
        contentText = (TextView) view.findViewById(R.id.tv_update_content);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        updateButton = (Button) view.findViewById(R.id.btn_update);
        updateButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whatever the cause, after the base class has handled it.
        super.onDismiss(dialog);
        if (callback != null)
            callback.dismiss();
    }

    /**
     * 按钮回调
     */
    public interface UpdateCallback {
        /**
         * Receives the version info set through setVersionInfo.
         */
        void onUpdate(VersionInfoBean versionInfo);

        void dismiss();
    }

}
