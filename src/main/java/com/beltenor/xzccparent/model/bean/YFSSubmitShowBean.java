/*
 * Holds one answered question for display: its id, its name, and the YFSSubmitShowOptionBean
 * options with their selection states. It is Serializable, so the option list and its elements are
 * written out with it.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.List;

public class YFSSubmitShowBean implements Serializable {
    private String questionId; //问题id
    private String name; //问题名称
    private List<YFSSubmitShowOptionBean> optionList; //选项

    public String getName() {
        return name;
    }

    public List<YFSSubmitShowOptionBean> getOptionList() {
        return optionList;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionList(List<YFSSubmitShowOptionBean> optionList) {
        this.optionList = optionList;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
