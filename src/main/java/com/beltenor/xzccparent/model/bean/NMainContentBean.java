/*
 * Gathers seven lists of other beans (banners, continue items, curriculum items, live entries,
 * muse groups, topics and live goods) plus a mailNum string. It only stores and returns references
 * and never filters, sorts or copies the lists.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class NMainContentBean {
    /**
     * Any of these lists is null until its setter runs, so callers should check before iterating.
     */
    private List<BannerBean> bannerList;
    private List<ContinueBean> continueList;
    private List<ClassItemBean> curriculumList;
    /**
     * This list reuses NLiveBean, whose entries each carry their own liveStatus set at
     * construction.
     */
    private List<NLiveBean> liveList;
    private List<MuseListBean> museTypeList;
    /**
     * The only non-list field is a String, so using it as a count requires parsing, and it is null
     * when never set.
     */
    private String mailNum;
    private List<TopicBean> topicList;
    private List<LiveGoodBean> liveGoodList;

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public List<ContinueBean> getContinueList() {
        return continueList;
    }

    public List<ClassItemBean> getCurriculumList() {
        return curriculumList;
    }

    public List<LiveGoodBean> getLiveGoodList() {
        return liveGoodList;
    }

    public List<NLiveBean> getLiveList() {
        return liveList;
    }

    public String getMailNum() {
        return mailNum;
    }

    public List<MuseListBean> getMuseTypeList() {
        return museTypeList;
    }

    public List<TopicBean> getTopicList() {
        return topicList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setContinueList(List<ContinueBean> continueList) {
        this.continueList = continueList;
    }

    public void setCurriculumList(List<ClassItemBean> curriculumList) {
        this.curriculumList = curriculumList;
    }

    public void setLiveGoodList(List<LiveGoodBean> liveGoodList) {
        this.liveGoodList = liveGoodList;
    }

    public void setLiveList(List<NLiveBean> liveList) {
        this.liveList = liveList;
    }

    public void setMailNum(String mailNum) {
        this.mailNum = mailNum;
    }

    public void setMuseTypeList(List<MuseListBean> museTypeList) {
        this.museTypeList = museTypeList;
    }

    public void setTopicList(List<TopicBean> topicList) {
        this.topicList = topicList;
    }
}
