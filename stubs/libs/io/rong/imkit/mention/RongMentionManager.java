/* Stand-in for RongCloud IMKit's older io.rong.imkit.mention.RongMentionManager (not served by any
 * registry): the same mention state as io.rong.imkit.feature.mention.RongMentionManager. */
package io.rong.imkit.mention;

import io.rong.imlib.model.MentionedInfo;

public class RongMentionManager {
    private static final RongMentionManager instance = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return instance;
    }

    public MentionedInfo onSendButtonClick() {
        return io.rong.imkit.feature.mention.RongMentionManager.getInstance().onSendButtonClick();
    }
}
