/*
 * Carries a call id, a user id and an integer audio status as an IM message tagged
 * "CC:guardAudio". encode and the byte[] constructor map the three values to and from UTF-8 JSON.
 * writeToParcel and the Parcel constructor copy them as string, string, int. Only these three
 * values travel in either form.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "CC:guardAudio", flag = MessageTag.NONE)
public class GuardianAudioMessage extends BaseMessage{
    private static final String TAG = GuardianAudioMessage.class.getSimpleName();

    private String callId;
    private String userId;
    /**
     * The value is stored and sent as given; nothing in this class checks or interprets it.
     */
    private int audioStatus;


    public GuardianAudioMessage(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        // A null callId or userId is dropped from the JSON and comes back as "". audioStatus is an
        // int, so it is always written.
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
     * Parcelable creator that defers to the Parcel constructor.
     */
    public static final Creator<GuardianAudioMessage> CREATOR = new Creator<GuardianAudioMessage>() {
        @Override
        public GuardianAudioMessage createFromParcel(Parcel source) {
            return new GuardianAudioMessage(source);
        }

        @Override
        public GuardianAudioMessage[] newArray(int size) {
            return new GuardianAudioMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order string, string, int must match the reads in the Parcel constructor.
        dest.writeString(this.callId);
        dest.writeString(this.userId);
        dest.writeInt(audioStatus);
    }

    public GuardianAudioMessage(byte[] data) {
        try {
            // {"callId":"c1","audioStatus":2} decodes to callId "c1", userId "" and audioStatus 2.
            // Unparsable data leaves null, null and 0.
            String jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            this.callId = obj.optString("callId");
            this.userId = obj.optString("userId");
            this.audioStatus = obj.optInt("audioStatus");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public GuardianAudioMessage(Parcel parcel) {
        this.callId = parcel.readString();
        this.userId = parcel.readString();
        this.audioStatus = parcel.readInt();
    }

}
