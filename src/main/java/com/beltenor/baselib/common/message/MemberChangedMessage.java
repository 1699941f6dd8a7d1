/*
 * Persisted notice that a user's membership changed, registered with Rong IM as "XZCC:RMCMsg" with
 * flag ISPERSISTED. It holds an action code, the user's id and name, a role code and a millisecond
 * timestamp. encode and the byte-array constructor convert these five fields to and from UTF-8
 * JSON. writeToParcel and the Parcel constructor, through CREATOR, copy them in the fixed order
 * action, userId, userName, role, timestamp. getRole turns the stored int into a Role through
 * Role.createRole.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import com.beltenor.baselib.model.live.Role;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "XZCC:RMCMsg", flag = MessageTag.ISPERSISTED)
public class MemberChangedMessage extends MessageContent {
    private static final String TAG = MemberChangedMessage.class.getSimpleName();

    /**
     * Stored as a raw int. This class gives its values no meaning; callers read it through
     * getAction.
     */
    private int action;
    private String userId;
    private String userName;
    /**
     * Epoch milliseconds, set only when an instance is created locally or decoded. There is no
     * setter.
     */
    private long timestamp;
    /**
     * Kept as an int so it serialises as a plain number. getRole converts it on every call.
     */
    private int role;

    public MemberChangedMessage(String userId,String userName, int role,int action){
        this.userId = userId;
        this.userName = userName;
        this.role = role;
        this.action = action;
        // Stamps the send time from the local clock, so a message built here records when it was
        // created.
        this.timestamp = System.currentTimeMillis();
    }


    /**
     * Missing keys fall back: action, role and timestamp become 0, and userId and userName become
     * "". A parse error is logged and leaves all fields at their defaults.
     */
    public MemberChangedMessage(byte[] data){
        try{
            String jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            this.action = obj.optInt("action");
            this.userId=obj.optString("userId");
            this.userName = obj.optString("userName");
            this.role = obj.optInt("role");
            this.timestamp = obj.optLong("timestamp");
        }catch (Exception e){
            LogUtil.d(TAG, e.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject obj = new JSONObject();
        // Starts as null, and the return line turns a failed encode into an empty array instead of
        // null.
        byte[] data = null;
        try{

            obj.put("action",action);
            obj.put("userId",userId);
            obj.put("userName", userName);
            obj.put("role", role);
            obj.put("timestamp",timestamp);

            data = obj.toString().getBytes("UTF-8");
        }catch (Exception e){
            LogUtil.d(TAG, e.toString());
        }

        return(data==null?new byte[0]:data);
    }

    public int getAction() {
        return action;
    }

    public Role getRole(){
        // Creates a new Role from the int each time rather than caching one.
        return Role.createRole(role);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }


    public void setAction(int action) {
        this.action = action;
    }

    public void setRole(int role){
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below. For example, swapping role
        // and action on one side would silently exchange their values.
        dest.writeInt(action);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(role);
        dest.writeLong(timestamp);
    }

    public MemberChangedMessage(Parcel in) {
        action = in.readInt();
        userId = in.readString();
        userName=in.readString();
        role=in.readInt();
        timestamp=in.readLong();
    }

    public static final Creator<MemberChangedMessage> CREATOR = new Creator<MemberChangedMessage>() {
        @Override
        public MemberChangedMessage createFromParcel(Parcel in) {
            return new MemberChangedMessage(in);
        }

        @Override
        public MemberChangedMessage[] newArray(int size) {
            return new MemberChangedMessage[size];
        }
    };
}
