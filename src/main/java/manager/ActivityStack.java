package manager;

import android.content.Context;

import java.util.Stack;

/* Missing own class (AudioPlayerService registers itself here): the app's running components,
 * newest last. */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final Stack<Context> stack = new Stack<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Context component) {
        stack.add(component);
    }

    public void remove(Context component) {
        stack.remove(component);
    }
}
