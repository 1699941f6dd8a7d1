/*
 * Evaluation upload for a guard call; the call id comes from IndividualCallIdRequest, and the
 * no-argument constructor passes up the fixed path.
 */
package com.beltenor.baselib.model.request;

public class GuardCallEvaluateUploadRequest extends IndividualCallIdRequest {

    private String content;
    /**
     * The four scores empathy, harvest, listen and major are primitive ints that read as 0 if
     * never set, while content stays null.
     */
    private int empathy;
    private int harvest;
    private int listen;
    private int major;

    public GuardCallEvaluateUploadRequest() {
        super("/api/guard/call/evaluate/upload");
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
