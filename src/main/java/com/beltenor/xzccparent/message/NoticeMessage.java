package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

/**
 * A notice pushed to the room. Registered only so that it can be received and decoded; the app reads none of its
 * fields, so the JSON body is kept as it came and sent back unchanged.
 */
@MessageTag(value = "XZCC:NtcMsg", flag = MessageTag.NONE)
public class NoticeMessage extends MessageContent {
    private static final String TAG = NoticeMessage.class.getSimpleName();
    private String json;

    public NoticeMessage(byte[] data) {
        try {
            json = new String(data, "UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public NoticeMessage(Parcel in) {
        json = in.readString();
    }

    public static final Creator<NoticeMessage> CREATOR = new Creator<NoticeMessage>() {
        @Override
        public NoticeMessage createFromParcel(Parcel parcel) {
            return new NoticeMessage(parcel);
        }

        @Override
        public NoticeMessage[] newArray(int i) {
            return new NoticeMessage[i];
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
