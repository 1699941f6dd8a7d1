/*
 * Holds five string identifiers in a mutable bean. Each private field is read through its getter
 * and replaced through its setter with no validation. Any field may be null until it is set, and
 * setters store null or empty strings as given.
 */
package com.beltenor.xzccparent.model.bean;

public class ActionUserBean {

    /**
     * All five fields start null. Nothing links them, so setting one never clears or checks
     * another.
     */
    private String actionUserCurriculumId;
    private String actionUserGoodId;
    private String actionUserMideaId;
    private String actionUserMuseId;
    private String actionUserBackId;

    public String getActionUserBackId() {
        return actionUserBackId;
    }

    public String getActionUserCurriculumId() {
        return actionUserCurriculumId;
    }

    public String getActionUserGoodId() {
        return actionUserGoodId;
    }

    public String getActionUserMideaId() {
        return actionUserMideaId;
    }

    public String getActionUserMuseId() {
        return actionUserMuseId;
    }

    public void setActionUserBackId(String actionUserBackId) {
        this.actionUserBackId = actionUserBackId;
    }

    public void setActionUserCurriculumId(String actionUserCurriculumId) {
        this.actionUserCurriculumId = actionUserCurriculumId;
    }

    public void setActionUserGoodId(String actionUserGoodId) {
        this.actionUserGoodId = actionUserGoodId;
    }

    public void setActionUserMideaId(String actionUserMideaId) {
        this.actionUserMideaId = actionUserMideaId;
    }

    public void setActionUserMuseId(String actionUserMuseId) {
        this.actionUserMuseId = actionUserMuseId;
    }
}
