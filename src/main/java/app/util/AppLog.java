/*
 * Wraps android.util.Log behind one process-wide on/off switch and drops empty messages. It also
 * uploads the log folder at most once a day when asked to. uploadLogs zips App.logDir into the
 * cache directory on a new thread and sends it through OKHttpUtil. A status-1 reply with data
 * passes the returned url to uploadLogInfo, which posts device details. Only a status-1 reply to
 * that second request stores today's date in SpUtils. isUploadedToday compares that stored date
 * with today's.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.model.base.ResponseBase;
import com.beltenor.xzccparent.model.bean.SendVideoBean;
import com.beltenor.xzccparent.model.request.UploadLogFileRequest;
import com.beltenor.xzccparent.model.request.UploadLogInfoRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.net.UploadListener;

import java.io.File;
import java.io.IOException;

import log.Logger;
import logging.ZipUtils;
import okhttp3.Call;
import okhttp3.Response;
import util.SpUtils;

/**
 * 应用日志
 * 公共对外部提供接口，开关日志，上传日志等等
 */
public class AppLog {


    /**日志是否开启*/
    private static boolean enabled = true;

    /**
     * 记录日志上传日期
     */
    static void recordUploadDate(){
        // Package-visible entry to storeUploadDate. It is called only after the server accepts the
        // log info, so the daily check in uploadLogs turns true only after both requests succeed.
        storeUploadDate();
    }
    /**
     * 打印debug级别的日志
     * @param tag       参数（TAG）
     * @param content   参数（内容）
     */
    public static void debug(String tag, String content){
        // enabled is a plain static flag, read on every call, so setLogEnabled(false) silences
        // every level at once. Null or zero-length content is dropped before it reaches Log.
        if(enabled && !isBlank(content)) {
            Log.d(tag, content);
        }

    }
    /** The short forms the call and live screens log with: debug, info and warn, with or without a tag. */
    public static void debug(String content) {
        // The fixed tag "com.xzccp" is the same default that info(String) and error(String) use.
        debug("com.xzccp", content);
    }

    /**
     * Delegates to info(String), so it keeps the default tag.
     */
    public static void i(String content) {
        info(content);
    }

    public static void info(String tag, String content) {
        infoWithTag(tag, content);
    }

    public static void warn(String tag, String content) {
        // Applies the same switch and blank check inline, since there is no separate tagged helper
        // for warnings.
        if (enabled && !isBlank(content)) {
            Log.w(tag, content);
        }
    }

    /** The short name the message classes log errors with; the same as errorWithTag. */
    public static void e(String tag, String content) {
        errorWithTag(tag, content);
    }

    /**
     * 打印error级别的日志
     * @param content   参数（内容）
     */
    public static void error(String content){
        if(enabled && !isBlank(content)){
            Log.e("com.xzccp", content);
        }
    }
    /**
     * 打印error级别的日志
     * @param tag       参数（TAG）
     * @param content   参数（内容）
     */
    public static void errorWithTag(String tag, String content){
        if(enabled && !isBlank(content)) {
            Log.e(tag, content);
        }
    }

    /**
     * 今天是否已经上传日志
     */
    private static boolean isUploadedToday(){
        // Reads the date string that storeUploadDate writes under the same key. A blank value
        // counts as never uploaded.
        String lastUploadDate = (String) SpUtils.get(BaseApp.getContext(), "log_last_upload_date", "");
        String curr = DateUtils.formatNow("yyyy-MM-dd");
        // Both sides use the "yyyy-MM-dd" pattern, so a plain string comparison decides the day. A
        // date stored on any earlier day differs, which returns false and lets the upload run.
        return !TextUtils.isEmpty(lastUploadDate) && curr.equals(lastUploadDate);
    }
    /**
     * 打印信息级别的日志
     * @param content   参数（内容）
     */
    public static void info(String content){
        if(enabled && !isBlank(content)) {
            Log.i("com.xzccp", content);
        }

    }
    /**
     * 打印信息级别的日志
     * @param tag       参数（TAG）
     * @param content   参数（内容）
     */
    public static void infoWithTag(String tag, String content){
        if(enabled && !isBlank(content)) {
            Log.i(tag, content);
        }

    }

