/*
 * Serializable holder of nine lists of QuestionItemBean: appellation, education, job, family type,
 * study question, grow question, family question, money and electric. The constructor gives each
 * list a new empty ArrayList; each getter returns that stored list, and each setter swaps in the
 * reference it is given. Code that fills options through a getter therefore changes this object,
 * and a setter makes the object hold the caller's own list.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilySelectBean implements Serializable {

    private List<QuestionItemBean> appellationList;
    private List<QuestionItemBean> educationList;
    private List<QuestionItemBean> jobList;
    private List<QuestionItemBean> familyTypeList;
    private List<QuestionItemBean> studyQuestionList;
    private List<QuestionItemBean> growQuestionList;
    private List<QuestionItemBean> familyQuestionList;
    private List<QuestionItemBean> moneyList;
    private List<QuestionItemBean> electricList;

    /**
     * Because every list is created up front, a new instance has nine empty, non-null lists that
     * can be iterated straight away; passing null to a setter breaks this only for that setter's
     * list.
     */
    public FamilySelectBean() {
        this.appellationList = new ArrayList<>();
        this.educationList = new ArrayList<>();
        this.jobList = new ArrayList<>();
        this.familyTypeList = new ArrayList<>();
        this.studyQuestionList = new ArrayList<>();
        this.growQuestionList = new ArrayList<>();
        this.familyQuestionList = new ArrayList<>();
        this.moneyList = new ArrayList<>();
        this.electricList = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy; for example, getJobList().add(item) makes the item
     * visible to every later getJobList() call on this object.
     */
    public List<QuestionItemBean> getAppellationList() {
        return appellationList;
    }

    public List<QuestionItemBean> getEducationList() {
        return educationList;
    }

    public List<QuestionItemBean> getElectricList() {
        return electricList;
    }

    public List<QuestionItemBean> getFamilyQuestionList() {
        return familyQuestionList;
    }

    public List<QuestionItemBean> getFamilyTypeList() {
        return familyTypeList;
    }

    public List<QuestionItemBean> getGrowQuestionList() {
        return growQuestionList;
    }

    public List<QuestionItemBean> getJobList() {
        return jobList;
    }

    public List<QuestionItemBean> getMoneyList() {
        return moneyList;
    }

    public List<QuestionItemBean> getStudyQuestionList() {
        return studyQuestionList;
    }

    /**
     * Stores the passed reference, so later changes the caller makes to that list also show
     * through this object.
     */
    public void setAppellationList(List<QuestionItemBean> appellationList) {
        this.appellationList = appellationList;
    }

    public void setEducationList(List<QuestionItemBean> educationList) {
        this.educationList = educationList;
    }

    public void setElectricList(List<QuestionItemBean> electricList) {
        this.electricList = electricList;
    }

    public void setFamilyQuestionList(List<QuestionItemBean> familyQuestionList) {
        this.familyQuestionList = familyQuestionList;
    }

    public void setFamilyTypeList(List<QuestionItemBean> familyTypeList) {
        this.familyTypeList = familyTypeList;
    }

    public void setGrowQuestionList(List<QuestionItemBean> growQuestionList) {
        this.growQuestionList = growQuestionList;
    }

    public void setJobList(List<QuestionItemBean> jobList) {
        this.jobList = jobList;
    }

    public void setMoneyList(List<QuestionItemBean> moneyList) {
        this.moneyList = moneyList;
    }

    public void setStudyQuestionList(List<QuestionItemBean> studyQuestionList) {
        this.studyQuestionList = studyQuestionList;
    }
}
