/*
 * Carries only a callId under the "CC:callEvaluate" tag. encode and the byte[] constructor move it
 * through UTF-8 JSON, and the Parcel pair copies it within the process. The class extends
 * MessageContent directly, so it has none of BaseMessage's sender or count fields.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "CC:callEvaluate", flag = MessageTag.NONE)
public class CallEvaluateMessage extends MessageContent {
    private String callId;

    private final static String TAG = CallEvaluateMessage.class.getSimpleName();

    public CallEvaluateMessage(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null callId drops the key, because put with null removes it; an empty JSON object
            // then goes out.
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
     * Without a callId key this yields "". If the bytes are not JSON, callId stays null and the
     * failure is only logged.
     */
    public CallEvaluateMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            callId = jsonObject.optString("callId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public static final Creator<CallEvaluateMessage> CREATOR = new Creator<CallEvaluateMessage>() {
        @Override
        public CallEvaluateMessage createFromParcel(Parcel source) {
            return new CallEvaluateMessage(source);
        }

        @Override
        public CallEvaluateMessage[] newArray(int size) {
            return new CallEvaluateMessage[size];
        }
    };

    /**
     * Mirrors writeToParcel, which writes callId as the only value.
     */
    public CallEvaluateMessage(Parcel in) {
        callId = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
