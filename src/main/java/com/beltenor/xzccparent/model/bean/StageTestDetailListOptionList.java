package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for an option of a stage-test question (not in the checkout), an entry of
 * StageTestDetailList.optionList.
 */
public class StageTestDetailListOptionList {
    private String id;
    private String name;
    private int score;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
