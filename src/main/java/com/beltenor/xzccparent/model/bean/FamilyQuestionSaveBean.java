/*
 * Mutable record of six strings in three pairs, an id string and an Other string for each of the
 * family, grow and study questions. There is no logic: the fields start null and are set and read
 * as is.
 */
package com.beltenor.xzccparent.model.bean;

public class FamilyQuestionSaveBean {

    /**
     * The field names mirror the three lists in FamilyQuestionBean, but nothing here links them,
     * and the caller fills each pair separately.
     */
    private String familyQuestionId;
    /**
     * An Other string can be set without its id string and the other way round, since no setter
     * looks at another field.
     */
    private String familyQuestionOther;
    private String growQuestionId;
    private String growQuestionOther;
    private String studyQuestionId;
    private String studyQuestionOther;

    public String getFamilyQuestionId() {
        return familyQuestionId;
    }

    public String getFamilyQuestionOther() {
        return familyQuestionOther;
    }

    public String getGrowQuestionId() {
        return growQuestionId;
    }

    public String getGrowQuestionOther() {
        return growQuestionOther;
    }

    public String getStudyQuestionId() {
        return studyQuestionId;
    }

    public String getStudyQuestionOther() {
        return studyQuestionOther;
    }

    public void setFamilyQuestionId(String familyQuestionId) {
        this.familyQuestionId = familyQuestionId;
    }

    public void setFamilyQuestionOther(String familyQuestionOther) {
        this.familyQuestionOther = familyQuestionOther;
    }

    public void setGrowQuestionId(String growQuestionId) {
        this.growQuestionId = growQuestionId;
    }

    public void setGrowQuestionOther(String growQuestionOther) {
        this.growQuestionOther = growQuestionOther;
    }

    public void setStudyQuestionId(String studyQuestionId) {
        this.studyQuestionId = studyQuestionId;
    }

    public void setStudyQuestionOther(String studyQuestionOther) {
        this.studyQuestionOther = studyQuestionOther;
    }
}
