/* Stand-in for ijkplayer's IMediaPlayer (not served by any registry): only the type, as a parameter
 * of the app's app.proxy.ProxyCacheManager. */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
