/*
 * Message content for the Rong IM tag "CC:indivivualStart" (flag NONE) whose only data is a call
 * id. On the wire the id is a UTF-8 JSON object with key "callId": encode produces it and the
 * byte-array constructor parses it. Within a device, writeToParcel and the Parcel constructor,
 * reached through CREATOR, copy the id through a Parcel. Every failure is logged and swallowed.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "CC:indivivualStart", flag = MessageTag.NONE)
public class IndividualStartMessage extends MessageContent {

    private static final String TAG = IndividualStartMessage.class.getSimpleName();

    /**
     * 回话id
     */
    private String callId;


    public IndividualStartMessage(String callId) {
        this.callId = callId;
    }

    /**
     * On bad input the exception is logged and callId keeps its default of null. An absent key
     * yields "" via optString.
     */
    public IndividualStartMessage(byte[] data) {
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
            // A null callId makes put drop the key, so the encoded bytes are {} and the receiver
            // reads "". If encoding fails, the empty array after the catch is returned.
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
        dest.writeString(callId);
    }

    /**
     * Must read the same single string that writeToParcel writes, in the same order.
     */
    public IndividualStartMessage(Parcel in) {
        callId = in.readString();
    }

    public static final Creator<IndividualStartMessage> CREATOR = new Creator<IndividualStartMessage>() {
        @Override
        public IndividualStartMessage createFromParcel(Parcel source) {
            return new IndividualStartMessage(source);
        }

        @Override
        public IndividualStartMessage[] newArray(int size) {
            return new IndividualStartMessage[size];
        }
    };
}
