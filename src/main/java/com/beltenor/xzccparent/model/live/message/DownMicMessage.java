/*
 * Chat message content tagged "downMic" that carries a text, the id of the user concerned, a send
 * count and a sender id. Its own userId hides the one in BaseMessage, so getUserId and setUserId
 * are overridden to work on this copy. encode writes the user id under both "userId" and "extra",
 * while decoding reads only "userId".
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
@MessageTag(value = "downMic", flag = 0)
public class DownMicMessage extends BaseMessage {

    /**
     * 消息
     */
    private String msg;

    /**
     * 下麦id
     */
    private String userId;

    private static final String TAG = DownMicMessage.class.getSimpleName();


    /*
     * 将消息转换成 byte 数组的方法
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("userId", userId);
            // The same value also goes under "extra", and a null userId removes both keys.
            jsonObject.put("extra", userId);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.log(TAG, e.toString());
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
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        // Assigns this class's field and leaves BaseMessage.userId untouched.
        this.userId = userId;
    }

    public DownMicMessage(String msg) {
        this.msg = msg;
    }

    public DownMicMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            msg = jsonObject.optString("msg");
            // Reads the id from "userId" alone, so a payload that carries it only under "extra"
            // decodes to an empty id.
            userId = jsonObject.optString("userId");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            LogUtil.log(TAG, e.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four values are written in a fixed order that the Parcel constructor must read back
        // identically. Swapping the two leading strings would silently exchange msg and userId.
        dest.writeString(msg);
        dest.writeString(userId);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
    }

    public DownMicMessage(Parcel in) {
        msg = in.readString();
        userId = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }

    public static final Parcelable.Creator<DownMicMessage> CREATOR = new Parcelable.Creator<DownMicMessage>() {

        @Override
        public DownMicMessage createFromParcel(Parcel source) {
            return new DownMicMessage(source);
        }

        @Override
        public DownMicMessage[] newArray(int size) {
            return new DownMicMessage[size];
        }
    };
}
