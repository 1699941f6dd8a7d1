/*
 * Serializable holder of three lists of QuestionItemBean: studyQuestion, growQuestion and
 * familyQuestion.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyQuestionBean implements Serializable {

    private List<QuestionItemBean> studyQuestion;
    private List<QuestionItemBean> growQuestion;
    private List<QuestionItemBean> familyQuestion;

    /**
     * Each list starts as a new empty ArrayList, so the getters return a non-null list on a fresh
     * instance; passing null to a setter removes that guarantee for that list.
     */
    public FamilyQuestionBean() {
        this.studyQuestion = new ArrayList<>();
        this.growQuestion = new ArrayList<>();
        this.familyQuestion = new ArrayList<>();
    }

    /**
     * The getters return the stored list itself, so adding to the returned list changes this
     * object.
     */
    public List<QuestionItemBean> getFamilyQuestion() {
        return familyQuestion;
    }

    public List<QuestionItemBean> getGrowQuestion() {
        return growQuestion;
    }

    public List<QuestionItemBean> getStudyQuestion() {
        return studyQuestion;
    }

    public void setFamilyQuestion(List<QuestionItemBean> familyQuestion) {
        this.familyQuestion = familyQuestion;
    }

    public void setGrowQuestion(List<QuestionItemBean> growQuestion) {
        this.growQuestion = growQuestion;
    }

    public void setStudyQuestion(List<QuestionItemBean> studyQuestion) {
        this.studyQuestion = studyQuestion;
    }
}
