/*
 * Evaluation upload for an individual call, built on IndividualCallIdRequest so the call id is
 * inherited and the path is fixed at construction.
 */
package com.beltenor.baselib.model.request;

public class IndividualCallEvaluateUploadRequest extends IndividualCallIdRequest {

    private String content;
    /**
     * These four scores are primitive ints and read as 0 until set; content stays null unless
     * setContent is called.
     */
    private int empathy;
    private int harvest;
    private int listen;
    private int major;

    public IndividualCallEvaluateUploadRequest() {
        super("/api/individual/call/evaluate/upload");
    }

    public String getContent() {
        return content;
    }

    public int getEmpathy() {
        return empathy;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmpathy(int empathy) {
        this.empathy = empathy;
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
}
