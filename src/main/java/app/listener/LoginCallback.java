package app.listener;

/**
 * Told by LoginHelper after a login has been stored and after a logout.
 */
public interface LoginCallback {
    void onLogin();

    void onLogout();
}
