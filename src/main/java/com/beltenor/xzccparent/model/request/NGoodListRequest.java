/*
 * Good live list request filtered by one liveTypeId string, which is set through setLiveTypeId and
 * stays null if never set; the path is fixed.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class NGoodListRequest extends RequestBase {

    /**
     * liveTypeId : string
     */

    private String liveTypeId;

    public String getLiveTypeId() {
        return liveTypeId;
    }

    @Override
    public String getUrl() {
        return "/api/202104/live/good/list";
    }

    public void setLiveTypeId(String liveTypeId) {
        this.liveTypeId = liveTypeId;
    }
}
