/*
 * Holds one evaluation: three int scores named ability, attitude and harvest, free-text content,
 * and the coach's name and image.
 */
package com.beltenor.xzccparent.model.bean;

public class CallEvaluateShowBean {

    /**
     * Scores are stored without a range check, so any int is kept. An unset score reads 0 and
     * cannot be told apart from an explicit 0.
     */
    private int ability;
    private int attitude;
    private String coachImage;
    private String coachName;
    private String content;
    private int harvest;

    public int getAbility() {
        return ability;
    }

    public int getAttitude() {
        return attitude;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getContent() {
        return content;
    }

    public int getHarvest() {
        return harvest;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHarvest(int harvest) {
        this.harvest = harvest;
    }
}
