/* Stand-in for RongCloud IMKit's ForwardSelectConversationActivity (not served by any registry):
 * the screen to pick the conversation a message is forwarded to, built in code: a list of the
 * stored private and group conversations; picking one finishes with RESULT_OK and the
 * conversation in the extras RouteUtils.CONVERSATION_TYPE and TARGET_ID. */
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;

public class ForwardSelectConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Conversation> conversations = ImStore.conversations(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
        List<String> titles = new ArrayList<>();
        for (Conversation conversation : conversations) {
            titles.add(new UIConversation(conversation).getUIConversationTitle());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation picked = conversations.get(position);
            setResult(RESULT_OK, new Intent()
                    .putExtra(RouteUtils.CONVERSATION_TYPE, picked.getConversationType().getValue())
                    .putExtra(RouteUtils.TARGET_ID, picked.getTargetId()));
            finish();
        });
        setContentView(list);
    }
}
