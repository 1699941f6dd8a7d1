/*
 * Carries a close notice with a text, a send count and a sender id under the "close" tag. encode
 * and the byte[] constructor move the three fields through UTF-8 JSON, and the Parcel pair copies
 * them in the order msg, sendCount, sendUserId. sendCount and sendUserId are inherited from
 * BaseMessage.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "close",flag = MessageTag.NONE)
public class CloseMessage extends BaseMessage {
    private final static String TAG = CloseMessage.class.getSimpleName();
    private String msg;

    public CloseMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Unlike AdvanceMessage, msg is sent as written, with no marker conversion. A null
            // value omits the key, so a null msg is not an error here.
            jsonObj.put("msg", msg);
            // sendCount is always written, as 0 when never set.
            jsonObj.put("sendCount", sendCount);
            jsonObj.put("sendUserId", sendUserId);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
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
        dest.writeString(msg);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
    }

    /**
     * Missing keys decode to "" or 0. Bytes that do not parse as JSON leave msg and sendUserId
     * null and sendCount 0.
     */
    public CloseMessage(byte[] data) {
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

    public static final Creator<CloseMessage> CREATOR = new Creator<CloseMessage>() {
        @Override
        public CloseMessage createFromParcel(Parcel source) {
            return new CloseMessage(source);
        }

        @Override
        public CloseMessage[] newArray(int size) {
            return new CloseMessage[size];
        }
    };

    /**
     * The reads must stay in writeToParcel's order; moving the int read would shift both strings.
     */
    public CloseMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
