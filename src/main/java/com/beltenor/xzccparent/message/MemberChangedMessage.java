/*
 * Describes a change to a room member: an action code, the member's userId and userName, a role
 * code and a millisecond timestamp. It is tagged "XZCC:RMCMsg" with the persisted flag, unlike the
 * NONE-flagged messages beside it. It extends MessageContent directly, so all five fields are its
 * own. encode and the byte[] constructor map the fields to and from UTF-8 JSON, and writeToParcel
 * and the Parcel constructor copy them through a Parcel in one shared order.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import com.beltenor.xzccparent.model.live.Role;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "XZCC:RMCMsg", flag = MessageTag.ISPERSISTED)
public class MemberChangedMessage extends MessageContent {
    private static final String TAG = MemberChangedMessage.class.getSimpleName();
    private int action;
    private String userId;
    private String userName;
    private int role;
    private long timestamp;

    /**
     * The timestamp comes from the local clock at the moment of construction. There is no setter,
     * so decoding is the only other way it gets a value.
     */
    public MemberChangedMessage(String userId, String userName, int role, int action) {
        this.userId = userId;
        this.userName = userName;
        this.role = role;
        this.action = action;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * A parse failure is logged and leaves action, role and timestamp at 0 and both strings null;
     * absent keys read as 0 or "".
     */
    public MemberChangedMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            action = jsonObj.optInt("action");
            userId = jsonObj.optString("userId");
            userName = jsonObj.optString("userName");
            role = jsonObj.optInt("role");
            timestamp = jsonObj.optLong("timestamp");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public static final Creator<MemberChangedMessage> CREATOR = new Creator<MemberChangedMessage>() {
        @Override
        public MemberChangedMessage createFromParcel(Parcel parcel) {
            return new MemberChangedMessage(parcel);
        }

        @Override
        public MemberChangedMessage[] newArray(int i) {
            return new MemberChangedMessage[i];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);
            jsonObject.put("role", role);
            // Stored as a long, so optLong on decode keeps millisecond values far beyond int
            // range.
            jsonObject.put("timestamp", timestamp);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    /**
     * The order is int, string, string, int, long, matching writeToParcel; a readLong paired with
     * any other write would misalign every later read.
     */
    public MemberChangedMessage(Parcel in) {
        action = in.readInt();
        userId = in.readString();
        userName = in.readString();
        role = in.readInt();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(action);
        parcel.writeString(userId);
        parcel.writeString(userName);
        parcel.writeInt(role);
        parcel.writeLong(timestamp);
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * role is kept as a raw int and converted through Role.createRole on each call, which is why
     * setRole takes the int form.
     */
    public Role getRole() {
        return Role.createRole(role);
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
