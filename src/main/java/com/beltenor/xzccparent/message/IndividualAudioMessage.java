/*
 * Carries a call id, a user id and an integer audio status as instant-message content. The content
 * converts to and from a UTF-8 JSON body for the IM wire, and to and from an Android Parcel for
 * passing between components. The String constructor sets only callId, so userId and audioStatus
 * must come from the setters or from one of the decoding constructors. encode and the byte[]
 * constructor are a matched pair over the same three JSON keys, and writeToParcel and the Parcel
 * constructor are a matched pair over the same three fields.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * The tag value is the type name the IM SDK uses to route received content to this class, so it
 * must equal what the other side sends; flag NONE keeps these messages out of stored history and
 * unread counts.
 */
@MessageTag(value = "CC:indivivualAudio", flag = MessageTag.NONE)
public class IndividualAudioMessage extends BaseMessage {
    private static final String TAG = IndividualAudioMessage.class.getSimpleName();

    public static final Creator<IndividualAudioMessage> CREATOR = new Creator<IndividualAudioMessage>() {
        @Override
        public IndividualAudioMessage createFromParcel(Parcel parcel) {
            return new IndividualAudioMessage(parcel);
        }

        @Override
        public IndividualAudioMessage[] newArray(int i) {
            return new IndividualAudioMessage[i];
        }
    };

    /**
     * Declared here so that getUserId and setUserId below read and write this class's own field,
     * which is the one encode and writeToParcel serialize.
     */
    private String userId;

    private String callId;
    private int audioStatus;

    public IndividualAudioMessage(String callId) {
        super();
        this.callId = callId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null field drops out because JSONObject.put with null removes the key: callId "c1", userId
     * null and audioStatus 2 encode as {"callId":"c1","audioStatus":2}. Any exception is logged
     * and an empty array is returned.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callId", callId);
            jsonObject.put("userId", userId);
            jsonObject.put("audioStatus", audioStatus);
            String data = jsonObject.toString();
            return data.getBytes("UTF-8");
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

    /**
     * Writes callId, userId and audioStatus in that order, which the Parcel constructor must
     * mirror; unlike JSON, a null string comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(userId);
        dest.writeInt(audioStatus);
    }

    /**
     * Missing keys become "" for strings and 0 for audioStatus, so the encode example decodes with
     * userId "". Null or unparsable bytes are logged before any field is assigned, leaving callId
     * and userId null and audioStatus 0.
     */
    public IndividualAudioMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.callId = jsonObject.optString("callId");
            this.userId = jsonObject.optString("userId");
            this.audioStatus = jsonObject.optInt("audioStatus");

        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public IndividualAudioMessage(Parcel in) {
        this.callId = in.readString();
        this.userId = in.readString();
        this.audioStatus = in.readInt();
    }
}
