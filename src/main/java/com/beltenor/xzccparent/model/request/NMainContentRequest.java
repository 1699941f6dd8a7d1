package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Has no fields of its own and only names the index path.
 */
public class NMainContentRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/202104/index";
    }
}
