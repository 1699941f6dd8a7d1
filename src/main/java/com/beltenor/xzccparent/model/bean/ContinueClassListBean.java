/*
 * Mutable record for one list entry: an id, name and url, a ContinueBean.FROM value and several
 * numeric status fields. It has no logic, and each field is stored and returned as is through its
 * getter and setter pair.
 */
package com.beltenor.xzccparent.model.bean;

public class ContinueClassListBean {

    private ContinueBean.FROM from;
    private String id;
    /**
     * The status and type fields are boxed Integer, so they stay null when never set, and a caller
     * that unboxes them into int must check for null first.
     */
    private Integer lockStatus;
    /**
     * Unlike the Integer fields, mideaLong and workScore are primitive int and read 0 when unset,
     * so a zero cannot be told apart from a missing value.
     */
    private int mideaLong;
    private String mideaTime;
    private String name;
    private Integer studyStatus;
    private Integer type;
    private String url;
    private int workScore;
    private Integer workStatus;

    public ContinueBean.FROM getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public Integer getLockStatus() {
        return lockStatus;
    }

    public int getMideaLong() {
        return mideaLong;
    }

    public String getMideaTime() {
        return mideaTime;
    }

    public String getName() {
        return name;
    }

    public Integer getStudyStatus() {
        return studyStatus;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWorkScore() {
        return workScore;
    }

    public Integer getWorkStatus() {
        return workStatus;
    }

    public void setFrom(ContinueBean.FROM from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLockStatus(Integer lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setMideaLong(int mideaLong) {
        this.mideaLong = mideaLong;
    }

    public void setMideaTime(String mideaTime) {
        this.mideaTime = mideaTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudyStatus(Integer studyStatus) {
        this.studyStatus = studyStatus;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWorkScore(int workScore) {
        this.workScore = workScore;
    }

    public void setWorkStatus(Integer workStatus) {
        this.workStatus = workStatus;
    }
}
