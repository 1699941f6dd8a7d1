/*
 * Field-less request returning the fixed job class group list path from getUrl.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class GroupListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/job/class/group/list";
    }
}
