/*
 * Holds a notice tagged "CC:timeNotify" with five string fields: msg, roomId, roomName, liveTime
 * and userId. It extends MessageContent directly, so it lacks the sendCount and sendUserId fields
 * of the BaseMessage types. encode and the byte[] constructor map the five strings to and from
 * UTF-8 JSON. writeToParcel and the Parcel constructor pass them through a Parcel in the same
 * order.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "CC:timeNotify", flag = MessageTag.NONE)
public class OpenLiveMessage extends MessageContent {
    private static final String TAG = OpenLiveMessage.class.getSimpleName();

    private String msg;
    private String roomId;
    private String roomName;
    private String liveTime;
    private String userId;

    /**
     * Only msg is set here. The other four stay null until their setters run, and encode then
     * omits them because put drops null values.
     */
    public OpenLiveMessage(String msg) {
        this.msg = msg;
    }

    /**
     * optString returns the text form of non-string values, so a numeric liveTime sent by the peer
     * arrives as its digits. A parse failure is logged and leaves all five fields null.
     */
    public OpenLiveMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            msg = jsonObj.optString("msg");
            roomId = jsonObj.optString("roomId");
            roomName = jsonObj.optString("roomName");
            liveTime = jsonObj.optString("liveTime");
            userId = jsonObj.optString("userId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public static final Creator<OpenLiveMessage> CREATOR = new Creator<OpenLiveMessage>() {
        @Override
        public OpenLiveMessage createFromParcel(Parcel parcel) {
            return new OpenLiveMessage(parcel);
        }

        @Override
        public OpenLiveMessage[] newArray(int i) {
            return new OpenLiveMessage[i];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("roomId", roomId);
            jsonObject.put("roomName", roomName);
            jsonObject.put("liveTime", liveTime);
            jsonObject.put("userId", userId);

            // If any step fails, the error is logged and the method falls through to return an
            // empty array.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }

        return new byte[0];
    }

    /**
     * Every field is a string, so a mismatched read order would not fail. It would silently swap
     * values, for example putting roomId into roomName.
     */
    public OpenLiveMessage(Parcel in) {
        msg = in.readString();
        roomId = in.readString();
        roomName = in.readString();
        liveTime = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(msg);
        parcel.writeString(roomId);
        parcel.writeString(roomName);
        parcel.writeString(liveTime);
        parcel.writeString(userId);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
