/*
 * Walks a JG class questionnaire through CampQuestionActivity. open logs in the JG parent and
 * starts the screen with a classId extra, question picks the nth question view, and tapLevel taps
 * a question's scale at a fraction of its width. The main test answers the scale, the multiple
 * choice and the free text, submits, expects CampQuestionResultActivity and reads the saved
 * answers back through ApiClient.showClass. The other tests check that a missing answer is refused
 * and that an empty class id closes the screen.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ClassShowBean;
import com.beltenor.xzccparent.view.ScrollLevelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.api.ChatManager;
import testsupport.Backend;
import testsupport.Views;

/** E14: the class questionnaire of a JG class (a scale, a multiple choice, free text) and its result page. */
@RunWith(RobolectricTestRunner.class)
public class CampQuestionActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Opened the way NewStudyPlanFragment's questionnaire card opens it. */
    private CampQuestionActivity open(String classId) throws Exception {
        backend.loginAs("13800000003", "jg123456", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampQuestionActivity.class);
        intent.putExtra("classId", classId);
        return Robolectric.buildActivity(CampQuestionActivity.class, intent).setup().get();
    }

    private static ViewGroup question(CampQuestionActivity screen, int index) {
        // Questions are children of ll_switch_root in order: 0 is the scale, 1 the multiple choice
        // and 2 the free text.
        return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.ll_switch_root)).getChildAt(index);
    }

    private static void tapLevel(ViewGroup question, float fraction) {
        ScrollLevelView level = question.findViewById(R.id.slv_level);
        // let the questions added on arrival be laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The touch point is a fraction of the laid-out width, taken at half the height; for
        // example 0.5 on a 400-pixel scale gives x 200, and a width of 0 before layout would put
        // every tap at the left edge.
        float x = level.getWidth() * fraction;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP with the same time and point make a tap; MotionEvent.obtain takes
        // downTime, eventTime, action, x, y and metaState.
        level.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, level.getHeight() / 2f, 0));
        level.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, level.getHeight() / 2f, 0));
    }

    @Test
    public void answeringAllQuestionsSubmitsThemAndShowsTheResult() throws Exception {
        CampQuestionActivity screen = open("jg1");
        Backend.await(() -> Views.shows(screen, "请简单描述您家庭目前最困扰的一件事"));

        tapLevel(question(screen, 0), 0.5f);
        RecyclerView options = question(screen, 1).findViewById(R.id.rv_list);
        // The second option row is chosen; the server must later report option index 1 of the
        // second question as selected.
        options.getChildAt(1).performClick();
        ((EditText) question(screen, 2).findViewById(R.id.et_input)).setText("孩子写作业拖拉");
        screen.findViewById(R.id.btn_ok).performClick();

        // peek leaves the intent in the queue, so the next line can still take and check it.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CampQuestionResultActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Submitting both opens the result page and finishes the questionnaire.
        assertTrue(screen.isFinishing());

        // the server keeps the answers: the middle of the scale and the second choice
        AtomicReference<ClassShowBean> saved = new AtomicReference<>();
        // The answers are read back with the app's own client; fail is left empty, so a failed
        // read leaves saved null and the await below never succeeds.
        ApiClient.showClass("jg1", new ChatManager.UserInfoCallback<ClassShowBean>() {
            @Override
            public void success(ClassShowBean t) {
                saved.set(t);
            }

            @Override
            public void fail(String e) {
            }
        });
        Backend.await(() -> saved.get() != null);
        // A tap at half the scale is expected to select its third option, index 2.
        assertTrue(saved.get().getList().get(0).getOptionList().get(2).isSelected());
        assertTrue(saved.get().getList().get(1).getOptionList().get(1).isSelected());
    }

    @Test
    public void anUnansweredQuestionIsRefused() throws Exception {
        CampQuestionActivity screen = open("jg1");
        Backend.await(() -> Views.shows(screen, "请简单描述您家庭目前最困扰的一件事"));
        tapLevel(question(screen, 0), 0.5f);
        screen.findViewById(R.id.btn_ok).performClick();
        // Posted work runs before the toast and the started activities are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要填写完所有信息.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutAClassTheScreenCloses() throws Exception {
        CampQuestionActivity screen = open("");
        assertEquals("页面初始化失败。", ShadowToast.getTextOfLatestToast());
        // With no class to load, the screen shows its toast and finishes at once.
        assertTrue(screen.isFinishing());
    }
}
