/*
 * Reads a screen's view tree for tests. withText and collect walk it depth-first from the decor
 * view, matching text with contains. Each skips a view that is not VISIBLE together with its whole
 * subtree. shows and tapRow build on withText, and texts builds on collect.
 */
package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the texts of its visible TextViews, and the view showing a text. */
public final class Views {
    private Views() {
    }

    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static boolean shows(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The first shown TextView whose text contains this text, or null. */
    public static View withText(View view, String text) {
        // A hidden or gone parent hides its children even when they are VISIBLE themselves, so the
        // walk stops here for the whole branch.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // This is a substring match that returns the first hit in child order, so "工作坊" would
        // match the first row whose title contains it.
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row (the RecyclerView's child) that shows this text. */
    public static void tapRow(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text to the ancestor whose parent is the RecyclerView, which is
        // the row itself. The text must be shown inside a RecyclerView row for this climb to end
        // there.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
