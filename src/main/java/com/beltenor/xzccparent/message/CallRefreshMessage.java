/*
 * Defines an IM message content type, tagged "CC:callRefresh", that carries only a call id. encode
 * puts it in a UTF-8 JSON object, and the byte[] constructor parses it back. writeToParcel and the
 * Parcel constructor move it as one string. Neither path writes the fields inherited from
 * BaseMessage.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import app.util.AppLog;

import org.json.JSONObject;

//通话刷新
@MessageTag(value = "CC:callRefresh", flag = MessageTag.NONE)
public class CallRefreshMessage extends BaseMessage {
    private static final String TAG = "CallRefreshMessage";
    private String callId;//通话Id

    public CallRefreshMessage(String s) {
        this.callId = s;
    }

    public static final Parcelable.Creator<CallRefreshMessage> CREATOR = new Parcelable.Creator<CallRefreshMessage>() {
        @Override
        public CallRefreshMessage createFromParcel(Parcel source) {
            return new CallRefreshMessage(source);
        }

        @Override
        public CallRefreshMessage[] newArray(int size) {
            return new CallRefreshMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null callId is omitted from the JSON, so decoding yields an empty string. On any
     * exception, the error is logged and an empty array is returned.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callId", callId);
            return jsonObject.toString().getBytes("UTF-8");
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
        dest.writeString(this.callId);
    }

    public CallRefreshMessage(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
            // If the parse throws, callId keeps the value null.
            JSONObject jsonObject = new JSONObject(str);
            callId = jsonObject.optString("callId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public CallRefreshMessage(Parcel source) {
        this.callId = source.readString();
    }
}
