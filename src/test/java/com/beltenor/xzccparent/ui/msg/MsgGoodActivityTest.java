/*
 * Robolectric tests of the likes list that the mailbox's like row opens. They reuse the
 * exact-match helpers row and shows from MsgMainActivityTest. The first test opens the mailbox,
 * waits for the like row, taps it and builds MsgGoodActivity from the intent recorded on the
 * application's shadow. It then checks the likers and the post extras sent when the first like is
 * tapped. The second test builds the list directly for an account with no likes and waits for the
 * empty text.
 */
package com.beltenor.xzccparent.ui.msg;

import static com.beltenor.xzccparent.ui.msg.MsgMainActivityTest.row;
import static com.beltenor.xzccparent.ui.msg.MsgMainActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;

/** G4: the mailbox's like row opens the likes of the user's posts; a like opens its post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // room for every row
public class MsgGoodActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theLikeRowListsWhoLikedAndOpensThePost() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        MsgMainActivity box = Robolectric.buildActivity(MsgMainActivity.class).setup().get();
        RecyclerView rows = box.findViewById(R.id.rv_list);
        // row returns null until the mailbox list has loaded and laid out that row.
        Backend.await(() -> row(box, "赞") != null);
        row(box, "赞").performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The test expects the row's start on the application's shadow and not on the activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        MsgGoodActivity likes = Robolectric.buildActivity(MsgGoodActivity.class, intent).setup().get();
        RecyclerView list = likes.findViewById(R.id.rv_list);
        // shows needs an exact match, so the full line including " 赞了我" must be given.
        Backend.await(() -> shows(list, "小雨妈妈 赞了我"));
        assertTrue(shows(list, "豆豆爸爸 赞了我"));
        // Child 0 is the first attached item; its post must come with contentId p1 and this title.
        list.getChildAt(0).performClick();
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals("p1", post.getStringExtra("contentId"));
        assertEquals("#孩子沉迷手机怎么办", post.getStringExtra("title"));
    }

    @Test
    public void noLikesShowsTheEmptyState() throws Exception {
        backend.loginAs("13800000003", "jg123456", 0);
        // Built without an intent, for an account that has no likes.
        MsgGoodActivity likes = Robolectric.buildActivity(MsgGoodActivity.class).setup().get();
        Backend.await(() -> shows(likes.findViewById(R.id.rv_list), "没有发现点赞"));
    }
}
