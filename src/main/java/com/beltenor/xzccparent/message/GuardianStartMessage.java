/*
 * Carries only a callId under the Rong object name "CC:guardStart". It extends MessageContent
 * directly. encode writes the callId as UTF-8 JSON, the byte-array constructor reads it back, and
 * the Parcel pair copies the one string. With flag NONE, the message is neither persisted nor
 * counted as unread.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(
        value = "CC:guardStart",
        flag = MessageTag.NONE
)
public class GuardianStartMessage extends MessageContent {

    private static final String TAG = GuardianStartMessage.class.getSimpleName();

    private String callId;


    public GuardianStartMessage(String callId) {
        this.callId = callId;
    }

    public int describeContents() {
        return 0;
    }

    public byte[] encode() {

        // The "callId" key must match the name read in the byte-array constructor.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("callId", callId);
            return jSONObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // Failure gives a zero-length array, and decoding it leaves callId null.
        return new byte[0];
    }

    public String getCallId() {
        return this.callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Exactly one string is written, matching the one read in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.callId);
    }

    public static final Creator<GuardianStartMessage> CREATOR = new Creator<GuardianStartMessage>() {
        public GuardianStartMessage createFromParcel(Parcel source) {
            return new GuardianStartMessage(source);
        }

        public GuardianStartMessage[] newArray(int size) {
            return new GuardianStartMessage[size];
        }
    };

    public GuardianStartMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jSONObject = new JSONObject(jsonStr);
            // For example, {} decodes to "", while invalid bytes leave callId null.
            callId = jSONObject.optString("callId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public GuardianStartMessage(Parcel in) {
        this.callId = in.readString();

    }
}
