/*
 * Carries one text msg under the Rong object name "CC:guardAgain". It extends MessageContent
 * directly, so no sender fields travel with it. encode, the byte-array constructor and the Parcel
 * pair each handle msg alone. With flag NONE, the library neither stores the message nor counts
 * it.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(
        value = "CC:guardAgain",
        flag = MessageTag.NONE
)
public class GuardianAgainMessage extends MessageContent {

    private static final String TAG = GuardianAgainMessage.class.getSimpleName();

    private String msg;

    private String msgTime;


    public GuardianAgainMessage(String msg) {
        this.msg = msg;
    }

    public int describeContents() {
        return 0;
    }

    public byte[] encode() {

        JSONObject jSONObject = new JSONObject();
        try {
            // A null msg is dropped by put, so the payload becomes "{}" and the receiver decodes
            // msg as "".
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

    public static final Creator<GuardianAgainMessage> CREATOR = new Creator<GuardianAgainMessage>() {
        public GuardianAgainMessage createFromParcel(Parcel source) {
            return new GuardianAgainMessage(source);
        }

        public GuardianAgainMessage[] newArray(int size) {
            return new GuardianAgainMessage[size];
        }
    };

    public GuardianAgainMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jSONObject = new JSONObject(jsonStr);
            // A missing key gives "", while invalid JSON leaves msg null after the error is
            // logged.
            msg = jSONObject.optString("msg");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public GuardianAgainMessage(Parcel in) {
        this.msg = in.readString();

    }
}
