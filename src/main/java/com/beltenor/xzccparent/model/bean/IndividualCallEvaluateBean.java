/*
 * Carries one evaluation record: coach image and name, the int fields activeLong, listen, empathy,
 * major, harvest and evaluateStatus, and String fields for proposal, summary, start time and
 * content. Each getter returns its field unchanged and each setter overwrites it, so the object
 * holds no derived values and does no validation.
 */
package com.beltenor.xzccparent.model.bean;

public class IndividualCallEvaluateBean {

    private String coachImage;
    private String coachName;
    private int activeLong;
    /**
     * listen, empathy, major and harvest start at 0, so a record whose setters were never called
     * looks the same as one explicitly set to 0.
     */
    private int listen;
    private int empathy;
    private int major;
    private int harvest;
    private String coachProposal;
    /**
     * evaluateStatus is an int here, as it is in HistoryBean, so the two can be compared
     * numerically.
     */
    private int evaluateStatus;
    /**
     * The accessors are named getCoachsummary and setCoachsummary, matching the lowercase s in the
     * field, so JavaBeans-style mappers see the property as coachsummary, not coachSummary.
     */
    private String coachsummary;
    /**
     * startTime is an unparsed String, as in HistoryBean and IndividualCallAlertBean.
     */
    private String startTime;
    private String content;

    public int getActiveLong() {
        return activeLong;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getCoachProposal() {
        return coachProposal;
    }

    public String getCoachsummary() {
        return coachsummary;
    }

    public String getContent() {
        return content;
    }

    public int getEmpathy() {
        return empathy;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public int getHarvest() {
        return harvest;
    }

    public int getListen() {
        return listen;
    }

    public int getMajor() {
        return major;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActiveLong(int activeLong) {
        this.activeLong = activeLong;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCoachProposal(String coachProposal) {
        this.coachProposal = coachProposal;
    }

    public void setCoachsummary(String coachsummary) {
        this.coachsummary = coachsummary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmpathy(int empathy) {
        this.empathy = empathy;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public void setHarvest(int harvest) {
        this.harvest = harvest;
    }

    public void setListen(int listen) {
        this.listen = listen;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
