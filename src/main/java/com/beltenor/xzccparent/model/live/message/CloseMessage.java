/*
 * Chat message content tagged "close" that carries a text, a send count and a sender id. It has
 * the same JSON and Parcel round trips as AdvanceMessage, except that msg is sent unchanged.
 */
package com.beltenor.xzccparent.model.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * 自定义消息类型，继承 BaseMessage，
 * 并且必须提供一个 MessageTag 注解
 */
@MessageTag(value = "close", flag = 0)
public class CloseMessage extends BaseMessage {

    /**
     * 消息
     */
    private String msg;



    private static final String TAG = CloseMessage.class.getSimpleName();


    /*
     * 将消息转换成 byte 数组的方法
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject drops a key whose value is null, so a null msg or sendUserId is
            // absent from the payload and decodes back as an empty string.
            jsonObject.put("msg", msg);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.log(TAG, e.toString());
        }

        // Encoding failures are logged and give an empty array rather than an exception.
        return new byte[0];
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CloseMessage(String msg) {
        this.msg = msg;
    }

    public CloseMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            // Malformed JSON is logged and leaves every field at its default.
            LogUtil.log(TAG, e.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order the Parcel constructor reads them: msg, sendCount,
        // sendUserId.
        dest.writeString(msg);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
    }

    public CloseMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }

    public static final Parcelable.Creator<CloseMessage> CREATOR = new Parcelable.Creator<CloseMessage>() {

        @Override
        public CloseMessage createFromParcel(Parcel source) {
            return new CloseMessage(source);
        }

        @Override
        public CloseMessage[] newArray(int size) {
            return new CloseMessage[size];
        }
    };
}
