/*
 * Cancels a mic invitation in instant messaging, carrying a text msg plus the inherited sendCount,
 * sendUserId and userId fields. The msg constructor fills only msg, so the other three come from
 * setters or from a decoding constructor. encode and the byte[] constructor map all four to JSON
 * keys of the same names. writeToParcel and the Parcel constructor move the same four values in
 * one fixed order.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * 取消邀请上麦
 */
@MessageTag(value = "cancelMic",flag = MessageTag.NONE)
public class InviteMicCancelMessage extends BaseMessage {
    private static final String TAG = InviteMicCancelMessage.class.getSimpleName();
    public static final Creator<InviteMicCancelMessage> CREATOR = new Creator<InviteMicCancelMessage>() {

        @Override
        public InviteMicCancelMessage createFromParcel(Parcel source) {
            return new InviteMicCancelMessage(source);
        }

        @Override
        public InviteMicCancelMessage[] newArray(int size) {
            return new InviteMicCancelMessage[size];
        }
    };
    private String msg;
    public InviteMicCancelMessage(String msg) {
        this.msg = msg;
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
    public int describeContents() {
        return 0;
    }

    /**
     * sendCount is an int and is always written, as 0 if never set, while a null msg, sendUserId
     * or userId drops its key because put with null removes it. On any exception the error is
     * logged and an empty array returned.
     */
    @Override
    public byte[] encode() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("msg",this.msg);
            jo.put("sendCount", this.sendCount);
            jo.put("sendUserId", this.sendUserId);
            jo.put("userId", this.userId);

            String data = jo.toString();
            return data.getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    /**
     * Order msg, sendCount, sendUserId, userId must match the Parcel constructor exactly, since
     * Parcel reads are positional.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
        dest.writeString(this.userId);

    }

    /**
     * Missing string keys give "" and a missing sendCount gives 0, so {"msg":"hi","sendCount":3}
     * decodes with sendUserId "" and userId "". If the bytes do not parse, the error is logged and
     * none of the four fields is assigned here.
     */
    public InviteMicCancelMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");

            JSONObject jo = new JSONObject(jsonStr);

            this.msg = jo.optString("msg");
            this.sendCount = jo.optInt("sendCount");
            this.sendUserId = jo.optString("sendUserId");
            this.userId = jo.optString("userId");

        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    /**
     * Reads the four values in writeToParcel's order; reordering either side would put a string
     * into the wrong field or misread the int.
     */
    public InviteMicCancelMessage(Parcel in) {
        this.msg = in.readString();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();
        this.userId = in.readString();

    }
}
