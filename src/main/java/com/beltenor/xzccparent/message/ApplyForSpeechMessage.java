package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

/**
 * A member asks the host for the right to speak in a class room. Registered only so that it can be received and decoded; the app reads none of its
 * fields, so the JSON body is kept as it came and sent back unchanged.
 */
@MessageTag(value = "XZCC:AFSMsg", flag = MessageTag.NONE)
public class ApplyForSpeechMessage extends MessageContent {
    private static final String TAG = ApplyForSpeechMessage.class.getSimpleName();
    private String json;

    public ApplyForSpeechMessage(byte[] data) {
        try {
            json = new String(data, "UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public ApplyForSpeechMessage(Parcel in) {
        json = in.readString();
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
