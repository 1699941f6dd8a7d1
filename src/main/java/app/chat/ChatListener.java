package app.chat;

/**
 * What a live room does when a user goes down or up the mic, when the live URL is to be played,
 * when the live ends, and when the user applies for the mic.
 */
public interface ChatListener {
    void downMic(String userId);

    void playLiveUrl(String url);

    void upMic(String userId);

    void onLiveEnded();

    void applyMic();
}
