/*
 * Defines the "speakNo" IM message, which holds a text, a user id and the inherited sendCount and
 * sendUserId. encode writes these fields as UTF-8 JSON, and the byte[] constructor reads them back
 * by the same keys. writeToParcel writes them in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them in that order. Each writer must change together with its
 * reader.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "speakNo", flag = MessageTag.NONE)
public class SpeakNoMessage extends BaseMessage {
    private static final String TAG = "SpeakNoMessage";

    private String msg;
    private String userId;

    public SpeakNoMessage(String msg) {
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
            // JSONObject.put drops a null msg or userId. After a round trip through bytes such a
            // field decodes as an empty string, while through a Parcel it stays null.
            jsonObject.put("msg", msg);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("userId", userId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // Failures are only logged, so callers get an empty array rather than an exception.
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

    public SpeakNoMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject json = new JSONObject(jsonStr);

            // Absent keys fall back to "" or 0. If the bytes are not valid JSON, the error is
            // logged and all fields keep null or 0.
            msg = json.optString("msg");
            sendCount = json.optInt("sendCount");
            sendUserId = json.optString("sendUserId");
            userId = json.optString("userId");

        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public SpeakNoMessage(Parcel parcel) {
        this.msg = parcel.readString();
        this.sendCount = parcel.readInt();
        this.sendUserId = parcel.readString();
        this.userId = parcel.readString();
    }

    public static final Parcelable.Creator<SpeakNoMessage> CREATOR = new Parcelable.Creator<SpeakNoMessage>() {
        @Override
        public SpeakNoMessage createFromParcel(Parcel parcel) {
            return new SpeakNoMessage(parcel);
        }

        @Override
        public SpeakNoMessage[] newArray(int i) {
            return new SpeakNoMessage[i];
        }
    };
}
