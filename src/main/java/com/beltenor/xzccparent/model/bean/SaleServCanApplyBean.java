package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the after-sales apply check (not in the checkout): whether the order may be applied
 * for, and why not.
 */
public class SaleServCanApplyBean {
    private boolean checkFlag;
    private String message;

    public boolean getCheckFlag() {
        return checkFlag;
    }

    public String getMessage() {
        return message;
    }
}
