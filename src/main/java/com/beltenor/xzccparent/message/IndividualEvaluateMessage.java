/*
 * Wraps a single call id as instant-message content built directly on the SDK's MessageContent, so
 * it has no inherited sender fields. encode and the byte[] constructor carry it as UTF-8 JSON
 * under the key callId. writeToParcel and the Parcel constructor carry it through an Android
 * Parcel.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * Peers must use this same tag value for the SDK to decode their content as this class; NONE means
 * the message is neither stored nor counted as unread.
 */
@MessageTag(value = "CC:indivivualEvaluate", flag = MessageTag.NONE)
public class IndividualEvaluateMessage extends MessageContent {
    private static final String TAG = IndividualEvaluateMessage.class.getSimpleName();

    public static final Creator<IndividualEvaluateMessage> CREATOR = new Creator<IndividualEvaluateMessage>() {
        @Override
        public IndividualEvaluateMessage createFromParcel(Parcel parcel) {
            return new IndividualEvaluateMessage(parcel);
        }

        @Override
        public IndividualEvaluateMessage[] newArray(int i) {
            return new IndividualEvaluateMessage[i];
        }
    };

    private String callId;

    public IndividualEvaluateMessage(String callId) {
        super();
        this.callId = callId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null callId encodes as "{}", since put with null removes the key; any exception is logged
     * and yields an empty array rather than null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callId", callId);
            String data = jsonObject.toString();
            return data.getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
    }

    /**
     * An absent callId key decodes as "", so a null callId comes back as "" after a JSON round
     * trip. Bad bytes are logged and leave callId at its default of null.
     */
    public IndividualEvaluateMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.callId = jsonObject.optString("callId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    /**
     * Reads the single string that writeToParcel wrote; a null written there is read back as null.
     */
    public IndividualEvaluateMessage(Parcel in) {
        this.callId = in.readString();
    }
}
