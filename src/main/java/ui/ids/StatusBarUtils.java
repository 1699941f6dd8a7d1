package ui.ids;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

import app.util.DensityUtil2;

/* Stand-in for the app's status-bar helper (absent from the checkout; also served the
 * statusbar.* copy and the obfuscated b.f.a.b_2 / b.j.a.b_2 calls), over the Window API: bar
 * color, drawing the content behind the bar with a view pushed below it, and the icon mode.
 * "Light mode" means dark icons for a light bar. */
public class StatusBarUtils {

    /** Alpha of the black bar setTranslucent draws over the content. */
    private static final int TRANSLUCENT_ALPHA = 112;

    /** Views already pushed below the bar, so a repeated call does not add the height twice. */
    private static final Map<View, Boolean> offsetViews = new WeakHashMap<>();

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /**
     * Solid bar above the content. alpha (0-255) darkens the color like a black layer over it.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        window.setStatusBarColor(darken(color, alpha));
    }

    /**
     * Content drawn behind a bar of this color, with view pushed below the bar.
     */
    public static void setColor(Activity activity, int color, View view) {
        drawBehind(activity, color);
        offset(view);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }

    /** Content drawn behind a fully transparent bar. */
    public static void setTransparent(Activity activity) {
        drawBehind(activity, Color.TRANSPARENT);
    }

    /** Content drawn behind a half-transparent black bar. */
    public static void setTranslucent(Activity activity) {
        drawBehind(activity, Color.argb(TRANSLUCENT_ALPHA, 0, 0, 0));
    }

    public static void setTranslucentForView(Activity activity, View view) {
        drawBehind(activity, Color.TRANSPARENT);
        offset(view);
    }

    public static void setTransparentForView(Activity activity, View view) {
        drawBehind(activity, Color.TRANSPARENT);
        offset(view);
    }

    public static void setStatusBar(Activity activity, View view) {
        drawBehind(activity, Color.TRANSPARENT);
        offset(view);
    }

    public static void fitStatusBar(Activity activity, View view) {
        drawBehind(activity, Color.TRANSPARENT);
        offset(view);
    }

    /** Transparent bar over the toolbar, which is pushed below it, with dark icons. */
    public static void fitToolbar(Activity activity, View toolbar) {
        fitStatusBar(activity, toolbar);
        setLightMode(activity);
    }

    public static void applyStyle(Activity activity, View toolbar) {
        fitToolbar(activity, toolbar);
    }

    public static void initStatusBar(Activity activity) {
        setTransparent(activity);
    }

    /**
     * Dark icons when the bar is transparent or light, light icons on a dark bar.
     */
    public static void applyStatusBarStyle(Activity activity) {
        int color = activity.getWindow().getStatusBarColor();
        boolean light = Color.alpha(color) < 128
                || (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) >= 128;
        if (light) {
            setLightMode(activity);
        } else {
            setDarkMode(activity);
        }
    }

    public static void applyStatusIcons(Activity activity) {
        applyStatusBarStyle(activity);
    }

    /** Dark status icons. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void setDarkText(Activity activity) {
        setLightMode(activity);
    }

    /** Light status icons. */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static void drawBehind(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    /** Pushes view below the bar by the bar height: top padding, and a fixed height grows. */
    private static void offset(View view) {
        if (view == null || offsetViews.containsKey(view)) {
            return;
        }
        offsetViews.put(view, Boolean.TRUE);
        int barHeight = DensityUtil2.getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += barHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + barHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int darken(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float keep = 1 - alpha / 255f;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f));
    }
}
