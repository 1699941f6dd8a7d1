/*
 * Represents a text message plus the inherited sendCount and sendUserId. encode writes them as a
 * UTF-8 JSON object and the byte[] constructor parses it back, while writeToParcel and the Parcel
 * constructor copy the same fields for Android parceling.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "unSay", flag = MessageTag.NONE)
public class UnSayMessage extends BaseMessage {

    private String msg;

    private static final String TAG = UnSayMessage.class.getSimpleName();

    public UnSayMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // A null msg or sendUserId is dropped from the JSON, since Android's JSONObject
            // removes keys put with null, and reads back as an empty string.
            json.put("msg", msg);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
            // Any failure yields a zero-length payload rather than an exception.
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

    /**
     * A parse failure is only logged, and the instance keeps unassigned fields.
     */
    public UnSayMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    /**
     * Reads msg, sendCount and sendUserId in the order writeToParcel wrote them.
     */
    public UnSayMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<UnSayMessage> CREATOR = new Parcelable.Creator<UnSayMessage>() {

        @Override
        public UnSayMessage createFromParcel(Parcel source) {
            return new UnSayMessage(source);
        }

        @Override
        public UnSayMessage[] newArray(int size) {
            return new UnSayMessage[size];
        }
    };

}
