/*
 * Message for the Rong IM tag "mic" (flag NONE) built on BaseMessage. It carries a msg string with
 * the inherited sendCount and sendUserId. The three values go over the wire as UTF-8 JSON through
 * encode and the byte-array constructor. They go through a Parcel, in the order string, int,
 * string, through writeToParcel and the Parcel constructor reached by CREATOR.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "mic", flag = MessageTag.NONE)
public class MicMessage extends BaseMessage {
    private static final String TAG=MicMessage.class.getSimpleName();

    private String msg;

    public MicMessage(String msg)
    {
        this.msg=msg;
    }

    /**
     * Absent keys give "" for msg and sendUserId and 0 for sendCount. A bad payload is only
     * logged.
     */
    public MicMessage(byte[] data)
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
     * Reads fields in the order writeToParcel writes them: msg, sendCount, sendUserId. Both sides
     * must change together.
     */
    public MicMessage(Parcel in) {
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
        // Preset to an empty array, so an exception during put or getBytes still returns a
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

    public static final Creator<MicMessage> CREATOR = new Creator<MicMessage>() {
        @Override
        public MicMessage createFromParcel(Parcel in) {
            return new MicMessage(in);
        }

        @Override
        public MicMessage[] newArray(int size) {
            return new MicMessage[size];
        }
    };
}
