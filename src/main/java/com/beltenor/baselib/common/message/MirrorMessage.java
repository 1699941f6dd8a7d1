/*
 * Rong IM message tagged "mirror" (flag NONE), extending BaseMessage. Its payload is msg together
 * with the inherited sendCount and sendUserId. encode writes the three as a UTF-8 JSON object, and
 * the byte-array constructor reads them back. writeToParcel and the Parcel constructor, through
 * CREATOR, pass them through a Parcel in a fixed order.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "mirror", flag = MessageTag.NONE)
public class MirrorMessage extends BaseMessage {
    private static final String TAG=MirrorMessage.class.getSimpleName();

    private String msg;

    public MirrorMessage(String msg)
    {
        this.msg=msg;
    }

    /**
     * If a key is missing, the strings default to "" and sendCount to 0. Any exception is logged,
     * and the fields stay at whatever they held before the failure.
     */
    public MirrorMessage(byte[] data)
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
     * The order string, int, string must match writeToParcel, or later reads would pick up the
     * wrong slots.
     */
    public MirrorMessage(Parcel in) {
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
        // Defaults to an empty array, so a failure inside the try still returns bytes rather than
        // null.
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

    public static final Creator<MirrorMessage> CREATOR = new Creator<MirrorMessage>() {
        @Override
        public MirrorMessage createFromParcel(Parcel in) {
            return new MirrorMessage(in);
        }

        @Override
        public MirrorMessage[] newArray(int size) {
            return new MirrorMessage[size];
        }
    };
}
