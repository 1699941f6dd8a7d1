/*
 * Defines the "upMic" IM message, holding a text, a user id and the inherited sendCount and
 * sendUserId. encode serializes these as UTF-8 JSON, and the byte[] constructor parses them back
 * by key. writeToParcel and the Parcel constructor, reached through CREATOR, pass them in a fixed
 * positional order. A field added to one path has to be added to its counterpart too.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "upMic", flag = MessageTag.NONE)
public class UpMicMessage extends BaseMessage {
    private static final String TAG = "UpMicMessage";

    private String msg;/*消息*/
    private String userId;

    public UpMicMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            // JSONObject.put removes the key when userId is null, so a decoded copy holds an empty
            // string there instead.
            json.put("userId", userId);
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // Only reached after a logged failure, and the caller then receives zero bytes.
        return new byte[0];
    }

    public String getMsg() {
        return msg;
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.msg);
        parcel.writeInt(this.sendCount);
        parcel.writeString(this.sendUserId);
        parcel.writeString(this.userId);
    }

    public UpMicMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject json = new JSONObject(jsonStr);

            msg = json.optString("msg");
            sendCount = json.optInt("sendCount");
            sendUserId = json.optString("sendUserId");
            // If parsing fails before these lines, all four fields remain at their defaults of
            // null and 0.
            userId = json.optString("userId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public UpMicMessage(Parcel parcel) {
        this.msg = parcel.readString();
        this.sendCount = parcel.readInt();
        this.sendUserId = parcel.readString();
        this.userId = parcel.readString();
    }

    public static final Parcelable.Creator<UpMicMessage> CREATOR = new Parcelable.Creator<UpMicMessage>() {
        @Override
        public UpMicMessage createFromParcel(Parcel parcel) {
            return new UpMicMessage(parcel);
        }

        @Override
        public UpMicMessage[] newArray(int i) {
            return new UpMicMessage[i];
        }
    };
}
