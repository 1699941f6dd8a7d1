/*
 * Turns a response body into the type given as the subclass's type argument, and wraps the request
 * in an optional progress dialog. The constructor resolves the target type from the generic
 * superclass; onBefore shows the dialog and onAfter dismisses it. parseNetworkResponse reads, logs
 * and parses the body, and intercepts two session status codes.
 */
package com.beltenor.xzccparent.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.beltenor.xzccparent.model.base.ResponseBase;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import log.Logger;

import app.util.ActivityManager2;
import app.util.AppLog;
import app.util.ToastUtil;

import event.EventMessage;

import okhttp3.Request;
import okhttp3.Response;

public abstract class ResponseCallback<T> extends Callback<T> {


    public Type responseType;
    private Context context;
    private boolean cancelable;
    private boolean showProgress;
    public ProgressDialog progressDialog;
    public String tag;

    /**
     * Reads only the direct superclass's type argument: for A extends
     * ResponseCallback<UploadAvatorResponse> it returns UploadAvatorResponse. A class B extends A,
     * or a raw anonymous subclass, has a plain Class as superclass and throws.
     */
    public static Type resolveResponseType(Class<?> currentClass) {
        Type type = currentClass.getGenericSuperclass();
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        return $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
    }

    public ResponseCallback(Context context) {
        this(context, "", true, false);
    }

    public ResponseCallback(Context context, String tag) {
        this(context, tag, true, false);
    }

    public ResponseCallback(Context context, String tag, boolean cancelable, boolean showProgress) {
        this.context = context;
        this.tag = tag;
        this.cancelable = cancelable;
        this.showProgress = showProgress;
        // initDialog also resolves the type, so a subclass with no type argument fails at
        // construction rather than on its first response.
        initDialog();
    }

    private void initDialog() {
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(cancelable);
        }
        responseType = resolveResponseType(getClass());
    }


    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // The dialog is nulled after dismissing, so if the same callback instance serves another
        // request, onBefore shows nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (showProgress) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) {
        try {
            // A body can be read only once, so the string is kept for both logging and parsing.
            String body = response.body().string();
            responseType = resolveResponseType(getClass());
            Logger.tag("==>net-resp").log(response.request().toString()+"\n"+body);
            T result = new Gson().fromJson(body, responseType);
            // 状态码4001/4003时结束页面、发送事件并提示，不返回数据
            if (result instanceof ResponseBase) {
                ResponseBase responseBase = (ResponseBase) result;
                if (responseBase.getStatus() == 4003 || responseBase.getStatus() == 4001) {
                    ActivityManager2.getInstance().removeAllActivity();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage<>(10011));
                    ToastUtil.showToast(getContext(), TextUtils.isEmpty(responseBase.getMessage()) ? "" : responseBase.getMessage());
                    AppLog.error("responseBase-error:id" + id + "-message"
                            + (!TextUtils.isEmpty(responseBase.getMessage()) ? responseBase.getMessage() : ""));
                    return null;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e("==>net-resp", "parseNetworkResponse 出错了," + e.getMessage());
            return null;
        }
    }

    public Context getContext() {
        return context;
    }
}
