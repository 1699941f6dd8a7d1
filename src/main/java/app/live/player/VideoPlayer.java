/*
 * Shared contract for the live stream players, plus their error callback.
 */
package app.live.player;

public interface VideoPlayer {
    void play(String url);

    void onPause();

    void onResume();

    void release();

    void stop();

    public interface PlayerErrorListener {
        void onError();
    }
}
