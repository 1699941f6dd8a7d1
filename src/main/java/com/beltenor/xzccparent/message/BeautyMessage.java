/*
 * Defines an IM message content type, tagged "beauty", that carries a text string plus the
 * sender's send count and user id. encode writes the three values as a UTF-8 JSON object, and the
 * byte[] constructor reads them back. writeToParcel and the Parcel constructor carry the same
 * three values across a Parcel. Unlike AdvanceMessage, the text is sent unchanged.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "beauty", flag = MessageTag.NONE)
public class BeautyMessage extends BaseMessage {
    private static final String TAG = "BeautyMessage";
    private String msg;

    public BeautyMessage(String s) {
        this.msg = s;
    }

    public static final Parcelable.Creator<BeautyMessage> CREATOR = new Parcelable.Creator<BeautyMessage>() {
        @Override
        public BeautyMessage createFromParcel(Parcel source) {
            return new BeautyMessage(source);
        }

        @Override
        public BeautyMessage[] newArray(int size) {
            return new BeautyMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any exception while building or encoding the JSON is logged, and an empty array is returned
     * in place of a payload.
     */
    @Override
    public byte[] encode() {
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads msg, sendCount and sendUserId in this same order.
        dest.writeString(this.msg);
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
    }

    public BeautyMessage(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
            // Invalid JSON throws before any field is set. A missing key yields an empty string or
            // 0.
            JSONObject jsonObject = new JSONObject(str);
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public BeautyMessage(Parcel source) {
        this.msg = source.readString();
        this.sendCount = source.readInt();
        this.sendUserId = source.readString();
    }
}
