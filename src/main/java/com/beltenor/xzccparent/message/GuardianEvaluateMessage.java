/*
 * Carries only a callId under the Rong object name "CC:guardEvaluate". It extends MessageContent
 * directly. encode sends the callId as UTF-8 JSON, the byte-array constructor restores it, and the
 * Parcel pair copies the one string. With flag NONE, the library neither stores the message nor
 * counts it as unread.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(
        value = "CC:guardEvaluate",
        flag = MessageTag.NONE
)
public class GuardianEvaluateMessage extends MessageContent {

    private static final String TAG = GuardianEvaluateMessage.class.getSimpleName();

    private String callId;


    public GuardianEvaluateMessage(String callId) {
        this.callId = callId;
    }

    public int describeContents() {
        return 0;
    }

    public byte[] encode() {

        // A null callId is left out by put, so it arrives as "" after decoding.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("callId", callId);
            return jSONObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // Returned only on an exception, as a zero-length payload.
        return new byte[0];
    }

    public String getCallId() {
        return this.callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * The Parcel constructor reads exactly this one string back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.callId);
    }

    public static final Creator<GuardianEvaluateMessage> CREATOR = new Creator<GuardianEvaluateMessage>() {
        public GuardianEvaluateMessage createFromParcel(Parcel source) {
            return new GuardianEvaluateMessage(source);
        }

        public GuardianEvaluateMessage[] newArray(int size) {
            return new GuardianEvaluateMessage[size];
        }
    };

    public GuardianEvaluateMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jSONObject = new JSONObject(jsonStr);
            // A missing key gives "", while bytes that do not parse leave callId null.
            callId = jSONObject.optString("callId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public GuardianEvaluateMessage(Parcel in) {
        this.callId = in.readString();

    }
}
