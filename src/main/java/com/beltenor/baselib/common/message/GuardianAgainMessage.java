/*
 * Holds one text value and sends it as an IM message tagged "CC:guardAgain". encode and the byte[]
 * constructor carry it as UTF-8 JSON {"msg": ...}. writeToParcel and the Parcel constructor carry
 * it as a single Parcel string.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "CC:guardAgain", flag = MessageTag.NONE)
public class GuardianAgainMessage extends MessageContent {
    private static final String TAG = GuardianAgainMessage.class.getSimpleName();
    private String msg;
    private String msgTime;

    public GuardianAgainMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        // A null msg is omitted from the JSON, so the receiving byte[] constructor reads it as "".
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("msg", msg);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        return new byte[0];
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Parcelable hook that rebuilds the message through the Parcel constructor.
     */
    public static final Creator<GuardianAgainMessage> CREATOR = new Creator<GuardianAgainMessage>() {
        @Override
        public GuardianAgainMessage createFromParcel(Parcel source) {
            return new GuardianAgainMessage(source);
        }

        @Override
        public GuardianAgainMessage[] newArray(int size) {
            return new GuardianAgainMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only msg is parceled, matching the single readString in the Parcel constructor.
        dest.writeString(msg);
    }

    public GuardianAgainMessage(byte[] data) {
        try {
            // Null or malformed data is logged and leaves msg null.
            String jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            this.msg = obj.optString("msg");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public GuardianAgainMessage(Parcel parcel) {
        this.msg = parcel.readString();
    }

}
