/* Stand-in for RongCloud IMKit's FeatureConfig (not served by any registry): the portrait loader. */
package io.rong.imkit.config;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imlib.model.Conversation;

public class FeatureConfig {
    private GlideKitImageEngine kitImageEngine = new GlideKitImageEngine();

    public void enableReadReceipt(Conversation.ConversationType... types) {
        // the in-process client has no other party to send read receipts
    }

    public void setKitImageEngine(GlideKitImageEngine engine) {
        kitImageEngine = engine;
    }

    public GlideKitImageEngine getKitImageEngine() {
        return kitImageEngine;
    }
}
