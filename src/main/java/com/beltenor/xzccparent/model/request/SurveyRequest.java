package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request that marks the week's survey answered (not in the checkout). The path
 * is not known from the code; it is chosen like its siblings' (/api/mine/survey/list).
 */
public class SurveyRequest extends RequestBase {
    private String surveyId;

    @Override
    public String getUrl() {
        return "/api/mine/survey/submit";
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }
}
