package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/* Missing own class (the emoticon keyboards and EditUserActivity use it): dp to px and showing / hiding the soft
 * keyboard through the InputMethodManager. */
public class KeyboardUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void openSoftKeyboard(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    public static void closeSoftKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            hideSoftKeyboard(focus);
        }
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** For a closing activity: its focused view lets go of the keyboard and of the focus. */
    public static void removeActivity(Activity activity) {
        View focus = activity.getWindow().getDecorView().findFocus();
        if (focus != null) {
            hideSoftKeyboard(focus);
            focus.clearFocus();
        }
    }
}
