/*
 * Holds one scored category: its name, descriptive texts and three int scores, all stored and
 * returned through plain accessors with no validation.
 */
package com.beltenor.xzccparent.model.bean;

public class YSFSShowTypeBean {
    private String affect;
    private String desc;
    private String maxDesc;
    /**
     * Scores are plain ints defaulting to 0. Nothing here keeps userScore between minScore and
     * maxScore, or minScore below maxScore.
     */
    private int maxScore;
    private String minDesc;
    private int minScore;
    private String name;
    private int userScore;

    public String getAffect() {
        return affect;
    }

    public String getDesc() {
        return desc;
    }

    public String getMaxDesc() {
        return maxDesc;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public String getMinDesc() {
        return minDesc;
    }

    public int getMinScore() {
        return minScore;
    }

    public String getName() {
        return name;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setAffect(String affect) {
        this.affect = affect;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMaxDesc(String maxDesc) {
        this.maxDesc = maxDesc;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinDesc(String minDesc) {
        this.minDesc = minDesc;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }
}
