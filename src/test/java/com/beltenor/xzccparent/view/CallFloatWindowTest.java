/*
 * Drives a voice call from ring to floating window and back. The test accepts the call, waits
 * until it is joined, then minimises it. It then finds the float among the window manager's views
 * and taps it, expecting the call screen to start again. The RTC engine and the float window
 * outlive a test, so endLeftCall leaves the channel, releases the engine and hides the float
 * before each one.
 */
package com.beltenor.xzccparent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.message.CallStartMessage;
import com.beltenor.xzccparent.rtc.voip.ali.AliVoipActivity;
import com.beltenor.xzccparent.rtc.voip.ali.AliVoipActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import testsupport.Backend;

/** K4: leaving a running call shows the floating call window; tapping it goes back to the call. */
@RunWith(RobolectricTestRunner.class)
public class CallFloatWindowTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Scans every view the shadowed window manager holds and returns the first whose tree contains
     * the call-time text, or null when no such window was added.
     */
    private static View floatView() {
        WindowManager wm = (WindowManager) App.instance.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        for (View v : shadow.getViews()) {
            if (v.findViewById(R.id.rc_voip_time) != null) {
                return v;
            }
        }
        return null;
    }

    /** The engine is a process-wide singleton: end any call an earlier test left, as the app does when a call ends. */
    @org.junit.Before
    public void endLeftCall() {
        app.rtc.RtcManager.getInstance().leaveChannel();
        app.rtc.RtcManager.getInstance().release();
        CallFloatWindow.hideFloat();
    }

    @Test
    public void minimisedCallFloatsAndItsTapReturnsToTheCall() throws Exception {
        // Overlay permission is granted before the call screen exists, so it is already in place
        // when the call is minimised.
        ShadowSettings.setCanDrawOverlays(true);
        Intent call = AliVoipActivityTest.ring(backend, "13800000001", "abc12345", new CallStartMessage("rc4"));
        ActivityController<AliVoipActivity> controller = Robolectric.buildActivity(AliVoipActivity.class, call).setup();
        AliVoipActivity screen = controller.get();
        // iv_ok accepts the ring, and rv_call_user exists only once the joined-call layout is
        // shown, which follows server replies, hence the wait.
        screen.findViewById(R.id.iv_ok).performClick();
        Backend.await(() -> screen.findViewById(R.id.rv_call_user) != null);

        screen.findViewById(R.id.iv_min).performClick();
        // Minimising finishes the screen; driving it through pause, stop and destroy checks that
        // the float survives the screen being torn down.
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        View floating = floatView();
        assertNotNull(floating);
        assertEquals(View.VISIBLE, ((TextView) floating.findViewById(R.id.rc_voip_time)).getVisibility());

        long now = SystemClock.uptimeMillis();
        // A down at (10,10) and an up 50 ms later at the same point form a tap with no movement
        // between them.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // the first screen of the app started after the tap (intents to system screens aside)
        Backend.await(() -> {
            // An intent without a component is implicit, for example a system screen, so it is
            // consumed and skipped, and the wait goes on until an explicit app screen is queued.
            Intent next = shadowOf(App.instance).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(App.instance).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        // The first explicit screen started after the tap must be the call screen.
        assertEquals(AliVoipActivity.class.getName(),
                shadowOf(App.instance).getNextStartedActivity().getComponent().getClassName());
    }
}
