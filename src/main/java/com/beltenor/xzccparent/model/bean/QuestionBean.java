package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for one answer of a workshop application (not in the checkout), an entry of
 * AtelierApplyRequest.answerList: the question id and the text.
 */
public class QuestionBean {
    private String id;
    private String answer;

    public QuestionBean(String id, String answer) {
        this.id = id;
        this.answer = answer;
    }
}
