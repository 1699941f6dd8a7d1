package callback;

/**
 * What a call screen adds to its base: the views for the call's state (ringing or in the call),
 * built when the call status is known, and minimizing to the floating window.
 */
public interface VoipCallback {
    void initCallView();

    void onMinimize();
}
