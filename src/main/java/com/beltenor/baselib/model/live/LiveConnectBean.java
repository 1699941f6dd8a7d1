/*
 * Carries two user id and image pairs, named op and rq, for a host's mic-link operation. The class
 * only stores them and does no checks, so any field may be null until its setter is called.
 */
package com.beltenor.baselib.model.live;

/**
 * @功能作用: 主播连麦操作
 */
public class LiveConnectBean {

    private String opUserId;
    private String opUserImg;
    /**
     * The rq pair mirrors the op pair field for field and is set independently of it.
     */
    private String rqUserId;
    private String rqUserImg;

    public String getOpUserId() {
        return this.opUserId;
    }

    public String getOpUserImg() {
        return this.opUserImg;
    }

    public String getRqUserId() {
        return this.rqUserId;
    }

    public String getRqUserImg() {
        return this.rqUserImg;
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
