/*
 * Carries one text msg under the Rong object name "CC:indivivualAgain". The sender and receiver
 * must use that exact string for the message to map to this class. It extends MessageContent
 * directly, and encode, the byte-array constructor and the Parcel pair each move msg alone. With
 * flag NONE, the message is neither stored nor counted.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(
        value = "CC:indivivualAgain",
        flag = MessageTag.NONE
)
public class IndividualAgainMessage extends MessageContent {

    private static final String TAG = IndividualAgainMessage.class.getSimpleName();

    private String msg;

    private String msgTime;


    public IndividualAgainMessage(String msg) {
        this.msg = msg;
    }

    public int describeContents() {
        return 0;
    }

    public byte[] encode() {

        JSONObject jSONObject = new JSONObject();
        try {
            // A null msg is dropped by put, so the payload is "{}" and msg decodes as "".
            jSONObject.put("msg", msg);
            return jSONObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // This empty array is returned only when JSON building or encoding throws.
        return new byte[0];
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only msg is written, so the Parcel constructor must read exactly one string.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.msg);
    }

    public static final Creator<IndividualAgainMessage> CREATOR = new Creator<IndividualAgainMessage>() {
        public IndividualAgainMessage createFromParcel(Parcel source) {
            return new IndividualAgainMessage(source);
        }

        public IndividualAgainMessage[] newArray(int size) {
            return new IndividualAgainMessage[size];
        }
    };

    public IndividualAgainMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jSONObject = new JSONObject(jsonStr);
            // A missing key gives "", while bytes that do not parse leave msg null after logging.
            msg = jSONObject.optString("msg");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public IndividualAgainMessage(Parcel in) {
        this.msg = in.readString();

    }
}
