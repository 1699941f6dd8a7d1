/*
 * Shows toasts from any thread by posting to the UI thread, reusing one shared Toast for plain
 * messages so that a new message replaces the text of the last one. The public helpers differ only
 * in duration and gravity, with -1 meaning the bottom position. All of them go through
 * showToastOnUiThread into showToastInternal. showCustomToast builds a separate Toast from a
 * layout on each call.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beltenor.xzccparent.R;

import org.webrtc.ali.ThreadUtils;

public class ToastUtil {

    /**
     * Created once with the application context and reused by every plain toast.
     */
    private static Toast toast;

    private static View inflateView(final Context context, final int rid) {

        return LayoutInflater.from(context).inflate(rid, null);
    }

    private static void showToastInternal(final Context context, final String message, final int viewDuration, final int gravity) {

        // Any failure while updating or showing is printed and dropped, so callers don't see it.
        try {

            if (null == toast) {

                synchronized (Toast.class) {

                    if (null == toast) {

                        // The duration is applied only here, so later calls keep the duration of
                        // the first toast.
                        toast = Toast.makeText(context.getApplicationContext(), message, viewDuration);
                    }
                }
            }

            if (null != toast) {

                toast.setText(message);
            }

            // -1 表示使用默认位置（底部）
            if (gravity != -1) {

                toast.setGravity(gravity, 0, 0);

            } else {

                // The bottom position is lifted by 70 dp, converted to pixels for the context's
                // density.
                toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dp2px(context, 70f));
            }

            toast.show();

        } catch (final Exception exception) {

            exception.printStackTrace();
        }
    }

    public static void showCustomToast(final Context context, final int resId, final String str) {

        View view = inflateView(context, resId);

        final Toast toast = new Toast(context);

        // The inflated layout must contain a TextView with id message, or this cast or the setText
        // call fails.
        final TextView message = (TextView) view.findViewById(R.id.message);

        message.setText(str);

        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setDuration(Toast.LENGTH_SHORT);

        toast.show();
    }

    public static void showCenterToast(final Context context, final String message) {

        showToastWithGravity(context, message, Gravity.CENTER);
    }

    public static void showToastWithDuration(final Context context, final int duration, final String message) {

        showToastOnUiThread(context, message, duration, -1);
    }

    public static void showToastWithDurationAndGravity(final Context context, final int duration, final String message, final int gravity) {

        showToastOnUiThread(context, message, duration, gravity);
    }


    public static void showToast(final Context context, final String message) {

        showToastOnUiThread(context, message, Toast.LENGTH_SHORT, -1);
    }

    protected static void showToastWithGravity(final Context context, final String message, final int gravity) {

        showToastOnUiThread(context, message, Toast.LENGTH_SHORT, gravity);
    }

    protected static void showToastOnUiThread(final Context context, final String message, final int duration, final int gravity) {

        // Null or empty messages are dropped before anything is posted to the UI thread.
        if (TextUtils.isEmpty(message)) {

            return;
        }

        ThreadUtils.runOnUiThread(() -> showToastInternal(context, message, duration, gravity));
    }

}
