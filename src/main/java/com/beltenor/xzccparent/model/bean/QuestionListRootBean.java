/*
 * Top-level holder for a set of questions: the QuestionListItemBean list plus a success score and
 * a type code, with accessors only.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class QuestionListRootBean {
    private List<QuestionListItemBean> questionList;

    /**
     * successScore is a primitive that reads 0 when unset, while type below is boxed and reads
     * null.
     */
    private int successScore;
    private Integer type;

    public List<QuestionListItemBean> getQuestionList() {
        return questionList;
    }

    public int getSuccessScore() {
        return successScore;
    }

    public Integer getType() {
        return type;
    }


    public void setQuestionList(List<QuestionListItemBean> questionList) {
        this.questionList = questionList;
    }

    public void setSuccessScore(int successScore) {
        this.successScore = successScore;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
