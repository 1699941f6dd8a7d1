/*
 * Wraps a message text with the inherited sendCount and sendUserId and serializes the three fields
 * in one of two ways. encode and the byte[] constructor use UTF-8 JSON, while writeToParcel and
 * the Parcel constructor use parcel entries. Each pair must stay in step, field for field.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "unMic", flag = MessageTag.NONE)
public class UnMicMessage extends BaseMessage {

    private String msg;

    private static final String TAG = UnMicMessage.class.getSimpleName();

    /**
     * sendCount and sendUserId are not set here and are written as whatever values they already
     * hold.
     */
    public UnMicMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            // getBytes with a charset name declares a checked exception, which the catch covers
            // alongside JSON errors by returning an empty array.
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
            return new byte[0];
        }
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
    }

    public UnMicMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString and optInt return "" and 0 for absent keys, so a partial payload still
            // builds an instance.
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public UnMicMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UnMicMessage> CREATOR = new Parcelable.Creator<UnMicMessage>() {

        @Override
        public UnMicMessage createFromParcel(Parcel source) {
            return new UnMicMessage(source);
        }

        @Override
        public UnMicMessage[] newArray(int size) {
            return new UnMicMessage[size];
        }
    };

}
