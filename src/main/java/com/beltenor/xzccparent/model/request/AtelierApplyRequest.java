/*
 * Request for "/api/atelier/info/apply" carrying an id, a list of QuestionBean answers and a list
 * of image strings, all set and read through plain accessors.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.baselib.model.base.RequestBase;
import com.beltenor.xzccparent.model.bean.QuestionBean;

import java.util.List;

import constants.AppTypeCode;

public class AtelierApplyRequest extends RequestBase {
    private List<QuestionBean> answerList;
    private String id;
    private List<String> imageList;

    public List<QuestionBean> getAnswerList() {
        return this.answerList;
    }

    public String getId() {
        return this.id;
    }

    public List<String> getImageList() {
        return this.imageList;
    }

    @Override
    public String getUrl() {
        // Every call runs BaseApp.loadClassType and then AppTypeCode.load before returning the
        // fixed path, so getUrl here has side effects, and calling it repeatedly repeats both
        // loads.
        BaseApp.loadClassType();
        AppTypeCode.load();
        return "/api/atelier/info/apply";
    }


    public void setAnswerList(List<QuestionBean> answerList) {
        this.answerList = answerList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
