package com.beltenor.xzccparent.ui.im;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.im.fragment.ConversationFragmentEx;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

/**
 * The chat screen of one conversation. IMKit opens it (ChatManager registers it with RouteUtils)
 * with the extras ConversationType, targetId and title. The toolbar shows the title; for a group
 * its icon opens RoomDetailActivity. The messages and the input bar are ConversationFragmentEx,
 * which reads the conversation from the same extras.
 */
public class ConversationActivity extends BaseActivity {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initData2() {
        targetId = getIntent().getStringExtra(RouteUtils.TARGET_ID);
        conversationType = Conversation.ConversationType.setValue(getIntent().getIntExtra(RouteUtils.CONVERSATION_TYPE, 1));
        title = getIntent().getStringExtra(RouteUtils.TITLE);
        toolBar.setTitle(title == null ? "" : title);
        if (conversationType == Conversation.ConversationType.GROUP) {
            toolBar.setMoreIcon(R.drawable.im_group_more, v -> RoomDetailActivity.start(this, targetId, conversationType, title));
        }
        // After a re-creation the fragment manager has already restored the fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_conversation) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_conversation, new ConversationFragmentEx()).commit();
        }
    }
}
