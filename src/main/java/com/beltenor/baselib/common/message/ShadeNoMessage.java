/*
 * Holds a text message together with the inherited sendCount and sendUserId, and converts it two
 * ways. encode and the byte[] constructor use a UTF-8 JSON object, while writeToParcel and the
 * Parcel constructor copy the same three fields for Android parceling. Only encode passes msg
 * through getEmotion first, so a decoded copy carries the converted characters instead of the
 * tokens.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@MessageTag(value = "shadeNo", flag = MessageTag.NONE)
public class ShadeNoMessage extends BaseMessage {

    private String msg;

    private static final String TAG = ShadeNoMessage.class.getSimpleName();

    public ShadeNoMessage(String msg, int sendCount, String sendUserId) {
        this.msg = msg;
        this.sendCount = sendCount;
        this.sendUserId = sendUserId;
    }

    // Replaces "[/uXXXX]" tokens with the character of that hex code point
    private String getEmotion(String str) {
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher m = p.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String rep;
            try {
                // Base-16 parsing of "1F600" gives 128512, which toChars turns into a two-char
                // surrogate pair. "110000" gives a value above the last code point, and too many
                // digits overflow int; both cases throw an IllegalArgumentException subtype.
                rep = String.valueOf(Character.toChars(Integer.parseInt(m.group(1), 16)));
            } catch (IllegalArgumentException e) {
                rep = m.group();
            }
            // quoteReplacement keeps a produced "$" or "\" (from [/u24] or [/u5C]) from being read
            // as a group reference or escape.
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", getEmotion(msg));
            json.put("sendCount", sendCount);
            // Android's JSONObject removes a key put with null, so a null sendUserId is absent
            // from the payload and decodes back as an empty string.
            json.put("sendUserId", sendUserId);
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
            return new byte[0];
        }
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
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
    }

    public ShadeNoMessage(byte[] data) {
        try {
            // On malformed input the fields keep their defaults and only a log line records it;
            // absent keys give "" or 0.
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public ShadeNoMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ShadeNoMessage> CREATOR = new Parcelable.Creator<ShadeNoMessage>() {

        @Override
        public ShadeNoMessage createFromParcel(Parcel source) {
            return new ShadeNoMessage(source);
        }

        @Override
        public ShadeNoMessage[] newArray(int size) {
            return new ShadeNoMessage[size];
        }
    };

}
