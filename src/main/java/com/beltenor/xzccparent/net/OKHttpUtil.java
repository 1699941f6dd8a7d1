/*
 * Sends the app's requests through one lazily created instance. A request's getUrl path is joined
 * to baseUrl and to a prefix chosen by app type, then createCall posts the request as JSON, signed
 * or not, on the shared OkHttpUtils client. uploadFile instead posts a multipart file on a client
 * of its own. The static baseUrls, baseUrl and crmUrl are shared by all callers and set by
 * initBaseUrl. Cancelling goes through the shared dispatcher, through request-path tags, or
 * through the upload calls recorded in calls and requestUrls.
 */
package com.beltenor.xzccparent.net;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.baselib.model.base.RequestBase;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util.AppLog;
import app.util.DensityUtil;
import app.util.GsonUtil;
import util.SpUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import prefs.PrefKey;
import constants.AppType;

public class OKHttpUtil {

    private static OKHttpUtil instance;
    /**
     * Holds the candidate base URLs. The constructor appends two, initBaseUrl may insert a staging
     * one at index 0, and a saved selection is accepted only if it equals one of them.
     */
    public final static List<String> baseUrls = new ArrayList<>();
    private List<String> requestUrls;
    /**
     * Empty until initBaseUrl runs, so a URL built earlier starts with the app prefix alone.
     */
    public static String baseUrl = "";

    private OKHttpUtil() {
        requestUrls = new ArrayList<>();
        baseUrls.add("https://parent-api.example/");
        baseUrls.add("https://203.0.113.10/");
    }

    public static OKHttpUtil getInstance() {
        if (instance == null) {
            synchronized (OKHttpUtil.class) {
                if (instance == null) {
                    instance = new OKHttpUtil();
                }
            }
        }
        return instance;
    }

    private String buildUrl(RequestBase request) {
        return buildUrlForType(request, BaseApp.getAppType());
    }

    /**
     * Example: with type JG and a request whose getUrl is "/api/mine/user/info", the result is
     * baseUrl + "constructUserApi/api/mine/user/info". A type matching none of the three branches
     * leaves the prefix empty, so only the relative path is returned.
     */
    private String buildUrlForType(RequestBase request, int type) {
        String url = "";
        if(type==AppType.COMMENT.getValue()){
            url = baseUrl+"commonApi";
        }
        else if(type==AppType.JG.getValue()) {
            url = baseUrl+"constructUserApi";
        }
        else if(type==AppType.CC.getValue()) {
            url = baseUrl+"inheritUserApi";
        }
        AppLog.errorWithTag("--- path ---",  url + request.getUrl() );
        return url + request.getUrl();
    }

