/*
 * Message that tells the receiver a live session is being opened. It is sent under the Rong IM tag
 * "CC:timeNotify" with flag NONE. It carries five strings: msg, roomId, roomName, liveTime and
 * userId. encode and the byte-array constructor convert all five to and from UTF-8 JSON.
 * writeToParcel and the Parcel constructor, through CREATOR, copy them in the fixed order msg,
 * roomId, roomName, liveTime, userId. A sender sets only msg through the constructor and fills the
 * rest with setters before encoding.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * 开启直播服务
 */
@MessageTag(value = "CC:timeNotify", flag = MessageTag.NONE)
public class OpenLiveMessage extends MessageContent {

    private static final String TAG = OpenLiveMessage.class.getSimpleName();

    private String msg;
    private String roomId;

    private String roomName;

    /**
     * Kept as a string, exactly as received. No time parsing happens in this class.
     */
    private String liveTime;

    private String userId;

    /**
     * Leaves roomId, roomName, liveTime and userId null. Any that stay null are left out of the
     * JSON by encode.
     */
    public OpenLiveMessage(String msg) {
        this.msg = msg;
    }

    /**
     * Each missing key becomes "". A parse failure is logged and leaves all five fields null.
     */
    public OpenLiveMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            msg = obj.optString("msg");
            roomId = obj.optString("roomId");
            roomName=obj.optString("roomName");
            liveTime = obj.optString("liveTime");
            userId = obj.optString("userId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }

    }

    /**
     * Must read the five strings in the same order writeToParcel writes them. Reordering one side
     * would put, for example, the room name into roomId.
     */
    public OpenLiveMessage(Parcel in) {
        msg = in.readString();
        roomId = in.readString();
        roomName=in.readString();
        liveTime = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {

        JSONObject obj = new JSONObject();
        // Preset to an empty array, so the method returns bytes even if put or getBytes throws.
        byte[] data = new byte[0];

        try {
            // org.json drops keys whose value is null. A message with only msg set therefore
            // encodes as {"msg":...}, and the receiver reads "" for the other four.
            obj.put("msg", msg);
            obj.put("roomId", roomId);
            obj.put("roomName",roomName);
            obj.put("liveTime", liveTime);
            obj.put("userId", userId);
            data = obj.toString().getBytes("UTF-8");

        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        return data;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getUserId() {
        return userId;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeString(liveTime);
        dest.writeString(userId);
    }

    public static final Creator<OpenLiveMessage> CREATOR = new Creator<OpenLiveMessage>() {
        @Override
        public OpenLiveMessage createFromParcel(Parcel in) {
            return new OpenLiveMessage(in);
        }

        @Override
        public OpenLiveMessage[] newArray(int size) {
            return new OpenLiveMessage[size];
        }
    };
}
