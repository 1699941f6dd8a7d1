/*
 * Holds the id and image string of two users, one prefixed op and one prefixed rq. These are four
 * independent strings with plain accessors and no validation.
 */
package com.beltenor.xzccparent.model.live;

public class LiveConnectBean {
    private String opUserId;
    private String opUserImg;
    /**
     * Each id sits beside its own image field. Setting one leaves the other unchanged.
     */
    private String rqUserId;
    private String rqUserImg;

    public String getOpUserId() {
        return opUserId;
    }

    public String getOpUserImg() {
        return opUserImg;
    }

    public String getRqUserId() {
        return rqUserId;
    }

    public String getRqUserImg() {
        return rqUserImg;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public void setOpUserImg(String opUserImg) {
        this.opUserImg = opUserImg;
    }

    public void setRqUserId(String rqUserId) {
        this.rqUserId = rqUserId;
    }

    public void setRqUserImg(String rqUserImg) {
        this.rqUserImg = rqUserImg;
    }
}
