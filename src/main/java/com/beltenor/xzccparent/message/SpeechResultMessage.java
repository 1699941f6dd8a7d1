package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * The host's answer to an ApplyForSpeechMessage. Registered only so that it can be received and decoded (RawJsonMessage).
 */
@MessageTag(value = "XZCC:SRMsg", flag = MessageTag.NONE)
public class SpeechResultMessage extends RawJsonMessage {
    public SpeechResultMessage(byte[] data) {
        super(data);
    }

    public SpeechResultMessage(Parcel in) {
        super(in);
    }

    public static final Creator<SpeechResultMessage> CREATOR = new Creator<SpeechResultMessage>() {
        @Override
        public SpeechResultMessage createFromParcel(Parcel parcel) {
            return new SpeechResultMessage(parcel);
        }

        @Override
        public SpeechResultMessage[] newArray(int i) {
            return new SpeechResultMessage[i];
        }
    };
}
