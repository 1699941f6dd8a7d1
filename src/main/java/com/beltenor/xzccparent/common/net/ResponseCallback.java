/*
 * Base HTTP callback that turns a response body into the subclass's type argument T with Gson and
 * shows an optional ProgressDialog around a request. Construction resolves T from the subclass's
 * generic superclass, so only a subclass that names T directly, such as an anonymous new
 * ResponseCallback<Foo>(ctx) {...}, can be built. parseNetworkResponse logs the body and
 * deserializes it. On a ResponseBase with status 4001 or 4003 it logs out, opens login from the
 * current activity, finishes that activity, shows a toast and returns null. onBefore shows the
 * dialog and onAfter dismisses and clears it.
 */
package com.beltenor.xzccparent.common.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.beltenor.xzccparent.util.ActivityStack;
import com.beltenor.xzccparent.utils.ToastUtil;
import com.beltenor.baselib.utils.LogUtil;
import com.beltenor.xzccparent.util.LoginUtil;
import com.beltenor.xzccparent.model.base.ResponseBase;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 回调类，包括解析返回值和生命周期回调
 */
public abstract class ResponseCallback<T> extends Callback<T> {
    public String tag;
    public ProgressDialog progressDialog;
    private boolean showProgress;
    private boolean cancelable;
    public Type responseType;
    private Context context;

    public ResponseCallback(Context context) {
        // Defaults: an empty tag, cancelable, and no progress dialog.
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
        initDialog();
    }

    private void initDialog() {
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(cancelable);
        }
        // Resolving here makes a subclass without a type argument fail at construction with a
        // RuntimeException.
        responseType = resolveResponseType(getClass());
    }

    /**
     * 获取返回类的类型
     *
     * @param subClass 子类
     * @return type
     */
    static Type resolveResponseType(Class<?> subClass) {
        // Looks only one level up. For A extends ResponseCallback<Foo> this is
        // ResponseCallback<Foo> and T is Foo. For B extends A it is the plain class A, and the
        // call throws.
        Type type = subClass.getGenericSuperclass();
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        return $Gson$Types.canonicalize(types[0]);
    }


    /**
     * 解析返回信息
     *
     * @param response 返回
     * @param id       id
     * @return 转换后的bean
     */
    @Override
    public T parseNetworkResponse(Response response, int id) {
        try {
            // The body is read once into a String, because an OkHttp body cannot be read a second
            // time.
            String string = response.body().string();
            LogUtil.log(tag + " parseNetworkResponse", "" + string);
            //判断基类类型
            responseType = resolveResponseType(getClass());
            // For an empty body Gson returns null, which skips the status check and is returned as
            // is.
            T responseBase = new Gson().fromJson(string, responseType);
            if (responseBase instanceof ResponseBase) {
                ResponseBase base = (ResponseBase) responseBase;
                if (base.getStatus() == 4003 || base.getStatus() == 4001) {
                    //帐号身份失效重新登录
                    LoginUtil.logout();
                    Activity activity = ActivityStack.getInstance().currentActivity();
                    LoginUtil.startLogin(activity);
                    ActivityStack.getInstance().finishActivity(activity);
                    ToastUtil.showToast(getContext(),"账号已在其他设备登录");
                    return null;
                }
            }
            return responseBase;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(tag, "parseNetworkResponse 出错了," + e.getMessage());
        }
        return null;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (showProgress && progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // The dialog is cleared after dismissal, so it is shown at most once per callback
        // instance.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public Context getContext() {
        return context;
    }
}
