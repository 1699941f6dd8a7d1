/*
 * Has no body fields of its own and only supplies the fixed test-show path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class YSFSTestShowRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/user/test/show";
    }
}
