/* Stand-in for LiteAV's TXAudioEffectManager (the served LiteAVSDK_TRTC needs native libraries that don't load here):
 * the microphone capture volume (0-100), kept as set. */
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
    int voiceCaptureVolume = 100;

    public void setVoiceCaptureVolume(int volume) {
        voiceCaptureVolume = volume;
    }
}
