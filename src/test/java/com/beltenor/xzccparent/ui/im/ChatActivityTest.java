/*
 * Tests the study-task detail screen. Before each test the parent logs in and the profile is
 * cached; open then launches the screen for a task id, class id and week, and rows waits for its
 * two entries. The static helpers loginWithProfile, open, keep and closeAll are reused by
 * ChatCommentActivityTest, and both classes share the static OPEN list. closeAll empties that list
 * after every test by taking each kept screen through pause, stop and destroy. The tests cover
 * collecting and replying, rebinding a voice row, a week not yet open, and a task that fails to
 * load.
 */
package com.beltenor.xzccparent.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ReplyData;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.view.keyboard.SimpleUserdefEmoticonsKeyBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.api.ChatManager;
import testsupport.Backend;
import app.util.GsonUtil;
import util.SpUtils;

/** S2: a study task's detail - read it, collect it, reply to it. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() throws Exception {
        loginWithProfile(backend);
    }

    /** Logs the CC parent in; the profile is cached under sp_user_info, as the Me tab does on start. */
    public static void loginWithProfile(Backend backend) throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // The profile callback stores the user as JSON under sp_user_info; fail does nothing, so a
        // failed fetch only shows up as the wait below never seeing a value.
        ApiClient.getUserInfo(new ChatManager.UserInfoCallback<UserInfo>() {
            @Override
            public void success(UserInfo data) {
                SpUtils.put(RuntimeEnvironment.getApplication(), "sp_user_info", GsonUtil.getInstance().toJson2(data));
            }

            @Override
            public void fail(String fail) {
            }
        });
        // SpUtils.get returns the given empty default until the callback has written the profile,
        // so this waits for that write.
        Backend.await(() -> !"".equals(SpUtils.get(RuntimeEnvironment.getApplication(), "sp_user_info", "")));
    }

    public static ChatActivity open(String jobId, String classId, int weekNum) {
        ChatActivity.launch(RuntimeEnvironment.getApplication(), jobId, classId, weekNum);
        // launch is called with the application context, so the started intent is read from the
        // application's shadow, not from an activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // keep records the controller so closeAll can tear this screen down after the test.
        return keep(Robolectric.buildActivity(ChatActivity.class, intent).setup());
    }

    /** Screens with the input bar, closed after each test so their windows stop laying out. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static <T extends Activity> T keep(ActivityController<T> controller) {
        OPEN.add(controller);
        return controller.get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            // Steps through pause, stop and destroy in lifecycle order, as the framework would
            // when a screen is closed.
            controller.pause().stop().destroy();
        }
        OPEN.clear();
    }

    @After
    public void close() {
        closeAll();
    }

    private static ListView rows(ChatActivity chat) {
        ListView list = chat.findViewById(R.id.lv_chat);
        // Every task opened in these tests is expected to show exactly two list rows once loaded.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void readsCollectsAndRepliesToATask() {
        ChatActivity chat = open("j102", "cc1", 1);
        ListView list = rows(chat);
        assertEquals("记录一次亲子对话", ((ReplyData) list.getAdapter().getItem(0)).getMsgContent());
        SimpleUserdefEmoticonsKeyBoard bar = chat.findViewById(R.id.ek_bar);
        // The input is enabled for a task in an open week.
        assertTrue(bar.getEtChat().isEnabled());

        bar.getCollect().performClick();
        // Collect is confirmed by the server, so the button is only selected after the response;
        // the toast is checked once it is.
        Backend.await(() -> bar.getCollect().isSelected());
        assertEquals("收藏好了~", ShadowToast.getTextOfLatestToast());

        bar.getEtChat().setText("今天试着先听孩子说完");
        bar.getBtnSend().performClick();
        // Advances the main looper clock by 300 ms so work the send posts with a delay runs before
        // the comment screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Backend.await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent comment = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The expected id joins 10001 and the task id with an underscore.
        assertEquals("10001_j102", comment.getStringExtra("useJobId"));
        assertTrue(comment.getBooleanExtra("isCollect", false));
        assertEquals("the first reply earns points", 5, comment.getIntExtra("userScore", 0));
    }

    @Test
    public void aVoiceRowBoundAgainKeepsOnePlayerListener() {
        ChatActivity chat = open("j101", "cc1", 1);
        ListView list = rows(chat);
        // Reads the audio player manager's private listener list by reflection to count
        // registrations.
        List<?> listeners = org.robolectric.util.ReflectionHelpers.getField(app.audio.AudioPlayerManager.getInstance(), "listeners");
        // the list recycles a row's view: the task with its voice item is bound again into it
        android.view.View row = list.getAdapter().getView(1, null, list);
        int bound = listeners.size();
        // Binding the same row twice more must leave the count unchanged, otherwise each recycle
        // would add a listener.
        list.getAdapter().getView(1, row, list);
        list.getAdapter().getView(1, row, list);
        assertEquals(bound, listeners.size());
    }

    @Test
    public void aTaskOfAWeekNotOpenYetCannotBeAnswered() {
        // Task j301 in week 3 loads its rows but is expected to keep the input disabled.
        ChatActivity chat = open("j301", "cc1", 3);
        rows(chat);
        SimpleUserdefEmoticonsKeyBoard bar = chat.findViewById(R.id.ek_bar);
        assertFalse(bar.getEtChat().isEnabled());
    }

    @Test
    public void aTaskThatCannotBeLoadedClosesTheScreen() {
        ChatActivity chat = open("j999", "cc1", 1);
        // j999 fails to load; the screen finishes itself and toasts the http_error string.
        Backend.await(chat::isFinishing);
        assertEquals(chat.getString(R.string.http_error), ShadowToast.getTextOfLatestToast());
    }
}
