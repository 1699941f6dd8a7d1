/*
 * Pairs a questionId with an optionId. It is built either empty and filled through setters, or in
 * one call with both values.
 */
package com.beltenor.xzccparent.model.bean;

public class CEResultListBean {

    private String questionId;
    private String optionId;

    public String getOptionId() {
        return optionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Wraps both ids in single quotes, so a null id prints as 'null'.
     */
    @Override
    public String toString() {
        return "CEResultListBean{" +
                "questionId='" + questionId + '\'' +
                ", optionId='" + optionId + '\'' +
                '}';
    }

    /**
     * Kept explicitly because the two-argument constructor would otherwise remove the implicit
     * no-argument one.
     */
    public CEResultListBean() {
    }

    public CEResultListBean(String questionId, String optionId) {
        this.questionId = questionId;
        this.optionId = optionId;
    }
}
