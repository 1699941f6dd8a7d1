/*
 * Carries a wait-mic event naming a user and a count, alongside the inherited sendCount and
 * sendUserId routing fields. The event converts to and from UTF-8 JSON for the messaging library
 * (byte[] constructor and encode) and to and from an Android Parcel (Parcel constructor and
 * writeToParcel). The live room activity acts on it only when userId matches the current user. In
 * that case it passes getCount() to the connect dialog together with the WAIT action type.
 */
package com.beltenor.xzccparent.model.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * waitMic is the type tag that maps incoming payloads of this kind to this class.
 */
@MessageTag(flag = 0, value = "waitMic")
public class WaitMicMessage extends BaseMessage {
    private static final String TAG = WaitMicMessage.class.getSimpleName();
    private String msg;
    private String userId;
    private int count;

    public WaitMicMessage(String msg) {
        this.msg = msg;
    }
    /**
     * The order msg, userId, count, sendCount, sendUserId mirrors writeToParcel. It differs from
     * UpMicMessage's order, so the two classes' parcels cannot be read as each other.
     */
    public WaitMicMessage(Parcel in) {
        this.msg = in.readString();
        this.userId = in.readString();
        this.count = in.readInt();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();
    }
    /**
     * Invalid JSON is only logged and leaves every field null or 0. Missing keys decode as an
     * empty string or 0.
     */
    public WaitMicMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));

            this.msg = json.optString("msg");
            this.userId = json.optString("userId");
            this.count = json.optInt("count");
            this.sendCount = json.optInt("sendCount");
            this.sendUserId = json.optString("sendUserId");
        } catch (Exception ex) {
            LogUtil.error(TAG, ex.toString());
        }
    }@Override
    public byte[] encode() {
        // Key order in the JSON does not matter to the decoder, which looks each value up by name.
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            json.put("userId", userId);
            json.put("count", count);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            return json.toString().getBytes("UTF-8");
        } catch (Exception ex) {
            LogUtil.error(TAG, ex.toString());
        }
        // Fallback after a serialisation exception: an empty payload rather than null.
        return new byte[0];
    }
    public int getCount() {
        return count;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String getUserId() { return userId; }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void setUserId(String userId) { this.userId = userId; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeString(this.userId);
        dest.writeInt(this.count);
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
    }

    public static final Parcelable.Creator<WaitMicMessage> CREATOR = new Parcelable.Creator<WaitMicMessage>() {
        @Override
        public WaitMicMessage createFromParcel(Parcel source) {
            return new WaitMicMessage(source);
        }

        @Override
        public WaitMicMessage[] newArray(int size) {
            return new WaitMicMessage[size];
        }
    };
}
