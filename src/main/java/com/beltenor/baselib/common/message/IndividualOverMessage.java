/*
 * Holds a single call id and moves it in two formats for the Rong IM tag "CC:indivivualOver" (flag
 * NONE), extending BaseMessage. encode writes a UTF-8 JSON object keyed "callId", and the
 * byte-array constructor parses it back. The Parcel pair, used through CREATOR, writes and reads
 * that one string. Failures are logged, never thrown.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "CC:indivivualOver", flag = MessageTag.NONE)
public class IndividualOverMessage extends BaseMessage {

    private static final String TAG = IndividualOverMessage.class.getSimpleName();

    /**
     * 回话id
     */
    private String callId;


    public IndividualOverMessage(String callId) {
        this.callId = callId;
    }

    /**
     * A parse failure leaves callId null. A payload lacking the key yields "" through optString.
     */
    public IndividualOverMessage(byte[] data) {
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
            // When callId is null the put removes the key, so the payload becomes {} and the
            // receiver sees "". If getBytes or put fails, the method falls through to the empty
            // array below.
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
     * Reads back the lone string that writeToParcel wrote, so both must change together.
     */
    public IndividualOverMessage(Parcel in) {
        callId = in.readString();
    }

    public static final Creator<IndividualOverMessage> CREATOR = new Creator<IndividualOverMessage>() {
        @Override
        public IndividualOverMessage createFromParcel(Parcel source) {
            return new IndividualOverMessage(source);
        }

        @Override
        public IndividualOverMessage[] newArray(int size) {
            return new IndividualOverMessage[size];
        }
    };
}
