package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Reports that the user left a continuing-education study (not in the checkout). The path is not
 * known from the code; it is chosen like its sibling's (/api/action/user/job/close).
 */
public class ActionUserStudyCloseRequest extends RequestBase {
    private String initiativeJobId;

    @Override
    public String getUrl() {
        return "/api/action/user/study/close";
    }

    public void setInitiativeJobId(String initiativeJobId) {
        this.initiativeJobId = initiativeJobId;
    }
}
