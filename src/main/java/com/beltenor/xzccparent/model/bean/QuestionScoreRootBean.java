/*
 * Holds a scored result: the numeric score, its text description, a next-class string and a list
 * of CEErrorRootBean entries, all through plain accessors.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class QuestionScoreRootBean {

    /**
     * The list is stored by reference and is null until setErrorList is called, so code that loops
     * over it must guard against null.
     */
    private List<CEErrorRootBean> errorList;
    private String nextClass;
    private int score;
    private String scoreDesc;

    public List<CEErrorRootBean> getErrorList() {
        return errorList;
    }

    public String getNextClass() {
        return nextClass;
    }

    public int getScore() {
        return score;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public void setErrorList(List<CEErrorRootBean> errorList) {
        this.errorList = errorList;
    }

    public void setNextClass(String nextClass) {
        this.nextClass = nextClass;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

}
