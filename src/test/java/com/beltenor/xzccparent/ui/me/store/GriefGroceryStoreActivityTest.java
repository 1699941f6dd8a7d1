/*
 * Robolectric tests of the anonymous question screens. open logs in and waits until the store
 * screen shows a given text, which also marks the end of loading. row and ask find a list item and
 * open the ask screen from the store. The tests open an answered question's detail, send a new
 * question and see the count and list update, refuse a blank question, and show the empty prompt
 * for an account without questions.
 */
package com.beltenor.xzccparent.ui.me.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import testsupport.Views;

/** E18: anonymous questions - my questions, asking one, reading an answer. */
@RunWith(RobolectricTestRunner.class)
public class GriefGroceryStoreActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** MeFragment's row opens it with a plain intent. */
    private GriefGroceryStoreActivity open(String phone, String password, String shown) throws Exception {
        backend.loginAs(phone, password, 0);
        GriefGroceryStoreActivity store = Robolectric.buildActivity(GriefGroceryStoreActivity.class).setup().get();
        Backend.await(() -> Views.shows(store, shown));
        return store;
    }

    /**
     * Looks only at the RecyclerView's attached children and returns the direct child that holds
     * the text, so the click reaches the item view. It returns null when no attached item has the
     * text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The store must not have started any other activity since open, because the next started
     * intent is taken as the ask screen's.
     */
    private GriefGroceyStoreAskQuestionActivity ask(GriefGroceryStoreActivity store) {
        store.findViewById(R.id.tv_question).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        return Robolectric.buildActivity(GriefGroceyStoreAskQuestionActivity.class, next).setup().get();
    }

    @Test
    public void myQuestionsOpenTheAnswer() throws Exception {
        // The store has loaded a count of three earlier questions for this account.
        GriefGroceryStoreActivity store = open("13800000001", "abc12345", "我提过的问题（3)");
        assertTrue(Views.shows(store, "孩子最近总说不想上学，我该怎么办？"));
        // Questions that have no answer yet show this waiting status.
        assertTrue(Views.shows(store, "等待回信"));

        row(store.findViewById(R.id.iv_list), "我常常忍不住对孩子发火").performClick();
        Intent intent = Backend.started();
        GriefGroceryStoreMyQuestionActivity detail =
                Robolectric.buildActivity(GriefGroceryStoreMyQuestionActivity.class, intent).setup().get();
        // The answer text loads after setup, so wait for it before checking the answer time.
        Backend.await(() -> Views.shows(detail, "先允许自己有情绪"));
        assertTrue(Views.shows(detail, "2024-03-09 10:00:00"));
    }

    @Test
    public void askingAQuestionSendsItAndTheListShowsIt() throws Exception {
        GriefGroceryStoreActivity store = open("13800000001", "abc12345", "我提过的问题（3)");
        GriefGroceyStoreAskQuestionActivity asking = ask(store);
        ((EditText) asking.findViewById(R.id.et_content)).setText("孩子沉迷手机怎么办？");
        // The counter shows the entered length out of the limit: the question is 10 characters, so
        // 10/600.
        assertTrue(Views.shows(asking, "10/600"));
        // The send button is looked up by its text anywhere in the window's decor view.
        Views.withText(asking.getWindow().getDecorView(), "发送").performClick();

        // Sending completes later; once the screen finishes, the next intent it started must be
        // the success screen.
        Backend.await(asking::isFinishing);
        assertEquals(GriefGroceryStoreSendSuccessActivity.class.getName(),
                shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
        // The still-open store screen is expected to update to four questions and list the new
        // one.
        Backend.await(() -> Views.shows(store, "我提过的问题（4)"));
        assertTrue(Views.shows(store, "孩子沉迷手机怎么办？"));
    }

    @Test
    public void aBlankQuestionIsNotSent() throws Exception {
        GriefGroceryStoreActivity store = open("13800000001", "abc12345", "我提过的问题（3)");
        GriefGroceyStoreAskQuestionActivity asking = ask(store);
        ((EditText) asking.findViewById(R.id.et_content)).setText("   ");
        Views.withText(asking.getWindow().getDecorView(), "发送").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(asking.isFinishing());
    }

    @Test
    public void noQuestionsShowsTheEmptyPrompt() throws Exception {
        // The only check is the wait inside open for this account's empty prompt.
        open("13800000003", "jg123456", "— 提问为空，快来提问吧 —");
    }
}
