/*
 * Keeps a text message with the inherited sendCount and sendUserId. The three fields travel as a
 * UTF-8 JSON object through encode and the byte[] constructor, and as three parcel entries through
 * writeToParcel and the Parcel constructor. encode rewrites "[/u<hex>]" tokens in msg via
 * getEmotion before writing, and decoding does not reverse that, so the tokens do not survive a
 * round trip.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@MessageTag(value = "shadeYes", flag = MessageTag.NONE)
public class ShadeYesMessage extends BaseMessage {

    private String msg;

    private static final String TAG = ShadeYesMessage.class.getSimpleName();

    public ShadeYesMessage(String msg, int sendCount, String sendUserId) {
        this.msg = msg;
        this.sendCount = sendCount;
        this.sendUserId = sendUserId;
    }

    // Replaces "[/uXXXX]" tokens with the character of that hex code point
    private String getEmotion(String str) {
        // Only tokens whose brackets enclose hex digits match; "[/u]" or "[/uZZ]" stays as plain
        // text.
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher m = p.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String rep;
            try {
                rep = String.valueOf(Character.toChars(Integer.parseInt(m.group(1), 16)));
            } catch (IllegalArgumentException e) {
                // An out-of-range or overflowing code point, such as [/u110000], keeps the matched
                // token as written instead of failing the whole message.
                rep = m.group();
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // A null msg throws inside getEmotion, so encode returns an empty byte array for it.
            json.put("msg", getEmotion(msg));
            json.put("sendCount", sendCount);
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
        // The Parcel constructor reads msg, sendCount and sendUserId in this same order; changing
        // one side alone misaligns every later field.
        dest.writeString(msg);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
    }

    public ShadeYesMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            // Failure leaves the fields unset rather than throwing; missing keys read as "" and 0.
            LogUtil.d(TAG, e.toString());
        }
    }

    public ShadeYesMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ShadeYesMessage> CREATOR = new Parcelable.Creator<ShadeYesMessage>() {

        @Override
        public ShadeYesMessage createFromParcel(Parcel source) {
            return new ShadeYesMessage(source);
        }

        @Override
        public ShadeYesMessage[] newArray(int size) {
            return new ShadeYesMessage[size];
        }
    };

}
