/*
 * Defines an IM message content type, tagged "CC:callOver", whose only payload is a call id. It is
 * sent as UTF-8 JSON under "callId" and carried through a Parcel as one string. The class extends
 * BaseMessage, but encode and the Parcel pair never write the inherited send count or user ids, so
 * those values are lost on either trip.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

//通话结束
@MessageTag(value = "CC:callOver", flag = MessageTag.NONE)
public class CallOverMessage extends BaseMessage {
    private static final String TAG = "CallOverMessage";
    private String callId;//通话Id

    public CallOverMessage(String s) {
        this.callId = s;
    }

    public static final Parcelable.Creator<CallOverMessage> CREATOR = new Parcelable.Creator<CallOverMessage>() {
        @Override
        public CallOverMessage createFromParcel(Parcel source) {
            return new CallOverMessage(source);
        }

        @Override
        public CallOverMessage[] newArray(int size) {
            return new CallOverMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any exception while building or encoding is logged, and an empty byte array is returned.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callId", callId);
            return jsonObject.toString().getBytes("UTF-8");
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
        dest.writeString(this.callId);
    }

    public CallOverMessage(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
            // Bad JSON leaves callId null; valid JSON without the key gives an empty string.
            JSONObject jsonObject = new JSONObject(str);
            callId = jsonObject.optString("callId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public CallOverMessage(Parcel source) {
        this.callId = source.readString();
    }
}
