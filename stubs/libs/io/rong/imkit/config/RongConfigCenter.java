/* Stand-in for RongCloud IMKit's RongConfigCenter (not served by any registry): the kit's
 * settings, read by the stand-in kit views. */
package io.rong.imkit.config;

public class RongConfigCenter {
    private static final ConversationConfig conversationConfig = new ConversationConfig();
    private static final FeatureConfig featureConfig = new FeatureConfig();
    private static final ConversationListConfig conversationListConfig = new ConversationListConfig();

    public static ConversationConfig conversationConfig() {
        return conversationConfig;
    }

    public static FeatureConfig featureConfig() {
        return featureConfig;
    }

    public static ConversationListConfig conversationListConfig() {
        return conversationListConfig;
    }
}
