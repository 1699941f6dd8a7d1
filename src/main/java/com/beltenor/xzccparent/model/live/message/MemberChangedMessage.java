/*
 * Carries a join or leave notice for a live-room member as a RongCloud message content. The byte[]
 * constructor decodes the UTF-8 JSON the sender's encode() produced, and the Parcel pair moves the
 * same five fields between processes. Unlike the control messages, its tag flag ISPERSISTED keeps
 * these notices in local history. Readers use getAction, getUserName and getRole.
 */
package com.beltenor.xzccparent.model.live.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.beltenor.xzccparent.model.live.Role;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * Stand-in for the live room's member-change notice (not in the checkout), the same
 * "XZCC:RMCMsg" message as baselib's copy: who joined or left (action, see UserAction), with
 * their name and role (the raw int, turned into a Role on reading).
 */
@MessageTag(value = "XZCC:RMCMsg", flag = MessageTag.ISPERSISTED)
public class MemberChangedMessage extends MessageContent {
    private static final String TAG = MemberChangedMessage.class.getSimpleName();
    private int action;
    private String userId;
    private String userName;
    private int role;
    private long timestamp;

    /**
     * Absent keys fall back to 0 or "". If the bytes are not valid JSON, the error is logged and
     * all fields keep their Java defaults, so action and role read as 0.
     */
    public MemberChangedMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            action = json.optInt("action");
            userId = json.optString("userId");
            userName = json.optString("userName");
            role = json.optInt("role");
            timestamp = json.optLong("timestamp");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * The read order must mirror writeToParcel exactly: action, userId, userName, role, timestamp.
     * The long is read last.
     */
    public MemberChangedMessage(Parcel in) {
        action = in.readInt();
        userId = in.readString();
        userName = in.readString();
        role = in.readInt();
        timestamp = in.readLong();
    }

    @Override
    public byte[] encode() {
        // A null userName or userId is dropped from the JSON by put and decodes as "" on the other
        // side.
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("role", role);
            json.put("timestamp", timestamp);
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Serialising failures yield an empty payload, never null.
        return new byte[0];
    }

    public int getAction() {
        return action;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The raw int is kept so encode and writeToParcel round-trip it unchanged. Each call builds
     * the Role afresh from that int.
     */
    public Role getRole() {
        return Role.createRole(role);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(role);
        dest.writeLong(timestamp);
    }

    public static final Parcelable.Creator<MemberChangedMessage> CREATOR = new Parcelable.Creator<MemberChangedMessage>() {
        @Override
        public MemberChangedMessage createFromParcel(Parcel source) {
            return new MemberChangedMessage(source);
        }

        @Override
        public MemberChangedMessage[] newArray(int size) {
            return new MemberChangedMessage[size];
        }
    };
}
