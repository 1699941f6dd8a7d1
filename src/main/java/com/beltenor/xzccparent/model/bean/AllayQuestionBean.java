/*
 * Holds one question with its id, its text and two int status codes. It can be built empty and
 * filled through setters, or created with id, text and question status in one call.
 */
package com.beltenor.xzccparent.model.bean;

public class AllayQuestionBean {

    private int answerStatus;
    private String id;
    private String question;
    private int questionStatus;

    /**
     * Declared explicitly because the three-argument constructor would otherwise remove the
     * implicit no-argument one.
     */
    public AllayQuestionBean() {
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    /**
     * answerStatus is not set here and stays 0.
     */
    public AllayQuestionBean(String id, String question, int questionStatus) {
        this.id = id;
        this.question = question;
        this.questionStatus = questionStatus;
    }
}
