/*
 * Field-less request returning the fixed stage more path from getUrl.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class StageMoreRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/2/stage/more";
    }
}
