/*
 * Carries a call id, a user id and an integer audio status as an IM message tagged
 * "CC:indivivualAudio", extending BaseMessage. encode and the byte[] constructor map the three
 * values to and from UTF-8 JSON keys. writeToParcel and the Parcel constructor copy them in the
 * order string, string, int. Only these three values are sent in either form.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "CC:indivivualAudio", flag = MessageTag.NONE)
public class IndividualAudioMessage extends BaseMessage{
    private static final String TAG = IndividualAudioMessage.class.getSimpleName();

    private String callId;
    private String userId;
    /**
     * Passed through unchanged; this class attaches no meaning or range to it.
     */
    private int audioStatus;

    public IndividualAudioMessage(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        // A null callId or userId is omitted and decodes as "". audioStatus, as an int, is always
        // present.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callId", callId);
            jsonObject.put("userId", userId);
            jsonObject.put("audioStatus", audioStatus);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        return new byte[0];
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public String getCallId() {
        return callId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Parcelable creator; rebuilds instances via the Parcel constructor.
     */
    public static final Creator<IndividualAudioMessage> CREATOR = new Creator<IndividualAudioMessage>() {
        @Override
        public IndividualAudioMessage createFromParcel(Parcel source) {
            return new IndividualAudioMessage(source);
        }

        @Override
        public IndividualAudioMessage[] newArray(int size) {
            return new IndividualAudioMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: callId, userId, then audioStatus.
        dest.writeString(this.callId);
        dest.writeString(this.userId);
        dest.writeInt(audioStatus);
    }

    public IndividualAudioMessage(byte[] data) {
        try {
            // {"userId":"u9"} decodes to callId "", userId "u9" and audioStatus 0. Null or
            // malformed data leaves null, null and 0.
            String jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            this.callId = obj.optString("callId");
            this.userId = obj.optString("userId");
            this.audioStatus = obj.optInt("audioStatus");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public IndividualAudioMessage(Parcel parcel) {
        this.callId = parcel.readString();
        this.userId = parcel.readString();
        this.audioStatus = parcel.readInt();
    }

}
