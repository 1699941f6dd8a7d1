/*
 * Has the same three fields as IntegralDetailBean.IntegralData, createdAt, content and an int
 * score, with plain accessors and a toString.
 */
package com.beltenor.xzccparent.model.bean;

public class IntroduceScoreBean {

    private String createdAt;
    private String content;
    private int score;

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getScore() {
        return score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Unlike IntegralData.toString, this wraps score in quotes, so a score of 5 prints as
     * score='5'.
     */
    @Override
    public String toString() {
        return "IntroduceScoreBean{" +
                "content='" + content + '\'' +
                ", score='" + score + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }
}
