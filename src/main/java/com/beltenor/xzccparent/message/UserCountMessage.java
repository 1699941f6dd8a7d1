/*
 * Defines the "userCount" IM message, carrying a text, an integer count and the inherited
 * sendCount and sendUserId. encode and the byte[] constructor exchange these four fields as UTF-8
 * JSON keyed by name. writeToParcel and the Parcel constructor, used by CREATOR, exchange them as
 * positional Parcel entries. Each writer must keep its reader's field list and order.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "userCount", flag = MessageTag.NONE)
public class UserCountMessage extends BaseMessage {
    private static final String TAG = "UserCountMessage";

    private String msg;

    private int count;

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
            // count is written as a JSON number, so a value such as 12 encodes as "count":12 and
            // optInt reads it straight back.
            jsonObject.put("count", count);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // Reached only after a logged exception, giving callers zero bytes instead of a thrown
        // error.
        return new byte[0];
    }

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


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.msg);
        // count and sendCount are adjacent ints. Reversing their order on only one side would not
        // fail but would swap the two values.
        parcel.writeInt(this.count);
        parcel.writeInt(this.sendCount);
        parcel.writeString(this.sendUserId);
    }

    public UserCountMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject json = new JSONObject(jsonStr);

            msg = json.optString("msg");
            // A missing count reads as 0, the same as an explicit zero, so the two cases cannot be
            // told apart.
            count = json.optInt("count");
            sendCount = json.optInt("sendCount");
            sendUserId = json.optString("sendUserId");

        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public UserCountMessage(Parcel parcel) {
        this.msg = parcel.readString();
        this.count = parcel.readInt();
        this.sendCount = parcel.readInt();
        this.sendUserId = parcel.readString();
    }

    public static final Parcelable.Creator<UserCountMessage> CREATOR = new Parcelable.Creator<UserCountMessage>() {
        @Override
        public UserCountMessage createFromParcel(Parcel parcel) {
            return new UserCountMessage(parcel);
        }

        @Override
        public UserCountMessage[] newArray(int i) {
            return new UserCountMessage[i];
        }
    };
}
