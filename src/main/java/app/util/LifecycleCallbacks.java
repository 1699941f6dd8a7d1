/*
 * Attaches a keyboard visibility listener to each activity when it is created and removes it when
 * the activity is destroyed. The insets listener is used on API 30 and above, and the
 * layout-height listener below that. Both listeners and this class share keyboardVisible, so a
 * change is posted once, whichever activity saw it. On destroy, a visible state is reset to hidden
 * and posted, so subscribers aren't left thinking the keyboard is still up.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Last posted keyboard state, read and written by both listener types; it starts as false.
     */
    boolean keyboardVisible;
    /**
     * Layout listeners keyed by activity class name, kept so onActivityDestroyed can remove the
     * exact listener it added; there is one entry per class name.
     */
    private Map<String, ViewTreeObserver.OnGlobalLayoutListener> layoutListeners;

    final KeyboardObserver keyboardObserver;

    LifecycleCallbacks(final KeyboardObserver observer) {

        keyboardVisible = false;
        layoutListeners = new HashMap<>();
        keyboardObserver = observer;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        try {

            View decorView = keyboardObserver.getDecorView2(activity);//获取activity中DecorView
            if (decorView == null) {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                decorView.setOnApplyWindowInsetsListener(new InsetsListener(this));//通过insets判断键盘状态
            } else {
                //获取decorView可见区域并得到decorView的高度差,通过高度差判断键盘状态
                //将键盘上移高度的阈值设为100dp
                int threshold = Math.round(keyboardObserver.dp2px(activity, 100));//dp转px
                GlobalLayoutListener layoutListener = new GlobalLayoutListener(this, decorView, threshold);
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                layoutListeners.put(activity.getClass().getName(), layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            View decorView = keyboardObserver.getDecorView2(activity);
            if (decorView == null) {
                return;
            }
            boolean needCheckKeyboardState = false;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // Clearing the insets listener releases the InsetsListener that the decor view
                // held.
                decorView.setOnApplyWindowInsetsListener(null);
                needCheckKeyboardState = true;
            }
            ViewTreeObserver.OnGlobalLayoutListener listener = layoutListeners.get(activity.getClass().getName());
            if (listener != null) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                layoutListeners.remove(activity.getClass().getName());
                needCheckKeyboardState = true;
            }
            // An event is posted only when something was detached and the shared state still says
            // visible, so a keyboard that is already closed produces no event.
            if (needCheckKeyboardState && keyboardVisible) {
                keyboardVisible = false;
                org.greenrobot.eventbus.EventBus.getDefault().post(new KeyboardVisibilityEvent(false));
            }
        } catch (final Exception exception) {

            exception.printStackTrace();
        }
    }
}
