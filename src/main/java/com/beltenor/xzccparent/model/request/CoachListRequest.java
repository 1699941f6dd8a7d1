/*
 * Request for "/api/coach/list" carrying one groupId with plain accessors; getUrl returns the
 * fixed path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CoachListRequest extends RequestBase {
    private String groupId;


    public String getGroupId() {
        return this.groupId;
    }

    @Override
    public String getUrl() {
        return "/api/coach/list";
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
