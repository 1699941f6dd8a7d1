/*
 * Reports a call's audio state with a callId, a user id and an integer audioStatus. encode sends
 * the three fields as UTF-8 JSON, and the byte[] constructor reads them back. The Parcel pair
 * copies them in the fixed order callId, userId, audioStatus. The String constructor sets only
 * callId; the other fields come from setters or decoding.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "CC:callAudio", flag = MessageTag.NONE)
public class CallAudioMessage extends BaseMessage {
    private String callId;
    private int audioStatus;
    /**
     * Hides BaseMessage.userId; the overridden getUserId and setUserId use this field, so this
     * class leaves the inherited field untouched.
     */
    private String userId;
    private final static String TAG = CallAudioMessage.class.getSimpleName();

    public CallAudioMessage(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("callId", callId);
            jsonObj.put("userId", userId);
            // audioStatus is an int, so it is always written and defaults to 0 when never set.
            jsonObj.put("audioStatus", audioStatus);
            return jsonObj.toString().getBytes("UTF-8");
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(userId);
        dest.writeInt(audioStatus);

    }

    /**
     * Missing keys give "" for strings and 0 for audioStatus. Bytes that do not parse as JSON
     * leave callId and userId null.
     */
    public CallAudioMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            callId = jsonObject.optString("callId");
            userId = jsonObject.optString("userId");
            audioStatus = jsonObject.optInt("audioStatus");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public static final Creator<CallAudioMessage> CREATOR = new Creator<CallAudioMessage>() {
        @Override
        public CallAudioMessage createFromParcel(Parcel source) {
            return new CallAudioMessage(source);
        }

        @Override
        public CallAudioMessage[] newArray(int size) {
            return new CallAudioMessage[size];
        }
    };

    /**
     * The order must match writeToParcel; a String read where an int was written would misalign
     * every later field.
     */
    public CallAudioMessage(Parcel in) {
        callId = in.readString();
        userId = in.readString();
        audioStatus = in.readInt();

    }


    @Override
    public int describeContents() {
        return 0;
    }
}
