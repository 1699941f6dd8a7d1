/*
 * Extends the call id request with feedback text and four int scores for the individual call
 * evaluate upload path, which the no-argument constructor fixes. Each score stays 0 until its
 * setter runs.
 */
package com.beltenor.xzccparent.model.request;

public class IndividualCallEvaluateUploadRequest extends IndividualCallIdRequest {
    private String content;//反馈内容

    /**
     * No range is enforced on these four scores; each holds exactly the int a caller passes to its
     * setter.
     */
    private int listen;//听
    private int empathy;//开
    private int major;//专
    private int harvest;//获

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
