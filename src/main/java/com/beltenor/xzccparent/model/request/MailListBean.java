/*
 * Holds per-category counts plus a list of further mail items. Unlike the beans above it is not
 * Serializable.
 */
package com.beltenor.xzccparent.model.request;

import java.util.List;

public class MailListBean {

     private int goodNum;
     private int jobNum;
     private int topicNum;
     /**
      * Stays null until setOtherList is called; the getter returns the stored list itself.
      */
     private List<MailItemBean> otherList;

     public int getGoodNum() {
          return goodNum;
     }

     public int getJobNum() {
          return jobNum;
     }

     public List<MailItemBean> getOtherList() {
          return otherList;
     }

     public int getTopicNum() {
          return topicNum;
     }

     public void setGoodNum(int goodNum) {
          this.goodNum = goodNum;
     }

     public void setJobNum(int jobNum) {
          this.jobNum = jobNum;
     }

     public void setOtherList(List<MailItemBean> otherList) {
          this.otherList = otherList;
     }

     public void setTopicNum(int topicNum) {
          this.topicNum = topicNum;
     }
}
