/*
 * Carries one plan entry for a class: ids and names, week counters, a stage label and image, an
 * unread count, a show-more flag, and two nested lists of Job and WeekNumBean items. It implements
 * Serializable so an instance can go through Java serialization, which works only if the list
 * implementations and their element types are serializable too. The accessors store and return
 * values directly, with no copying or checks.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.List;

public class PlanData implements Serializable {

    private String classId;
    private String className;
    private int currentWeekNum;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getJobList, and the reverse.
     */
    private List<Job> jobList;
    private String jobTime;
    private String name;
    private int serviceWeekNum;
    /**
     * This boolean uses an isShowMore getter rather than getShowMore, which matters to any code
     * that finds properties by JavaBean naming.
     */
    private boolean showMore;
    private String stageImage;
    private String stageName;
    private int unReadCount;
    private List<WeekNumBean> weekNumList;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getCurrentWeekNum() {
        return currentWeekNum;
    }

    public List<Job> getJobList() {
        return jobList;
    }

    public String getJobTime() {
        return jobTime;
    }

    public String getName() {
        return name;
    }

    public int getServiceWeekNum() {
        return serviceWeekNum;
    }

    public String getStageImage() {
        return stageImage;
    }

    public String getStageName() {
        return stageName;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public List<WeekNumBean> getWeekNumList() {
        return weekNumList;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCurrentWeekNum(int currentWeekNum) {
        this.currentWeekNum = currentWeekNum;
    }

    public void setJobList(List<Job> jobList) {
        this.jobList = jobList;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceWeekNum(int serviceWeekNum) {
        this.serviceWeekNum = serviceWeekNum;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setStageImage(String stageImage) {
        this.stageImage = stageImage;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setWeekNumList(List<WeekNumBean> weekNumList) {
        this.weekNumList = weekNumList;
    }
}
