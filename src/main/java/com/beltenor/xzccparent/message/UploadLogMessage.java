/*
 * Defines the "CC:pullLog" IM message, which carries a single msg text. Unlike the other message
 * types here, it extends MessageContent directly and has no sendCount or sendUserId. encode and
 * the byte[] constructor move msg through UTF-8 JSON. writeToParcel and the protected Parcel
 * constructor move it through ParcelUtils, with CREATOR rebuilding instances.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "CC:pullLog", flag = MessageTag.NONE)
public class UploadLogMessage extends MessageContent {
    private String msg;

    public UploadLogMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // result stays null if the UTF-8 conversion throws, so this encode can return null rather
        // than an empty array.
        byte[] result = null;
        try {
            result = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // ParcelUtils writes the value in its own format, so the Parcel constructor must read it
        // back with ParcelUtils.readFromParcel to match.
        ParcelUtils.writeToParcel(parcel, this.msg);
    }

    public UploadLogMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // Only an existing key overwrites msg, so a payload without "msg" keeps it null
            // instead of an empty string.
            if (jsonObject.has("msg")) {
                this.msg = jsonObject.optString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected UploadLogMessage(Parcel parcel) {
        this.msg = ParcelUtils.readFromParcel(parcel);

    }

    public static final Parcelable.Creator<UploadLogMessage> CREATOR = new Parcelable.Creator<UploadLogMessage>() {
        @Override
        public UploadLogMessage createFromParcel(Parcel parcel) {
            return new UploadLogMessage(parcel);
        }

        @Override
        public UploadLogMessage[] newArray(int i) {
            return new UploadLogMessage[i];
        }
    };
}
