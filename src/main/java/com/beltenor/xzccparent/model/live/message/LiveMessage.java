/*
 * Carries the "live" signal as a RongCloud message content. encode() writes it as UTF-8 JSON for
 * sending, the byte[] constructor parses that JSON back on receipt, and the Parcel constructor and
 * writeToParcel move it between processes. Tag flag 0 sets neither the persist nor the count bit,
 * so the SDK does not store this signal in history.
 */
package com.beltenor.xzccparent.model.live.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Stand-in for the live room's "live" control message (not in the checkout): the room went live. Like
 * the other messages here it carries msg plus the BaseMessage fields; sendCount 1 addresses
 * everyone, 2 only sendUserId.
 */
@MessageTag(value = "live", flag = 0)
public class LiveMessage extends BaseMessage {
    private static final String TAG = LiveMessage.class.getSimpleName();
    private String msg;

    public LiveMessage(String msg) {
        this.msg = msg;
    }

    public LiveMessage(byte[] data) {
        try {
            // A missing key decodes to "" or 0, not null. Malformed bytes only log the error and
            // leave every field at its default.
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            msg = json.optString("msg");
            sendCount = json.optInt("sendCount");
            sendUserId = json.optString("sendUserId");
            userId = json.optString("userId");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Fields are read in the same order writeToParcel writes them: msg, sendCount, sendUserId,
     * userId. Reordering only one side silently swaps values.
     */
    public LiveMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
        userId = in.readString();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put removes a key whose value is null. So a message built with
            // a null msg is sent without "msg" and arrives with msg as "".
            json.put("msg", msg);
            json.put("sendCount", sendCount);
            json.put("sendUserId", sendUserId);
            json.put("userId", userId);
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // On failure an empty array is returned rather than null, so callers get no usable payload
        // but no exception.
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
        dest.writeString(userId);
    }

    public static final Parcelable.Creator<LiveMessage> CREATOR = new Parcelable.Creator<LiveMessage>() {
        @Override
        public LiveMessage createFromParcel(Parcel source) {
            return new LiveMessage(source);
        }

        @Override
        public LiveMessage[] newArray(int size) {
            return new LiveMessage[size];
        }
    };
}
