/*
 * Wraps a single call id as an IM message tagged "CC:guardEvaluate". encode writes it as UTF-8
 * JSON {"callId": ...}, and the byte[] constructor reads it back. writeToParcel and the Parcel
 * constructor copy it as one Parcel string. The class extends MessageContent directly, so no
 * BaseMessage fields are involved.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "CC:guardEvaluate", flag = MessageTag.NONE)
public class GuardianEvaluateMessage extends MessageContent {
    private static final String TAG = GuardianEvaluateMessage.class.getSimpleName();
    private String callId;

    public GuardianEvaluateMessage(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        // A null callId produces "{}", which decodes back to callId "".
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
     * Parcelable entry point that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<GuardianEvaluateMessage> CREATOR = new Creator<GuardianEvaluateMessage>() {
        @Override
        public GuardianEvaluateMessage createFromParcel(Parcel source) {
            return new GuardianEvaluateMessage(source);
        }

        @Override
        public GuardianEvaluateMessage[] newArray(int size) {
            return new GuardianEvaluateMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string out, read back by the single readString in the Parcel constructor.
        dest.writeString(callId);
    }

    public GuardianEvaluateMessage(byte[] data) {
        try {
            // If data is null or not a JSON object, the error is logged and callId stays null.
            String jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            this.callId = obj.optString("callId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public GuardianEvaluateMessage(Parcel parcel) {
        this.callId = parcel.readString();
    }

}
