/*
 * Sends a call-refresh signal that holds one callId under the "CC:callRefresh" tag. It extends
 * BaseMessage, yet JSON encoding and parceling carry only callId, so the inherited sender and
 * count fields are not sent.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "CC:callRefresh", flag = MessageTag.NONE)
public class CallRefreshMessage extends BaseMessage {
    private String callId;

    private final static String TAG = CallRefreshMessage.class.getSimpleName();

    public CallRefreshMessage(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put drops the key when callId is null, so the decoder on the other side
            // reads "".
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
     * If the bytes do not parse as JSON, callId stays null and only a log entry records the
     * failure.
     */
    public CallRefreshMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            callId = jsonObject.optString("callId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public static final Creator<CallRefreshMessage> CREATOR = new Creator<CallRefreshMessage>() {
        @Override
        public CallRefreshMessage createFromParcel(Parcel source) {
            return new CallRefreshMessage(source);
        }

        @Override
        public CallRefreshMessage[] newArray(int size) {
            return new CallRefreshMessage[size];
        }
    };

    /**
     * Reads the single string written by writeToParcel.
     */
    public CallRefreshMessage(Parcel in) {
        callId = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
