/*
 * Message for the Rong IM tag "play" (flag NONE), extending BaseMessage. It carries msg together
 * with the inherited sendCount and sendUserId. encode and the byte-array constructor convert these
 * to and from UTF-8 JSON. writeToParcel and the Parcel constructor, used by CREATOR, move them
 * through a Parcel as string, int, string.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "play", flag = MessageTag.NONE)
public class PlayMessage extends BaseMessage {
    private static final String TAG=PlayMessage.class.getSimpleName();

    private String msg;

    public PlayMessage(String msg)
    {
        this.msg=msg;
    }

    /**
     * Missing keys yield "" for the strings and 0 for sendCount. Malformed bytes or JSON are
     * logged and otherwise ignored.
     */
    public PlayMessage(byte[] data)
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
     * Reads msg, sendCount, sendUserId in the exact order writeToParcel wrote them. Changing one
     * side alone would misalign the Parcel.
     */
    public PlayMessage(Parcel in) {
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
        // Initialised empty, so an exception from put or getBytes yields a zero-length array
        // instead of null.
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

    public static final Creator<PlayMessage> CREATOR = new Creator<PlayMessage>() {
        @Override
        public PlayMessage createFromParcel(Parcel in) {
            return new PlayMessage(in);
        }

        @Override
        public PlayMessage[] newArray(int size) {
            return new PlayMessage[size];
        }
    };
}
