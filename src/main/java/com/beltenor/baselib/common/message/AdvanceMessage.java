/*
 * Carries a text message with a send count and sender id through the IM library. It is sent as
 * UTF-8 JSON and copied inside the process as a Parcel. Before encoding, [/uXXXX] hex code-point
 * markers in the text become the characters they name, so receivers get converted text while this
 * object keeps the raw text; the Parcel path copies the raw text. sendCount and sendUserId are
 * inherited from BaseMessage.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@MessageTag(value = "advance",flag = MessageTag.NONE)
public class AdvanceMessage extends BaseMessage {
    private final static String TAG = AdvanceMessage.class.getSimpleName();
    private String msg;

    public AdvanceMessage(String msg) {
        this.msg = msg;
    }

    //将 [/uXXXX] 形式的十六进制码点替换为对应字符
    private String getEmotion(String string) {
        // Each match goes through appendReplacement, which also copies the unmatched text before
        // it; for example "a[/u41]b" becomes "aAb".
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher m = p.matcher(string);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String rep;
            try {
                // A code point above 0x10FFFF, or a hex run too long for an int
                // (NumberFormatException is an IllegalArgumentException), throws here, and the
                // marker is kept as written.
                rep = String.valueOf(Character.toChars(Integer.parseInt(m.group(1), 16)));
            } catch (IllegalArgumentException e) {
                rep = m.group();
            }
            // quoteReplacement matters because "[/u24]" yields "$", which appendReplacement would
            // otherwise read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null msg makes the matcher throw; the catch logs it and the method returns an
            // empty array.
            jsonObj.put("msg", getEmotion(msg));
            jsonObj.put("sendCount", sendCount);
            jsonObj.put("sendUserId", sendUserId);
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
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
    }

    /**
     * Keys absent from the JSON decode to "" or 0; bytes that do not parse as JSON leave msg and
     * sendUserId null and sendCount 0.
     */
    public AdvanceMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public static final Creator<AdvanceMessage> CREATOR = new Creator<AdvanceMessage>() {
        @Override
        public AdvanceMessage createFromParcel(Parcel source) {
            return new AdvanceMessage(source);
        }

        @Override
        public AdvanceMessage[] newArray(int size) {
            return new AdvanceMessage[size];
        }
    };

    /**
     * Reads in the order writeToParcel wrote: msg, sendCount, sendUserId; changing one side's
     * order without the other shifts every field.
     */
    public AdvanceMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
