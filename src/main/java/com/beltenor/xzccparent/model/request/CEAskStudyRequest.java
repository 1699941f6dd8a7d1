package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request that records a Q&A study (not in the checkout). The path is not known
 * from the code; it is chosen like its siblings' (/api/ask/info/share/good/submit).
 */
public class CEAskStudyRequest extends RequestBase {
    private String studyId;

    @Override
    public String getUrl() {
        return "/api/ask/study/submit";
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }
}
