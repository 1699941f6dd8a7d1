/*
 * Field-less request returning the fixed class notify path from getUrl.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ShowCampRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/other/class/notify";
    }
}
