/*
 * Connects IM as the seeded parent and hosts the conversation list fragment in a plain activity.
 * The test then delivers a text message from t9001 into the IM store. It checks that the list
 * shows the sender's name and the message, and that tapping the row starts the chat for that
 * target id.
 */
package ud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.im.ConversationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import testsupport.Backend;
import testsupport.ImChat;

/** C1: the chat tab lists the conversations the IM client holds; a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {
    @Rule
    public Backend backend = new Backend();
    private AppCompatActivity main;

    @Before
    public void connectAndShowTheChatTab() throws Exception {
        ImChat.connect(backend);
        main = ImChat.host(new ConversationListFragment());
    }

    private ListView chatTab() {
        return main.findViewById(R.id.rc_list);
    }

    /**
     * Each row's second child is a group of TextViews: index 0 holds the title name and index 1
     * the message line, as the test reads them.
     */
    private static String text(View row, int index) {
        return ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) row).getChildAt(1)).getChildAt(index)).getText().toString();
    }

    @Test
    public void receivedMessageIsListedWithSenderNameAndOpensTheChat() {
        ImStore.deliver(Conversation.ConversationType.PRIVATE, "t9001", "t9001", TextMessage.obtain("明天的作业记得交"));
        ListView list = chatTab();
        // Each poll builds a fresh row through getView with no view to reuse, so it reflects the
        // adapter's current data. The wait lasts until row 0 shows the name 周老师.
        Backend.await(() -> list.getCount() > 0 && "周老师".equals(text(list.getAdapter().getView(0, null, list), 0)));
        View row = list.getAdapter().getView(0, null, list);
        // startsWith is used because the message line may carry more after the message text.
        assertEquals(true, text(row, 1).startsWith("明天的作业记得交"));

        // performItemClick at position 0 runs the list's item click listener as a tap would. The
        // started intent is read from the host activity that owns the list.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t9001", next.getStringExtra(RouteUtils.TARGET_ID));
    }
}
