/*
 * Holds a user's id, token, avatar and nickname, with a validity check and a pipe-joined text
 * form.
 */
package app.account;

import android.text.TextUtils;

public class Account {
    private String id;
    private String token;
    private String avatar;
    private String nickname;

    /**
     * Needs a non-empty id and at least one of token or avatar; null and empty strings count
     * alike.
     */
    public boolean isValid() {
        return (!TextUtils.isEmpty(token) || !TextUtils.isEmpty(avatar)) && !TextUtils.isEmpty(id);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        // Null fields print as null, so an id of 7 with nothing else set gives 7|null|null.
        return id + '|' + avatar + '|' + token;
    }
}
