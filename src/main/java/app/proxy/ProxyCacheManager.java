/*
 * Declares the contract for a caching player proxy: preparing a player for a url, preloading,
 * clearing one url's cache, releasing, and reporting cache progress to a listener.
 */
package app.proxy;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * <p>描 述：缓存播放管理器接口
 */
public interface ProxyCacheManager {
    interface CacheAvailableListener {
        /**
         * percentsAvailable gives how much of the url's cache file is ready.
         */
        void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
    }

    /**
     * 准备执行预加载，准备播放
     */
    void doCacheLogic(Context context, IMediaPlayer player, String url, Map<String, String> headers, File cachePath);

    /**
     * 预加载逻辑
     */
    boolean cachePreview(Context context, File cacheDir, String url);

    boolean hadCached();

    /**
     * 清除当前的缓存
     */
    void clearCache(Context context, File cacheDir, String url);


    void release();

    /**
     * 缓存监听
     */
    void setCacheAvailableListener(CacheAvailableListener cacheAvailableListener);
}
