/*
 * Holds the coach card for the home class list: coach name, id, avatar, card url, group id, change
 * status and specialties. It implements HomeClassItem, so it can sit in the same list as the
 * footer, survey and tip cards. fromClassBean creates one by copying these fields from a
 * MainIndex202312ClassBean and returns null when the bean has neither a coach name nor a change
 * status of 1.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 教练卡片信息, 是教练名字, 头像等内容的承载
 */
public class CardCoachInfo implements Serializable,HomeClassItem {

    private String serviceCoachName; // 教练姓名
    /**
     * A value of 1 makes fromClassBean build a card even when the coach name is null.
     */
    private int coachChangeStatus; //换教练卡片显示状态
    private String serviceCoachId;//教练id
    private String serviceCoachImage;//教练头像
    private String coachCardUrl;//教练卡片
    private String groupId;//集体会话id

    public String getServiceCoachName() {
        return serviceCoachName;
    }

    public void setServiceCoachName(String serviceCoachName) {
        this.serviceCoachName = serviceCoachName;
    }

    // 教练专长列表
    private List<String> coachGoodAtField;


    /**
     * Returns null only when the coach name is null and coachChangeStatus is not 1. For example,
     * name null with status 0 gives null; name null with status 1 gives a card whose name is null;
     * any non-null name gives a card whatever the status. Callers must handle the null result, and
     * a null bean throws NullPointerException at the first check.
     */
    public static CardCoachInfo fromClassBean(MainIndex202312ClassBean bean){
        if (bean.getServiceCoachName() == null && bean.getCoachChangeStatus() != 1){
            return null;
        }
        CardCoachInfo coachInfo = new CardCoachInfo();
        coachInfo.setCoachCardUrl(bean.getCoachCardUrl());
        coachInfo.setCoachChangeStatus(bean.getCoachChangeStatus());
        // The specialty list is copied by reference, so this card and the source bean share the
        // same list.
        coachInfo.setCoachGoodAtField(bean.getCoachGoodAtField());
        coachInfo.setServiceCoachImage(bean.getServiceCoachImage());
        coachInfo.setServiceCoachName(bean.getServiceCoachName());
        coachInfo.setServiceCoachId(bean.getServiceCoachId());
        coachInfo.setGroupId(bean.getGroupId());
        return coachInfo;
    }

    public String getCoachCardUrl() {
        return coachCardUrl;
    }

    public void setCoachCardUrl(String coachCardUrl) {
        this.coachCardUrl = coachCardUrl;
    }

    public int getCoachChangeStatus() {
        return coachChangeStatus;
    }

    public void setCoachChangeStatus(int coachChangeStatus) {
        this.coachChangeStatus = coachChangeStatus;
    }

    public List<String> getCoachGoodAtField() {
        return coachGoodAtField;
    }

    public void setCoachGoodAtField(List<String> coachGoodAtField) {
        this.coachGoodAtField = coachGoodAtField;
    }


    public String getServiceCoachId() {
        return serviceCoachId;
    }

    public void setServiceCoachId(String serviceCoachId) {
        this.serviceCoachId = serviceCoachId;
    }

    public String getServiceCoachImage() {
        return serviceCoachImage;
    }

    public void setServiceCoachImage(String serviceCoachImage) {
        this.serviceCoachImage = serviceCoachImage;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
