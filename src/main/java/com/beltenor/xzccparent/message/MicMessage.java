/*
 * Carries a "mic" message: a msg string with the sendCount and sendUserId fields from BaseMessage.
 * encode and the byte[] constructor turn it into UTF-8 JSON and back, and writeToParcel and the
 * Parcel constructor pass the same three values through an Android Parcel, with CREATOR rebuilding
 * instances. The inherited userId is written to neither form, so it does not survive either round
 * trip.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "mic", flag = MessageTag.NONE)
public class MicMessage extends BaseMessage {

    private static final String TAG = MicMessage.class.getSimpleName();

    public static final Creator<MicMessage> CREATOR = new Creator<MicMessage>() {
        @Override
        public MicMessage createFromParcel(Parcel parcel) {
            return new MicMessage(parcel);
        }

        @Override
        public MicMessage[] newArray(int i) {
            return new MicMessage[i];
        }
    };

    private String msg;

    public MicMessage(String msg) {
        this.msg = msg;
    }

    /**
     * Invalid JSON is logged and leaves msg and sendUserId null and sendCount 0; missing keys read
     * as "" or 0.
     */
    public MicMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            msg = jsonObj.optString("msg");
            sendCount = jsonObj.optInt("sendCount");
            sendUserId = jsonObj.optString("sendUserId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    @Override
    public byte[] encode() {
        // put drops a null msg or sendUserId, so the receiver decodes it as "". Any failure yields
        // an empty array.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("msg", msg);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    /**
     * Reads string, int, string in the exact order writeToParcel writes them.
     */
    public MicMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(msg);
        parcel.writeInt(sendCount);
        parcel.writeString(sendUserId);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
