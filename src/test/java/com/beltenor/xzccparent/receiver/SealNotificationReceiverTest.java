/*
 * Robolectric tests of SealNotificationReceiver's click handling. tap() builds a push message from
 * an object name, a conversation type and an extra JSON string, passes it to
 * onNotificationMessageClicked and returns its result. Started activities are read from the
 * application's shadow after logging in with a fixture account. A text push whose pushId the
 * backend knows opens the web page, and an unknown id falls back to the main screen. A call or
 * system push opens the main screen at once, while a private text push with an empty extra returns
 * false and starts nothing.
 */
package com.beltenor.xzccparent.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.beltenor.xzccparent.ui.common.CommonWebActivity;
import com.beltenor.xzccparent.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;
import testsupport.Backend;

/** C9: tapping a push notification opens the pushed article, or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SealNotificationReceiverTest {
    @Rule
    public Backend backend = new Backend();
    private ShadowApplication app;

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    private boolean tap(String objectName, Conversation.ConversationType type, String extra) {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setObjectName(objectName);
        message.setConversationType(type);
        message.setExtra(extra);
        return new SealNotificationReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), PushType.RONG, message);
    }

    private Intent awaitStarted() {
        // Used for the pushId cases, which start their activity only after an asynchronous step.
        // peek keeps the intent queued for the following get.
        Backend.await(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    @Test
    public void newsPushOpensItsPage() {
        assertTrue(tap("RC:TxtMsg", Conversation.ConversationType.PRIVATE, "{\"pushId\":\"p1\"}"));
        Intent page = awaitStarted();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The route data only has to contain the article title, not equal it.
        assertTrue(page.getStringExtra("route_data").contains("暑期亲子阅读计划开启"));
    }

    @Test
    public void unknownPushFallsBackToTheMainScreen() {
        assertTrue(tap("RC:TxtMsg", Conversation.ConversationType.PRIVATE, "{\"pushId\":\"nope\"}"));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void callAndSystemPushesOpenTheMainScreenAndOthersAreLeft() {
        assertTrue(tap("CC:callStart", Conversation.ConversationType.PRIVATE, "{\"pushId\":\"p1\"}"));
        // Read without waiting, so the main screen for a call push must be started inside the
        // click handler itself.
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(tap("RC:TxtMsg", Conversation.ConversationType.SYSTEM, ""));
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertFalse(tap("RC:TxtMsg", Conversation.ConversationType.PRIVATE, ""));
        // After the false return, no intent may be queued.
        assertNull(app.getNextStartedActivity());
    }
}
