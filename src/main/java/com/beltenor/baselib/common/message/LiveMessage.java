/*
 * Text message for the Rong IM tag "live" (flag NONE) extending BaseMessage. It carries msg plus
 * the inherited sendCount and sendUserId. encode and the byte-array constructor map these three to
 * and from UTF-8 JSON. writeToParcel and the Parcel constructor, used by CREATOR, pass them
 * through a Parcel as string, int, string.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "live", flag = MessageTag.NONE)
public class LiveMessage extends BaseMessage {
    private static final String TAG=LiveMessage.class.getSimpleName();

    private String msg;

    public LiveMessage(String msg)
    {
        this.msg=msg;
    }

    /**
     * Any field missing from the JSON falls back: msg and sendUserId become "", and sendCount
     * becomes 0. A parse error is logged and leaves every field as it was when the object was
     * created.
     */
    public LiveMessage(byte[] data)
    {
        String jsonStr=null;

        try{
            jsonStr=new String(data,"UTF-8");
            JSONObject obj=new JSONObject(jsonStr);
            msg=obj.optString("msg");
            sendCount=obj.optInt("sendCount");
            sendUserId=obj.optString("sendUserId");
        }catch (Exception e)
        {
            LogUtil.d(TAG,e.toString());
        }

    }
    /**
     * The read order msg, sendCount, sendUserId must match writeToParcel exactly. A mismatch would
     * read the int slot as a string.
     */
    public LiveMessage(Parcel in) {
        msg = in.readString();
        sendCount=in.readInt();
        sendUserId=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject obj=new JSONObject();
        // Starts as an empty array so that, if put or getBytes throws, the method still returns a
        // non-null result.
        byte[] data=new byte[0];

        try{
            obj.put("msg",msg);
            obj.put("sendCount",sendCount);
            obj.put("sendUserId",sendUserId);
            data=obj.toString().getBytes("UTF-8");

        }catch (Exception e)
        {
            LogUtil.d(TAG,e.toString());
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

    public static final Creator<LiveMessage> CREATOR = new Creator<LiveMessage>() {
        @Override
        public LiveMessage createFromParcel(Parcel in) {
            return new LiveMessage(in);
        }

        @Override
        public LiveMessage[] newArray(int size) {
            return new LiveMessage[size];
        }
    };
}
