/*
 * Carries a message text, the id of the user who triggered it and a total count as an IM message
 * of type "waitMic", plus the sendCount and sendUserId fields inherited from BaseMessage. encode
 * and the byte-array constructor convert it to and from UTF-8 JSON. writeToParcel and the Parcel
 * constructor, reached through CREATOR, copy it between Android components. The JSON keys must
 * match across the first pair, and the field order must match across the second. Adding a field
 * means touching all four places.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(flag = MessageTag.NONE, value = "waitMic")
public class WaitMicMessage extends BaseMessage {
    private static final String TAG = WaitMicMessage.class.getSimpleName();
    private String msg;
    private String userId;//触发用户ID
    private int count; //总人数


    public int getCount() {
        return count;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Overrides the BaseMessage accessor to return this class's private userId, the same value
     * that encode and the parcel methods carry.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public WaitMicMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            // A null userId is left out of the JSON by put and comes back as "" after decoding.
            jsonObject.put("userId", userId);
            jsonObject.put("count", count);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.debug(TAG, e.toString());
        }
        // Reached only when building the JSON or the UTF-8 bytes throws.
        return new byte[0];
    }

    public static final Parcelable.Creator<WaitMicMessage> CREATOR = new Parcelable.Creator<WaitMicMessage>() {
        @Override
        public WaitMicMessage createFromParcel(Parcel source) {
            return new WaitMicMessage(source);
        }

        @Override
        public WaitMicMessage[] newArray(int size) {
            return new WaitMicMessage[size];
        }
    };

    public WaitMicMessage(byte[] data) {
        try {
            String jsonData = new String(data, "UTF-8");
            // Null or malformed data is only logged; fields not reached before the exception stay
            // null or 0.
            JSONObject jsonObject = new JSONObject(jsonData);
            this.msg = jsonObject.optString("msg");
            // Missing keys decode to "" for strings and 0 for ints instead of failing.
            this.userId = jsonObject.optString("userId");
            this.count = jsonObject.optInt("count");
            this.sendCount = jsonObject.optInt("sendCount");
            this.sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            LogUtil.debug(TAG, e.toString());
        }
    }

    public WaitMicMessage(Parcel in) {
        this.msg = in.readString();
        this.userId = in.readString();
        this.count = in.readInt();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is msg, userId, count, sendCount, sendUserId, and it must match the Parcel
        // constructor exactly or values land in the wrong fields.
        dest.writeString(this.msg);
        dest.writeString(this.userId);
        dest.writeInt(this.count);
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
    }
}
