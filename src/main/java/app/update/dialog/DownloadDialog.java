/*
 * Downloads an APK into PathConfig.downloadDir while showing a progress bar, then reports either
 * the saved path or a cancel to a DownloadListener. setDownloadInfo must run before the view is
 * created, because onCreateView starts the request at once and dismisses when no URL is set. The
 * request carries downloadTag, so the cancel button can stop it through HttpManager before
 * deleting the partial file. Success and error both dismiss the dialog only while it is still
 * added, then call the listener.
 */
package app.update.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.config.PathConfig;
import app.http.FileCallback;
import app.network.HttpManager;
import app.util.AppLog;

import com.beltenor.xzccparent.R;

import java.io.File;

import okhttp3.Call;

public class DownloadDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * The timestamped name gives each dialog instance its own file, and the same name is used for
     * deletion on cancel.
     */
    private String apkFileName;
    private String downloadTag;
    private View contentView;
    private ProgressBar progressBar;
    private Button cancelButton;
    private String downloadUrl;
    private DownloadListener listener;

    public DownloadDialog() {
        apkFileName = "acme_" + System.currentTimeMillis() + ".apk";
        downloadTag = "update_download";
    }

    public interface DownloadListener {
        void onDownloaded(String localPath);

        void onCancel();
    }


    public void setDownloadInfo(String url, DownloadListener listener) {
        downloadUrl = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the cancel button does nothing: it neither stops the download nor
        // closes the dialog.
        if (listener == null) return;
        if (v.getId() == R.id.dialog_btn_leave) {
            HttpManager.getInstance().cancelTag(downloadTag);
            try {
                // Deletion failures are ignored, and the dialog still closes and reports the
                // cancel.
                File lf = new File(PathConfig.downloadDir, apkFileName);
                if (lf.exists()) {
                    lf.delete();
                }
            } catch (Exception e) {
            }
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_download, null);
        progressBar = contentView.findViewById(R.id.progress_bar);
        cancelButton = contentView.findViewById(R.id.dialog_btn_leave);
        cancelButton.setOnClickListener(this);
        progressBar.setMax(100);
        if (downloadUrl == null) {
            dismissAllowingStateLoss();
            return contentView;
        }
        // Each timeout is 10 × 60 × 1000 = 600,000 ms, which is ten minutes.
        HttpManager.get()
                .url(downloadUrl)
                .tag(downloadTag)
                .build()
                .connectTimeout(10 * 60 * 1000)
                .readTimeout(10 * 60 * 1000)
                .writeTimeout(10 * 60 * 1000)
                .execute(new FileCallback(PathConfig.downloadDir, apkFileName) {

                    @Override
                    public void onProgress(float progress, long total, int id) {
                        super.onProgress(progress, total, id);
                        AppLog.error("更新 inProgress, progress:" + progress + ", total:" + total);
                        // Progress is multiplied by 100 against the bar's max of 100, so a
                        // progress of 0.42 shows as 42.
                        progressBar.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLog.error("更新 onError:" + e.getMessage());
                        dismissIfAdded();
                        if (listener != null) {
                            // An error is reported as a cancel, so callers cannot tell it apart
                            // from the user cancelling.
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        AppLog.error("更新 onResponse:" + response.getAbsolutePath());
                        dismissIfAdded();
                        if (listener != null) {
                            listener.onDownloaded(response.getAbsolutePath());
                        }
                    }
                });
        // Because the dialog is not cancelable, back presses and outside taps leave it open; only
        // the cancel button closes it early.
        setCancelable(false);
        return contentView;
    }

    /**
     * A dialog whose screen was recreated meanwhile is no longer added, and is left alone.
     */
    private void dismissIfAdded() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The width is 80% of the screen, for example 864 px on a 1080 px display, and the
            // height wraps the content.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Committing after state is saved would throw, so showing is skipped; any other exception
        // from show is swallowed too, and the dialog then never appears.
        if (manager.isStateSaved()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }
}
