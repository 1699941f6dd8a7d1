package app.chat;

/**
 * Callbacks for chat content by kind (text, image URL, notice), plus open and close events.
 */
public interface ChatListener {
    void onText(String msg);

    void onImage(String url);

    void onNotice(String msg);

    void onOpened();

    void onClosed();
}
