package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for a chat user's card (type 1 is a parent) (not in the checkout). The
 * path is not known from the code; it is chosen like its siblings' (/api/contact/list/v39).
 */
public class GetUserInfoRequest extends RequestBase {
    private String id;
    private int type;

    @Override
    public String getUrl() {
        return "/api/contact/user/info";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
