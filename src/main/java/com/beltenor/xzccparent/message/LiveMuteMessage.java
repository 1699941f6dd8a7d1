/*
 * Mutes a user, carrying a text msg with the inherited sendCount, sendUserId and userId as
 * instant-message content. The msg constructor fills only msg, and the other fields come from
 * setters or a decoding constructor. encode and the byte[] constructor use UTF-8 JSON keyed by the
 * field names. writeToParcel and the Parcel constructor carry the same four values in a fixed
 * order.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * 禁言
 */
@MessageTag(value = "mute",flag = MessageTag.NONE)
public class LiveMuteMessage extends BaseMessage {
    private static final String TAG = LiveMuteMessage.class.getSimpleName();
    public static final Creator<LiveMuteMessage> CREATOR = new Creator<LiveMuteMessage>() {

        @Override
        public LiveMuteMessage createFromParcel(Parcel source) {
            return new LiveMuteMessage(source);
        }

        @Override
        public LiveMuteMessage[] newArray(int size) {
            return new LiveMuteMessage[size];
        }
    };
    private String msg;
    public LiveMuteMessage(String msg) {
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
     * Writes msg, sendCount, sendUserId, then userId; the Parcel constructor relies on exactly
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
        dest.writeString(this.userId);
    }

    /**
     * A null msg, sendUserId or userId is omitted, because put with null removes it, and sendCount
     * always appears. Exceptions are logged and an empty array returned.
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
     * A body {"userId":"u9"} yields userId "u9", msg "", sendUserId "" and sendCount 0. Null or
     * non-JSON bytes are logged and leave the fields unassigned by this constructor.
     */
    public LiveMuteMessage(byte[] data) {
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
     * Reads back in writeToParcel's order; strings written as null stay null here.
     */
    public LiveMuteMessage(Parcel in) {
        this.msg = in.readString();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();
        this.userId = in.readString();
    }
}
