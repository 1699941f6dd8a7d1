/*
 * Carries an up-mic chat-room event made of text, a target user id and the inherited sendCount and
 * sendUserId routing fields. The byte[] constructor and encode() convert it to and from a UTF-8
 * JSON payload for the messaging library. The Parcel constructor and writeToParcel() convert it to
 * and from an Android Parcel. Each pair must agree on the keys or the field order it uses.
 */
package com.beltenor.xzccparent.model.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * upMic is the type tag the library uses to map incoming payloads to this class; flag 0 sets none
 * of the tag's storage or counting bits.
 */
@MessageTag(flag = 0, value = "upMic")
public class UpMicMessage extends BaseMessage {
    private static final String TAG = UpMicMessage.class.getSimpleName();
    private String msg;
    private String userId;

    public UpMicMessage(String msg) {
        this.msg = msg;
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them: msg, sendCount, sendUserId,
     * userId. Any mismatch would shift every later value.
     */
    public UpMicMessage(Parcel in) {
        this.msg = in.readString();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();
        this.userId = in.readString();
    }
    /**
     * If the bytes are not valid JSON, the exception is logged and every field stays null or 0.
     * Keys that are missing decode as an empty string or 0 through optString and optInt.
     */
    public UpMicMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));

            this.msg = json.optString("msg");
            this.sendCount = json.optInt("sendCount");
            this.sendUserId = json.optString("sendUserId");
            this.userId = json.optString("userId");
        } catch (Exception ex) {
            LogUtil.error(TAG, ex.toString());
        }
    }
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {

            // Passing a null value to put removes the key, so a null msg is left out of the
            // payload and comes back as an empty string after decoding.
            json.put("msg", msg);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            json.put("userId", userId);
            return json.toString().getBytes("UTF-8");
        } catch (Exception ex) {
            LogUtil.error(TAG, ex.toString());
        }
        // Reached only when serialisation throws, so callers get an empty payload rather than
        // null.
        return new byte[0];
    }
    public String getMsg() {
        return msg;
    }

    @Override
    public String getUserId() { return userId; }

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
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
        dest.writeString(this.userId);
    }

    public static final Parcelable.Creator<UpMicMessage> CREATOR = new Parcelable.Creator<UpMicMessage>() {
        @Override
        public UpMicMessage createFromParcel(Parcel source) {
            return new UpMicMessage(source);
        }

        @Override
        public UpMicMessage[] newArray(int size) {
            return new UpMicMessage[size];
        }
    };
}
