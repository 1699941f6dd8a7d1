/*
 * Carries a general text msg with the inherited sendCount and sendUserId as instant-message
 * content. userId is not serialized on either path. encode and the byte[] constructor use UTF-8
 * JSON with keys msg, sendCount and sendUserId. writeToParcel and the Parcel constructor move
 * those three values in that order.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * The SDK links received content to this class by the tag value "live", so senders must use the
 * same string; NONE means it is neither stored nor counted as unread.
 */
@MessageTag(value = "live",flag = MessageTag.NONE)
public class LiveMessage extends BaseMessage {
    private static final String TAG = LiveMessage.class.getSimpleName();
    public static final Creator<LiveMessage> CREATOR = new Creator<LiveMessage>() {

        @Override
        public LiveMessage createFromParcel(Parcel source) {
            return new LiveMessage(source);
        }

        @Override
        public LiveMessage[] newArray(int size) {
            return new LiveMessage[size];
        }
    };

    private String msg;
    public LiveMessage(String msg) {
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
     * Writes three values, without userId; the Parcel constructor reads the same three in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
    }

    /**
     * A null msg or sendUserId is left out, since put removes null values, and sendCount always
     * appears; errors are logged and an empty array returned.
     */
    @Override
    public byte[] encode() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("msg",this.msg);
            jo.put("sendCount", this.sendCount);
            jo.put("sendUserId", this.sendUserId);
            String data = jo.toString();
            return data.getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    /**
     * {"sendCount":5} decodes to msg "", sendCount 5 and sendUserId ""; userId is not read here.
     * Unparsable input is logged and leaves these fields unassigned by this constructor.
     */
    public LiveMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");

            JSONObject jo = new JSONObject(jsonStr);

            this.msg = jo.optString("msg");
            this.sendCount = jo.optInt("sendCount");
            this.sendUserId = jo.optString("sendUserId");

        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    /**
     * Reads the three values in writeToParcel's order; any other order would misassign them.
     */
    public LiveMessage(Parcel in) {
        this.msg = in.readString();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();
    }
}
