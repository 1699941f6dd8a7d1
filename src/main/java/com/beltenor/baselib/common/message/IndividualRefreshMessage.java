/*
 * Wraps a call id for the Rong IM tag "CC:indivivualRefresh" (flag NONE) on top of BaseMessage.
 * encode and the byte-array constructor convert it to and from UTF-8 JSON under the key "callId".
 * writeToParcel and the Parcel constructor, called through CREATOR, carry the same value across a
 * Parcel. Exceptions on any path are logged and swallowed.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "CC:indivivualRefresh", flag = MessageTag.NONE)
public class IndividualRefreshMessage extends BaseMessage {

    private static final String TAG = IndividualRefreshMessage.class.getSimpleName();

    /**
     * 回话id
     */
    private String callId;


    public IndividualRefreshMessage(String callId) {
        this.callId = callId;
    }

    /**
     * Invalid bytes or JSON leave callId null after logging. A missing key gives "", not null.
     */
    public IndividualRefreshMessage(byte[] data) {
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
            // put with a null value deletes the key, so a null id is sent as {} and decodes as "".
            // Any exception skips the return and ends with the empty array.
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
     * Mirrors writeToParcel: one string, read in the same order it was written.
     */
    public IndividualRefreshMessage(Parcel in) {
        callId = in.readString();
    }

    public static final Creator<IndividualRefreshMessage> CREATOR = new Creator<IndividualRefreshMessage>() {
        @Override
        public IndividualRefreshMessage createFromParcel(Parcel source) {
            return new IndividualRefreshMessage(source);
        }

        @Override
        public IndividualRefreshMessage[] newArray(int size) {
            return new IndividualRefreshMessage[size];
        }
    };
}
