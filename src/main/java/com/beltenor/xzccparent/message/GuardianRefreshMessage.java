/*
 * Carries a callId under the Rong object name "CC:guardRefresh". The class extends BaseMessage,
 * but encode, the byte-array constructor and the Parcel pair handle only callId, so the inherited
 * fields are not transmitted. With flag NONE, the library neither stores the message nor counts
 * it.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(
        value = "CC:guardRefresh",
        flag = MessageTag.NONE
)
public class GuardianRefreshMessage extends BaseMessage {

    private static final String TAG = GuardianRefreshMessage.class.getSimpleName();

    private String callId;


    public GuardianRefreshMessage(String callId) {
        this.callId = callId;
    }

    public int describeContents() {
        return 0;
    }

    public byte[] encode() {

        // If callId is null, put omits the key, and the receiver then decodes "".
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("callId", callId);
            return jSONObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // Reached only when a put or the UTF-8 conversion throws.
        return new byte[0];
    }

    public String getCallId() {
        return this.callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Only callId is written, so the Parcel constructor must read exactly one string.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.callId);
    }

    public static final Creator<GuardianRefreshMessage> CREATOR = new Creator<GuardianRefreshMessage>() {
        public GuardianRefreshMessage createFromParcel(Parcel source) {
            return new GuardianRefreshMessage(source);
        }

        public GuardianRefreshMessage[] newArray(int size) {
            return new GuardianRefreshMessage[size];
        }
    };

    public GuardianRefreshMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jSONObject = new JSONObject(jsonStr);
            // optString gives "" for a missing key, and a parse failure leaves callId null.
            callId = jSONObject.optString("callId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public GuardianRefreshMessage(Parcel in) {
        this.callId = in.readString();

    }
}
