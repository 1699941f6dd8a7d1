/* Stand-in for RongCloud IMLib's MessageContent (not served by any registry): the base of every
 * message body. Subclasses carry @MessageTag, encode() to bytes, a byte[] constructor to decode,
 * and Parcelable. The sender's user info, mentions and destruct time ride along. */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;
    private long destructTime;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    /** The sender's user info as the SDK's own messages put it on the wire ("user"), or null. */
    protected JSONObject getJSONUserInfo() throws JSONException {
        if (userInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("id", userInfo.getUserId());
        json.put("name", userInfo.getName());
        json.put("portrait", userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
        return json;
    }

    protected UserInfo parseJsonToUserInfo(JSONObject json) {
        String portrait = json.optString("portrait");
        return new UserInfo(json.optString("id"), json.optString("name"), portrait.isEmpty() ? null : Uri.parse(portrait));
    }

    protected JSONObject getJsonMentionInfo() throws JSONException {
        if (mentionedInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("type", mentionedInfo.getType().ordinal());
        json.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
        return json;
    }

    protected MentionedInfo parseJsonToMentionInfo(JSONObject json) {
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("userIdList");
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optString(i));
        }
        return new MentionedInfo(MentionedInfo.MentionedType.values()[json.optInt("type")], ids);
    }
}
