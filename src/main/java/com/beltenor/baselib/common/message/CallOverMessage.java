/*
 * Sends a call-over signal that holds one callId under the "CC:callOver" tag. It extends
 * BaseMessage, but encode and the Parcel methods carry only callId, so inherited fields such as
 * sendCount do not reach the receiver.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "CC:callOver", flag = MessageTag.NONE)
public class CallOverMessage extends BaseMessage {
    private String callId;

    private final static String TAG = CallOverMessage.class.getSimpleName();

    public CallOverMessage(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null callId removes the key, and the receiver then decodes it as "".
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
     * Unparsable bytes leave callId null; the exception is logged and not rethrown.
     */
    public CallOverMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            callId = jsonObject.optString("callId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public static final Creator<CallOverMessage> CREATOR = new Creator<CallOverMessage>() {
        @Override
        public CallOverMessage createFromParcel(Parcel source) {
            return new CallOverMessage(source);
        }

        @Override
        public CallOverMessage[] newArray(int size) {
            return new CallOverMessage[size];
        }
    };

    /**
     * Reads the single string written by writeToParcel.
     */
    public CallOverMessage(Parcel in) {
        callId = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
