package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.beltenor.xzccparent.ui.base.BaseToolBar;

import java.util.ArrayList;
import java.util.List;

/* Missing own class (BaseActivity finds its toolbar with it): the BaseToolBar views in a view
 * tree, depth first in layout order. */
public class ChatAdapter {

    public static List<View> findToolBarViews(View root) {
        List<View> result = new ArrayList<>();
        collect(root, result);
        return result;
    }

    private static void collect(View view, List<View> result) {
        if (view instanceof BaseToolBar) {
            result.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), result);
            }
        }
    }
}
