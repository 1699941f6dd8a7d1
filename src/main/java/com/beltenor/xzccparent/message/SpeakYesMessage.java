/*
 * Defines the "speakYes" IM message with a text, a user id and the inherited sendCount and
 * sendUserId. encode builds a JSON form that the byte[] constructor parses. writeToParcel builds a
 * Parcel form that is rebuilt through CREATOR. Both forms carry the same four fields, and each
 * writer must stay in step with its reader.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * The tag value identifies this content type to the IM library.
 */
@MessageTag(value = "speakYes", flag = MessageTag.NONE)
public class SpeakYesMessage extends BaseMessage {
    private static final String TAG = "SpeakYesMessage";

    private String msg;/*消息*/

    private String userId;

    public SpeakYesMessage(String msg) {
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
            jsonObject.put("msg", msg);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("userId", userId);
            // On any exception the error is logged and an empty array is returned instead, so
            // callers must cope with zero-length output rather than a thrown exception.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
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
        // Parcel reads by position, so this order (msg, sendCount, sendUserId, userId) must match
        // the Parcel constructor exactly.
        parcel.writeString(this.msg);
        parcel.writeInt(this.sendCount);
        parcel.writeString(this.sendUserId);
        parcel.writeString(this.userId);
    }

    public SpeakYesMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject json = new JSONObject(jsonStr);

            // A missing key gives "" or 0, so a null userId that encode left out comes back here
            // as an empty string.
            msg = json.optString("msg");
            sendCount = json.optInt("sendCount");
            sendUserId = json.optString("sendUserId");
            userId = json.optString("userId");

        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public SpeakYesMessage(Parcel parcel) {
        this.msg = parcel.readString();
        this.sendCount = parcel.readInt();
        this.sendUserId = parcel.readString();
        this.userId = parcel.readString();
    }

    public static final Parcelable.Creator<SpeakYesMessage> CREATOR = new Parcelable.Creator<SpeakYesMessage>() {
        @Override
        public SpeakYesMessage createFromParcel(Parcel parcel) {
            return new SpeakYesMessage(parcel);
        }

        @Override
        public SpeakYesMessage[] newArray(int i) {
            return new SpeakYesMessage[i];
        }
    };
}
