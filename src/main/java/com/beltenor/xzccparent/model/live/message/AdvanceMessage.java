/*
 * Chat message content tagged "advance" that carries a text, a send count and a sender id. encode
 * turns each [/u<hex>] token in the text into its Unicode character and writes the three fields as
 * UTF-8 JSON. The byte[] constructor reads them back, and the Parcel pair copies them in a fixed
 * order.
 */
package com.beltenor.xzccparent.model.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 自定义消息类型，继承 BaseMessage，
 * 并且必须提供一个 MessageTag 注解
 */
@MessageTag(value = "advance", flag = 0)
public class AdvanceMessage extends BaseMessage {

    /**
     * 消息内容
     */
    private String msg;

    private static final String TAG = AdvanceMessage.class.getSimpleName();



    /*
     * 将消息转换成 byte 数组的方法
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", getEmotion(msg));
            // Only these three keys are sent. BaseMessage.userId is not written, so a decoded
            // message leaves it null.
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            // A null msg lands here, and an empty byte array is returned. A bad hex code or a
            // code point above 0x10FFFF keeps its token as it is.
            LogUtil.log(TAG, e.toString());
        }

        return new byte[0];
    }

    private String getEmotion(String content) {
        // The pattern is recompiled on every call. Group 1 captures the hex digits: "[/u41]" gives
        // "41", which parses to 65 and becomes "A".
        String regex = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String code = matcher.group(1);
            String rep;
            try {
                // For code points above 0xFFFF, toChars returns two chars, so such characters come
                // out as a surrogate pair.
                rep = String.valueOf(Character.toChars(Integer.parseInt(code, 16)));
            } catch (IllegalArgumentException e) {
                rep = matcher.group();
            }
            // quoteReplacement stops a decoded "$" (from [/u24]) or "\" (from [/u5C]) from being
            // read as a group reference or an escape.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AdvanceMessage(String msg) {
        this.msg = msg;
    }

    public AdvanceMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The received text is already decoded and is kept as is. A missing key gives an empty
            // string or 0, and malformed JSON leaves the fields at their defaults.
            msg = jsonObject.optString("msg");
            sendCount = jsonObject.optInt("sendCount");
            sendUserId = jsonObject.optString("sendUserId");
        } catch (Exception e) {
            LogUtil.log(TAG, e.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * 实现 Parcelable 中的相关方法
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match what the Parcel constructor reads: msg, sendCount,
        // sendUserId.
        dest.writeString(msg);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
    }

    public AdvanceMessage(Parcel in) {
        msg = in.readString();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }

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
}
