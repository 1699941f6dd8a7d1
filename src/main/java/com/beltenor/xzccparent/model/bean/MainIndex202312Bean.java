/*
 * Groups lists of BannerBean, MainIndex202312ClassBean and NLiveBean entries, four int status
 * fields and a mailNum string. Each field has one getter and one setter that pass the stored value
 * or reference through unchanged.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class MainIndex202312Bean {
    private List<BannerBean> bannerList;

    private List<MainIndex202312ClassBean> classList;

    private List<NLiveBean> liveList;

    /**
     * The four status fields are primitive ints, so a missing value reads as 0; nothing here
     * interprets them.
     */
    private int atelierStatus;
    private int wisdomStatus;

    private int bannerStatus;
    private int contStatus;

    /**
     * Kept as a String, unlike the int fields, so numeric use needs a conversion that can fail on
     * non-digit text.
     */
    private String mailNum;

    public int getAtelierStatus() {
        return atelierStatus;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public int getBannerStatus() {
        return bannerStatus;
    }

    public List<MainIndex202312ClassBean> getClassList() {
        return classList;
    }

    public int getContStatus() {
        return contStatus;
    }

    public List<NLiveBean> getLiveList() {
        return liveList;
    }

    public String getMailNum() {
        return mailNum;
    }

    public int getWisdomStatus() {
        return wisdomStatus;
    }

    public void setAtelierStatus(int atelierStatus) {
        this.atelierStatus = atelierStatus;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setBannerStatus(int bannerStatus) {
        this.bannerStatus = bannerStatus;
    }

    public void setClassList(List<MainIndex202312ClassBean> classList) {
        this.classList = classList;
    }

    public void setContStatus(int contStatus) {
        this.contStatus = contStatus;
    }

    public void setLiveList(List<NLiveBean> liveList) {
        this.liveList = liveList;
    }

    public void setMailNum(String mailNum) {
        this.mailNum = mailNum;
    }

    public void setWisdomStatus(int wisdomStatus) {
        this.wisdomStatus = wisdomStatus;
    }
}
