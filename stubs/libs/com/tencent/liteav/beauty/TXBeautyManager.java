/* Stand-in for LiteAV's TXBeautyManager (the served LiteAVSDK_TRTC needs native libraries that don't load here): the
 * beauty filter levels (0-9) applied to the local camera, kept as set. */
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    float beautyLevel;
    float whitenessLevel;
    float ruddyLevel;

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(float level) {
        whitenessLevel = level;
    }

    public void setRuddyLevel(float level) {
        ruddyLevel = level;
    }
}
