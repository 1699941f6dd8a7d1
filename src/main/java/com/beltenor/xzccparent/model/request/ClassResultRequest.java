/*
 * Request for "/api/questionnaire/class/result" holding a classId, an id and a list of string
 * results, all with plain accessors; getUrl returns the fixed path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

import java.util.List;

public class ClassResultRequest extends RequestBase {

    private String classId;
    private String id;
    /**
     * Holds strings, unlike the CEResultListBean list in CEResultSubmitRequest, and stays null
     * until setResultList is called.
     */
    private List<String> resultList;


    public String getClassId() {
        return this.classId;
    }

    public String getId() {
        return this.id;
    }

    public List<String> getResultList() {
        return this.resultList;
    }

    @Override
    public String getUrl() {
        return "/api/questionnaire/class/result";
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResultList(List<String> resultList) {
        this.resultList = resultList;
    }
}
