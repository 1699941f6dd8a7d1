/*
 * Carries an "unmute" message made of a msg string plus the sendCount, sendUserId and userId
 * fields inherited from BaseMessage. encode writes these four as UTF-8 JSON and the byte[]
 * constructor reads them back. writeToParcel and the Parcel constructor move the same four values
 * through an Android Parcel in one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "unmute", flag = MessageTag.NONE)
public class LiveUnMuteMessage extends BaseMessage {
    private static final String TAG = LiveUnMuteMessage.class.getSimpleName();

    private String msg;

    public LiveUnMuteMessage(String msg) {
        this.msg = msg;
    }

    /**
     * Missing keys decode as "" or 0. If the bytes are not valid JSON, the exception is logged and
     * all four fields keep their Java defaults of null and 0.
     */
    public LiveUnMuteMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            msg = jsonObj.optString("msg");
            sendCount = jsonObj.optInt("sendCount");
            sendUserId = jsonObj.optString("sendUserId");
            userId = jsonObj.optString("userId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public static final Creator<LiveUnMuteMessage> CREATOR = new Creator<LiveUnMuteMessage>() {
        @Override
        public LiveUnMuteMessage createFromParcel(Parcel parcel) {
            return new LiveUnMuteMessage(parcel);
        }

        @Override
        public LiveUnMuteMessage[] newArray(int i) {
            return new LiveUnMuteMessage[i];
        }
    };

    @Override
    public byte[] encode() {
        // org.json's put removes the key when the value is null, so a null msg is left out and the
        // receiver decodes it as "". Any failure returns an empty array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("userId", userId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    /**
     * Reads must follow writeToParcel's order of string, int, string, string; swapping two reads
     * would shift every later value.
     */
    public LiveUnMuteMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(msg);
        parcel.writeInt(sendCount);
        parcel.writeString(sendUserId);
        parcel.writeString(userId);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
