/*
 * Each test turns an IM start message into a call screen through AliVoipActivityTest.ring, builds
 * that screen with Robolectric, and then plays the far side itself: it calls the Tencent engine's
 * remoteUser, or feeds a quality report straight to the engine's listener. Results are read from
 * views, from RtcManager's state and from the application's registered receivers. RtcManager is
 * reached through getInstance, so one test's call would outlive it unless the @Before step ends it
 * first.
 */
package com.beltenor.xzccparent.rtc.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.message.CallStartMessage;
import com.beltenor.xzccparent.message.GuardianStartMessage;
import com.beltenor.xzccparent.rtc.voip.tx.TxGuardianVoipActivity;
import com.beltenor.xzccparent.rtc.voip.ali.AliVoipActivityTest;
import com.beltenor.xzccparent.view.CallFloatWindow;
import com.beltenor.xzccparent.receiver.NetChangedReceiver;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.rtc.RtcManager;
import testsupport.Backend;
import testsupport.ImChat;

/** K1: a coach's group call on the Tencent engine (rc5) rings over IM; the parent answers, another parent joins, the parent hangs up. */
@RunWith(RobolectricTestRunner.class)
public class VoipActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Leaves the channel, then frees the engine, then hides the float window, so each test starts
     * with no call running and no float window on screen.
     */
    @Before
    public void endLeftCall() {
        RtcManager.getInstance().leaveChannel();
        RtcManager.getInstance().release();
        CallFloatWindow.hideFloat();
    }

    @Test
    public void tencentCallIsAnsweredSeesAJoinAndIsHungUp() throws Exception {
        Intent call = AliVoipActivityTest.ring(backend, "13800000003", "jg123456", new CallStartMessage("rc5"));
        assertEquals(VoipActivity.class.getName(), call.getComponent().getClassName());
        VoipActivity screen = Robolectric.buildActivity(VoipActivity.class, call).setup().get();
        assertEquals("周老师", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());

        // The member list is only found after answering, so its appearance is taken as the sign
        // that the answer went through.
        screen.findViewById(R.id.iv_ok).performClick();
        Backend.await(() -> screen.findViewById(R.id.rv_call_user) != null);
        RecyclerView users = screen.findViewById(R.id.rv_call_user);
        // the other invited parent (20002) enters the Tencent room: the tile stops waiting
        TRTCCloud.sharedInstance(App.instance).remoteUser("20002", true, false);
        // The first row is bound again on every poll, since it changes only after the engine
        // reports the join; the wait ends once it names the joined parent and hides its waiting
        // icon.
        Backend.await(() -> {
            View tile = ImChat.bindRow(users, 0);
            return "李华妈妈".contentEquals(((TextView) tile.findViewById(R.id.tv_name)).getText())
                    && tile.findViewById(R.id.iv_wait).getVisibility() != View.VISIBLE;
        });

        // Finishing is checked at once, but the disconnect is awaited because it arrives later
        // through the engine.
        screen.findViewById(R.id.iv_cancel).performClick();
        assertTrue(screen.isFinishing());
        // the engine reports that the parent left the room
        Backend.await(() -> !RtcManager.getInstance().isConnected());
    }

    @Test
    public void aBadNetworkReportedWhileTheCallRingsIsMarkedWithoutAMemberList() throws Exception {
        Intent call = AliVoipActivityTest.ring(backend, "13800000003", "jg123456", new CallStartMessage("rc5"));
        VoipActivity screen = Robolectric.buildActivity(VoipActivity.class, call).setup().get();
        TRTCCloudDef.TRTCQuality bad = new TRTCCloudDef.TRTCQuality();
        bad.quality = TRTCCloudDef.TRTC_QUALITY_Vbad;
        // The listener is read from the engine's field named listener and called directly, so the
        // report needs no network; the empty list means no remote user is rated.
        TRTCCloudListener engine = ReflectionHelpers.getField(TRTCCloud.sharedInstance(App.instance), "listener");
        engine.onNetworkQuality(bad, new ArrayList<>());
        assertTrue(RtcManager.getInstance().getLocalUser().isNetError);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aTencentGuardianCallGivenANewIntentLeavesNoNetworkReceiverBehind() throws Exception {
        Intent call = AliVoipActivityTest.ring(backend, "13800000001", "abc12345", new GuardianStartMessage("gc2"));
        assertEquals(TxGuardianVoipActivity.class.getName(), call.getComponent().getClassName());
        long before = networkReceivers();
        ActivityController<TxGuardianVoipActivity> screen = Robolectric.buildActivity(TxGuardianVoipActivity.class, call).setup();
        // A second start intent arrives while the screen is open, then the full teardown runs; the
        // receiver count must come back to its first value.
        screen.newIntent(call);
        screen.pause().stop().destroy();
        assertEquals(before, networkReceivers());
    }

    /**
     * Counts the application's registered receivers that are NetChangedReceiver instances; with 0
     * before, a receiver registered for the new intent and never removed would leave 1 and fail
     * the test.
     */
    private static long networkReceivers() {
        return shadowOf(App.instance).getRegisteredReceivers().stream()
                .filter(registered -> registered.broadcastReceiver instanceof NetChangedReceiver).count();
    }

    @Test
    public void aMuteTappedWithoutTheMicPermissionAppliesOnceItIsGranted() throws Exception {
        Intent call = AliVoipActivityTest.ring(backend, "13800000003", "jg123456", new CallStartMessage("rc5"));
        // the rest of the screen's permissions are held, so no other request is pending
        shadowOf(App.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        VoipActivity screen = Robolectric.buildActivity(VoipActivity.class, call).setup().get();
        screen.findViewById(R.id.iv_ok).performClick();
        Backend.await(() -> screen.findViewById(R.id.rv_call_user) != null);
        // The mic is taken away only after answering, so just the mute tap meets the missing
        // permission.
        shadowOf(App.instance).denyPermissions(Manifest.permission.RECORD_AUDIO);
        View mute = screen.findViewById(R.id.iv_mute);
        mute.performClick();
        // Without the permission the tap asks for it instead of muting, so the button stays
        // unselected.
        assertFalse(mute.isSelected());

        // the parent allows the microphone in the system's dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The request's own code and permissions are handed back, with the grant set first so
        // checks made inside the callback see it; the pending mute is then applied.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(mute.isSelected());
    }
}
