/*
 * Defines the "unMic" IM message, which carries only a text plus the inherited sendCount and
 * sendUserId, with no user id of its own. encode and the byte[] constructor translate these three
 * fields to and from UTF-8 JSON. writeToParcel and the Parcel constructor, used by CREATOR, copy
 * them in one fixed order.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "unMic", flag = MessageTag.NONE)
public class UnMicMessage extends BaseMessage {
    private static final String TAG = "UnMicMessage";

    private String msg;

    public UnMicMessage(String msg) {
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
            // JSONObject.put leaves out a null msg or sendUserId, so the decoded value is an empty
            // string.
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
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads back in this same order. Inserting a field here without
        // doing so there shifts every later value.
        parcel.writeString(this.msg);
        parcel.writeInt(this.sendCount);
        parcel.writeString(this.sendUserId);
    }

    public UnMicMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject json = new JSONObject(jsonStr);

            // If the bytes fail to parse, the error is logged and the fields stay null and 0.
            msg = json.optString("msg");
            sendCount = json.optInt("sendCount");
            sendUserId = json.optString("sendUserId");

        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public UnMicMessage(Parcel parcel) {
        this.msg = parcel.readString();
        this.sendCount = parcel.readInt();
        this.sendUserId = parcel.readString();
    }

    public static final Parcelable.Creator<UnMicMessage> CREATOR = new Parcelable.Creator<UnMicMessage>() {
        @Override
        public UnMicMessage createFromParcel(Parcel parcel) {
            return new UnMicMessage(parcel);
        }

        @Override
        public UnMicMessage[] newArray(int i) {
            return new UnMicMessage[i];
        }
    };
}
