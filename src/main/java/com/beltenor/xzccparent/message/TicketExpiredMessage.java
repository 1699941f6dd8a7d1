package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

/**
 * A speech request whose ticket ran out before it was answered. Registered only so that it can be received and decoded; the app reads none of its
 * fields, so the JSON body is kept as it came and sent back unchanged.
 */
@MessageTag(value = "XZCC:TEMsg", flag = MessageTag.NONE)
public class TicketExpiredMessage extends MessageContent {
    private static final String TAG = TicketExpiredMessage.class.getSimpleName();
    private String json;

    public TicketExpiredMessage(byte[] data) {
        try {
            json = new String(data, "UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public TicketExpiredMessage(Parcel in) {
        json = in.readString();
    }

    public static final Creator<TicketExpiredMessage> CREATOR = new Creator<TicketExpiredMessage>() {
        @Override
        public TicketExpiredMessage createFromParcel(Parcel parcel) {
            return new TicketExpiredMessage(parcel);
        }

        @Override
        public TicketExpiredMessage[] newArray(int i) {
            return new TicketExpiredMessage[i];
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
