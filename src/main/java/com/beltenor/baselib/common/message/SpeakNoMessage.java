/*
 * Wraps a text message plus a userId of its own, alongside the inherited sendCount and sendUserId.
 * All four fields move as a UTF-8 JSON object through encode and the byte[] constructor, or as
 * parcel entries through writeToParcel and the Parcel constructor. msg is written as is, with no
 * token conversion.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "speakNo", flag = MessageTag.NONE)
public class SpeakNoMessage extends BaseMessage {

    private String msg;
    /**
     * The overridden getUserId and setUserId read and write this field.
     */
    private String userId;

    private static final String TAG = SpeakNoMessage.class.getSimpleName();

    /**
     * Only msg is set here; userId, sendCount and sendUserId are not assigned by this constructor.
     */
    public SpeakNoMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            // Android's JSONObject drops keys put with null, so an unset userId is left out of the
            // JSON and decodes as an empty string.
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
        // These four writes are read back in the same order by the Parcel constructor.
        dest.writeString(userId);
    }

    public SpeakNoMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
            userId = jsonObject.optString("userId");
        } catch (Exception e) {
            // Malformed data is only logged, leaving the fields unassigned.
            LogUtil.d(TAG, e.toString());
        }
    }

    public SpeakNoMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SpeakNoMessage> CREATOR = new Parcelable.Creator<SpeakNoMessage>() {

        @Override
        public SpeakNoMessage createFromParcel(Parcel source) {
            return new SpeakNoMessage(source);
        }

        @Override
        public SpeakNoMessage[] newArray(int size) {
            return new SpeakNoMessage[size];
        }
    };

}
