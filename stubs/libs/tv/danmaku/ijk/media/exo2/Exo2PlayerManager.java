/* Stand-in for GSYVideoPlayer's gsyVideoPlayer-exo2 Exo2PlayerManager (not served by any
 * registry): only the type. The app names it to pick/release the GSY player kernel; with the
 * stand-ins there is one kernel, com.shuyu.gsyvideoplayer.GSYVideoManager. */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
