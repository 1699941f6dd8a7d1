package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

/**
 * The host's answer to an ApplyForSpeechMessage. Registered only so that it can be received and decoded; the app reads none of its
 * fields, so the JSON body is kept as it came and sent back unchanged.
 */
@MessageTag(value = "XZCC:SRMsg", flag = MessageTag.NONE)
public class SpeechResultMessage extends MessageContent {
    private static final String TAG = SpeechResultMessage.class.getSimpleName();
    private String json;

    public SpeechResultMessage(byte[] data) {
        try {
            json = new String(data, "UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public SpeechResultMessage(Parcel in) {
        json = in.readString();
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

    @Override
    public byte[] encode() {
        try {
            return (json == null ? "{}" : json).getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(json);
    }
}
