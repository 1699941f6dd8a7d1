/*
 * Announces that the host closed the mic, carrying a text msg with the inherited sendCount,
 * sendUserId and userId. The msg constructor sets only msg, and the other three come from setters
 * or decoding. encode and the byte[] constructor use UTF-8 JSON with four keys named after the
 * fields. writeToParcel and the Parcel constructor use the same four values in a fixed order.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * 老师闭麦
 */
@MessageTag(value = "hostCloseMic",flag = MessageTag.NONE)
public class LiveHostCloseMicMessage extends BaseMessage {
    private static final String TAG = LiveHostCloseMicMessage.class.getSimpleName();
    public static final Creator<LiveHostCloseMicMessage> CREATOR = new Creator<LiveHostCloseMicMessage>() {

        @Override
        public LiveHostCloseMicMessage createFromParcel(Parcel source) {
            return new LiveHostCloseMicMessage(source);
        }

        @Override
        public LiveHostCloseMicMessage[] newArray(int size) {
            return new LiveHostCloseMicMessage[size];
        }
    };
    private String msg;
    public LiveHostCloseMicMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The Parcel constructor reads back in this same order (msg, sendCount, sendUserId, userId),
     * since Parcel data has no keys.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
        dest.writeString(this.userId);
    }

    /**
     * Null strings drop their keys, because put with null removes a mapping, while sendCount is
     * always present, as 0 by default. Any exception is logged and returns an empty array.
     */
    @Override
    public byte[] encode() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("msg",this.msg);
            jo.put("sendCount", this.sendCount);
            jo.put("sendUserId", this.sendUserId);
            jo.put("userId", this.userId);
            String data = jo.toString();
            return data.getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }
    /**
     * A body of {"msg":"off"} decodes to msg "off", sendCount 0, sendUserId "" and userId "".
     * Bytes that are null or not JSON are logged and leave the fields unassigned here.
     */
    public LiveHostCloseMicMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");

            JSONObject jo = new JSONObject(jsonStr);

            this.msg = jo.optString("msg");
            this.sendCount = jo.optInt("sendCount");
            this.sendUserId = jo.optString("sendUserId");
            this.userId = jo.optString("userId");

        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    /**
     * Reads in writeToParcel's order; a mismatch would read a string position as the int or shift
     * every later field.
     */
    public LiveHostCloseMicMessage(Parcel in) {
        this.msg = in.readString();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();
        this.userId = in.readString();
    }
}
