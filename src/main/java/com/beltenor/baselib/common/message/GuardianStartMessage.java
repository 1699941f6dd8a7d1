/*
 * Wraps one call id as an IM message tagged "CC:guardStart", extending MessageContent directly.
 * encode serializes it as UTF-8 JSON {"callId": ...}, and the byte[] constructor reads that key
 * back. writeToParcel and the Parcel constructor carry the same value as a single Parcel string.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "CC:guardStart", flag = MessageTag.NONE)
public class GuardianStartMessage extends MessageContent {
    private static final String TAG = GuardianStartMessage.class.getSimpleName();
    private String callId;

    public GuardianStartMessage(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        // JSONObject.put ignores a null callId, so the message decodes with callId "".
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("callId", callId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        return new byte[0];
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Parcelable creator that rebuilds the message from a Parcel.
     */
    public static final Creator<GuardianStartMessage> CREATOR = new Creator<GuardianStartMessage>() {
        @Override
        public GuardianStartMessage createFromParcel(Parcel source) {
            return new GuardianStartMessage(source);
        }

        @Override
        public GuardianStartMessage[] newArray(int size) {
            return new GuardianStartMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Single string, mirrored by the one readString in the Parcel constructor.
        dest.writeString(callId);
    }

    public GuardianStartMessage(byte[] data) {
        try {
            // Null or unparsable data is logged and leaves callId null.
            String jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            this.callId = obj.optString("callId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public GuardianStartMessage(Parcel parcel) {
        this.callId = parcel.readString();
    }

}
