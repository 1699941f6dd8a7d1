/*
 * Has no body fields of its own and only supplies the fixed user info path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class UserInfoRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/mine/user/info";
    }
}
