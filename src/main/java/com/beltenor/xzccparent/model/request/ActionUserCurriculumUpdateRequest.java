/*
 * Request for "/api/action/user/curriculum/update" pairing an actionUserCurriculumId with a
 * playSec value; the matching start request carries a plain id field instead, and getUrl returns
 * the fixed path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ActionUserCurriculumUpdateRequest extends RequestBase {

    private String actionUserCurriculumId;
    /**
     * Boxed Integer, so it stays null until setPlaySec is called.
     */
    private Integer playSec;


    public String getActionUserCurriculumId() {
        return this.actionUserCurriculumId;
    }

    public Integer getPlaySec() {
        return this.playSec;
    }

    @Override
    public String getUrl() {
        return "/api/action/user/curriculum/update";
    }

    public void setActionUserCurriculumId(String actionUserCurriculumId) {
        this.actionUserCurriculumId = actionUserCurriculumId;
    }

    public void setPlaySec(Integer playSec) {
        this.playSec = playSec;
    }
}
