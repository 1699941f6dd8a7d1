/*
 * Serializable item with String id, name, image and type id, plus an int status and two int
 * counts. Implementing HomeClassItem lets it be handled through that marker type, and the
 * accessors store and return values directly.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * 作业实体类
 */
public class Job implements Serializable, HomeClassItem {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
     * changing fields can stop previously serialized instances from being read back.
     */
    private String id;
    private String name;
    private String jobImage;
    /**
     * jobStatus, msgCount and finishCount default to 0 when no setter has run.
     */
    private int jobStatus;
    private String jobTypeId;
    private int msgCount;
    private int finishCount;

    public String getId() {
        return id;
    }

    public String getJobImage() {
        return jobImage;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public String getJobTypeId() {
        return jobTypeId;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getName() {
        return name;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobImage(String jobImage) {
        this.jobImage = jobImage;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setJobTypeId(String jobTypeId) {
        this.jobTypeId = jobTypeId;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setName(String name) {
        this.name = name;
    }
}
