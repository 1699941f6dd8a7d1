/*
 * Entry point for keyboard visibility tracking: a singleton whose register call hooks
 * LifecycleCallbacks into the Application, which then attaches a listener to each new activity's
 * decor view. It also supplies the decor view lookup and the dp-to-px conversion those callbacks
 * use.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 监听软键盘显示/隐藏的变化
 */
public class KeyboardObserver {

    private static volatile KeyboardObserver instance;

    /**
     * View.onApplyWindowInsets()：获取Window inset
     * 键盘上滑和下滑（隐藏）时均会触发该回调
     * <p>
     * View#getWindowVisibleDisplayFrame()
     * API 30 以下通过可见区域的高度差判断键盘状态
     */

    private KeyboardObserver() {}

    public static KeyboardObserver getInstance() {

        if (null == instance) {

            synchronized (KeyboardObserver.class) {

                if (null == instance) {

                    instance = new KeyboardObserver();
                }
            }
        }

        return instance;
    }

    public void register(Application application) {

        // Only activities created after this call are observed, and each call adds another
        // callback set, so call register once and early.
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
    }


    //以activity的decorview为目标，插入window监听器
    final View getDecorView2(Activity activity) {

        View decorView = activity.getWindow().getDecorView();

        return decorView;
    }

    //dp到px的转换
    final int dp2px(final Context context, float dp) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Adding 0.5 before the cast rounds to the nearest pixel: 100 dp at density 2.625 is
        // 262.5, which gives 263 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }
}
