/*
 * Carries a message text and a total count as an IM message of type "userCount", together with the
 * sender fields sendCount and sendUserId inherited from BaseMessage. The object crosses two
 * boundaries. encode and the byte-array constructor turn it into UTF-8 JSON and back for the IM
 * transport. writeToParcel and the Parcel constructor, reached through CREATOR, move it between
 * Android components. Each pair must use the same keys, or the same field order.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(flag = MessageTag.NONE, value = "userCount")
public class UserCountMessage extends BaseMessage {
    private static final String TAG = UserCountMessage.class.getSimpleName();
    private String msg;
    private int count; //总人数


    public int getCount() {
        return count;
    }

    public String getMsg() {
        return msg;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public UserCountMessage(String msg) {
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
            jsonObject.put("count", count);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            // JSONObject.put drops a key whose value is null, so a null msg or sendUserId is
            // missing from the bytes and decodes back as an empty string through optString.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.debug(TAG, e.toString());
        }
        // The empty array is returned only when building the JSON or its UTF-8 bytes throws.
        return new byte[0];
    }

    public static final Parcelable.Creator<UserCountMessage> CREATOR = new Parcelable.Creator<UserCountMessage>() {
        @Override
        public UserCountMessage createFromParcel(Parcel source) {
            return new UserCountMessage(source);
        }

        @Override
        public UserCountMessage[] newArray(int size) {
            return new UserCountMessage[size];
        }
    };

    public UserCountMessage(byte[] data) {
        try {
            String jsonData = new String(data, "UTF-8");
            // Any failure here, including null or malformed data, is only logged; fields not yet
            // read stay null or 0.
            JSONObject jsonObject = new JSONObject(jsonData);
            this.msg = jsonObject.optString("msg");
            // Missing keys do not throw: optInt gives 0 and optString gives "".
            this.count = jsonObject.optInt("count");
            this.sendCount = jsonObject.optInt("sendCount");
            this.sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            LogUtil.debug(TAG, e.toString());
        }
    }

    public UserCountMessage(Parcel in) {
        this.msg = in.readString();
        this.count = in.readInt();
        this.sendCount = in.readInt();
        this.sendUserId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write in the exact order the Parcel constructor reads: msg, count, sendCount,
        // sendUserId.
        dest.writeString(this.msg);
        dest.writeInt(this.count);
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
    }
}
