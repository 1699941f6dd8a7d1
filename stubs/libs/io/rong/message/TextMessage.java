/* Stand-in for RongCloud IMLib's TextMessage (not served by any registry): a text message, with
 * the sender's user info, mentions and destruct time on the wire as JSON. */
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends MessageContent {
    private String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content");
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
            if (json.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(json.getJSONObject("mentionedInfo")));
            }
            setDestructTime(json.optLong("burnDuration"));
        } catch (JSONException e) {
            content = "";
        }
    }

    public TextMessage(Parcel in) {
        content = in.readString();
        String userId = in.readString();
        if (userId != null) {
            String name = in.readString();
            String portrait = in.readString();
            setUserInfo(new UserInfo(userId, name, portrait == null ? null : android.net.Uri.parse(portrait)));
        }
        setDestructTime(in.readLong());
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        // Unlike the SDK's TextMessage, no "extra" field is written or read, since this stub has
        // none.
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.putOpt("user", getJSONUserInfo());
            json.putOpt("mentionedInfo", getJsonMentionInfo());
            if (getDestructTime() > 0) {
                json.put("burnDuration", getDestructTime());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mentions are not written to the Parcel, so a copy made through CREATOR loses its
        // MentionedInfo, whereas the SDK's TextMessage parcels them along with extra.
        dest.writeString(content);
        UserInfo user = getUserInfo();
        dest.writeString(user == null ? null : user.getUserId());
        if (user != null) {
            dest.writeString(user.getName());
            dest.writeString(user.getPortraitUri() == null ? null : user.getPortraitUri().toString());
        }
        dest.writeLong(getDestructTime());
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            return new TextMessage(source);
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
