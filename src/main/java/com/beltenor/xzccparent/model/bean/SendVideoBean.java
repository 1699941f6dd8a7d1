/*
 * Carries a URL and an int user score, and is Serializable for Java serialization. The score is 0
 * until set.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * 提交相关数据
 */

public class SendVideoBean implements Serializable {
    private String url;
    private int userScore;

    public String getUrl() {
        return url;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }
}
