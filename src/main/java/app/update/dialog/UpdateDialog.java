/*
 * Checks the server for a newer app version, shows an update prompt and, once confirmed, downloads
 * and installs the APK. checkForUpdate posts the current version name and code. When an update
 * comes back, it packs the title, versions, notes, force flag and URL into the arguments of a new
 * UpdateDialog that has a listener. The update button leads to showDownloadDialog, whose
 * DownloadDialog hands the saved path to installApk. A forced update (status 3) makes the prompt
 * uncancelable, hides the skip button, and finishes the activity if the download is cancelled or
 * fails.
 */
package app.update.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import log.Logger;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.ToastUtil;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.VersionInfoBean;
import com.beltenor.xzccparent.model.request.VersionInfoRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.view.BaseDialogFragment;

import java.io.File;

import okhttp3.Call;

public class UpdateDialog extends BaseDialogFragment {

    /**
     * The prompt is built from its arguments alone, so a restored fragment shows the same text.
     * Missing arguments give a cancelable prompt that keeps the layout's own text.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_update, null, false);
        
        // 检查是否是强制更新
        Bundle args = getArguments();
        boolean isForceUpdate = args != null && args.getBoolean("is_force", false);
        
        // 强制更新时提示框不能通过back和点击外部关闭
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(view)
                .setCancelable(!isForceUpdate) // 强制更新时不可取消
                .create();
        // 强制更新时不可点击外部取消
        dialog.setCanceledOnTouchOutside(!isForceUpdate);
        // Color 0 is fully transparent, so the layout's own background defines the visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 设置背景透明

        // 设置传递的数据
        if (args != null) {
            // Defaults apply to each missing key, and an empty version or content leaves that view
            // blank.
            String title = args.getString("title", "发现新版本");
            String version = args.getString("version", "");
            String content = args.getString("content", "");
            boolean is_force = args.getBoolean("is_force", false);

            AppCompatTextView tvTitle = view.findViewById(R.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
            
            AppCompatTextView tvVersion = view.findViewById(R.id.tv_version);
            if (tvVersion != null) {
                tvVersion.setText(version);
            }
            
            AppCompatTextView tvContent = view.findViewById(R.id.tv_content);
            if (tvContent != null) {
                tvContent.setText(content);
            }

            // force 时不该有 以后再说的选项
            if (is_force) {
                // Forced updates hide the skip button, so updating is the only way onward.
                View skip = view.findViewById(R.id.tv_skip);
                if (skip != null) {
                    skip.setVisibility(View.GONE);
                }
            }
        }

        // 点击去更新
        view.findViewById(R.id.tv_update).setOnClickListener(this::onUpdateClicked);

        // 点击取消
        view.findViewById(R.id.tv_skip).setOnClickListener(this::onSkipClicked);

        return dialog;
    }

    public interface UpdateDialogListener {
        void onUpdate();

        void onSkip();
    }

    /**
     * The listener is lost when the system recreates the fragment through the no-argument
     * constructor, and onUpdateClicked then falls back to the arguments.
     */
    private UpdateDialogListener listener;

    // 使用 android 的 androidx.appcompat.app.AlertDialog 实现

    public UpdateDialog() {

    }

    public UpdateDialog(UpdateDialogListener listener) {
        this.listener = listener;
    }


