/*
 * GIF chat message registered as "chatGif" with the ISCOUNTED flag. It holds image source fields,
 * pixel size, an animation flag and a text label that falls back to "gif". encode writes all eight
 * fields to UTF-8 JSON, and the byte[] constructor reads them back. writeToParcel and the Parcel
 * constructor copy the same eight fields in one fixed order. The public constructor fills only
 * imageId, mainImage, width, height and text; image, id and is_animated are set only by decoding
 * or parceling.
 */
package com.beltenor.baselib.common.message;

import android.os.Parcel;
import android.text.TextUtils;

import com.beltenor.baselib.utils.LogUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "chatGif", flag = MessageTag.ISCOUNTED)
public class ChatGifMessage extends MessageContent {

    private String image;
    private String id;
    private boolean is_animated;
    private int width;
    private int height;
    private String mainImage;
    private String imageId;
    private String text;
    private final static String TAG = ChatGifMessage.class.getSimpleName();

    public ChatGifMessage(String imageId, String mainImage, int width, int height, String text) {
        this.imageId = imageId;
        this.mainImage = mainImage;
        this.width = width;
        this.height = height;
        // TextUtils.isEmpty is true for both null and "", so either one makes the label "gif".
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
        } else {
            this.text = "gif";
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // On a locally built message, image and id are null, and put with null removes the
            // key. Those fields are therefore left out of the JSON and decode as "" on the
            // receiving side.
            jsonObj.put("image", image);
            jsonObj.put("id", id);
            // is_animated is false unless decoding set it, so it always goes out as a JSON
            // boolean.
            jsonObj.put("is_animated", is_animated);
            jsonObj.put("width", width);
            jsonObj.put("height", height);
            jsonObj.put("mainImage", mainImage);
            jsonObj.put("imageId", imageId);
            jsonObj.put("text", text);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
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
        dest.writeString(image);
        dest.writeString(id);
        // The flag is written as the int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(is_animated ? 1 : 0);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mainImage);
        dest.writeString(imageId);
        dest.writeString(text);
    }

    /**
     * If the JSON has no text key, text becomes "" and not "gif", because the fallback exists only
     * in the String-taking constructor.
     */
    public ChatGifMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            image = jsonObject.optString("image");
            id = jsonObject.optString("id");
            is_animated = jsonObject.optBoolean("is_animated");
            width = jsonObject.optInt("width");
            // Absent or non-numeric width and height decode to 0.
            height = jsonObject.optInt("height");
            mainImage = jsonObject.optString("mainImage");
            imageId = jsonObject.optString("imageId");
            text = jsonObject.optString("text");
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    public static final Creator<ChatGifMessage> CREATOR = new Creator<ChatGifMessage>() {
        @Override
        public ChatGifMessage createFromParcel(Parcel source) {
            return new ChatGifMessage(source);
        }

        @Override
        public ChatGifMessage[] newArray(int size) {
            return new ChatGifMessage[size];
        }
    };

    /**
     * Reads the fields in writeToParcel's exact order: image, id, flag, width, height, mainImage,
     * imageId, text. Reordering either side misassigns the strings and ints.
     */
    public ChatGifMessage(Parcel in) {
        image = in.readString();
        id = in.readString();
        is_animated = in.readInt() == 1;
        width = in.readInt();
        height = in.readInt();
        mainImage = in.readString();
        imageId = in.readString();
        text = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
