package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A notice pushed to the room. Registered only so that it can be received and decoded (RawJsonMessage).
 */
@MessageTag(value = "XZCC:NtcMsg", flag = MessageTag.NONE)
public class NoticeMessage extends RawJsonMessage {
    public NoticeMessage(byte[] data) {
        super(data);
    }

    public NoticeMessage(Parcel in) {
        super(in);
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
}
