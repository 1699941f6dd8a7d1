/*
 * Defines an IM message content type, tagged "chatGif", that carries two image ids, a main image,
 * a size, an animated flag and a caption text. The constructor fills imageId, mainImage, width,
 * height and text. image, id and is_animated get values only when decoding from bytes or a Parcel.
 * encode writes all eight values as UTF-8 JSON, and the byte[] constructor reads them back. The
 * Parcel pair carries the same eight values in a fixed order.
 */
package com.beltenor.xzccparent.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

import org.json.JSONObject;

@MessageTag(value = "chatGif", flag = 3)
public class ChatGifMessage extends MessageContent {
    private static final String TAG = "ChatGifMessage";

    private String image;
    private String id;
    private boolean is_animated;
    private int width;
    private int height;
    private String mainImage;
    private String imageId;
    private String text;

    public ChatGifMessage(String imageId, String mainImage, int width, int height, String text) {
        this.imageId = imageId;
        this.mainImage = mainImage;
        this.width = width;
        this.height = height;
        // TextUtils.isEmpty treats null and "" alike, so either becomes the caption "gif".
        // Decoding does not apply this default, so a missing "text" key decodes to an empty
        // string.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
        } else {
            this.text = "gif";
        }
    }

    public static final Parcelable.Creator<ChatGifMessage> CREATOR = new Parcelable.Creator<ChatGifMessage>() {
        @Override
        public ChatGifMessage createFromParcel(Parcel source) {
            return new ChatGifMessage(source);
        }

        @Override
        public ChatGifMessage[] newArray(int size) {
            return new ChatGifMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings, such as image and id on a constructor-built message, are left out of the JSON,
     * so the receiver reads them as empty strings. Any exception yields an empty array after
     * logging.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image", image);
            jsonObject.put("id", id);
            jsonObject.put("is_animated", is_animated);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            jsonObject.put("mainImage", mainImage);
            jsonObject.put("imageId", imageId);
            jsonObject.put("text", text);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return new byte[0];
    }

    public int getHeight() {
        return height;
    }

    public String getImageId() {
        return imageId;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getText() {
        return text;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read values in this write order: image, id, is_animated,
        // width, height, mainImage, imageId, text.
        dest.writeString(this.image);
        dest.writeString(this.id);
        // The flag travels as an int, 1 for true and 0 for false, and is read back as true only
        // when it equals 1.
        dest.writeInt(is_animated ? 1 : 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mainImage);
        dest.writeString(this.imageId);
        dest.writeString(this.text);
    }

    public ChatGifMessage(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
            // Invalid JSON throws before any field is set, leaving every field at its default.
            // Otherwise a missing key decodes as false, 0 or an empty string.
            JSONObject jsonObject = new JSONObject(str);
            image = jsonObject.optString("image");
            id = jsonObject.optString("id");
            is_animated = jsonObject.optBoolean("is_animated");
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
            mainImage = jsonObject.optString("mainImage");
            imageId = jsonObject.optString("imageId");
            text = jsonObject.optString("text");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    public ChatGifMessage(Parcel source) {
        this.image = source.readString();
        this.id = source.readString();
        this.is_animated = source.readInt() == 1;
        this.width = source.readInt();
        this.height = source.readInt();
        this.mainImage = source.readString();
        this.imageId = source.readString();
        this.text = source.readString();
    }
}
