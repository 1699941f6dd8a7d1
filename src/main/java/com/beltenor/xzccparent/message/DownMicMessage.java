/*
 * Tells the other side that a user has gone off the mic. It carries a text msg, the affected
 * userId, and BaseMessage's sendCount and sendUserId. encode writes these as UTF-8 JSON and the
 * byte-array constructor restores them. writeToParcel and the Parcel constructor copy the same
 * four fields in one fixed order. With flag NONE, the Rong library neither stores the message nor
 * counts it.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * 对方下麦
 *
 */
@MessageTag(
        value = "downMic",
        flag = MessageTag.NONE
)
public class DownMicMessage extends BaseMessage {

    private static final String TAG = DownMicMessage.class.getSimpleName();

    private String msg;

    private String userId;

    public DownMicMessage(String msg) {
        this.msg = msg;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {

        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("msg", msg);
            jSONObject.put("userId", userId);
            // The userId is written a second time under "extra". The byte-array constructor below
            // reads only "userId" and ignores "extra".
            jSONObject.put("extra", userId);
            jSONObject.put("sendCount", sendCount);
            jSONObject.put("sendUserId", sendUserId);
            return jSONObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // An empty array means encoding failed. Decoding it leaves every field at its default.
        return new byte[0];
    }

    public String getMsg() {
        return this.msg;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The order is msg, userId, sendCount, sendUserId, and the Parcel constructor mirrors it
     * exactly. Inserting a field in only one of the two shifts every read after it.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.msg);
        parcel.writeString(this.userId);
        parcel.writeInt(this.sendCount);
        parcel.writeString(this.sendUserId);
    }

    public static final Creator<DownMicMessage> CREATOR = new Creator<DownMicMessage>() {
        public DownMicMessage createFromParcel(Parcel source) {
            return new DownMicMessage(source);
        }

        public DownMicMessage[] newArray(int size) {
            return new DownMicMessage[size];
        }
    };

    public DownMicMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jSONObject = new JSONObject(jsonStr);
            msg = jSONObject.optString("msg");
            // For example, the payload {"msg":"x"} decodes to userId "" and sendCount 0, because
            // optString and optInt fall back to empty and zero.
            userId = jSONObject.optString("userId");
            sendCount = jSONObject.optInt("sendCount");
            sendUserId = jSONObject.optString("sendUserId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public DownMicMessage(Parcel in) {
        this.msg = in.readString();
        this.userId = in.readString();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();

    }
}
