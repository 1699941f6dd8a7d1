package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for a group's clock-ins (not in the checkout). The path is not known
 * from the code; it is chosen like its siblings' (/api/group/clock/in).
 */
public class ClockInListRequest extends RequestBase {
    private String groupId;

    @Override
    public String getUrl() {
        return "/api/group/clock/list";
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
