package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the consulting call in progress (not in the checkout), IndividualCallBean.calling:
 * the call id and how many people are in it.
 */
public class ConsultCallingModel {
    private String id;
    private int count;

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }
}
