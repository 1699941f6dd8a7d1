/*
 * Carries a text msg and the inherited sendCount, sendUserId and userId fields in two encodings.
 * encode turns them into UTF-8 JSON that the byte[] constructor reads back. writeToParcel writes
 * them to a Parcel that CREATOR rebuilds through the Parcel constructor. Keys, value types and
 * write order must stay the same on both sides of each pair.
 */
package com.beltenor.xzccparent.model.live.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Stand-in for the live room's "unSay" control message (not in the checkout): the viewer is muted in the chat. Like
 * the other messages here it carries msg plus the BaseMessage fields; sendCount 1 addresses
 * everyone, 2 only sendUserId.
 */
@MessageTag(value = "unSay", flag = 0)
public class UnSayMessage extends BaseMessage {
    private static final String TAG = UnSayMessage.class.getSimpleName();
    private String msg;

    public UnSayMessage(String msg) {
        this.msg = msg;
    }

    public UnSayMessage(byte[] data) {
        try {
            // Absent keys become "" or 0 through optString and optInt, so empty JSON {} yields
            // sendCount 0. Malformed bytes are logged, and the fields are left untouched.
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            msg = json.optString("msg");
            sendCount = json.optInt("sendCount");
            sendUserId = json.optString("sendUserId");
            userId = json.optString("userId");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public UnSayMessage(Parcel in) {
        // Must read in writeToParcel's order, string, int, string, string, or the values land in
        // the wrong fields.
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
        userId = in.readString();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            json.put("userId", userId);
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Returned only after an exception while building or encoding the JSON, giving an empty
        // array instead of null.
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
        dest.writeString(userId);
    }

    public static final Parcelable.Creator<UnSayMessage> CREATOR = new Parcelable.Creator<UnSayMessage>() {
        @Override
        public UnSayMessage createFromParcel(Parcel source) {
            return new UnSayMessage(source);
        }

        @Override
        public UnSayMessage[] newArray(int size) {
            return new UnSayMessage[size];
        }
    };
}
