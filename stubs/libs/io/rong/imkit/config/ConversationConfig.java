/* Stand-in for RongCloud IMKit's ConversationConfig (not served by any registry): settings of the
 * conversation screen: its click listener and the provider that draws text messages. */
package io.rong.imkit.config;

import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class ConversationConfig {
    private ConversationClickListener conversationClickListener;
    private TextMessageItemProvider textMessageProvider = new TextMessageItemProvider();

    public void setShowMoreClickAction(boolean showMoreClickAction) {
        // the stand-in long-press menu has no multi-select "more" item
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /** Replaces the provider of that class; the kit here draws text messages with a provider. */
    public void replaceMessageProvider(Class<?> oldProviderClass, TextMessageItemProvider provider) {
        if (oldProviderClass == TextMessageItemProvider.class) {
            textMessageProvider = provider;
        }
    }

    /** The provider that draws this content, or null when the kit shows a summary line. */
    public TextMessageItemProvider getMessageProvider(MessageContent content) {
        return content instanceof TextMessage ? textMessageProvider : null;
    }
}
