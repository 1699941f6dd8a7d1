/*
 * Chat text message registered with Rong IM as "say" (flag NONE), extending BaseMessage. It
 * carries msg along with the inherited sendCount and sendUserId. encode turns the three into a
 * UTF-8 JSON object, and the byte-array constructor parses one back. The Parcel constructor and
 * writeToParcel, linked through CREATOR, copy them through a Parcel in the order msg, sendCount,
 * sendUserId.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "say", flag = MessageTag.NONE)
public class SayMessage extends BaseMessage {
    private static final String TAG = SayMessage.class.getSimpleName();

    private String msg;

    public SayMessage(String msg) {
        this.msg = msg;
    }

    /**
     * optString and optInt supply "" and 0 for any key the sender left out. A parse exception is
     * logged and not rethrown.
     */
    public SayMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            msg = obj.optString("msg");
            sendCount = obj.optInt("sendCount");
            sendUserId = obj.optString("sendUserId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }

    }

    /**
     * Field order must stay identical to writeToParcel. Reading the int before the first string
     * would shift every value.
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
    public byte[] encode() {
        JSONObject obj = new JSONObject();
        // Stays empty if any step in the try throws, so callers always get a non-null array.
        byte[] data = new byte[0];

        try {
            obj.put("msg", msg);
            obj.put("sendCount", sendCount);
            obj.put("sendUserId", sendUserId);
            data = obj.toString().getBytes("UTF-8");

        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        return data;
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

    public static final Creator<SayMessage> CREATOR = new Creator<SayMessage>() {
        @Override
        public SayMessage createFromParcel(Parcel in) {
            return new SayMessage(in);
        }

        @Override
        public SayMessage[] newArray(int size) {
            return new SayMessage[size];
        }
    };
}
