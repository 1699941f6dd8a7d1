/*
 * Carries a message text and a userId of its own beside the inherited sendCount and sendUserId.
 * encode turns all four into a UTF-8 JSON object and the byte[] constructor reads it back;
 * writeToParcel writes four parcel entries and the Parcel constructor reads them back. msg is
 * written unchanged.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "upMic", flag = MessageTag.NONE)
public class UpMicMessage extends BaseMessage {

    private String msg;
    /**
     * Read and written by the overridden getUserId and setUserId. The String constructor does not
     * set it, so it stays null until setUserId runs.
     */
    private String userId;

    private static final String TAG = UpMicMessage.class.getSimpleName();

    public UpMicMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            // Android's JSONObject removes keys put with null, so an unset userId is missing from
            // the payload and decodes as "".
            json.put("userId", userId);
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
            return new byte[0];
        }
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
        // A new field has to be added here and in the Parcel constructor at the same position.
        dest.writeString(userId);
    }

    public UpMicMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
            // Absent keys give "" and 0; bad bytes are only logged.
            userId = jsonObject.optString("userId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public UpMicMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UpMicMessage> CREATOR = new Parcelable.Creator<UpMicMessage>() {

        @Override
        public UpMicMessage createFromParcel(Parcel source) {
            return new UpMicMessage(source);
        }

        @Override
        public UpMicMessage[] newArray(int size) {
            return new UpMicMessage[size];
        }
    };

}
