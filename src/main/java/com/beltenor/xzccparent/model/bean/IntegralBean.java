package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the points total (not in the checkout). score is text, set straight into a
 * TextView.
 */
public class IntegralBean {
    private String score;

    public String getScore() {
        return score;
    }
}
