/*
 * Holds a class id, a group name, a current week number, two int status codes and a list of
 * WeekNumBean entries. Values pass straight through the getters and setters with no validation.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class NClassListBean {
   private String classId;
   /**
    * Nothing here checks that this value matches an entry in weekNumList, and the int reads 0 when
    * unset.
    */
   private int currentWeekNum;
   private String groupName;
   /**
    * The status ints have no mapping in this class, and a missing value reads as 0.
    */
   private int questionStatus;
   private int stageStatus;
   private List<WeekNumBean> weekNumList;

   public String getClassId() {
      return classId;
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

   public int getStageStatus() {
      return stageStatus;
   }

   public List<WeekNumBean> getWeekNumList() {
      return weekNumList;
   }

   public void setClassId(String classId) {
      this.classId = classId;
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

   public void setStageStatus(int stageStatus) {
      this.stageStatus = stageStatus;
   }

   public void setWeekNumList(List<WeekNumBean> weekNumList) {
      this.weekNumList = weekNumList;
   }
}
