/*
 * EventBus message carrying the new soft keyboard visibility, which is true when the keyboard is
 * shown.
 */
package app.util;

public class KeyboardVisibilityEvent {

    public boolean visible;

    public KeyboardVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
