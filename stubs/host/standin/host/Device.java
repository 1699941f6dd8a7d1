/*
 * Part of the start command's host (not app code): plays the device under Robolectric. It starts
 * the launcher activity from the manifest, brings each activity the app starts to the front, runs
 * the steps of a step file (tap by id, text or link text, long-press, type, press the keyboard's
 * action key, back, open an ARouter path, wait), hands an activity's result back to the one that
 * started it for that result, and after each step prints the foreground activity and the texts on
 * screen and saves a PNG of the screen. It creates none of the app's classes itself and calls
 * none of their methods. It also plays two outside parties the device talks to: the IM server, delivering another user's text message
 * through the IM stand-in (receive) or a message of any registered type (deliver), and the push
 * service, which broadcasts a tapped notification to the app's push receiver (tapPush). And it
 * plays the user's answers to the system: allowing the permissions the app asks for (allow), turning
 * on the overlay setting it opened (overlay),
 * picking a picture in the album or crop app the app opened (pick FILE, answered as that app's result),
 * reading a texted SMS code into a field (code), holding a QR code before the scanner's camera (scan),
 * and starting the app again from the launcher after it ended its own process (launch).
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** activity started for a result -> the intent its caller started it with */
    private final Map<Activity, Intent> resultWanted = new HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** the last screen of another app the app opened (album, crop...) and the activity that opened it */
    private Intent outside;
    private Activity outsideCaller;
    /** the app opened the system's "draw over other apps" setting */
    private boolean overlayAsked;
    private final File shots;
    private int shot;
    /** how many of the toasts the app showed were printed; those of the last step */
    private int toastsSeen;
    private List<String> lastToasts = new ArrayList<>();
    /** the outside apps opened since the last step (action, data, type) */
    private final List<String> opened = new ArrayList<>();

    public Device(File shots) {
        this.shots = shots;
        shots.mkdirs();
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);
        // the phone's "animations off" setting: Robolectric runs animation frames back to back on its
        // clock, so an animation restarted on every tick (the floating audio bar's) would run a step
        // for ever while it pushes the clock on; animators jump to their end instead
        android.animation.ValueAnimator.setDurationScale(0f);
    }

    /** Starts the activity that the manifest marks MAIN/LAUNCHER, as a launcher tap would. */
    public Activity launch() throws Exception {
        bindServices();
        // one picture decoded on the main thread fills the native graphics' class cache (JniConstants): two
        // image views decoding at once on its first use abort the JVM ("Class not found: java/nio/FloatBuffer")
        android.graphics.BitmapFactory.decodeFile("stubs/server/media/parent.png");
        // the device's audio plays any sound the app gives a media player (Robolectric's knows none)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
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
        ShadowActivity.IntentForResult asked = previous == null ? null : shadowOf(previous.get()).getNextStartedActivityForResult();
        if (asked != null && asked.intent.filterEquals(intent)) {
            resultWanted.put(next.get(), asked.intent);
        }
        stack.add(next);
        next.setup();
        if (previous != null && !previous.get().isFinishing()) {
            previous.stop();
        }
    }

    /** Runs the main looper, starts what the app asked to start and closes what it finished. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            if (!runLooper(null)) {
                return;
            }
            boolean changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
                changed = true;
            } else if (next != null && !stack.isEmpty()) {
                // an outside app's screen (album, camera, crop, installer, browser...) opens: the
                // phone shows it, and pick answers it
                Intent shown = Intent.ACTION_CHOOSER.equals(next.getAction()) && next.getParcelableExtra(Intent.EXTRA_INTENT) != null
                        ? (Intent) next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                opened.add(shown.getAction() + (shown.getData() == null ? "" : " " + shown.getData())
                        + (shown.getType() == null ? "" : " " + shown.getType()));
                outside = next;
                outsideCaller = top();
                overlayAsked |= android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction());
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
                        // an activity started for a result hands it back before its caller resumes
                        ActivityController<? extends Activity> caller = stack.get(stack.size() - 1).restart();
                        Intent asked = resultWanted.remove(c.get());
                        if (asked != null) {
                            shadowOf(caller.get()).receiveResult(asked, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                        }
                        caller.resume();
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
        long clock = System.currentTimeMillis();
        long end = clock + millis;
        while (clock < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // the app's clock moves on by the time that passed, however long a pass took (a loaded
            // machine makes fewer passes), so that a wait of N ms is N ms to the app's timers
            long now = Math.min(System.currentTimeMillis(), end);
            if (!runLooper(java.time.Duration.ofMillis(now - clock))) {
                return;
            }
            clock = now;
            // the screen redraws, as a phone's does: views that start work from onDraw (the subsampling image view) start it
            for (View root : windows()) {
                root.draw(new android.graphics.Picture().beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
            }
            settle();
        }
    }

    /** Runs the main looper's due work (for this long); false when the app ended its process meanwhile. */
    private boolean runLooper(java.time.Duration time) {
        try {
            if (time == null) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(time);
            }
            return true;
        } catch (RuntimeException e) {
            ended(e);
            return false;
        }
    }

    /**
     * A step or the looper threw: when it is the app ending its process (a timer's or a tap's
     * System.exit), its end is played out; anything else goes on to fail the step.
     */
    public void ended(RuntimeException e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (StartApp.EXIT.equals(t.getMessage())) {
                processEnded();
                return;
            }
        }
        throw e;
    }

    /**
     * The app ended its process (System.exit, see StartApp): its screens and their windows are gone
     * and nothing is on screen until launch starts it again. The host plays the restart in this same
     * run, so the Application object and static state of the first start stay as they were.
     */
    private void processEnded() {
        System.out.println("   (the app ended its process)");
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isDestroyed()) {
                stack.get(i).pause().stop().destroy();
            }
        }
        stack.clear();
        resultWanted.clear();
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the ended process asked to start is not started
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
            // a dialog or popup of an activity that is not on top is hidden with it
            Activity owner = owner(root == null ? null : root.getContext());
            if (root != null && root.isShown() && !hidden.contains(root) && (owner == null || owner == top())) {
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

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public View findById(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return target("id " + name, v -> v.getId() == id);
    }

    public View findByText(String text) {
        return target("text " + text, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * The view a step means, in the top-most window that shows one: one in sight first, else one a
     * finger could scroll to; a hidden one only when no window shows one (the touch then fails).
     */
    private View target(String what, Predicate<View> match) {
        List<View> roots = windows();
        View hidden = null;
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            all(roots.get(i), match, found);
            View shown = null;
            for (View v : found) {
                if (v.isShown() && unreachable(v) == null) {
                    return v;
                }
                if (v.isShown() && shown == null) {
                    shown = v;
                } else if (!v.isShown() && hidden == null) {
                    hidden = v;
                }
            }
            if (shown != null) {
                return shown;
            }
        }
        if (hidden == null) {
            throw new IllegalStateException("no view with " + what + " on screen");
        }
        return hidden;
    }

    private static void all(View v, Predicate<View> match, List<View> out) {
        if (match.test(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), match, out);
        }
    }

    /** Why a finger can't touch v where it is now (hidden, zero size, off screen), or null when it can. */
    private static String unreachable(View v) {
        if (!v.isShown()) {
            return "hidden";
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return "zero size (" + v.getWidth() + "x" + v.getHeight() + ")";
        }
        Rect seen = new Rect();
        if (!v.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            return "off screen";
        }
        return null;
    }

    /**
     * As a finger would: scrolls v into view (its ViewPager page, then each scrolling parent:
     * ScrollView, NestedScrollView, RecyclerView, ListView), then checks that the view it touches is
     * in sight and that the one taking the touch is enabled. The step fails otherwise, naming the view.
     */
    private void reach(View v, View taker) {
        String why = unreachable(v);
        if ("off screen".equals(why)) {
            for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
                if (child.getParent() instanceof ViewPager) {
                    ViewPager pager = (ViewPager) child.getParent();
                    int page = (Integer) ReflectionHelpers.getField(child.getLayoutParams(), "position");
                    if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor && page != pager.getCurrentItem()) {
                        pager.setCurrentItem(page, false);
                    }
                }
            }
            runLooper(null);
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            runLooper(null);
            why = unreachable(v);
        }
        if (why == null) {
            why = covered(v);
        }
        if (why == null && !taker.isEnabled()) {
            why = "disabled" + (taker == v ? "" : ": " + name(taker));
        }
        if (why != null) {
            throw new IllegalStateException("a finger can't touch " + name(v) + ": " + why);
        }
    }

    /**
     * A window above v's own that takes a finger's touch at v's place, named by its first text, or
     * null: one that lies over that place, or a modal one (a dialog, which takes every touch, an
     * outside one too), as the phone's window manager hands touches out.
     */
    private String covered(View v) {
        List<View> roots = windows();
        int own = roots.indexOf(v.getRootView());
        Rect seen = new Rect();
        v.getGlobalVisibleRect(seen);
        Rect ownFrame = frame(v.getRootView());
        int x = ownFrame.left + seen.centerX();
        int y = ownFrame.top + seen.centerY();
        for (int i = own + 1; own >= 0 && i < roots.size(); i++) {
            View above = roots.get(i);
            int flags = params(above) == null ? 0 : params(above).flags;
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && (modal || frame(above).contains(x, y))) {
                List<String> texts = new ArrayList<>();
                collect(above, texts, true);
                Object window = ReflectionHelpers.hasField(above.getClass(), "mWindow") ? ReflectionHelpers.getField(above, "mWindow") : null;
                Object owner = window instanceof android.view.Window ? ((android.view.Window) window).getCallback() : above;
                return "under the window of " + owner.getClass().getSimpleName() + (texts.isEmpty() ? "" : " showing \"" + texts.get(0) + "\"");
            }
        }
        return null;
    }

    private static WindowManager.LayoutParams params(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) root.getLayoutParams() : null;
    }

    /** Where a window lies on the screen, as the window manager places it: by its size, gravity and offsets. */
    private Rect frame(View root) {
        Rect out = new Rect(0, 0, root.getWidth(), root.getHeight());
        WindowManager.LayoutParams params = params(root);
        if (params != null) {
            android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, screen.widthPixels, screen.heightPixels), params.x, params.y, out);
        }
        return out;
    }

    /** The view as a step names it: id, text, type. */
    private String name(View v) {
        StringBuilder s = new StringBuilder();
        if (v.getId() != View.NO_ID && v.getId() > 0) {
            try {
                s.append("id:").append(app.getResources().getResourceEntryName(v.getId())).append(' ');
            } catch (android.content.res.Resources.NotFoundException generated) {
                // an id made at run time
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append('"').append(((TextView) v).getText()).append("\" ");
        }
        return s.append('(').append(v.getClass().getSimpleName()).append(')').toString();
    }

    /** The first shown view that matches, in the top-most window that holds one. */
    private View onScreen(Predicate<View> match) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), match);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The first shown view under v (v itself first, then its children in order) that matches. */
    private static View find(View v, Predicate<View> match) {
        if (!v.isShown()) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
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
                reach(v, list);
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            target = (View) target.getParent();
        }
        reach(v, target);
        if (target.isClickable()) {
            target.performClick();
        } else {
            // nothing on the way takes a click: the touch goes to the view's window at its place, as
            // a finger's would (a view that listens to touches itself, e.g. a floating window)
            Rect seen = new Rect();
            v.getGlobalVisibleRect(seen);
            long now = SystemClock.uptimeMillis();
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        }
        settle();
    }

    /** Taps the link (a clickable span of a text) that shows this text, as a touch on it would. */
    public void tapLink(String text) {
        TextView box = (TextView) onScreen(v -> v instanceof TextView && link((TextView) v, text) != null);
        if (box == null) {
            throw new IllegalStateException("no link " + text + " on screen");
        }
        reach(box, box);
        link(box, text).onClick(box);
        settle();
    }

    private static ClickableSpan link(TextView box, String text) {
        if (box.getText() instanceof Spanned) {
            Spanned spanned = (Spanned) box.getText();
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                    return span;
                }
            }
        }
        return null;
    }

    /** Long-presses the view or, as a touch would reach it, its nearest long-clickable parent (a list row). */
    public void longTap(View v) {
        View target = v;
        while (!target.isLongClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                reach(v, list);
                int position = list.getPositionForView(target);
                if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, target, position, list.getItemIdAtPosition(position));
                }
                settle();
                return;
            }
            target = (View) target.getParent();
        }
        reach(v, target);
        target.performLongClick();
        settle();
    }

    /** Presses the keyboard's action key (search, send, done...) while this text box has the focus. */
    public void enter(View v) {
        TextView box = (TextView) v;
        reach(box, box);
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /** The user allows what the system's permission dialog asks for the top activity. */
    public void allow() {
        Activity top = top();
        ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        settle();
    }

    /** The user turns on "draw over other apps" in the system setting the app opened, and comes back. */
    public void allowOverlay() {
        if (!overlayAsked) {
            throw new IllegalStateException("the app opened no overlay setting");
        }
        overlayAsked = false;
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        settle();
    }

    /**
     * The outside app the app opened answers with this picture: a camera or crop app writes it to the
     * output the app gave (EXTRA_OUTPUT), an album hands back a copy.
     */
    public void pick(String path) throws IOException {
        Intent asked = outside;
        outside = null;
        Uri answer = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (answer == null) {
            File picture = File.createTempFile("picked", path.substring(path.lastIndexOf('.')));
            answer = Uri.fromFile(picture);
        }
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(answer)) {
            java.nio.file.Files.copy(new File(path).toPath(), out);
        }
        shadowOf(outsideCaller).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(answer));
        settle();
    }

    /** Types into the field or, for a label (type text:LABEL), into the field of the label's row. */
    public void type(View v, String text) {
        View row = v;
        if (!(v instanceof EditText)) {
            reach(v, v);
        }
        while (!(v instanceof EditText) && row.getParent() instanceof ViewGroup) {
            row = (View) row.getParent();
            v = firstField(row);
        }
        reach(v, v);
        ((EditText) v).setText(text);
        // typing leaves the cursor after the typed text
        ((EditText) v).setSelection(((EditText) v).length());
        settle();
    }

    private static View firstField(View v) {
        if (v instanceof EditText) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = firstField(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The phone's back key: it goes to the top-most window that takes keys (an open popup or dialog
     * before its activity), which handles it as its own (a dialog cancels, an activity goes back).
     */
    public void back() {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (params(root) != null && (params(root).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                continue;
            }
            long now = SystemClock.uptimeMillis();
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            break;
        }
        settle();
    }

    /** "/xzjy/PATH [TEXT]": TEXT, if given, goes as the String extra route_data, as the openers' withString does. */
    public void route(String path) {
        String[] p = path.split("\\s+", 2);
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(p[0]);
        if (p.length > 1) {
            card.withString("route_data", p[1]);
        }
        card.navigation(top());
        settle();
    }

    /** The IM server delivers a text from user sender in conversation private:ID or group:ID. */
    public void receive(String conversation, String sender, String text) {
        String[] c = conversation.split(":", 2);
        ImStore.deliver(Conversation.ConversationType.valueOf(c[0].toUpperCase()), c[1], sender, TextMessage.obtain(text));
        settle();
    }

    /** The IM server delivers another user's message of any registered type, given as on the wire (object name, JSON). */
    public void deliver(String conversation, String sender, String objectName, String json) {
        String[] c = conversation.split(":", 2);
        ImStore.deliver(Conversation.ConversationType.valueOf(c[0].toUpperCase()), c[1], sender,
                ImStore.decode(objectName, json.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        settle();
    }

    /** The user taps a push notification of this message type and extra: the push service tells the app. */
    public void tapPush(String objectName, String extra) {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setObjectName(objectName);
        message.setExtra(extra);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName())
                .putExtra("message", message).putExtra("pushType", PushType.RONG.name()));
        settle();
    }

    /** The SMS code the backend last texted to this phone, as the user reads it off the phone (StartApp). */
    @SuppressWarnings("unchecked")
    public String smsCode(String phone) {
        return ((java.util.function.Function<String, String>) System.getProperties().get("standin.sms")).apply(phone);
    }

    /**
     * The user holds a printed QR code with this text before the camera of the scanner on screen:
     * the camera delivers one preview frame (NV21) showing the code to its preview callback.
     */
    public void scan(String text) throws Exception {
        View scanner = onScreen(v -> v instanceof cn.bingoogolapple.qrcode.core.QRCodeView);
        java.lang.reflect.Field field = cn.bingoogolapple.qrcode.core.QRCodeView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        android.hardware.Camera camera = (android.hardware.Camera) field.get(scanner);
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) - 40;
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        settle();
    }

    /** The texts in sight of every window, top window last. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out, true);
        }
        return out;
    }

    /** The outside apps the app opened since the last call, as action, data and type of their intents. */
    public List<String> opened() {
        List<String> out = new ArrayList<>(opened);
        opened.clear();
        return out;
    }

    /** The texts of the toasts shown since the last call (of a toast with its own view, the texts in it). */
    public List<String> toasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        List<String> out = new ArrayList<>();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            Toast toast = shown.get(toastsSeen);
            if (toast.getView() != null) {
                List<String> texts = new ArrayList<>();
                collect(toast.getView(), texts, false);
                out.add(String.join(" ", texts));
            } else {
                out.add(ReflectionHelpers.getField(Shadow.extract(toast), "text"));
            }
        }
        lastToasts = out;
        return out;
    }

    private static void collect(View v, List<String> out, boolean onScreen) {
        if (onScreen ? !v.isShown() : v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && (!onScreen || unreachable(v) == null)) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (t.length() > 0) {
                out.add(t.toString());
            }
        }
        String page = v instanceof android.webkit.WebView ? page((android.webkit.WebView) v) : null;
        if (page != null) {
            out.add("[" + page + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, onScreen);
            }
        }
    }

    /** The address of the page a web view loaded, or for a page the app handed over as data, its text; null before any. */
    private static String page(android.webkit.WebView web) {
        org.robolectric.shadows.ShadowWebView shadow = org.robolectric.Shadows.shadowOf(web);
        String data = shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().data
                : shadow.getLastLoadData() != null ? shadow.getLastLoadData().data : null;
        if ((web.getUrl() == null || "about:blank".equals(web.getUrl())) && data != null) {
            return "web page: " + android.text.Html.fromHtml(data, android.text.Html.FROM_HTML_MODE_COMPACT).toString().trim();
        }
        return web.getUrl() == null ? null : "web page " + web.getUrl();
    }

    /** Robolectric's WebView renders no page: what page() tells of it is written where the page lies. */
    private static void drawWebPages(View v, View root, Canvas canvas) {
        String text = v instanceof android.webkit.WebView && v.isShown() ? page((android.webkit.WebView) v) : null;
        if (text != null) {
            // its provider measures nothing here (0x0): the page takes the room its parent leaves it below the views before it
            ViewGroup parent = (ViewGroup) v.getParent();
            int top = v.getTop();
            for (int i = 0; i < parent.indexOfChild(v); i++) {
                top = Math.max(top, parent.getChildAt(i).getVisibility() == View.GONE ? 0 : parent.getChildAt(i).getBottom());
            }
            Rect at = new Rect(0, top, parent.getWidth(), Math.max(top + 320, Math.max(v.getBottom(), parent.getHeight())));
            ((ViewGroup) root).offsetDescendantRectToMyCoords(parent, at);
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(24);
            paint.setColor(Color.GRAY);
            int save = canvas.save();
            canvas.clipRect(at);
            float y = at.top + 40;
            while (!text.isEmpty()) {
                int n = Math.max(1, paint.breakText(text, true, at.width() - 32, null));
                canvas.drawText(text, 0, n, at.left + 16, y, paint);
                text = text.substring(n);
                y += 32;
            }
            canvas.restoreToCount(save);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                drawWebPages(((ViewGroup) v).getChildAt(i), root, canvas);
            }
        }
    }

    /** Draws the windows where they lie on screen (under a dialog, the dim it asks for) into one PNG. */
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
            WindowManager.LayoutParams params = params(root);
            if (i > 0 && params != null && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(255 * params.dimAmount), 0, 0, 0));
            }
            Rect at = frame(root);
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            drawWebPages(root, root, canvas);
            canvas.restoreToCount(save);
        }
        // the step's toasts, as the phone shows them above the bottom of the screen
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        float y = h - 140;
        for (int i = lastToasts.size() - 1; i >= 0; i--) {
            String text = lastToasts.get(i);
            float width = paint.measureText(text);
            paint.setColor(0xE0333333);
            canvas.drawRoundRect((w - width) / 2 - 24, y - 44, (w + width) / 2 + 24, y + 16, 30, 30, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, (w - width) / 2, y, paint);
            y -= 80;
        }
        File file = new File(shots, String.format("%02d-%s.png", ++shot, label.replaceAll("[^A-Za-z0-9_-]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
