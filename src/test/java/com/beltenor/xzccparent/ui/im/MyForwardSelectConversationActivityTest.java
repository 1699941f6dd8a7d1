/*
 * Checks that the routing table maps the forward-select activity type to the app's own picker. It
 * then opens that picker over two seeded conversations, taps the group one and reads the result
 * the picker sets. The group's row is found by position in ImStore's list of private and group
 * conversations. So the test relies on the picker listing those conversations in the same order.
 * The picker must finish with RESULT_OK and return the target id and the conversation type's
 * integer value as extras.
 */
package com.beltenor.xzccparent.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import testsupport.Backend;
import testsupport.ImChat;

/** C6: forwarding a message: the app's pick-a-conversation screen returns the chosen conversation. */
@RunWith(RobolectricTestRunner.class)
public class MyForwardSelectConversationActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void pickingAConversationReturnsIt() throws Exception {
        ImChat.connect(backend);
        // One group and one private conversation are stored, so the picker lists more than the one
        // being picked.
        ImStore.deliver(Conversation.ConversationType.GROUP, "g1002", "t9003", TextMessage.obtain("欢迎加入小组"));
        ImStore.deliver(Conversation.ConversationType.PRIVATE, "t9001", "t9001", TextMessage.obtain("收到请回复"));

        Class<? extends Activity> picker = RouteUtils.getActivity(RouteUtils.RongActivityType.ForwardSelectConversationActivity);
        assertEquals(MyForwardSelectConversationActivity.class, picker);
        Activity select = Robolectric.buildActivity(picker, new Intent(RuntimeEnvironment.getApplication(), picker)).setup().get();
        // The picker's content is taken to be a single ListView, the first child of the content
        // frame.
        ListView list = (ListView) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        int g1002 = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // Position i in the ListView is matched against position i in the store's conversation
            // list for the same two types.
            if (ImStore.conversations(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP).get(i).getTargetId().equals("g1002")) {
                g1002 = i;
            }
        }
        // The click goes through performItemClick with a row view built by the adapter, so the
        // picker's item listener runs without a layout pass.
        list.performItemClick(list.getAdapter().getView(g1002, null, list), g1002, g1002);

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("g1002", result.getStringExtra(RouteUtils.TARGET_ID));
        // The type travels as its integer value, and 0 is the fallback when the extra is absent.
        assertEquals(Conversation.ConversationType.GROUP.getValue(), result.getIntExtra(RouteUtils.CONVERSATION_TYPE, 0));
    }
}
