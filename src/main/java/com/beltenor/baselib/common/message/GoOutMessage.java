/*
 * Sends a text plus a user id as an IM message tagged "goOut", together with sendCount and
 * sendUserId inherited from BaseMessage. encode and the byte[] constructor map these four values
 * to and from UTF-8 JSON keys. writeToParcel and the Parcel constructor copy them in the order
 * msg, sendCount, sendUserId, userId. Changing one side of either pair without the other breaks
 * decoding.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "goOut", flag = MessageTag.NONE)
public class GoOutMessage extends BaseMessage{
    private static final String TAG = GoOutMessage.class.getSimpleName();
    private String msg;
    private String userId;

    public GoOutMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        // put drops null values, so a null msg or userId comes back as "" after decoding.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("msg", this.msg);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("userId", userId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        return new byte[0];
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static final Creator<GoOutMessage> CREATOR = new Creator<GoOutMessage>() {
        @Override
        public GoOutMessage createFromParcel(Parcel source) {
            return new GoOutMessage(source);
        }

        @Override
        public GoOutMessage[] newArray(int size) {
            return new GoOutMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly. Swapping the int with a string
        // would misread every later field.
        dest.writeString(msg);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
        dest.writeString(userId);
    }

    public GoOutMessage(byte[] data) {
        try {
            // Missing keys decode to "" or 0. For example, {"msg":"bye"} gives msg "bye",
            // sendCount 0 and userId "". Unparsable data leaves all fields at null or 0.
            String jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            this.msg = obj.optString("msg");
            this.sendCount = obj.optInt("sendCount");
            this.sendUserId = obj.optString("sendUserId");
            this.userId = obj.optString("userId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public GoOutMessage(Parcel parcel) {
        this.msg = parcel.readString();
        this.sendCount = parcel.readInt();
        this.sendUserId = parcel.readString();
        this.userId = parcel.readString();
    }

}
