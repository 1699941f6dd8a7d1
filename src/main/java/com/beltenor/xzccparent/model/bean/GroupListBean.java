/*
 * Serializable mutable record for one group entry: classId, className and groupName strings, an
 * int currentWeekNum, three int status fields and a list of WeekNumBean. It has only getters and
 * setters, and nothing ties currentWeekNum to the list.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.List;

public class GroupListBean implements Serializable {

    private String classId;
    private String className;
    /**
     * Primitive int, so it reads 0 when unset; nothing here keeps it within the weeks held in
     * weekNumList.
     */
    private int currentWeekNum;
    private String groupName;
    private int questionStatus;
    /**
     * questionStatus and questionStatus2 are separate int fields that are set and read on their
     * own; both default to 0.
     */
    private int questionStatus2;
    private int stageStatus;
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

    public String getGroupName() {
        return groupName;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public int getQuestionStatus2() {
        return questionStatus2;
    }

    public int getStageStatus() {
        return stageStatus;
    }

    public List<WeekNumBean> getWeekNumList() {
        return weekNumList;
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

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public void setQuestionStatus2(int questionStatus2) {
        this.questionStatus2 = questionStatus2;
    }

    public void setStageStatus(int stageStatus) {
        this.stageStatus = stageStatus;
    }

    public void setWeekNumList(List<WeekNumBean> weekNumList) {
        this.weekNumList = weekNumList;
    }
}
