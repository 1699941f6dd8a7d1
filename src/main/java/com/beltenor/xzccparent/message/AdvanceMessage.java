/*
 * Defines an IM message content type, tagged "advance", that carries a text string plus the
 * sender's send count and user id. encode writes these three values as a UTF-8 JSON object, after
 * replacing "[/uXXXX]" markers in the text with real characters. The byte[] constructor reads that
 * JSON back. writeToParcel and the Parcel constructor carry the same three values across a Parcel,
 * using the raw text.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "advance", flag = MessageTag.NONE)
public class AdvanceMessage extends BaseMessage {
    private static final String TAG = "AdvanceMessage";
    private String msg;

    public AdvanceMessage(String s) {
        msg = s;
    }

    /**
     * Rebuilds an instance through the Parcel constructor, so the read order there must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<AdvanceMessage> CREATOR = new Parcelable.Creator<AdvanceMessage>() {
        @Override
        public AdvanceMessage createFromParcel(Parcel source) {
            return new AdvanceMessage(source);
        }

        @Override
        public AdvanceMessage[] newArray(int size) {
            return new AdvanceMessage[size];
        }
    };

    // Replaces "[/uXXXX]" markers with the character of that hex code point
    private String getEmotion(String content) {
        String regex = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);

        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Example: "[/u1F600]" becomes one code point stored as two chars. Hex too large for
            // an int, or past the last Unicode code point, leaves the token as it is.
            String rep;
            try {
                rep = String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16)));
            } catch (IllegalArgumentException e) {
                rep = matcher.group();
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only msg, sendCount and sendUserId; BaseMessage's userId and senderUserId are not
     * sent. Any exception is logged, and an empty array is returned instead.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the encoded copy is converted. The msg field keeps its markers, so the sender's
            // getMsg still shows "[/u...]", while a decoded copy holds the real characters.
            jsonObject.put("msg", getEmotion(msg));
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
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
        // Writes msg, sendCount, then sendUserId; the Parcel constructor reads them in the same
        // order.
        dest.writeString(this.msg);
        dest.writeInt(this.sendCount);
        dest.writeString(this.sendUserId);
    }

    public AdvanceMessage(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
            // Invalid JSON throws before any field is set. A missing key gives an empty string or
            // 0.
            JSONObject jsonObject = new JSONObject(str);
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public AdvanceMessage(Parcel source) {
        this.msg = source.readString();
        this.sendCount = source.readInt();
        this.sendUserId = source.readString();
    }
}
