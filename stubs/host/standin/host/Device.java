/*
 * Part of the start command's host (not app code): plays the device under Robolectric. It starts
 * the launcher activity from the manifest, brings each activity the app starts to the front, runs
 * the steps of a step file (tap by id or text, type, back, open an ARouter path, wait), and after
 * each step prints the foreground activity and the texts on screen and saves a PNG of the screen.
 * It creates none of the app's classes itself and calls none of their methods.
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final File shots;
    private int shot;

    public Device(File shots) {
        this.shots = shots;
        shots.mkdirs();
    }

    /** Starts the activity that the manifest marks MAIN/LAUNCHER, as a launcher tap would. */
    public Activity launch() throws Exception {
        bindServices();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        intent.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        start(intent);
        settle();
        return top();
    }

    /**
     * Robolectric binds no service by itself: as the system would, each service the manifest
     * declares answers bindService with the binder of a created instance.
     */
    @SuppressWarnings("unchecked")
    private void bindServices() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (ServiceInfo service : info.services) {
            Intent intent = new Intent().setClassName(app.getPackageName(), service.name);
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.name);
            IBinder binder;
            try {
                binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            } catch (RuntimeException notBindable) {
                continue;
            }
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
        stack.add(next);
        next.setup();
        if (previous != null && !previous.get().isFinishing()) {
            previous.stop();
        }
    }

    /** Runs the main looper, starts what the app asked to start and closes what it finished. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (!c.get().isDestroyed()) {
                        c.pause().stop().destroy();
                    }
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
            if (!changed && next == null) {
                return;
            }
        }
    }

    /** Lets background work (network, timers) finish for about this long, running the main looper. */
    public void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            settle();
        }
    }

    /** The root views of the windows on screen, bottom first (the top activity, then dialogs). */
    public List<View> windows() {
        List<View> hidden = new ArrayList<>();
        for (int i = 0; i < stack.size() - 1; i++) {
            hidden.add(stack.get(i).get().getWindow().getDecorView());
        }
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != null && root.isShown() && !hidden.contains(root)) {
                roots.add(root);
            }
        }
        // the top activity's own window lies under its dialogs
        Activity top = top();
        if (top != null && roots.remove(top.getWindow().getDecorView())) {
            roots.add(0, top.getWindow().getDecorView());
        }
        return roots;
    }

    public View findById(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new IllegalStateException("no view with id " + name + " on screen");
    }

    public View findByText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findText(roots.get(i), text);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalStateException("no view with text " + text + " on screen");
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view or, as a touch would reach it, its nearest clickable parent (a list row). */
    public void tap(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : v).performClick();
        settle();
    }

    public void type(View v, String text) {
        ((EditText) v).setText(text);
        settle();
    }

    public void back() {
        Activity top = top();
        if (top != null) {
            top.onBackPressed();
        }
        settle();
    }

    public void route(String path) {
        ARouter.getInstance().build(path).navigation(top());
        settle();
    }

    /** The texts of the visible text views of every window, top window last. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the windows (dialogs dimmed above their activity, centred) into one PNG. */
    public File screenshot(String label) throws IOException {
        List<View> roots = windows();
        int w = 720;
        int h = 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                // a window the looper has not laid out yet: lay it out at most screen-sized
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            int save = canvas.save();
            if (i > 0) {
                canvas.drawColor(0x80000000);
                canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File file = new File(shots, String.format("%02d-%s.png", ++shot, label.replaceAll("[^A-Za-z0-9_-]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
