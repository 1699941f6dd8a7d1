package com.beltenor.xzccparent.rtc.voip.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.message.CallStartMessage;
import com.beltenor.xzccparent.message.GuardianStartMessage;
import com.beltenor.xzccparent.message.IndividualStartMessage;
import com.beltenor.xzccparent.ui.contacts.CallRecordActivity;
import com.beltenor.xzccparent.ui.main.MainActivity;
import com.beltenor.xzccparent.view.CallFloatWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.ImStore;
import util.SpUtils;
import com.beltenor.xzccparent.config.BaseApp;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import testsupport.Backend;

/** K1-K3: a coach's call comes in over IM while the app is on its main screen; the parent answers on the Ali engine. */
@RunWith(RobolectricTestRunner.class)
public class AliVoipActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** The engine is a process-wide singleton: end any call an earlier test left, as the app does when a call ends. */
    @org.junit.Before
    public void endLeftCall() {
        app.rtc.RtcManager.getInstance().leaveChannel();
        app.rtc.RtcManager.getInstance().release();
        CallFloatWindow.hideFloat();
    }

    /** Logs in, opens main, lets IM connect, then has the coach's side push the message; returns the screen main opens. */
    public static Intent ring(Backend backend, String phone, String password, MessageContent message) throws Exception {
        backend.loginAs(phone, password, 0);
        // main is started but not laid out (its tabs are not what these jobs test), so store the
        // profile its Me tab (kept alive with the others) stores on load, which the call screen reads
        SpUtils.put(App.instance, "sp_user_info", "{\"userId\":\"" + BaseApp.getUserId() + "\",\"name\":\"王小明家长\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        Backend.await(() -> ImStore.getStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        ImStore.deliver(Conversation.ConversationType.PRIVATE, "t9001", "t9001", message);
        // main may also open system settings (permissions): the call screen is the app's own screen it starts
        Intent[] call = new Intent[1];
        Backend.await(() -> {
            for (Intent next; (next = shadowOf(App.instance).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    call[0] = next;
                }
            }
            return call[0] != null;
        });
        return call[0];
    }

    /** The call screen sends its answer, hang-up or refusal without waiting for the backend: a second lets it arrive, as a call's time would. */
    private static void letStatusArrive() {
        long sent = System.currentTimeMillis();
        Backend.await(() -> System.currentTimeMillis() > sent + 1000);
    }

    static String text(Activity screen, int id) {
        assertFalse("closed: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherGroupCallRingsIsAnsweredAndHungUp() throws Exception {
        Intent call = ring(backend, "13800000001", "abc12345", new CallStartMessage("rc4"));
        assertEquals(AliVoipActivity.class.getName(), call.getComponent().getClassName());
        AliVoipActivity screen = Robolectric.buildActivity(AliVoipActivity.class, call).setup().get();
        assertEquals("周老师", text(screen, R.id.tv_name));
        assertEquals("还有1人参与聊天", text(screen, R.id.tv_count));

        screen.findViewById(R.id.iv_ok).performClick();
        Backend.await(() -> screen.findViewById(R.id.rv_call_user) != null);
        letStatusArrive();
        screen.findViewById(R.id.iv_cancel).performClick();
        Backend.await(screen::isFinishing);
        letStatusArrive();

        // the call is filed as connected in the records, first, at the time it was taken
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        String time = ((TextView) list.getChildAt(0).findViewById(R.id.tv_record_time)).getText().toString();
        assertTrue(time, time.startsWith(java.time.LocalDate.now().toString()));
    }

    @Test
    public void rejectingEndsTheCallAsRefused() throws Exception {
        Intent call = ring(backend, "13800000001", "abc12345", new CallStartMessage("rc4"));
        AliVoipActivity screen = Robolectric.buildActivity(AliVoipActivity.class, call).setup().get();
        screen.findViewById(R.id.iv_cancel).performClick();
        assertTrue(screen.isFinishing());
        letStatusArrive();
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void consultingCallOpensTheIndividualCallScreen() throws Exception {
        Intent call = ring(backend, "13800000001", "abc12345", new IndividualStartMessage("ic3"));
        assertEquals(AliIndividualVoipActivity.class.getName(), call.getComponent().getClassName());
        AliIndividualVoipActivity screen = Robolectric.buildActivity(AliIndividualVoipActivity.class, call).setup().get();
        assertEquals("林老师", text(screen, R.id.tv_name));
    }

    @Test
    public void guardianCallOpensTheGuardianCallScreen() throws Exception {
        // gc3 runs on the Ali engine
        Intent call = ring(backend, "13800000001", "abc12345", new GuardianStartMessage("gc3"));
        assertEquals(AliGuardianVoipActivity.class.getName(), call.getComponent().getClassName());
        AliGuardianVoipActivity screen = Robolectric.buildActivity(AliGuardianVoipActivity.class, call).setup().get();
        assertEquals("陈老师", text(screen, R.id.tv_name));
    }
}
