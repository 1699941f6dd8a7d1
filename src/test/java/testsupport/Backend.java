package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.view.audioplayer.service.AudioPlayerService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import aftersale.AfterSaleViewModel;
import prefs.PrefKey;
import repository.ReportRepository;
import standin.server.StandinServer;
import util.SpUtils;

/**
 * A fresh stand-in backend for each test, with the app pointed at it the way its start does
 * (the xzcc.baseUrl setting read by OKHttpUtil.initBaseUrl).
 */
public class Backend extends ExternalResource {
    public StandinServer server;

    @Override
    protected void before() throws IOException {
        // ButterKnife re-enables clicks from a main-looper post; a test that ends before the looper
        // runs would leave every later test's clicks swallowed
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // screens of earlier tests stay registered on the default EventBus (nothing destroys them):
        // a fresh bus keeps their handlers from acting on this test's events
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        server = new StandinServer(0);
        server.start();
        System.setProperty("xzcc.baseUrl", server.url());
        System.setProperty("xzcc.crmUrl", server.url() + "api.php");
        OKHttpUtil.getInstance().initBaseUrl(true, App.appRuntime);
        // Robolectric binds no service by itself: bind the audio service every logged-in screen
        // binds (BaseActivity) to a created instance, as the system would.
        Application app = RuntimeEnvironment.getApplication();
        Intent audio = new Intent(app, AudioPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(audio, audio.getComponent(),
                Robolectric.buildService(AudioPlayerService.class).create().get().onBind(audio));
        // ARouter keeps the Application of its first init in a static: point it at this test's, so a
        // navigation() without a context starts its activity where this test looks for it
        org.robolectric.util.ReflectionHelpers.setStaticField(
                org.robolectric.util.ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"),
                "mContext", app);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("xzcc.baseUrl");
        System.clearProperty("xzcc.crmUrl");
    }

    /**
     * Logs in on the server with a seeded account and stores the session where the app's
     * LoginHelper.login stores it (the user id, the issued userKey, the class type), with privacy
     * accepted. classIndex picks the account's class (0 = the first the server lists).
     */
    public JsonObject loginAs(String phone, String password, int classIndex) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("password", password);
        body.addProperty("appType", 1);
        Request request = new Request.Builder()
                .url(server.url() + "commonApi/api/login/password/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
            JsonArray classes = answer.getAsJsonArray("data");
            JsonObject account = classes.get(classIndex).getAsJsonObject();
            SpUtils.put(App.instance, PrefKey.IS_PRIVACY.name(), true);
            SpUtils.put(App.instance, PrefKey.IS_FIRST_OPEN.name(), false);
            SpUtils.put(App.instance, PrefKey.USER_KEY.name(), account.get("userKey").getAsString());
            SpUtils.put(App.instance, PrefKey.USER_ID.name(), account.get("userId").getAsString());
            SpUtils.put(App.instance, PrefKey.IS_LOGIN.name(), true);
            SpUtils.put(App.instance, PrefKey.CLASS_TYPE.name(), account.get("userType").getAsInt());
            SpUtils.put(App.instance, PrefKey.USER_DATAS.name(), classes.toString());
            // the per-account state the login screen resets on every open (LoginActivity.onStart)
            AfterSaleViewModel.Companion.init();
            ReportRepository.Companion.init();
            return account;
        }
    }

    /** The screen the app started next, once it has (ARouter starts it after its interceptors ran off the main thread). */
    public static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper, letting network replies arrive, until the condition holds (30 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
