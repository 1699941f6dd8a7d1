/*
 * Sends a chat emoji identified by an id, a name and a code. It extends MessageContent directly
 * rather than BaseMessage, and its flags make the Rong library persist it and count it as unread.
 * Only the three-argument constructor replaces an empty name with a fixed default label; the
 * byte-array and Parcel constructors keep whatever name arrives. encode, the byte-array
 * constructor and the Parcel pair all handle the three fields.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

/**
 * 发送表情消息
 *
 */
@MessageTag(
        value = "chatEmoji",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED
)
public class EmojiMessage extends MessageContent {

    private static final String TAG = EmojiMessage.class.getSimpleName();

    private String emojiCode;
    private String emojiId;
    private String emojiName;


    public EmojiMessage(String emojiId, String emojiName, String emojiCode) {
        this.emojiId = emojiId;

        // TextUtils.isEmpty treats null and "" alike. So EmojiMessage("7", null, "c") and
        // EmojiMessage("7", "", "c") both store the default label as the name.
        if (!TextUtils.isEmpty(emojiName)) {
            this.emojiName = emojiName;
        } else {
            this.emojiName = "表情";
        }

        this.emojiCode = emojiCode;

    }

    public int describeContents() {
        return 0;
    }

    public byte[] encode() {

        // JSONObject.put drops a key whose value is null, so a null field is left out of the
        // payload and decodes as "".
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("emojiId", emojiId);
            jSONObject.put("emojiName", emojiName);
            jSONObject.put("emojiCode", emojiCode);
            return jSONObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        // An empty payload on failure cannot be parsed back, so the receiver's fields stay null.
        return new byte[0];
    }


    public String getEmojiCode() {
        return emojiCode;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public void setEmojiCode(String emojiCode) {
        this.emojiCode = emojiCode;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    /**
     * The order is id, name, code, and it must match the reads in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.emojiId);
        parcel.writeString(this.emojiName);
        parcel.writeString(this.emojiCode);
    }

    public static final Creator<EmojiMessage> CREATOR = new Creator<EmojiMessage>() {
        public EmojiMessage createFromParcel(Parcel source) {
            return new EmojiMessage(source);
        }

        public EmojiMessage[] newArray(int size) {
            return new EmojiMessage[size];
        }
    };

    public EmojiMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jSONObject = new JSONObject(jsonStr);
            emojiId = jSONObject.optString("emojiId");
            // No default label is applied here, so a missing or empty emojiName stays "" on the
            // receiving side.
            emojiName = jSONObject.optString("emojiName");
            emojiCode = jSONObject.optString("emojiCode");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public EmojiMessage(Parcel in) {
        emojiId = in.readString();
        emojiName = in.readString();
        emojiCode = in.readString();
    }
}
