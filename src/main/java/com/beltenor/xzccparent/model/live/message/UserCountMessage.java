/*
 * Carries a chat-room user-count event: a count, text, and the inherited sendCount and sendUserId
 * routing fields. The byte[] constructor and encode() convert it to and from a UTF-8 JSON payload
 * for the messaging library. The Parcel constructor and writeToParcel() convert it to and from an
 * Android Parcel. The live room activity reads getCount() to refresh the audience number it shows.
 */
package com.beltenor.xzccparent.model.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * userCount is the type tag by which the library maps incoming payloads to this class.
 */
@MessageTag(flag = 0, value = "userCount")
public class UserCountMessage extends BaseMessage {
    private static final String TAG = UserCountMessage.class.getSimpleName();
    private String msg;
    private int count;

    public UserCountMessage(String msg) {
        this.msg = msg;
    }
    /**
     * The read order msg, count, sendCount, sendUserId must mirror writeToParcel exactly, or later
     * fields receive the wrong values.
     */
    public UserCountMessage(Parcel in) {
        this.msg = in.readString();
        this.count = in.readInt();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();
    }
    /**
     * An absent count key yields 0 from optInt, which the room screen then shows as 0. Invalid
     * JSON leaves every field at its default and only logs the exception.
     */
    public UserCountMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));

            this.msg = json.optString("msg");
            this.count = json.optInt("count");
            this.sendCount = json.optInt("sendCount");
            this.sendUserId = json.optString("sendUserId");
        } catch (Exception ex) {
            LogUtil.error(TAG, ex.toString());
        }
    }
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            // count is written as a JSON number, so 12 becomes "count":12, which matches the
            // optInt read on the receiving side.
            json.put("count", count);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            return json.toString().getBytes("UTF-8");
        } catch (Exception ex) {
            LogUtil.error(TAG, ex.toString());
        }
        // Returned only after a serialisation exception, giving callers an empty payload instead
        // of null.
        return new byte[0];
    }
    public int getCount() {
        return count;
    }

    public String getMsg() {
        return msg;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeInt(this.count);
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
    }

    public static final Parcelable.Creator<UserCountMessage> CREATOR = new Parcelable.Creator<UserCountMessage>() {
        @Override
        public UserCountMessage createFromParcel(Parcel source) {
            return new UserCountMessage(source);
        }

        @Override
        public UserCountMessage[] newArray(int size) {
            return new UserCountMessage[size];
        }
    };
}
