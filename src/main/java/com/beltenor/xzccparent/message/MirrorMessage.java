/*
 * Carries a "mirror" message holding a msg string with BaseMessage's sendCount and sendUserId. The
 * JSON pair (encode and the byte[] constructor) and the Parcel pair (writeToParcel and the Parcel
 * constructor) each handle exactly these three values, and CREATOR rebuilds instances from a
 * Parcel. userId from the superclass is not carried, so it is not preserved across either
 * transfer.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "mirror", flag = MessageTag.NONE)
public class MirrorMessage extends BaseMessage {

    private static final String TAG = MirrorMessage.class.getSimpleName();

    public static final Creator<MirrorMessage> CREATOR = new Creator<MirrorMessage>() {
        @Override
        public MirrorMessage createFromParcel(Parcel parcel) {
            return new MirrorMessage(parcel);
        }

        @Override
        public MirrorMessage[] newArray(int i) {
            return new MirrorMessage[i];
        }
    };

    private String msg;

    public MirrorMessage(String msg) {
        this.msg = msg;
    }

    /**
     * When parsing fails, the error is logged and the fields stay null and 0. Keys that are absent
     * come back as "" or 0.
     */
    public MirrorMessage(byte[] data) {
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

    @Override
    public byte[] encode() {
        // A null value passed to put removes its key, so a null msg arrives as "". On any
        // exception the method returns an empty array.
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
     * The Parcel must be read as string, int, string, the same order writeToParcel uses.
     */
    public MirrorMessage(Parcel in) {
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
