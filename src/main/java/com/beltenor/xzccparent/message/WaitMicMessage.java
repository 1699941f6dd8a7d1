/*
 * Defines the "waitMic" IM message, carrying a text, a user id, an integer count and the inherited
 * sendCount and sendUserId. encode and the byte[] constructor exchange all five fields as UTF-8
 * JSON looked up by key. writeToParcel and the Parcel constructor, used through CREATOR, exchange
 * them by position in the order msg, userId, count, sendCount, sendUserId. Each writer must keep
 * step with its reader whenever a field is added or moved.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "waitMic", flag = MessageTag.NONE)
public class WaitMicMessage extends BaseMessage {
    private static final String TAG = "WaitMicMessage";

    private String msg;/*消息*/
    private String userId;

    private int count;

    public WaitMicMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSON key order does not matter to the reader. However, put drops a null msg, userId
            // or sendUserId, and those later decode as empty strings.
            jsonObject.put("msg", msg);
            jsonObject.put("userId", userId);
            jsonObject.put("count", count);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    public int getCount() {
        return count;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.msg);
        parcel.writeString(this.userId);
        // count and sendCount are adjacent ints, so swapping them on one side only would exchange
        // the values without any error.
        parcel.writeInt(this.count);
        parcel.writeInt(this.sendCount);
        parcel.writeString(this.sendUserId);
    }

    public WaitMicMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject json = new JSONObject(jsonStr);

            msg = json.optString("msg");
            userId = json.optString("userId");
            // A missing or unparsable count becomes 0. If the whole payload is not JSON, the
            // exception is logged and every field keeps its default.
            count = json.optInt("count");
            sendCount = json.optInt("sendCount");
            sendUserId = json.optString("sendUserId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public WaitMicMessage(Parcel parcel) {
        this.msg = parcel.readString();
        this.userId = parcel.readString();
        this.count = parcel.readInt();
        this.sendCount = parcel.readInt();
        this.sendUserId = parcel.readString();
    }

    public static final Parcelable.Creator<WaitMicMessage> CREATOR = new Parcelable.Creator<WaitMicMessage>() {
        @Override
        public WaitMicMessage createFromParcel(Parcel parcel) {
            return new WaitMicMessage(parcel);
        }

        @Override
        public WaitMicMessage[] newArray(int i) {
            return new WaitMicMessage[i];
        }
    };
}
