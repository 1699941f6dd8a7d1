/*
 * Carries a "say" message holding a msg string with the sendCount and sendUserId fields inherited
 * from BaseMessage. encode and the byte[] constructor move these three through UTF-8 JSON, and
 * writeToParcel and the Parcel constructor move them through a Parcel, with CREATOR rebuilding
 * instances. userId from the superclass is never written, so it does not survive either path.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "say", flag = MessageTag.NONE)
public class SayMessage extends BaseMessage {
    private static final String TAG = SayMessage.class.getSimpleName();

    private String msg;

    public SayMessage(String msg) {
        this.msg = msg;
    }

    /**
     * On invalid JSON the exception is logged and the fields stay null and 0. Missing keys read as
     * "" or 0.
     */
    public SayMessage(byte[] data) {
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

    public static final Creator<SayMessage> CREATOR = new Creator<SayMessage>() {
        @Override
        public SayMessage createFromParcel(Parcel parcel) {
            return new SayMessage(parcel);
        }

        @Override
        public SayMessage[] newArray(int i) {
            return new SayMessage[i];
        }
    };

    @Override
    public byte[] encode() {
        // Null values are removed by put, so a null msg decodes on the other side as "". Any
        // exception leads to an empty array.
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
     * The read order of string, int, string must stay in step with writeToParcel.
     */
    public SayMessage(Parcel in) {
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
