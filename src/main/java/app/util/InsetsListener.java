/*
 * On API 30 and above, reads keyboard visibility straight from the IME window insets. Only when
 * that differs from the state shared in LifecycleCallbacks does it store the new value and post a
 * KeyboardVisibilityEvent.
 */
package app.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

class InsetsListener implements View.OnApplyWindowInsetsListener {

    final LifecycleCallbacks lifecycleCallbacks;

    InsetsListener(final LifecycleCallbacks callbacks) {

        lifecycleCallbacks = callbacks;
    }

    @TargetApi(Build.VERSION_CODES.R)
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        boolean visible = windowInsets.isVisible(WindowInsets.Type.ime());
        if (visible != lifecycleCallbacks.keyboardVisible) {
            lifecycleCallbacks.keyboardVisible = visible;
            org.greenrobot.eventbus.EventBus.getDefault().post(new KeyboardVisibilityEvent(visible));
        }
        // Setting a listener replaces the view's own inset handling, so the insets go on to
        // view.onApplyWindowInsets to keep the default behaviour.
        return view.onApplyWindowInsets(windowInsets);
    }
}
