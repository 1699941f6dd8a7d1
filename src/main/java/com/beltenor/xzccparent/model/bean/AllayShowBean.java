/*
 * Groups a question, its answer and two time values, all kept as plain strings, so no date parsing
 * or format check happens here. Every field is null until its setter is called, and getters return
 * it unchanged.
 */
package com.beltenor.xzccparent.model.bean;

public class AllayShowBean {

    private String answer;
    private String answerTime;
    private String createdAt;
    private String question;


    public String getAnswer() {
        return answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
