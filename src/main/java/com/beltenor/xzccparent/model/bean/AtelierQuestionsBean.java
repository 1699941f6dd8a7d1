package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for one workshop application question (not in the checkout), as
 * /api/atelier/question/list returns it: id and name from the server; answer is what the form
 * adapter stores while the parent types.
 */
public class AtelierQuestionsBean {
    private String id;
    private String name;
    private String answer;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
