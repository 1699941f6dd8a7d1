/*
 * Uploads a file for a user job through OKHttpUtil.uploadFile and reports progress, success and
 * failure to an UploadCallback on the UI thread. Callbacks live in a map under a key of the job id
 * followed by the file path and are looked up again for every event, so addCallback with the same
 * key redirects an upload already running. Only status 1 counts as success; statuses 4001 and 4003
 * log the user out and show a toast instead of calling back. Map entries are added but never
 * removed.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.SendVideoBean;
import com.beltenor.xzccparent.model.request.SendVideoRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.UploadListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.util.ActivityManager2;
import app.util.AppLog;
import app.util.LoginHelper;
import app.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.webrtc.ali.ThreadUtils;

public class VideoUploader {
    private static VideoUploader instance;

    /**
     * Overwritten with the request's URL on every upload.
     */
    private String uploadPath = "/upload/job/send/reply/video";
    /**
     * Entries are never removed, so a callback stays referenced after its upload ends.
     */
    private Map<String, UploadCallback> callbacks = new HashMap<>();

    public static VideoUploader getInstance() {
        if (instance == null) {
            synchronized (VideoUploader.class) {
                if (instance == null) {
                    instance = new VideoUploader();
                }
            }
        }
        return instance;
    }


    /**
     * The key must be built like upload's key, job id followed by file path, to reach a running
     * upload; an existing entry is replaced.
     */
    public void addCallback(String file, UploadCallback callback) {
        callbacks.put(file, callback);
    }

    /**
     * Cancels through OKHttpUtil only; the registered callbacks stay in the map.
     */
    public void cancelAll() {
        OKHttpUtil.getInstance().cancelUploads();
    }

    public void upload(final Context context, final String userJobId, File file, final UploadCallback<SendVideoBean> callback) {
        // A null or missing file only shows a toast; the callback is never called.
        if (file != null && file.exists()) {
            SendVideoRequest request = new SendVideoRequest();
            request.setUserJobId(userJobId);
            // For job id 42 and path /sdcard/a.mp4 the key is 42/sdcard/a.mp4; a second upload of
            // the same file for the same job replaces the first one's callback, so both uploads
            // report to the newer one.
            String key = userJobId + file.getPath();
            uploadPath = request.getUrl();
            // Registered before the upload starts so the first progress event already finds it.
            callbacks.put(key, callback);
            OKHttpUtil.getInstance().uploadFile(request, file, new UploadListener() {
                @Override
                public void onProgress(long progress, long totalByte) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The map is read again on the UI thread, so a callback replaced
                            // mid-upload receives the later events.
                            if (callbacks != null && callbacks.get(key) != null) {
                                AppLog.info("progress- remaining:" + progress + "-totalByte:" + totalByte);
                                // The first argument passed on is the byte count sent so far, not a
                                // percentage.
                                callbacks.get(key).onProgress(progress, totalByte);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call call, IOException exception) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.error("出错了:" + exception.getMessage());
                            if (callbacks != null && callbacks.get(key) != null) {
                                callbacks.get(key).fail(exception.getMessage());
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A missing body, unreadable JSON, or an empty reply that Gson turns into
                        // null all throw before any status is read and end in the catch, which
                        // reports fail with the exception message.
                        String netResponse = response.body().string();
                        AppLog.info(netResponse);
                        final CommonResponse<SendVideoBean> commonResponse = new Gson().fromJson(netResponse, new TypeToken<CommonResponse<SendVideoBean>>() {
                        }.getType());
                        AppLog.infoWithTag(" parseNetworkResponse", "" + netResponse);
                        // Statuses 4003 and 4001 log out, run the login check on the current
                        // activity and show the server message, all on the thread that delivered
                        // the response rather than the UI thread; the upload callback then gets
                        // neither success nor fail.
                        if (commonResponse.getStatus() == 4003 || commonResponse.getStatus() == 4001) {
                            LoginHelper.logout(context);
                            LoginHelper.checkLogin(ActivityManager2.getInstance().currentActivity());

                            ToastUtil.showToast(BaseApp.getContext(), !TextUtils.isEmpty(commonResponse.getMessage()) ? commonResponse.getMessage() : "");
                            return;
                        }
                        // Only status 1 succeeds, and the data is passed on even if it is null.
                        if (commonResponse.getStatus() == 1) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callbacks != null && callbacks.get(key) != null) {
                                        callbacks.get(key).onSuccess(commonResponse.getData());
                                    }
                                }
                            });
                        } else {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callbacks != null && callbacks.get(key) != null) {
                                        callbacks.get(key).fail(commonResponse.getMessage());
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.error("parseNetworkResponse 出错了," + e.getMessage());
                        // The message is copied to a final local so the posted runnable can use
                        // it; it may be null.
                        final String message = e.getMessage();
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callbacks != null && callbacks.get(key) != null) {
                                    callbacks.get(key).fail(message);
                                }
                            }
                        });
                    }

                }
            });
        } else {
            ToastUtil.showToast(BaseApp.getContext(), "上传文件不存在");
        }
    }


    /**
     * All three methods are called on the UI thread through ThreadUtils.
     */
    public interface UploadCallback<T> {
        void onProgress(float percent, long totalSize);

        void onSuccess(T bean);

        void fail(String e);
    }
}
