package com.beltenor.xzccparent.configs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.xzccparent.model.bean.LoginPwdBean;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.api.ChatManager;
import prefs.PrefKey;
import app.util.GsonUtil;
import util.SpUtils;

/**
 * The Application. Its start chooses the API base URL and sets up the router; the SDKs that read
 * user data start only once privacy is accepted.
 */
public class App extends BaseApp {
    public static Context context;
    private static final String KEY_RUNTIME = "app_runtime";
    private static final String KEY_CONFIRM_PRIVACY_DATE = "confirm_privacy_date";

    public static App instance;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static File logDir;
    /** True once the test server is chosen in the login screen's switcher. */
    public static boolean appRuntime;
    private static boolean sdksStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        com.beltenor.xzccparent.config.BaseApp.context = this;
        com.beltenor.xzccparent.config.BaseApp.appContext = this;
        logDir = new File(getFilesDir(), "log");
        appRuntime = (boolean) SpUtils.get(this, KEY_RUNTIME, false);
        // The login screen's switcher lists the test server too; the stored choice picks the base URL.
        OKHttpUtil.getInstance().initBaseUrl(true, appRuntime);
        // The table goes in first: ARouter.init's afterInit looks up its interceptor service there.
        registerRoutes();
        ARouter.init(this);
        initSdksIfPrivacyAccepted();
    }

    /**
     * Loads the route table that arouter-compiler writes from the @Route annotations into ARouter's
     * warehouse, as its init does with the class names it finds by scanning the APK's dex files
     * (which a JVM host has not got): the route groups and the providers index, the app's and
     * arouter-api's own (its interceptor service, without which every activity navigation fails).
     */
    @SuppressWarnings("unchecked")
    private static void registerRoutes() {
        try {
            Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            Map<String, Class<? extends IRouteGroup>> groups = (Map<String, Class<? extends IRouteGroup>>) index(warehouse, "groupsIndex");
            Map<String, RouteMeta> providers = (Map<String, RouteMeta>) index(warehouse, "providersIndex");
            new ARouter$$Root$$app().loadInto(groups);
            new ARouter$$Providers$$app().loadInto(providers);
            new ARouter$$Root$$arouterapi().loadInto(groups);
            new ARouter$$Providers$$arouterapi().loadInto(providers);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object index(Class<?> warehouse, String name) throws ReflectiveOperationException {
        Field field = warehouse.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Starts the chat SDK once, and only after the user has accepted the privacy terms. */
    public static void initSdksIfPrivacyAccepted() {
        if (sdksStarted || !isPrivacyAccepted()) {
            return;
        }
        sdksStarted = true;
        ChatManager.getInstance().init(instance, !appRuntime);
    }

    /** Stored for the next start: the switcher closes the app after the choice. */
    public static void setRuntime(boolean runtime) {
        SpUtils.put(getAppContext(), KEY_RUNTIME, runtime);
    }

    public static long getConfirmPrivacyDate() {
        return (long) SpUtils.get(getAppContext(), KEY_CONFIRM_PRIVACY_DATE, 0L);
    }

    public static void setConfirmPrivacyDate(long time) {
        SpUtils.put(getAppContext(), KEY_CONFIRM_PRIVACY_DATE, time);
    }

    /** True when the stored account list of the last login holds more than one class. */
    public static boolean isMultiClass() {
        String json = (String) SpUtils.get(getAppContext(), PrefKey.USER_DATAS.name(), "");
        List<LoginPwdBean> accounts = GsonUtil.getInstance()
                .fromJsonType(json, new TypeToken<List<LoginPwdBean>>() { }.getType());
        return accounts != null && accounts.size() > 1;
    }
}
