/*
 * Request for "/api/coach/change/add" carrying a groupId, the applyCoachId and an applyRemark
 * text; the three strings are independent, nothing here checks them, and getUrl returns the fixed
 * path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CoachChangeRequest extends RequestBase {

    private String applyCoachId;
    /**
     * Free text that stays null when setApplyRemark is never called.
     */
    private String applyRemark;
    private String groupId;


    public String getApplyCoachId() {
        return this.applyCoachId;
    }

    public String getApplyRemark() {
        return this.applyRemark;
    }

    public String getGroupId() {
        return this.groupId;
    }

    @Override
    public String getUrl() {
        return "/api/coach/change/add";
    }

    public void setApplyCoachId(String applyCoachId) {
        this.applyCoachId = applyCoachId;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
