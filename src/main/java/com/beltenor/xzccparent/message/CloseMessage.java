/*
 * Carries a "close" signal made of a text msg plus the sendCount and sendUserId fields inherited
 * from BaseMessage. encode turns these three values into a UTF-8 JSON object for sending, and the
 * byte-array constructor reads the same keys back when a message arrives. writeToParcel and the
 * Parcel constructor pass the same three values between Android components in one fixed order. The
 * NONE flag tells the Rong library neither to store the message nor to count it as unread.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(
        value = "close",
        flag = MessageTag.NONE
)
public class CloseMessage extends BaseMessage {

    private static final String TAG = CloseMessage.class.getSimpleName();

    private String msg;


    public CloseMessage(String msg) {
        this.msg = msg;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {

        // These key names must match the optString/optInt names in the byte-array constructor. If
        // they differ, that field arrives empty on the receiving side.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("msg", msg);
            jSONObject.put("sendCount", sendCount);
            jSONObject.put("sendUserId", sendUserId);
            return jSONObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // This line runs only when building or encoding the JSON throws. The sender then gets an
        // empty payload, which the byte-array constructor cannot parse.
        return new byte[0];
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The order here is msg, sendCount, sendUserId, and the Parcel constructor reads in that same
     * order, so the two must be changed together.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.msg);
        parcel.writeInt(this.sendCount);
        parcel.writeString(this.sendUserId);
    }

    public static final Creator<CloseMessage> CREATOR = new Creator<CloseMessage>() {
        public CloseMessage createFromParcel(Parcel source) {
            return new CloseMessage(source);
        }

        public CloseMessage[] newArray(int size) {
            return new CloseMessage[size];
        }
    };

    public CloseMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jSONObject = new JSONObject(jsonStr);
            // A missing text key gives "" and a missing sendCount gives 0. If the bytes are not
            // valid JSON, the fields stay null and 0, and only the log records it.
            msg = jSONObject.optString("msg");
            sendCount = jSONObject.optInt("sendCount");
            sendUserId = jSONObject.optString("sendUserId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public CloseMessage(Parcel in) {
        this.msg = in.readString();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();

    }
}
