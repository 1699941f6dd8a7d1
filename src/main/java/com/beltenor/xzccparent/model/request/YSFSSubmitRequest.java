/*
 * Submits a whole list of answer beans in one JSON body to the test submit path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;
import com.beltenor.xzccparent.model.bean.YSFSSubmitAnswerBean;

import java.util.List;

public class YSFSSubmitRequest extends RequestBase {
    /**
     * Null until set, and nothing here checks the size, so an empty list is sent as given.
     */
    private List<YSFSSubmitAnswerBean> answerList;

    public List<YSFSSubmitAnswerBean> getAnswerList() {
        return this.answerList;
    }

    @Override
    public String getUrl() {
        return "/api/user/test/submit";
    }

    public void setAnswerList(List<YSFSSubmitAnswerBean> answerList) {
        this.answerList = answerList;
    }
}
