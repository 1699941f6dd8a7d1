package testsupport;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.UserInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import app.api.ApiClient;
import app.api.ChatManager;
import app.util.GsonUtil;
import util.SpUtils;

/** What the home tab (MainFragment2/3) leaves behind after login for the screens opened from it. */
public final class HomeCache {
    private HomeCache() {
    }

    /** Fetches the logged-in user's info and caches it under sp_user_info, as the home tab does. */
    public static void userInfo() {
        AtomicBoolean done = new AtomicBoolean();
        ApiClient.getUserInfo(new ChatManager.UserInfoCallback<UserInfo>() {
            @Override
            public void success(UserInfo userInfo) {
                SpUtils.put(BaseApp.getContext(), "sp_user_info", GsonUtil.getInstance().toJson(userInfo));
                done.set(true);
            }

            @Override
            public void fail(String error) {
                throw new AssertionError("user info: " + error);
            }
        });
        Backend.await(done::get);
    }
}
