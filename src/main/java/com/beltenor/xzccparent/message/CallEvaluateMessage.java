/*
 * Defines an IM message content type, tagged "CC:callEvaluate", whose only payload is a call id.
 * encode writes it as UTF-8 JSON under "callId", the byte[] constructor reads it back, and the
 * Parcel pair carries the same single string. The class extends MessageContent directly rather
 * than BaseMessage.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "CC:callEvaluate", flag = MessageTag.NONE)
public class CallEvaluateMessage extends MessageContent {
    private static final String TAG = "CallEvaluateMessage";
    private String callId;//通话Id

    public CallEvaluateMessage(String s) {
        this.callId = s;
    }

    public static final Parcelable.Creator<CallEvaluateMessage> CREATOR = new Parcelable.Creator<CallEvaluateMessage>() {
        @Override
        public CallEvaluateMessage createFromParcel(Parcel source) {
            return new CallEvaluateMessage(source);
        }

        @Override
        public CallEvaluateMessage[] newArray(int size) {
            return new CallEvaluateMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null callId is dropped from the JSON object, so the receiver's optString reads it as an
     * empty string. Any exception is logged, and an empty array is returned.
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

    public CallEvaluateMessage(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
            // If parsing fails, callId stays null, which differs from the empty string that a
            // missing key produces.
            JSONObject jsonObject = new JSONObject(str);
            callId = jsonObject.optString("callId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public CallEvaluateMessage(Parcel source) {
        this.callId = source.readString();
    }
}
