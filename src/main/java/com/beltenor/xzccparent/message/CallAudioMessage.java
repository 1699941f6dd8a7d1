/*
 * Defines an IM message content type, tagged "CC:callAudio", that carries a call id, a user id and
 * an integer audio status. encode writes the three values as a UTF-8 JSON object, and the byte[]
 * constructor reads them back. The Parcel pair carries them in the order callId, userId,
 * audioStatus. The class extends BaseMessage, but neither path writes the inherited send count or
 * sendUserId.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "CC:callAudio", flag = MessageTag.NONE)
public class CallAudioMessage extends BaseMessage {
    private static final String TAG = "CallAudioMessage";
    private String callId;//通话Id
    /**
     * Hides BaseMessage's userId. The overridden getUserId and setUserId use this field, so code
     * holding a BaseMessage reference reads and writes this one.
     */
    private String userId;//用户Id
    private int audioStatus;//音频状态

    /**
     * Only the call id is set here; userId stays null and audioStatus stays 0 until their setters
     * run.
     */
    public CallAudioMessage(String s) {
        this.callId = s;
    }

    public static final Parcelable.Creator<CallAudioMessage> CREATOR = new Parcelable.Creator<CallAudioMessage>() {
        @Override
        public CallAudioMessage createFromParcel(Parcel source) {
            return new CallAudioMessage(source);
        }

        @Override
        public CallAudioMessage[] newArray(int size) {
            return new CallAudioMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callId", callId);
            jsonObject.put("userId", userId);
            jsonObject.put("audioStatus", audioStatus);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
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
        dest.writeString(this.callId);
        dest.writeString(this.userId);
        dest.writeInt(this.audioStatus);
    }

    public CallAudioMessage(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
            // Invalid JSON throws before any field is set. A missing audioStatus reads as 0, and a
            // missing string reads as empty.
            JSONObject jsonObject = new JSONObject(str);
            callId = jsonObject.optString("callId");
            userId = jsonObject.optString("userId");
            audioStatus = jsonObject.optInt("audioStatus");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public CallAudioMessage(Parcel source) {
        this.callId = source.readString();
        this.userId = source.readString();
        this.audioStatus = source.readInt();
    }
}
