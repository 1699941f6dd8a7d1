/*
 * Carries a "play" message: a msg string plus BaseMessage's sendCount and sendUserId. encode and
 * the byte[] constructor convert these three to and from UTF-8 JSON. writeToParcel and the Parcel
 * constructor copy them through a Parcel, and CREATOR rebuilds instances. The inherited userId is
 * part of neither form, so it is lost in both transfers.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "play", flag = MessageTag.NONE)
public class PlayMessage extends BaseMessage {
    private static final String TAG = PlayMessage.class.getSimpleName();

    private String msg;

    public PlayMessage(String msg) {
        this.msg = msg;
    }

    /**
     * Bad JSON is logged and leaves msg and sendUserId null and sendCount 0; missing keys give ""
     * or 0.
     */
    public PlayMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            msg = jsonObj.optString("msg");
            sendCount = jsonObj.optInt("sendCount");
            sendUserId = jsonObj.optString("sendUserId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public static final Creator<PlayMessage> CREATOR = new Creator<PlayMessage>() {
        @Override
        public PlayMessage createFromParcel(Parcel parcel) {
            return new PlayMessage(parcel);
        }

        @Override
        public PlayMessage[] newArray(int i) {
            return new PlayMessage[i];
        }
    };

    @Override
    public byte[] encode() {
        // put drops null values, so a null msg reaches the receiver as "". Failures return an
        // empty array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    /**
     * Reads string, int, string, mirroring writeToParcel's write order.
     */
    public PlayMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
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
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
