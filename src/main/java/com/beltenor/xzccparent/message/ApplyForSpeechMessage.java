package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A member asks the host for the right to speak in a class room. Registered only so that it can be received and decoded (RawJsonMessage).
 */
@MessageTag(value = "XZCC:AFSMsg", flag = MessageTag.NONE)
public class ApplyForSpeechMessage extends RawJsonMessage {
    public ApplyForSpeechMessage(byte[] data) {
        super(data);
    }

    public ApplyForSpeechMessage(Parcel in) {
        super(in);
    }

    public static final Creator<ApplyForSpeechMessage> CREATOR = new Creator<ApplyForSpeechMessage>() {
        @Override
        public ApplyForSpeechMessage createFromParcel(Parcel parcel) {
            return new ApplyForSpeechMessage(parcel);
        }

        @Override
        public ApplyForSpeechMessage[] newArray(int i) {
            return new ApplyForSpeechMessage[i];
        }
    };
}
