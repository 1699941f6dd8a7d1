/*
 * Pairs a stage test question id with the result string for that question, and the only
 * constructor takes both.
 */
package com.beltenor.xzccparent.model.bean;

public class StageTestResultBean {

    private String stageTestQuestionId;
    private String result;

    public StageTestResultBean(String stageTestQuestionId, String result) {
        this.stageTestQuestionId = stageTestQuestionId;
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public String getStageTestQuestionId() {
        return stageTestQuestionId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStageTestQuestionId(String stageTestQuestionId) {
        this.stageTestQuestionId = stageTestQuestionId;
    }

    /**
     * Renders both fields inside single quotes. For example, id "q1" with result "A" gives
     * StageTestResultBean{stageTestQuestionId='q1', result='A'}, and a null field shows as null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "StageTestResultBean{" +
                "stageTestQuestionId='" + stageTestQuestionId + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
