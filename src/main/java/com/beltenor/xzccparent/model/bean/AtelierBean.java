/*
 * Mutable record of one activity entry: its dates, place, coordinates, counts, application
 * settings and status codes, plus the list of applied users and a list of image strings. Every
 * value enters through a setter and leaves through a getter with no checks between fields; for
 * example, applyCount is never compared with allCount here. Int fields read 0 and reference fields
 * read null until set. getImageList is the only getter that substitutes a value for null.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.ArrayList;
import java.util.List;

public class AtelierBean {

    /**
     * Dates and times in this class are held as strings exactly as supplied, so ordering or
     * comparing them needs parsing elsewhere. serverTime is stored the same way.
     */
    private String activityEndDate;
    private String activityStartDate;
    private String address;
    /**
     * allCount, applyCount, cancelMax and cancelCount are independent ints. None bounds another in
     * this class, and each starts at 0.
     */
    private int allCount;
    private int applyCount;
    private int cancelMax;
    /**
     * mode is an int code with no range check, so any int is accepted.
     */
    private int mode;
    private int cancelCount;
    private String id;
    /**
     * Coordinates are kept as strings, so converting them to numbers, and handling null or
     * non-numeric text, is up to the reader.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String serverTime;
    private String stageName;
    private String applyImageNotice;
    private String applyEndTime;
    private String cancelCause;
    private String applyStartTime;
    private String notice;
    private String remark;
    private String pdfUrl;
    /**
     * isApply, applyStatus, userApplyStatus and joinStatus are separate int codes. Updating one
     * leaves the others unchanged.
     */
    private int isApply;
    /**
     * Free text of the evaluation, null until set.
     */
    private String evaluateContent;// 评价内容
    /**
     * Holds UserBean entries as given. It may be null, and getApplyList returns the same
     * reference.
     */
    private List<UserBean> applyList;
    private int applyChannel;
    private int applyStatus;
    /**
     * Int flag for whether a verification file is required; it is 0 until set.
     */
    private int applyImageRequired;// 是否需要验证文件
    private int userApplyStatus;
    private List<String> imageList;
    private int joinStatus;

    public String getActivityEndDate() {
        return activityEndDate;
    }

    public String getActivityStartDate() {
        return activityStartDate;
    }

    public String getAddress() {
        return address;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getApplyChannel() {
        return applyChannel;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public String getApplyImageNotice() {
        return applyImageNotice;
    }

    public int getApplyImageRequired() {
        return applyImageRequired;
    }

    public List<UserBean> getApplyList() {
        return applyList;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getCancelCause() {
        return cancelCause;
    }

    public int getCancelCount() {
        return cancelCount;
    }

    public int getCancelMax() {
        return this.cancelMax;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getId() {
        return id;
    }

    /**
     * Never returns null. When imageList is unset, each call creates a new empty ArrayList, so
     * items added to that list are lost. For example, getImageList().add("a") followed by
     * getImageList().size() gives 0. Once a list is set, that same list is returned and changes to
     * it show in the bean.
     */
    public List<String> getImageList() {
        return imageList == null ? new ArrayList<>() : imageList;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getStageName() {
        return stageName;
    }

    public int getUserApplyStatus() {
        return userApplyStatus;
    }

    public void setActivityEndDate(String activityEndDate) {
        this.activityEndDate = activityEndDate;
    }

    public void setActivityStartDate(String activityStartDate) {
        this.activityStartDate = activityStartDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setApplyChannel(int applyChannel) {
        this.applyChannel = applyChannel;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public void setApplyImageNotice(String applyImageNotice) {
        this.applyImageNotice = applyImageNotice;
    }

    public void setApplyImageRequired(int applyImageRequired) {
        this.applyImageRequired = applyImageRequired;
    }

    public void setApplyList(List<UserBean> applyList) {
        this.applyList = applyList;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setCancelCause(String cancelCause) {
        this.cancelCause = cancelCause;
    }

    public void setCancelCount(int cancelCount) {
        this.cancelCount = cancelCount;
    }

    public void setCancelMax(int cancelMax) {
        this.cancelMax = cancelMax;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the reference itself, including null. Passing null makes getImageList fall back to a
     * fresh empty list again.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setUserApplyStatus(int userApplyStatus) {
        this.userApplyStatus = userApplyStatus;
    }

}
