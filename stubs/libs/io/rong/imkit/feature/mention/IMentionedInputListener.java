/* Stand-in for RongCloud IMKit's IMentionedInputListener (not served by any registry): told when
 * "@" is typed in a group's input box; true means the app shows its own member picker. */
package io.rong.imkit.feature.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
