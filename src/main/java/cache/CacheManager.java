package cache;

import android.text.TextUtils;

import com.beltenor.xzccparent.model.bean.NLiveBackBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.api.AppExecutors;
import app.util.GsonUtil;
import util.SpUtils;

/* Missing own class (the past-lives screens keep the common replay list here): the last replay
 * list from the server, kept as JSON in the app's preferences; queryCache reads it on a background
 * thread and hands it (or null when nothing was saved) to the callback. */
public class CacheManager {
    private static final String KEY_LIVE_BACK_LIST = "cache_live_back_list";
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public void saveLiveBackList(List<NLiveBackBean> list) {
        SpUtils.putString(KEY_LIVE_BACK_LIST, GsonUtil.gson.toJson(list));
    }

    public void queryCache(CacheCallback callback) {
        AppExecutors.getInstance().runInBackground(() -> {
            String json = SpUtils.getString(KEY_LIVE_BACK_LIST);
            List<NLiveBackBean> list = TextUtils.isEmpty(json) ? null
                    : GsonUtil.getInstance().fromJson(json, new TypeToken<List<NLiveBackBean>>() {
                    }.getType());
            callback.onCacheLoaded(list);
        });
    }

    public interface CacheCallback {
        void onCacheLoaded(List<NLiveBackBean> data);
    }
}
