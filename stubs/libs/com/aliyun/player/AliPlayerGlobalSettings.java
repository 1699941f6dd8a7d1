/* Stand-in for the Aliyun player SDK's AliPlayerGlobalSettings (not served by any registry): keeps
 * the audio stream type that players should use. */
package com.aliyun.player;

public class AliPlayerGlobalSettings {

    public enum StreamType {
        STREAM_VOICE_CALL, STREAM_MUSIC
    }

    private static StreamType streamType = StreamType.STREAM_MUSIC;

    public static void setAudioStreamType(StreamType type) {
        streamType = type;
    }
}
