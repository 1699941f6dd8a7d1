/*
 * Field-less request whose getUrl returns the fixed path for the class group list.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class NClassListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/202104/job/class/group/list";
    }
}
