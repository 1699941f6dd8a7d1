/* Stand-in for RongCloud IMKit's ConversationListConfig (not served by any registry): which
 * conversations the list shows and who hears its clicks. */
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

public class ConversationListConfig {
    private BaseDataProcessor<Conversation> dataProcessor;
    private ConversationListBehaviorListener behaviorListener;

    public void setDataProcessor(BaseDataProcessor<Conversation> processor) {
        dataProcessor = processor;
    }

    public BaseDataProcessor<Conversation> getDataProcessor() {
        return dataProcessor;
    }

    public void setBehaviorListener(ConversationListBehaviorListener listener) {
        behaviorListener = listener;
    }

    public ConversationListBehaviorListener getBehaviorListener() {
        return behaviorListener;
    }
}
