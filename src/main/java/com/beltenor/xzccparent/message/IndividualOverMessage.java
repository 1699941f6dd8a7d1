/*
 * Wraps one call id as instant-message content on top of BaseMessage. The call id travels either
 * as a UTF-8 JSON object with the single key callId, through encode and the byte[] constructor, or
 * as one Parcel string, through writeToParcel and the Parcel constructor. Only callId is
 * serialized by either path.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * This tag value is how the SDK recognizes received content as this class, so both ends must agree
 * on it; NONE keeps the message out of history and unread counts.
 */
@MessageTag(value = "CC:indivivualOver", flag = MessageTag.NONE)
public class IndividualOverMessage extends BaseMessage {
    private static final String TAG = IndividualOverMessage.class.getSimpleName();

    public static final Creator<IndividualOverMessage> CREATOR = new Creator<IndividualOverMessage>() {
        @Override
        public IndividualOverMessage createFromParcel(Parcel parcel) {
            return new IndividualOverMessage(parcel);
        }

        @Override
        public IndividualOverMessage[] newArray(int i) {
            return new IndividualOverMessage[i];
        }
    };

    private String callId;

    public IndividualOverMessage(String callId) {
        super();
        this.callId = callId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * For callId "x" the result is the UTF-8 bytes of {"callId":"x"}; for a null callId the key is
     * omitted. Errors are logged and an empty array returned.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callId", callId);
            String data = jsonObject.toString();
            return data.getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
    }

    /**
     * optString turns a missing callId into "", so a message encoded with null comes back with "".
     * Unparsable input is logged and leaves callId null.
     */
    public IndividualOverMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.callId = jsonObject.optString("callId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    /**
     * Must read exactly what writeToParcel wrote: one string, which may be null.
     */
    public IndividualOverMessage(Parcel in) {
        this.callId = in.readString();
    }
}
