package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A speech request whose ticket ran out before it was answered. Registered only so that it can be received and decoded (RawJsonMessage).
 */
@MessageTag(value = "XZCC:TEMsg", flag = MessageTag.NONE)
public class TicketExpiredMessage extends RawJsonMessage {
    public TicketExpiredMessage(byte[] data) {
        super(data);
    }

    public TicketExpiredMessage(Parcel in) {
        super(in);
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
}
