/*
 * Public phone, code and appType fields that callers fill directly, paired with the fixed password
 * confirm path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ForgetPwdConfirmRequest extends RequestBase {
    public String phone;
    public String code;
    public int appType;

    @Override
    public String getUrl() {
        return  "/api/login/password/confirm";
    }


}
