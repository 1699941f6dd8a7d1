/*
 * Keeps page-completion callbacks in one static map and opens the common web page through the
 * router, with the item as route data. Entries are never removed; a later registration under the
 * same key replaces the earlier one.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.beltenor.xzccparent.model.bean.WebParamBean;

import java.util.HashMap;

import router.Router;

public class WebRouteManager {

    private static WebRouteManager instance;
    protected static HashMap<String, RouteCallback> callbacks = new HashMap<>();

    public interface RouteCallback {
        void onComplete();
    }

    public static void register(String key, RouteCallback callback) {
        // Empty keys and null callbacks are ignored, so getCallback returns null for such a key.
        if (!TextUtils.isEmpty(key) && null != callback) {
            callbacks.put(key, callback);
        }
    }

    public static WebRouteManager getInstance() {
        if (null == instance) {
            synchronized (WebRouteManager.class) {
                if (null == instance)
                    instance = new WebRouteManager();
            }
        }
        return instance;
    }

    public RouteCallback getCallback(String key) {
        return callbacks.get(key);
    }

    // The callback is keyed by the page content so the web page can look it up later
    public void openWeb(Context context, WebParamBean item, RouteCallback callback) {
        // If the content is empty or the callback is null, nothing is registered but navigation
        // still happens.
        register(item.getContent(), callback);
        Router.getInstance().build("/xzjy/web_common")
                .withObject("route_data", item)
                .navigation();
    }
}
