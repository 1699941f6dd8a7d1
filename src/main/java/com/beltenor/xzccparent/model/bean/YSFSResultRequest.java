/*
 * Request type whose one override supplies the fixed relative path of the test result endpoint.
 */
package com.beltenor.xzccparent.model.bean;

import com.beltenor.baselib.model.base.RequestBase;

public class YSFSResultRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/user/test/result";
    }
}
