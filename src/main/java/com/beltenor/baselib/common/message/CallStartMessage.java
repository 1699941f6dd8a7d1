/*
 * Signals the start of a call with one callId under the "CC:callStart" tag. encode and the byte[]
 * constructor move callId through UTF-8 JSON, and the Parcel pair copies it within the process.
 * The class extends MessageContent directly, without BaseMessage's fields.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "CC:callStart", flag = MessageTag.NONE)
public class CallStartMessage extends MessageContent {
    private String callId;



    private final static String TAG = CallStartMessage.class.getSimpleName();

    public CallStartMessage(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null callId is omitted, because put with null removes the key.
            jsonObj.put("callId", callId);
            return jsonObj.toString().getBytes("UTF-8");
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
    }

    /**
     * A missing key decodes as "". Input that is not JSON leaves callId null after the exception
     * is logged.
     */
    public CallStartMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            callId = jsonObject.optString("callId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public static final Creator<CallStartMessage> CREATOR = new Creator<CallStartMessage>() {
        @Override
        public CallStartMessage createFromParcel(Parcel source) {
            return new CallStartMessage(source);
        }

        @Override
        public CallStartMessage[] newArray(int size) {
            return new CallStartMessage[size];
        }
    };

    /**
     * Reads the single string written by writeToParcel.
     */
    public CallStartMessage(Parcel in) {
        callId = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
