/*
 * Request for "/api/continue/result/submit" carrying an id and a list of CEResultListBean results;
 * both are set and read through plain accessors, and getUrl returns the fixed path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;
import com.beltenor.xzccparent.model.bean.CEResultListBean;

import java.util.List;

public class CEResultSubmitRequest extends RequestBase {

    private String id;
    /**
     * Null until setResultList is called; the list reference is stored as given.
     */
    private List<CEResultListBean> resultList;


    public String getId() {
        return this.id;
    }

    public List<CEResultListBean> getResultList() {
        return this.resultList;
    }

    @Override
    public String getUrl() {
        return "/api/continue/result/submit";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResultList(List<CEResultListBean> resultList) {
        this.resultList = resultList;
    }
}
