/*
 * Carries a "shadeYes" message with a msg text and the sendCount and sendUserId fields from
 * BaseMessage. encode passes msg through getEmotion so "[/uXXXX]" markers are sent as actual
 * characters, while writeToParcel and the Parcel constructor copy the raw text as is. Decoding
 * JSON does not restore the markers, so the two paths can leave different msg text for the same
 * original message.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "shadeYes", flag = MessageTag.NONE)
public class ShadeYesMessage extends BaseMessage {
    private final static String TAG = ShadeYesMessage.class.getSimpleName();

    private String msg;

    /**
     * Sets all three fields in one call, unlike the single-argument constructors of the sibling
     * message types.
     */
    public ShadeYesMessage(String msg, int sendCount, String sendUserId) {
        this.msg = msg;
        this.sendCount = sendCount;
        this.sendUserId = sendUserId;
    }

    // Replaces "[/uXXXX]" markers with the character for that hex code point
    private String getEmotion(String text) {
        // The pattern is recompiled each time this runs.
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = pattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Example: "hi[/u4F60]" becomes "hi" plus the single char U+4F60. Code points above
            // U+FFFF become surrogate pairs. Hex above 0x10FFFF or past int range leaves the
            // token as it is.
            String rep;
            try {
                rep = String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16)));
            } catch (IllegalArgumentException e) {
                rep = matcher.group();
            }
            // Without quoteReplacement, a decoded backslash or dollar sign would be parsed as
            // replacement syntax. For example, "[/u5C]" gives "\", which would make
            // appendReplacement throw.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        // Adds the text after the final marker; input without any marker is returned as it came
        // in.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The text arrives already converted and is kept as is. A parse failure is logged and leaves
     * null and 0 in the fields.
     */
    public ShadeYesMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            msg = jsonObj.optString("msg");
            sendCount = jsonObj.optInt("sendCount");
            sendUserId = jsonObj.optString("sendUserId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public static final Creator<ShadeYesMessage> CREATOR = new Creator<ShadeYesMessage>() {
        @Override
        public ShadeYesMessage createFromParcel(Parcel parcel) {
            return new ShadeYesMessage(parcel);
        }

        @Override
        public ShadeYesMessage[] newArray(int i) {
            return new ShadeYesMessage[i];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // getEmotion receives msg unchecked, so a null msg throws inside matcher. The
            // exception is logged and an empty array is returned.
            jsonObject.put("msg", getEmotion(msg));
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    /**
     * Reads string, int, string in the order writeToParcel wrote them; markers in msg survive this
     * path since getEmotion is not applied.
     */
    public ShadeYesMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(msg);
        parcel.writeInt(sendCount);
        parcel.writeString(sendUserId);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
