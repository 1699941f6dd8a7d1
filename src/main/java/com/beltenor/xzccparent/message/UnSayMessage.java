/*
 * Defines the "unSay" IM message, made of a text and the inherited sendCount and sendUserId. The
 * three fields travel as UTF-8 JSON through encode and the byte[] constructor. They travel as
 * positional Parcel values through writeToParcel, the Parcel constructor and CREATOR. Each writer
 * and reader pair must list the same fields.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "unSay", flag = MessageTag.NONE)
public class UnSayMessage extends BaseMessage {
    private static final String TAG = "UnSayMessage";

    private String msg;

    public UnSayMessage(String msg) {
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
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // Reached only when building or encoding the JSON throws. The error has been logged, and
        // an empty array stands in for the payload.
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
        // Values are written by position, so the Parcel constructor must read msg, sendCount and
        // sendUserId in exactly this order.
        parcel.writeString(this.msg);
        parcel.writeInt(this.sendCount);
        parcel.writeString(this.sendUserId);
    }

    public UnSayMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject json = new JSONObject(jsonStr);

            msg = json.optString("msg");
            // optInt yields 0 for a missing or non-numeric sendCount. For example, {"msg":"x"}
            // decodes to msg "x", sendCount 0 and sendUserId "".
            sendCount = json.optInt("sendCount");
            sendUserId = json.optString("sendUserId");

        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public UnSayMessage(Parcel parcel) {
        this.msg = parcel.readString();
        this.sendCount = parcel.readInt();
        this.sendUserId = parcel.readString();
    }

    public static final Parcelable.Creator<UnSayMessage> CREATOR = new Parcelable.Creator<UnSayMessage>() {
        @Override
        public UnSayMessage createFromParcel(Parcel parcel) {
            return new UnSayMessage(parcel);
        }

        @Override
        public UnSayMessage[] newArray(int i) {
            return new UnSayMessage[i];
        }
    };
}
