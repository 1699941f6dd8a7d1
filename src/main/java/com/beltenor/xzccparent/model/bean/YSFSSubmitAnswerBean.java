package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for one answer of the personality test (not in the checkout), an entry of
 * YSFSSubmitRequest.answerList.
 */
public class YSFSSubmitAnswerBean {
    private String questionId;
    private String optionId;

    public YSFSSubmitAnswerBean(String questionId, String optionId) {
        this.questionId = questionId;
        this.optionId = optionId;
    }
}
