package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for a group chat's members (not in the checkout). The path is not known
 * from the code; it is chosen like its siblings' (/api/contact/list/v39, /api/contact/token).
 */
public class GetGroupInfoRequest extends RequestBase {
    private String id;

    @Override
    public String getUrl() {
        return "/api/contact/group/info";
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Result of a member lookup: success with the members, or fail with the error message.
     */
    public interface GroupContactCallBack<T> {
        void success(T data);

        void fail(String errorMsg);
    }
}
