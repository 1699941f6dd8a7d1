/*
 * Detects the soft keyboard on each layout pass by how much of the root view's height the visible
 * window frame leaves uncovered. It posts a KeyboardVisibilityEvent on the EventBus only when the
 * result differs from the state shared in LifecycleCallbacks.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LifecycleCallbacks lifecycleCallbacks;
    final View view;
    final int threshold;
    private final Rect visibleFrame;

    GlobalLayoutListener(final LifecycleCallbacks callbacks, final View targetView, final int height) {

        lifecycleCallbacks = callbacks;
        view = targetView;
        threshold = height;
        visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {

        view.getWindowVisibleDisplayFrame(visibleFrame);
        // For example, a 2000 px root with a 1200 px visible frame leaves 800 px, which is above a
        // 263 px threshold, so the keyboard counts as shown.
        boolean visible = view.getRootView().getHeight() - visibleFrame.height() > threshold;
        if (visible != lifecycleCallbacks.keyboardVisible) {

            lifecycleCallbacks.keyboardVisible = visible;
            org.greenrobot.eventbus.EventBus.getDefault().post(new KeyboardVisibilityEvent(visible));
        }
    }
}
