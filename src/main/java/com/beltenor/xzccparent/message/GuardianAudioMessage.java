/*
 * Carries the audio state of a call as a callId, a userId and an integer audioStatus. encode
 * writes the three as UTF-8 JSON, and the byte-array constructor reads them back by the same keys.
 * writeToParcel and the Parcel constructor copy them in a fixed order. BaseMessage's sendCount and
 * sendUserId are not carried by any of these paths. With flag NONE, the Rong library neither
 * stores nor counts the message.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(
		value = "CC:guardAudio",
		flag = MessageTag.NONE
)
public class GuardianAudioMessage extends BaseMessage {

	private static final String TAG = GuardianAudioMessage.class.getSimpleName();

	private String callId;

	/**
	 * 用户ID
	 */
	private String userId;

	/**
	 * Defaults to 0 until it is set. A received payload without this key also yields 0, so a
	 * missing value and a status of 0 look the same.
	 */
	private int audioStatus;


	public GuardianAudioMessage(String callId) {
		this.callId = callId;
	}

	public int describeContents() {
		return 0;
	}

	public byte[] encode() {

		// The key names here must match those read in the byte-array constructor.
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.put("callId", callId);
			jSONObject.put("userId", userId);
			jSONObject.put("audioStatus", audioStatus);
			return jSONObject.toString().getBytes("UTF-8");
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		}
		// Failure gives an empty array, and decoding that leaves callId and userId null and
		// audioStatus 0.
		return new byte[0];
	}

	public int getAudioStatus() {
		return this.audioStatus;
	}

	public String getCallId() {
		return this.callId;
	}

	@Override
	public String getUserId() {
		return this.userId;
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
	 * The order is callId, userId, audioStatus, mirrored in the Parcel constructor. Changing the
	 * type of one entry misaligns every read after it.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.callId);
		parcel.writeString(this.userId);
		parcel.writeInt(this.audioStatus);
	}

	public static final Creator<GuardianAudioMessage> CREATOR = new Creator<GuardianAudioMessage>() {
		public GuardianAudioMessage createFromParcel(Parcel source) {
			return new GuardianAudioMessage(source);
		}

		public GuardianAudioMessage[] newArray(int size) {
			return new GuardianAudioMessage[size];
		}
	};

	public GuardianAudioMessage(byte[] data) {
		try {
			String jsonStr = new String(data, "UTF-8");
			JSONObject jSONObject = new JSONObject(jsonStr);
			callId = jSONObject.optString("callId");
			userId = jSONObject.optString("userId");
			// For example, {"callId":"a"} decodes to userId "" and audioStatus 0.
			audioStatus = jSONObject.optInt("audioStatus");
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		}
	}

	public GuardianAudioMessage(Parcel in) {
		this.callId = in.readString();
		this.userId = in.readString();
		this.audioStatus = in.readInt();

	}
}
