/*
 * Serializable top-level record that groups a parent record, a family info record, a question
 * record and a list of child records, plus alertStatus, csid, htmlUrl and realname. The
 * constructor fills each nested part with a new empty object, so a fresh instance can be read and
 * filled without null checks on those parts. The four nested parts are public fields and also have
 * accessors that return or replace the same references.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyInfoRootBean implements Serializable {

    private int alertStatus;
    private String csid;
    private String htmlUrl;
    private String realname;
    public FamilyParentBean familyParent;
    public FamilyInfoBean familyInfo;
    public FamilyQuestionBean familyQuestion;
    public List<FamilyChildBean> familyChild;

    public FamilyInfoRootBean() {
        this.familyParent = new FamilyParentBean();
        this.familyInfo = new FamilyInfoBean();
        this.familyQuestion = new FamilyQuestionBean();
        // The child list starts with exactly one empty FamilyChildBean, so getFamilyChild().size()
        // is 1 on a new instance, not 0.
        this.familyChild = new ArrayList<>();
        this.familyChild.add(new FamilyChildBean());
    }

    public int getAlertStatus() {
        return alertStatus;
    }

    public String getCsid() {
        return csid;
    }

    public List<FamilyChildBean> getFamilyChild() {
        return familyChild;
    }

    public FamilyInfoBean getFamilyInfo() {
        return familyInfo;
    }

    public FamilyParentBean getFamilyParent() {
        return familyParent;
    }

    public FamilyQuestionBean getFamilyQuestion() {
        return familyQuestion;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getRealname() {
        return realname;
    }

    public void setAlertStatus(int alertStatus) {
        this.alertStatus = alertStatus;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    /**
     * Replaces the list the constructor created; passing null removes the guarantee that the list
     * is non-null.
     */
    public void setFamilyChild(List<FamilyChildBean> familyChild) {
        this.familyChild = familyChild;
    }

    public void setFamilyInfo(FamilyInfoBean familyInfo) {
        this.familyInfo = familyInfo;
    }

    public void setFamilyParent(FamilyParentBean familyParent) {
        this.familyParent = familyParent;
    }

    public void setFamilyQuestion(FamilyQuestionBean familyQuestion) {
        this.familyQuestion = familyQuestion;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
