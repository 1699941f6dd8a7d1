/*
 * Defines an IM message content type, tagged "CC:callAgain", that carries a single text string.
 * encode wraps it in a UTF-8 JSON object under "msg", and the byte[] constructor reads it back.
 * The Parcel pair carries the same string. The class extends MessageContent directly, so it has
 * none of BaseMessage's send count or user id fields.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "CC:callAgain", flag = MessageTag.NONE)
public class CallAgainMessage extends MessageContent {
    private static final String TAG = "CallAgainMessage";
    private String msg;
    private String msgTime;

    public CallAgainMessage(String s) {
        this.msg = s;
    }

    public static final Parcelable.Creator<CallAgainMessage> CREATOR = new Parcelable.Creator<CallAgainMessage>() {
        @Override
        public CallAgainMessage createFromParcel(Parcel source) {
            return new CallAgainMessage(source);
        }

        @Override
        public CallAgainMessage[] newArray(int size) {
            return new CallAgainMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null msg is left out of the JSON object, so a decoded copy reads it as an empty string.
     * Any exception yields an empty array after logging.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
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
        dest.writeString(this.msg);
    }

    public CallAgainMessage(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
            // If parsing fails, msg stays null rather than becoming the empty string that a
            // missing key gives.
            JSONObject jsonObject = new JSONObject(str);
            msg = jsonObject.optString("msg");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public CallAgainMessage(Parcel source) {
        this.msg = source.readString();
    }
}
