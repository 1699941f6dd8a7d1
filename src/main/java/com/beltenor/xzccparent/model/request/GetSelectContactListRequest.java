package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for the members one can pick or mention in a group chat (not in the
 * checkout). The path is not known from the code; it is chosen like its siblings'
 * (/api/contact/list/v39).
 */
public class GetSelectContactListRequest extends RequestBase {
    private String id;

    @Override
    public String getUrl() {
        return "/api/contact/group/member/list";
    }

    public void setId(String id) {
        this.id = id;
    }
}
