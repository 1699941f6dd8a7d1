/*
 * Holds a single public password field with no phone; getUrl returns the fixed password edit path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ForgetPwdSaveRequest extends RequestBase {

    public String password;
    @Override
    public String getUrl() {
        return  "/api/login/password/edit";
    }


}
