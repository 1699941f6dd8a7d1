/*
 * Message content that carries one call id. It is registered with the Rong IM SDK under the tag
 * "CC:indivivualEvaluate" with flag NONE. The id crosses the wire as a UTF-8 JSON object with the
 * single key "callId", built by encode and read back by the byte-array constructor. writeToParcel
 * and the Parcel constructor, reached through CREATOR, move the same id between processes. Errors
 * on either path are logged and swallowed.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "CC:indivivualEvaluate", flag = MessageTag.NONE)
public class IndividualEvaluateMessage extends MessageContent {

    private static final String TAG = IndividualEvaluateMessage.class.getSimpleName();

    /**
     * 回话id
     */
    private String callId;


    public IndividualEvaluateMessage(String callId) {
        this.callId = callId;
    }

    /**
     * If the bytes are not valid JSON, the error is only logged and callId stays null. A JSON
     * object without "callId" gives an empty string, because optString falls back to "".
     */
    public IndividualEvaluateMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            callId = jsonObj.optString("callId");
        } catch (Exception e) {
            LogUtil.d(TAG,e.toString());
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null callId encodes as {} and decodes
            // back as "" rather than null.
            jsonObj.put("callId", callId);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG,e.toString());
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
        // The Parcel constructor reads exactly this one string, so any field added here must be
        // added there in the same position.
        dest.writeString(callId);
    }

    public IndividualEvaluateMessage(Parcel in) {
        callId = in.readString();
    }

    public static final Creator<IndividualEvaluateMessage> CREATOR = new Creator<IndividualEvaluateMessage>() {
        @Override
        public IndividualEvaluateMessage createFromParcel(Parcel source) {
            return new IndividualEvaluateMessage(source);
        }

        @Override
        public IndividualEvaluateMessage[] newArray(int size) {
            return new IndividualEvaluateMessage[size];
        }
    };
}
