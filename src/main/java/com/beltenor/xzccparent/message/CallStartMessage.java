/*
 * Defines an IM message content type, tagged "CC:callStart", that carries just a call id. The
 * class extends MessageContent directly, so it has no send count or user id fields. encode writes
 * the id as UTF-8 JSON under "callId", the byte[] constructor reads it back, and the Parcel pair
 * moves the single string.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

//通话开始
@MessageTag(value = "CC:callStart", flag = MessageTag.NONE)
public class CallStartMessage extends MessageContent {
    private static final String TAG = "CallStartMessage";
    private String callId;//通话Id

    public CallStartMessage(String s) {
        this.callId = s;
    }

    public static final Parcelable.Creator<CallStartMessage> CREATOR = new Parcelable.Creator<CallStartMessage>() {
        @Override
        public CallStartMessage createFromParcel(Parcel source) {
            return new CallStartMessage(source);
        }

        @Override
        public CallStartMessage[] newArray(int size) {
            return new CallStartMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Exceptions from building or encoding the JSON are logged and turned into an empty array.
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

    public CallStartMessage(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
            // Invalid JSON throws before assignment and leaves callId null. A valid object without
            // "callId" sets it to an empty string.
            JSONObject jsonObject = new JSONObject(str);
            callId = jsonObject.optString("callId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public CallStartMessage(Parcel source) {
        this.callId = source.readString();
    }
}