    // 版本号检查
    public static void checkForUpdate(@NonNull FragmentActivity activity, boolean isManual) {
        // The request carries app type 1 along with the installed version name and code.
        VersionInfoRequest versionInfoRequest = new VersionInfoRequest();
        versionInfoRequest.setAppType(1);
        versionInfoRequest.setVersion(AppUtils.getCurrentVersionName());
        versionInfoRequest.setVersionInt(AppUtils.getCurrentVersionCode());

        OKHttpUtil.getInstance().requestComment(versionInfoRequest, new ResponseCallback<CommonResponse<VersionInfoBean>>(
                BaseApp.getContext(), "获取版本更新信息") {
            // Failures are only logged, so a manual check gives the user no message.
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.tag("==>update").log("获取版本信息失败: " + (e != null ? e.getMessage() : ""));
            }

            @Override
            public void onResponse(CommonResponse<VersionInfoBean> response, int id) {
                // A missing response, a response status other than 1, or absent data ends
                // silently, even for a manual check.
                if (
                        response == null
                        || response.getStatus() != 1
                        || response.getData() == null
                ) {
                    return;
                }

                VersionInfoBean versionInfo = response.getData();
                // A status of 0 or below means no update, and only a manual check confirms that
                // with a toast. Any positive status shows the prompt, and only status 3 forces it.
                if (versionInfo.getStatus() <= 0) {
                    // 无更新
                    if (isManual) {
                        ToastUtil.showToast(activity, "当前版本已是最新版本");
                    }
                    return;
                }

                // 有更新
                boolean is_force = versionInfo.getStatus() == 3;
                // Shows the installed and new versions side by side, for example "1.2.0 — 1.3.0".
                String version = AppUtils.getCurrentVersionName() + " — " + versionInfo.getVersion();
                String  content = versionInfo.getContent() != null ? versionInfo.getContent() : "";

                // Skipping needs no action here, because onSkipClicked already dismisses the
                // prompt.
                UpdateDialog.UpdateDialogListener listener = new UpdateDialog.UpdateDialogListener() {
                    @Override
                    public void onUpdate() {
                        showDownloadDialog(activity, versionInfo.getAppUrl(), is_force);
                    }

                    @Override
                    public void onSkip() {

                    }
                };


                // 构建更新弹出框所需的 model 数据
                UpdateDialog dialog = new UpdateDialog(listener);
                Bundle args = new Bundle();
                args.putString("title", "发现新版本");
                args.putString("version", version);
                args.putString("content", content);
                args.putBoolean("is_force", is_force);
                // The URL is stored so that a recreated dialog without this listener can still
                // start the download.
                args.putString("url", versionInfo.getAppUrl());
                dialog.setArguments(args);
                // The second argument is !is_force, so it is false when the update is forced.
                dialog.showDialog(activity.getSupportFragmentManager(), !is_force, "new_update_dialog");
            }
        });
    }
    
    private void onUpdateClicked(@Nullable View view) {
        if (listener != null) {
            listener.onUpdate();
        } else if (getArguments() != null) {
            // Recreated (rotation, restored process) without the caller's listener: the arguments
            // still hold what the download needs.
            showDownloadDialog(requireActivity(), getArguments().getString("url"), getArguments().getBoolean("is_force", false));
        }
        // The prompt is dismissed even when neither a listener nor arguments exist, so a tap
        // always closes it.
        dismiss();
    }
    
    private void onSkipClicked(@Nullable View view) {
        if (listener != null) {
            listener.onSkip();
        }
        dismiss();
    }

    /**
     * A null or empty URL ends with a toast and no download.
     */
    private static void showDownloadDialog(
            @NonNull FragmentActivity activity,
            String url,
            boolean isForce
    ) {
        if (url == null || url.isEmpty()) {
            ToastUtil.showToast(activity, "更新地址出错，请稍后再试");
            return;
        }

        DownloadDialog downloadDialog = new DownloadDialog();
        downloadDialog.setDownloadInfo(url, new DownloadDialog.DownloadListener() {
            @Override
            public void onCancel() {
                // DownloadDialog calls onCancel both for its cancel button and for download
                // errors, so a forced update closes the activity in either case.
                if (isForce) {
                    activity.finish();
                }
            }

            @Override
            public void onDownloaded(String localPath) {
                if (localPath == null || localPath.isEmpty()) {
                    return;
                }

                installApk(activity, localPath);
            }
        });
        // If the activity's state is already saved, DownloadDialog.show returns without showing
        // anything.
        downloadDialog.show(activity.getSupportFragmentManager(), "download");
    }

    /**
     * Opens the system package installer on the downloaded file with an ACTION_VIEW intent, and
     * every branch adds NEW_TASK.
     */
    private static void installApk(@NonNull FragmentActivity context, String apkFilePath) {
        // 执行安装
        AppLog.error("startInstall path:" + apkFilePath);
        Intent intent;
        if (Build.VERSION.SDK_INT < 24) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkFilePath),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        if (Build.VERSION.SDK_INT < 26) {
            // From API 24 on, the file is exposed as a content URI from the provider registered
            // under the package name plus ".FileProvider". getUriForFile throws
            // IllegalArgumentException if the file lies outside that provider's configured paths.
            Uri uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".FileProvider",
                    new File(apkFilePath));
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the installer open a content URI it does not own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return;
        }

        // API 26 and above build the same intent as the API 24–25 branch.
        Uri uri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".FileProvider",
                new File(apkFilePath));
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
