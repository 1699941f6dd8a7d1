/*
 * Reports that the other party has left. It carries a text msg, a userId, and BaseMessage's
 * sendCount and sendUserId. encode writes the four values as UTF-8 JSON and the byte-array
 * constructor reads them back by the same keys. writeToParcel and the Parcel constructor move them
 * in their own fixed order. Because of flag NONE, the Rong library neither stores the message nor
 * counts it as unread.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * 对方退出
 *
 */
@MessageTag(
        value = "goOut",
        flag = MessageTag.NONE
)
public class GoOutMessage extends BaseMessage {

    private static final String TAG = GoOutMessage.class.getSimpleName();

    private String msg;

    private String userId;


    public GoOutMessage(String msg) {
        this.msg = msg;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {

        // If a field is null, put leaves its key out, so after decoding it arrives as "" rather
        // than null.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("msg", msg);
            jSONObject.put("sendCount", sendCount);
            jSONObject.put("sendUserId", sendUserId);
            jSONObject.put("userId", userId);
            return jSONObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // Reached only if a put or the UTF-8 conversion throws. The caller then receives a
        // zero-length array.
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
     * Here the order is msg, sendCount, sendUserId, userId, which is not the order DownMicMessage
     * uses. Only this class's Parcel constructor has to match it.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.msg);
        parcel.writeInt(this.sendCount);
        parcel.writeString(this.sendUserId);
        parcel.writeString(this.userId);
    }

    public static final Creator<GoOutMessage> CREATOR = new Creator<GoOutMessage>() {
        public GoOutMessage createFromParcel(Parcel source) {
            return new GoOutMessage(source);
        }

        public GoOutMessage[] newArray(int size) {
            return new GoOutMessage[size];
        }
    };

    public GoOutMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jSONObject = new JSONObject(jsonStr);
            msg = jSONObject.optString("msg");
            sendCount = jSONObject.optInt("sendCount");
            sendUserId = jSONObject.optString("sendUserId");
            // If parsing fails partway, the fields assigned before the failure keep their values
            // and the rest keep their defaults.
            userId = jSONObject.optString("userId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public GoOutMessage(Parcel in) {
        this.msg = in.readString();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();
        this.userId = in.readString();

    }
}
