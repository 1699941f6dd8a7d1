/*
 * Wraps an emoji's id, display name and code as an IM message tagged "chatEmoji" with numeric flag
 * 3. encode and the byte[] constructor convert it to and from a three-key UTF-8 JSON object.
 * writeToParcel and the Parcel constructor copy the same three strings in a fixed order. Only the
 * three-argument constructor puts in a placeholder for an empty name.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.text.TextUtils;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "chatEmoji", flag = 3)
public class EmojiMessage extends MessageContent {

    private static final String TAG = EmojiMessage.class.getSimpleName();

    private String emojiId;
    private String emojiName;
    private String emojiCode;


    /**
     * An emojiName of null or "" is replaced with a fixed placeholder, so instances built here
     * carry a non-empty name. setEmojiName and both decoding constructors do not apply this check.
     */
    public EmojiMessage(String emojiId, String emojiName, String emojiCode) {
        this.emojiId = emojiId;
        if (TextUtils.isEmpty(emojiName)) {
            this.emojiName = "表情";
        } else {
            this.emojiName = emojiName;
        }
        this.emojiCode = emojiCode;
    }

    @Override
    public byte[] encode() {
        // The keys must match those read in the byte[] constructor. A null field is left out of
        // the JSON and decodes as "".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emojiId", emojiId);
            jsonObject.put("emojiName", emojiName);
            jsonObject.put("emojiCode", emojiCode);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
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
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * allocates a typed array.
     */
    public static final Creator<EmojiMessage> CREATOR = new Creator<EmojiMessage>() {
        @Override
        public EmojiMessage createFromParcel(Parcel source) {
            return new EmojiMessage(source);
        }

        @Override
        public EmojiMessage[] newArray(int size) {
            return new EmojiMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, code must match the reads in the Parcel constructor.
        dest.writeString(this.emojiId);
        dest.writeString(this.emojiName);
        dest.writeString(this.emojiCode);
    }

    public EmojiMessage(byte[] data) {
        try {
            // JSON without emojiName decodes to "", not to the placeholder. Null or malformed data
            // leaves all three fields null after logging.
            String jsonStr = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(jsonStr);
            this.emojiId = obj.optString("emojiId");
            this.emojiName = obj.optString("emojiName");
            this.emojiCode = obj.optString("emojiCode");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public EmojiMessage(Parcel parcel) {
        this.emojiId = parcel.readString();
        this.emojiName = parcel.readString();
        this.emojiCode = parcel.readString();

    }

}
