/*
 * Carries a text and a user id as an IM message tagged "downMic", in two wire forms. encode and
 * the byte[] constructor turn it into and out of UTF-8 JSON, while writeToParcel and the Parcel
 * constructor copy it through an Android Parcel. Besides its own fields it moves sendCount and
 * sendUserId, inherited from BaseMessage. Each pair must agree on keys or on order, or a round
 * trip loses or shifts data.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "downMic", flag = MessageTag.NONE)
public class DownMicMessage extends BaseMessage{
    private static final String TAG = DownMicMessage.class.getSimpleName();

    private String msg;
    private String userId;


    public DownMicMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        // JSONObject.put drops a key whose value is null, so a null msg comes back from the byte[]
        // constructor as "" via optString.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("userId", userId);
            jsonObject.put("extra", userId);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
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

    /**
     * Parcelable requires this public static field; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<DownMicMessage> CREATOR = new Creator<DownMicMessage>() {
        @Override
        public DownMicMessage createFromParcel(Parcel source) {
            return new DownMicMessage(source);
        }

        @Override
        public DownMicMessage[] newArray(int size) {
            return new DownMicMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order string, string, int, string must mirror the reads in the Parcel constructor
        // exactly.
        dest.writeString(this.msg);
        dest.writeString(this.userId);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
    }

    public DownMicMessage(byte[] data) {
        try {
            // Null or non-JSON data is logged and leaves every field at null or 0. A missing key
            // gives "" for strings and 0 for sendCount.
            String jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            this.msg = obj.optString("msg");
            this.userId = obj.optString("userId");
            this.sendCount = obj.optInt("sendCount");
            this.sendUserId = obj.optString("sendUserId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public DownMicMessage(Parcel parcel) {
        this.msg = parcel.readString();
        this.userId = parcel.readString();
        this.sendCount = parcel.readInt();
        this.sendUserId = parcel.readString();
    }

}
