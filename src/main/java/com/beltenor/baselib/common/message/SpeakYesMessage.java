/*
 * Carries a message text and a userId beside the inherited sendCount and sendUserId. encode and
 * the byte[] constructor map these four to and from UTF-8 JSON, and writeToParcel and the Parcel
 * constructor copy them in one fixed order. msg is stored exactly as given.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "speakYes", flag = MessageTag.NONE)
public class SpeakYesMessage extends BaseMessage {

    private String msg;
    private String userId;

    private static final String TAG = SpeakYesMessage.class.getSimpleName();

    /**
     * userId stays null until setUserId is called.
     */
    public SpeakYesMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // No token conversion is applied to msg; JSONObject handles quoting and escaping
            // during toString.
            json.put("msg", msg);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            // A null userId is omitted because Android's JSONObject removes keys put with null.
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
        dest.writeString(userId);
    }

    public SpeakYesMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            // Missing keys fall back to "" for strings and 0 for sendCount; unparsable bytes leave
            // the fields unassigned after a log entry.
            JSONObject jsonObject = new JSONObject(jsonStr);
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
            userId = jsonObject.optString("userId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    /**
     * Must read in the exact order writeToParcel writes: msg, sendCount, sendUserId, userId.
     */
    public SpeakYesMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static factory through which Android rebuilds parceled instances; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SpeakYesMessage> CREATOR = new Parcelable.Creator<SpeakYesMessage>() {

        @Override
        public SpeakYesMessage createFromParcel(Parcel source) {
            return new SpeakYesMessage(source);
        }

        @Override
        public SpeakYesMessage[] newArray(int size) {
            return new SpeakYesMessage[size];
        }
    };

}