    /**
     * Uses the current app type's prefix and always signs; the call that createCall returns is
     * dropped here, so the caller gets no handle on it.
     */
    public void request(RequestBase request, ResponseCallback callback) {
        String url = buildUrl(request);
        createCall(url, request, true, callback);
    }
    /**
     * Works like request, but the started call is cancelled once the owner's lifecycle reaches
     * DESTROYED; with a null owner nothing more happens.
     */
    public void requestWithLifecycle(RequestBase request, ResponseCallback callback,LifecycleOwner lifecycleOwner) {
        String url = buildUrl(request);
        RequestCall call = createCall(url, request, true, callback);
        if (lifecycleOwner != null){
            // 页面销毁时取消请求
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Only the ON_DESTROY event reaches this target state, so the observer acts
                    // once and removes itself, and a throw from cancel is caught and logged.
                    if (event.getTargetState() == Lifecycle.State.DESTROYED){
                        try {
                            Log.i("==>ok","cancel");
                            call.cancel();
                            lifecycleOwner.getLifecycle().removeObserver(this);
                        }catch (Throwable e){
                            Log.i("==>ok","cancel-e:"+ Log.getStackTraceString(e));
                        }
                    }
                }
            });
        }

    }

    /**
     * The dispatcher cancel covers only calls on the shared OkHttpUtils client; uploads run on
     * clients of their own, which is why cancelUploads follows.
     */
    public void cancelAll() {
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        cancelUploads();
    }

    /**
     * For each recorded upload path, cancels calls tagged with that path (createCall tags with
     * request paths) and the upload Call stored in calls.
     */
    public void cancelUploads() {
        if (requestUrls != null && requestUrls.size() > 0) {
            for (String requestPath : requestUrls) {
                OkHttpUtils.getInstance().cancelTag(requestPath);
                AppLog.infoWithTag(requestPath, "http请求取消了...");
                if (calls.get(requestPath) != null) {
                    calls.get(requestPath).cancel();
                }
            }
        }
    }

    /**
     * Always uses the comment-API prefix, whatever the app type, and sends the request unsigned.
     */
    public void requestComment(RequestBase request, ResponseCallback callback) {
        String url = buildUrlForType(request, AppType.COMMENT.getValue());
        createCall(url, request, false, callback);
    }

    /**
     * Takes a full URL, adding no base URL, prefix or signature; callback must be non-null because
     * its tag is read.
     */
    public void get(String url, ResponseCallback callback) {
        OkHttpUtils.get().url(url).tag(callback.tag).build().execute(callback);
    }

    /**
     * Order matters: the flag sets the default, a saved selection replaces it only if it matches
     * an entry of baseUrls exactly, and system properties override both. Example: if the saved
     * value equals the second list entry, baseUrl becomes that entry unless xzcc.baseUrl is set.
     */
    public void initBaseUrl(boolean enableTestUrl, boolean useTestBaseUrl){
        if (enableTestUrl){
            // Inserted first so that a saved staging selection can match in the loop below.
            baseUrls.add(0,"http://staging-api.example/");
        }
        baseUrl = useTestBaseUrl ? "http://staging-api.example/" : "https://parent-api.example/";
        String url = (String) SpUtils.get(BaseApp.getAppContext(), PrefKey.SELECT_API_URL.name(), "");
        if (!TextUtils.isEmpty(url)){
            for (String value : baseUrls){
                if (value.equals(url)){
                    baseUrl = url;
                }
            }
        }
        // 本机替身服务器：设置了系统属性 xzcc.baseUrl / xzcc.crmUrl 时优先于上面的选择
        baseUrl = System.getProperty("xzcc.baseUrl", baseUrl);
        // Stays null when the property is unset, so getCrmUrl falls back to its two fixed
        // endpoints.
        crmUrl = System.getProperty("xzcc.crmUrl");
    }

    private static String crmUrl;

    public String getCrmUrl(boolean isFormal){
        if (crmUrl != null) {
            return crmUrl;
        }
        return isFormal ? "http://records-b.example/api.php" : "http://records-a.example/api.php";
    }

    /**
     * Upload calls keyed by request path; a second upload of the same request type replaces the
     * earlier entry, while requestUrls gets the path a second time.
     */
    public Map<String, Call> calls = new HashMap<>();

    /**
     * Every file goes out as the form part "file" with media type video/mp4, whatever its
     * extension, to the app-type URL with no signature. callBack is both the body's listener and
     * the enqueue callback. If building throws, the error is only logged and callBack hears
     * nothing.
     */
    public void uploadFile(RequestBase request, File file, UploadListener callBack) {
        try {
            ProgressMultipartBody.Builder builder = new ProgressMultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            /*  以mp4格式上传视频*/
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file));

            ProgressMultipartBody multipartBody = builder.build();
            multipartBody.setListener(callBack);
            Request httpRequest = new Request.Builder()
                    .url(buildUrl(request))
                    .post(multipartBody)
                    .build();
            //创建client时设置写超时
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            Call call = okHttpClient.newCall(httpRequest);
            calls.put(request.getUrl(), call);
            requestUrls.add(request.getUrl());
            call.enqueue(callBack);
        } catch (Exception e) {
            Log.e("upLoadFile 出错：", e.toString());
        }
    }

    public RequestCall createCall(String url, RequestBase request, boolean sign, ResponseCallback callback) {
        AppLog.info("request:" + GsonUtil.getInstance().toJson2(request));
        // 签名为请求体JSON拼接用户key后的摘要
        url = url + (sign?"?sign="+DensityUtil.digest(GsonUtil.getInstance().toJson2(request)+",key="+SpUtils.get(BaseApp.getAppContext(), PrefKey.USER_KEY.name(),"")):"");
        RequestCall call = OkHttpUtils.postString().url(url).content(GsonUtil.getInstance().toJson2(request)).mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .tag(!TextUtils.isEmpty(callback.tag) ? request.getUrl() : "").build();
        // Each of the three timeouts is 600000 ms, ten minutes, set on this call alone.
        call.readTimeOut(600000);
        call.writeTimeOut(600000);
        call.connTimeOut(600000).execute(callback);
        return call;
    }
}
