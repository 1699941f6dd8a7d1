/*
 * Opens the Q&A detail screen by an ARouter navigation with a question id and a type label, under
 * a tall screen configuration. The tests check that an id the server does not know brings the
 * deleted toast, that a screen built with no id toasts and finishes, and that such a screen can be
 * destroyed straight after setup.
 */
package com.beltenor.xzccparent.ui.conedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.keyboard.QAndADetailKeyBoard;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import testsupport.Views;

/** Q2: an answer's detail: the parents' shares, like, comfort, and writing a share. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole list is laid out at once
@Config(qualifiers = "h2000dp")
public class QAndADetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000002", "pass1234", 0);
    }

    /**
     * Sends the question id as route_data and a type label as ROUTE_DATA_03, builds the screen
     * from the started intent, then waits until the given text is shown.
     */
    private QAndADetailActivity open(String askId, String shown) {
        ARouter.getInstance().build("/xzjy/qanda_detail").withString("route_data", askId)
                .withString("ROUTE_DATA_03", "情绪管理").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QAndADetailActivity screen = Robolectric.buildActivity(QAndADetailActivity.class, intent).setup().get();
        Backend.await(() -> Views.shows(screen, shown));
        return screen;
    }

    private static View firstShare(QAndADetailActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv_msg)).findViewHolderForAdapterPosition(0).itemView;
    }



    @Test
    public void unknownQuestionIsReportedDeleted() {
        open("nope", "");
        // The deleted notice follows the server's answer for the unknown id, so it is awaited.
        Backend.await(() -> "本条问答被删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void missingQuestionIdClosesTheScreen() {
        // Built with no intent, so the screen has no question id to load.
        QAndADetailActivity screen = Robolectric.buildActivity(QAndADetailActivity.class).setup().get();
        assertEquals("准备数据失败，尝试重进页面", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScreenWithoutAQuestionIdClosesWithoutACrash() {
        // Passes as long as destroying a screen that had no id throws nothing.
        Robolectric.buildActivity(QAndADetailActivity.class).setup().destroy();
    }
}
