/*
 * Opens a continuing-education course by an ARouter navigation with a ContinueBean, waits for its
 * four lessons, and checks the course screen's behaviour. The first lesson is loaded into the
 * voice player, and a tap hands its audio to AudioPlayerManager. The locked third row is refused.
 * A refresh followed by closing leaves the manager's listener count as it was. Once two lessons
 * are recorded as played, the third row opens the quiz, and correct answers lead to a result
 * screen with 100. Every test signs in first, and next() checks each started intent and builds its
 * screen.
 */
package com.beltenor.xzccparent.ui.conedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.baselib.adapter.recyclerviewAdapter.BaseAdapter2;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ContinueBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import app.api.ApiClient;
import app.api.ChatManager;
import app.audio.AudioPlayerManager;
import testsupport.Backend;

/** S6: a continuing-education course as the home's course card opens it: lessons, playing, the quiz and its result. */
@RunWith(RobolectricTestRunner.class)
public class ConEduListActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * The same account signs in before every test, so recorded plays from one test do not rely on
     * another.
     */
    @Before
    public void login() throws Exception {
        backend.loginAs("13800000003", "jg123456", 0);
    }

    /**
     * The raw Class cast lets one helper build any screen type; a started intent without a string
     * route_data extra fails here.
     */
    private static <T> T next(Class<T> type) {
        Intent intent = Backend.started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull("route_data", intent.getStringExtra("route_data"));
        return (T) Robolectric.buildActivity((Class) type, intent).setup().get();
    }

    /**
     * Only the id and name are set; the lessons come from the stub server for ce1.
     */
    private static ConEduListActivity openCourse() {
        ContinueBean course = new ContinueBean();
        course.setId("ce1");
        course.setName("家庭教育基础");
        ARouter.getInstance().build("/xzjy/CONEDU_LIST").withObject("route_data", course).navigation();
        return next(ConEduListActivity.class);
    }

    private static RecyclerView lessons(ConEduListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list2);
        // Four is the lesson count the stub course returns. The fixed measure and 1000×4000 layout
        // make the RecyclerView create row views, without which getChildAt would find no rows.
        Backend.await(() -> ((BaseAdapter2<?>) list.getAdapter()).getDataCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void listsTheLessonsAndPlaysTheFirst() {
        ConEduListActivity activity = openCourse();
        lessons(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_voice_player).getVisibility());
        assertEquals("第一课 什么是家庭教育", ((TextView) activity.findViewById(R.id.voice_title)).getText().toString());

        // The tap hands the lesson's audio to the player (the engine's own playing state is not
        // reached under Robolectric).
        activity.findViewById(R.id.iv_play).performClick();
        // Only the URL handed to the manager is checked, since the real audio engine does not play
        // here.
        assertTrue(AudioPlayerManager.getInstance().getCurrentUrl().endsWith("lesson.mp3"));
    }

    @Test
    public void aReloadedThenClosedCourseLeavesNoPlayerListenerBehind() {
        // The private listener list is read through reflection and kept by reference, so its later
        // size shows the manager's current registrations.
        java.util.List<?> listeners = org.robolectric.util.ReflectionHelpers.getField(AudioPlayerManager.getInstance(), "listeners");
        int before = listeners.size();
        ContinueBean course = new ContinueBean();
        course.setId("ce1");
        ARouter.getInstance().build("/xzjy/CONEDU_LIST").withObject("route_data", course).navigation();
        org.robolectric.android.controller.ActivityController<ConEduListActivity> screen =
                Robolectric.buildActivity(ConEduListActivity.class, Backend.started()).setup();
        lessons(screen.get());
        // pulled to refresh: the list loads again and selects its lesson again
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(screen.get(), "onRefresh");
        // Waits for the private loading flag to clear, so the second lessons() call sees the
        // reloaded list and not the first one.
        Backend.await(() -> !(boolean) org.robolectric.util.ReflectionHelpers.getField(screen.get(), "loading"));
        lessons(screen.get());
        // After full teardown the count must equal the starting one: every listener added,
        // including on reload, has to be removed.
        screen.pause().stop().destroy();
        assertEquals(before, listeners.size());
    }

    @Test
    public void aLockedLessonIsRefused() {
        ConEduListActivity activity = openCourse();
        // Row index 2 is the third lesson, locked while the earlier lessons are not recorded as
        // played.
        lessons(activity).getChildAt(2).performClick();
        assertEquals("请先解锁上一节", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passingTheQuizShowsTheResult() {
        // The two lessons before the quiz were played to their end.
        AtomicInteger played = new AtomicInteger();
        // Counts only successes; fail does nothing, so a failed record leaves the count short and
        // the wait below is never met.
        ChatManager.UserInfoCallback<String> count = new ChatManager.UserInfoCallback<String>() {
            @Override
            public void success(String s) {
                played.incrementAndGet();
            }

            @Override
            public void fail(String error) {
            }
        };
        // The second lesson unlocks once the first is recorded, so the second call waits for it.
        ApiClient.startPlaySec("ce1-1", 5, 0, count);
        Backend.await(() -> played.get() == 1);
        ApiClient.startPlaySec("ce1-2", 4, 0, count);
        Backend.await(() -> played.get() == 2);

        ConEduListActivity activity = openCourse();
        // With both earlier lessons recorded, the same third row now opens the quiz instead of
        // being refused.
        lessons(activity).getChildAt(2).performClick();
        ConEduTestActivity quiz = next(ConEduTestActivity.class);
        LinearLayout questions = quiz.findViewById(R.id.ll_list);
        // The quiz's two questions arrive from the server, so their rows are awaited before
        // options are tapped.
        Backend.await(() -> questions.getChildCount() == 2);
        // Question 0 gets its option at index 1; question 1 gets two options, at indexes 0 and 2.
        option(questions, 0, 1).performClick();
        option(questions, 1, 0).performClick();
        option(questions, 1, 2).performClick();
        quiz.findViewById(R.id.btn_study).performClick();

        // The result screen starts only after the server scores the answers, so a started screen
        // is awaited before next() reads it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ConEduTestResultActivity result = next(ConEduTestResultActivity.class);
        assertEquals("100", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("成功解锁下一课时", ((TextView) result.findViewById(R.id.tv_result_tip)).getText().toString());
        assertTrue(quiz.isFinishing());
    }

    /**
     * Options are the children of the ll_switch row inside the question's view, counted from 0.
     */
    private static View option(LinearLayout questions, int question, int option) {
        LinearLayout options = questions.getChildAt(question).findViewById(R.id.ll_switch);
        return options.getChildAt(option);
    }
}
