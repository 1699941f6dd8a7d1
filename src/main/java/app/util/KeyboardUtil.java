/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager, taking the window token
 * from the given activity or view and the service from the BaseApp context.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beltenor.xzccparent.config.BaseApp;

public class KeyboardUtil {
    /**
     * 对TextView、EditText等显示/编辑/隐藏输入法
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // When nothing has focus, a new View stands in; it is not attached to a window, so its
        // window token is null.
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//强制隐藏键盘
    }

    //动态隐藏软键盘
    public static void hideSoftInputView(View view) {
        InputMethodManager manager = ((InputMethodManager) BaseApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // Only the view's window token is used, so any view in the same window works here.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    //只有让EditText获取了焦点然后弹出键盘才是有效
    public static void showSoftInput(View view) {
        InputMethodManager inputManager = (InputMethodManager) BaseApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.setFocusable(true);
        // Making the view focusable in touch mode lets requestFocus succeed while the device is in
        // touch mode.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

//        InputMethodManager.SHOW_IMPLICIT 一般情况可以点击按钮弹出
//        InputMethodManager.SHOW_FORCED 强制弹出，可以在某次关闭键盘后立即弹出显示键盘
        inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


    //开关键盘
    public static void toggleSoftInput2() {
        InputMethodManager imm = (InputMethodManager) BaseApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard when it is hidden and hides it when it is shown, with no view or
        // window token needed.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