    /**
     * 字符串是否为空
     * @param content   参数
     */
    private static boolean isBlank(String content){
        // Only null or zero-length counts as blank, so whitespace-only content such as " " is
        // still logged.
        return TextUtils.isEmpty(content);
    }
    /**
     * 记录日志的上传日期
     */
    private static void storeUploadDate(){
        // 记录日期
        SpUtils.put(BaseApp.getContext(), "log_last_upload_date", DateUtils.formatNow("yyyy-MM-dd"));
    }

    /**
     * 设置日志开关
     */
    public static void setLogEnabled(boolean status){
        // Affects all later calls in the process. Nothing in this class persists the value.
        enabled = status;
    }

    /**
     * 上传日志
     * @param check     一天上传一次
     * @param listener 请求的回调接口
     */
    public static void uploadLogs(boolean check, UploadListener listener){
        // With check false, the daily limit is bypassed. With check true and today already
        // recorded, the method returns without calling the listener at all.
        if(check && isUploadedToday()) return;

        // Each call starts its own thread. Two calls on the same day zip and upload concurrently
        // to the same cache file name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取日志压缩文件
                File zipFile = new File(BaseApp.getContext().getCacheDir().getAbsolutePath(),
                        DateUtils.formatNow("yyyy_MM_dd")+"_logzip"+".zip");

                try {
                    // If zipping throws an IOException, no upload is attempted. The error goes to
                    // Logger and the caller's listener gets no callback.
                    ZipUtils.zipFolder(App.logDir.getAbsolutePath(), zipFile.getAbsolutePath());

                    UploadLogFileRequest request = new UploadLogFileRequest();
                    // This wrapper forwards progress, failure and response to the caller's
                    // listener when it is non-null. It adds zip cleanup and the follow-up request.
                    OKHttpUtil.getInstance().uploadFile(request, zipFile, new UploadListener() {
                        @Override
                        public void onProgress(long bytesRead, long totalLength) {
                            if(listener != null){
                                listener.onProgress(bytesRead, totalLength);
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            if(listener != null){
                                listener.onFailure(call, e);
                            }
                            try {
                                // The zip is removed after failure as well as after a response, so
                                // the cache does not keep one file per day. Delete errors are
                                // swallowed.
                                zipFile.delete();
                            } catch (Throwable t) {
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if(listener != null){
                                listener.onResponse(call, response);
                            }
                            try {
                                zipFile.delete();
                            } catch (Throwable t) {
                            }
                            Logger.tag("==>").logMessage("uploadLog");
                            // 判断返回是否成功
                            try {
                                // The body is parsed as CommonResponse wrapping SendVideoBean.
                                // Only status 1 with non-null data starts uploadLogInfo with the
                                // returned url.
                                String responseStr = response.body().string();
                                Gson gson = new Gson();

                                CommonResponse<SendVideoBean> resp = gson.fromJson(responseStr, new TypeToken<CommonResponse<SendVideoBean>>() {
                                }.getType());

                                if(resp != null && resp.getStatus() == 1){
                                    if(null != resp.getData()){
                                        String logUrl = resp.getData().getUrl();
                                        uploadLogInfo(logUrl);
                                    }
                                }
                            } catch (Exception e) {
                                // A body or JSON error ends the chain here. The date is not
                                // recorded, so the next checked call uploads again.
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (IOException e) {
                    Logger.tag("==>log").logError(e);
                }
            }
        }).start();

    }

    /**
     * Runs from the upload's response callback. It pairs the stored file's url with the platform
     * label, brand, model, OS release and app version.
     */
    private static void uploadLogInfo(String logUrl) {
        UploadLogInfoRequest request = new UploadLogInfoRequest();
        request.setLogUrl(logUrl);
        request.setPlatform("android");
        request.setDeviceBrand(Build.BRAND);
        request.setDeviceModel(Build.MODEL);
        request.setOsVersion(Build.VERSION.RELEASE);
        request.setAppVersion(AppUtils.getCurrentVersionName());

        // The callback gets the app context and a label string. The tag used inside refers to a
        // member inherited from ResponseCallback, since AppLog declares none.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<ResponseBase>(BaseApp.getContext(), "上传日志信息") {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.tag(tag).logError(e);
            }

            @Override
            public void onResponse(ResponseBase response, int id) {
                Logger.tag(tag).logObject(response);
                // Any status other than 1 leaves the stored date unchanged, so a later checked
                // call retries the whole upload.
                if(response.getStatus() == 1){
                    recordUploadDate();
                }
            }
        });
    }

}
