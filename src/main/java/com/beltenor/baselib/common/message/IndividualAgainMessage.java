/*
 * Holds one text value as an IM message tagged "CC:indivivualAgain". encode turns it into UTF-8
 * JSON {"msg": ...}, and the byte[] constructor reads it back. writeToParcel and the Parcel
 * constructor pass it as one Parcel string.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "CC:indivivualAgain", flag = MessageTag.NONE)
public class IndividualAgainMessage extends MessageContent{
    private static final String TAG = IndividualAgainMessage.class.getSimpleName();
    private String msg;
    private String msgTime;

    public IndividualAgainMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        // A null msg is dropped by put and comes back as "" after decoding.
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
     * Parcelable creator that delegates to the Parcel constructor.
     */
    public static final Creator<IndividualAgainMessage> CREATOR = new Creator<IndividualAgainMessage>() {
        @Override
        public IndividualAgainMessage createFromParcel(Parcel source) {
            return new IndividualAgainMessage(source);
        }

        @Override
        public IndividualAgainMessage[] newArray(int size) {
            return new IndividualAgainMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only msg is written, matching the single read in the Parcel constructor.
        dest.writeString(msg);
    }

    public IndividualAgainMessage(byte[] data) {
        try {
            // If data is null or not a JSON object, the error is logged and msg stays null.
            String jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            this.msg = obj.optString("msg");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public IndividualAgainMessage(Parcel parcel) {
        this.msg = parcel.readString();
    }

}
