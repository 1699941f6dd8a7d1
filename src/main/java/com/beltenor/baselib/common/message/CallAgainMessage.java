/*
 * Carries one msg string under the "CC:callAgain" tag. encode writes msg into a UTF-8 JSON object,
 * and the byte[] constructor reads it back. writeToParcel and the Parcel constructor copy it
 * within the process. The class extends MessageContent directly, so it has no sender or count
 * fields.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

//重新通话消息体
@MessageTag(value = "CC:callAgain", flag = MessageTag.NONE)
public class CallAgainMessage extends MessageContent {
    private String msg;
    //信息时间

    private String msgTime;
    private final static String TAG = CallAgainMessage.class.getSimpleName();

    public CallAgainMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null msg is left out and the
            // receiver decodes it as "".
            jsonObj.put("msg", msg);
            return jsonObj.toString().getBytes("UTF-8");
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
    }

    /**
     * Bytes that do not parse as JSON leave msg null, because the exception is only logged.
     */
    public CallAgainMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            msg = jsonObject.optString("msg");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public static final Creator<CallAgainMessage> CREATOR = new Creator<CallAgainMessage>() {
        @Override
        public CallAgainMessage createFromParcel(Parcel source) {
            return new CallAgainMessage(source);
        }

        @Override
        public CallAgainMessage[] newArray(int size) {
            return new CallAgainMessage[size];
        }
    };

    /**
     * Reads only msg, the single value writeToParcel writes.
     */
    public CallAgainMessage(Parcel in) {
        msg = in.readString();

    }


    @Override
    public int describeContents() {
        return 0;
    }
}
