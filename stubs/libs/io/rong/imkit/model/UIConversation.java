/* Stand-in for RongCloud IMKit 2.x's UIConversation (not served by any registry): a conversation as
 * a row of the conversation list, with the title and portrait from the kit's user/group info
 * cache, and how its unread messages are shown. */
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private final Conversation conversation;
    private final String title;
    private final String iconUrl;
    private UnreadRemindType unreadType;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
        String name = null;
        Uri portrait = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            if (group != null) {
                name = group.getName();
                portrait = group.getPortraitUri();
            }
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            if (user != null) {
                name = user.getName();
                portrait = user.getPortraitUri();
            }
        }
        title = name == null || name.isEmpty() ? conversation.getTargetId() : name;
        iconUrl = portrait == null ? null : portrait.toString();
        unreadType = conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                ? UnreadRemindType.REMIND_ONLY : UnreadRemindType.REMIND_WITH_COUNTING;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType type) {
        unreadType = type;
    }
}
