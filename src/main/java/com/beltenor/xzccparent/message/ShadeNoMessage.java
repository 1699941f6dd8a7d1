/*
 * Carries a "shadeNo" message: a msg text plus BaseMessage's sendCount and sendUserId. Only the
 * JSON path rewrites the text: encode runs msg through getEmotion, turning "[/uXXXX]" markers into
 * real characters, while the Parcel pair copies the raw text unchanged. The byte[] constructor
 * does not turn characters back into markers, so a decoded message holds converted text, whereas
 * one rebuilt via CREATOR from a Parcel still holds the markers.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "shadeNo", flag = MessageTag.NONE)
public class ShadeNoMessage extends BaseMessage {
    private static final String TAG = ShadeNoMessage.class.getSimpleName();

    private String msg;

    /**
     * Unlike most sibling message types, this constructor sets all three fields at once.
     */
    public ShadeNoMessage(String msg, int sendCount, String sendUserId) {
        this.msg = msg;
        this.sendCount = sendCount;
        this.sendUserId = sendUserId;
    }

    // Replaces "[/uXXXX]" markers with the character for that hex code point
    private String getEmotion(String text) {
        // The pattern is compiled anew on every call.
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = pattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Example: "a[/u1F600]" becomes "a" plus U+1F600, which is two chars because toChars
            // returns a surrogate pair above U+FFFF. Hex past int range or above 0x10FFFF leaves
            // the token as it is.
            String rep;
            try {
                rep = String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16)));
            } catch (IllegalArgumentException e) {
                rep = matcher.group();
            }
            // quoteReplacement is needed because a decoded character can itself be special to
            // appendReplacement. "[/u24]" yields "$", which would otherwise be read as a group
            // reference and throw.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        // appendTail copies whatever follows the last marker, so text with no markers comes back
        // unchanged.
        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * Decoded text is stored as received, already free of the markers encode converted. Bad JSON
     * is logged and leaves the fields null and 0.
     */
    public ShadeNoMessage(byte[] data) {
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

    public static final Creator<ShadeNoMessage> CREATOR = new Creator<ShadeNoMessage>() {
        @Override
        public ShadeNoMessage createFromParcel(Parcel parcel) {
            return new ShadeNoMessage(parcel);
        }

        @Override
        public ShadeNoMessage[] newArray(int i) {
            return new ShadeNoMessage[i];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // msg is passed to getEmotion directly, so a null msg makes matcher throw. The catch
            // logs that, and encode returns an empty array.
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
     * Reads string, int, string in writeToParcel's order; msg here keeps any markers because the
     * Parcel path skips getEmotion.
     */
    public ShadeNoMessage(Parcel in) {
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
