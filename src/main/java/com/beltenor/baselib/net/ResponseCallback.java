/*
 * Parses an OkHttp response body into the subclass's type T with Gson, and can show a progress
 * dialog around the request. The constructor stores the context, log tag and dialog flags, builds
 * the dialog if requested and resolves T. onBefore shows the dialog, parseNetworkResponse turns
 * the body into T, and onAfter dismisses it. A parsed ResponseBase whose status is 4001 or 4003
 * clears the stored login info, posts a MainEvent and toasts its message. Callers get null in that
 * case and also for any read or parse exception.
 */
package com.beltenor.baselib.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.beltenor.baselib.utils.LogUtil;
import base.lib.common.util.LoginInfoHelper;
import com.beltenor.xzccparent.utils.ToastUtil;
import base.lib.common.util.event.MainEvent;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.beltenor.xzccparent.model.base.ResponseBase;
import com.zhy.http.okhttp.callback.Callback;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Subclasses must bind T directly, as in new ResponseCallback<Foo>(ctx) { ... }. The constructor
 * reads T from the subclass's generic superclass, and parseNetworkResponse later parses the response into it.
 */
public abstract class ResponseCallback<T> extends Callback<T> {

    /**
     * Log tag used when parsing fails; the two shorter constructors set it to an empty string.
     */
    public String tag;
    /**
     * Set during construction and set again on every parse, each time to the same resolved type.
     */
    public Type responseType;
    /**
     * 预设属性
     */
    private Context context;
    private boolean cancelable;
    private boolean showProgress;
    /**
     * Null unless showProgress was true, and set back to null by onAfter. Because onBefore needs
     * it non-null, one instance shows its dialog at most once.
     */
    public ProgressDialog progressDialog;

    /**
     * 解析子类声明的泛型参数类型
     */
    public static Type resolveResponseType(Class<?> clazz) {
        Type superclass = clazz.getGenericSuperclass();
        // A plain Class means the direct superclass has no type arguments. For example, in class B
        // extends A where A extends ResponseCallback<Foo>, B cannot name T here, so construction
        // fails.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // canonicalize turns the reflected type argument into Gson's own equivalent form before
        // fromJson uses it.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * 构造函数
     */
    public ResponseCallback(Context context) {
        // Defaults are an empty tag, a cancelable dialog and no progress dialog.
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
        initialize();
    }

    /**
     * 初始化加载框
     */
    private void initialize() {
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(cancelable);
        }
        // Runs during construction, so a subclass that does not bind T throws before any request
        // is made.
        responseType = resolveResponseType(getClass());
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        //请求结束  移除加载框
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        //显示加载框
        if (showProgress && progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) {
        String responseStr = "";
        try {
            //1 获取json字符串
            responseStr = response.body().string();
            responseType = resolveResponseType(getClass());
            LogUtil.logTag(" parseNetworkResponse", "" + responseStr);
            //2 封装
            Gson gson = new Gson();
            // An empty body makes Gson return null, which skips the status check and returns null.
            // Malformed JSON throws into the catch below.
            T bean = gson.fromJson(responseStr, responseType);
            // 3 统一处理错误状态码
            if (bean instanceof ResponseBase) {

                ResponseBase responseBase = (ResponseBase) bean;
                // For example, a ResponseBase with status 4003 and message "m" clears the login
                // info, posts event 10011, toasts "m" and returns null. Status 200 falls through
                // and the bean is returned.
                if (responseBase.getStatus() == 4003 || responseBase.getStatus() == 4001) {
                    LoginInfoHelper.getInstance().clearLoginInfo();
                    EventBus.getDefault().post(new MainEvent<>(10011));
                    // The toast uses the context passed to the constructor, and shows an empty
                    // string when there is no message.
                    ToastUtil.show(getContext(), TextUtils.isEmpty(responseBase.getMessage()) ? "" : responseBase.getMessage());
                    LogUtil.logError("responseBase-error:id" + id + "-message" + (TextUtils.isEmpty(responseBase.getMessage()) ? "" : responseBase.getMessage()));
                    return null;
                }

            }
            return bean;
        } catch (Exception e) {
            LogUtil.logTagError(tag, "parseNetworkResponse 出错了," + e.getMessage());
            return null;
        }
    }

    public Context getContext() {
        return context;
    }
}
