package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the log-in-with-SMS-code request (not in the checkout). The path is not known from
 * the code; it is chosen like its siblings' (/api/login/password/login).
 */
public class LoginRequest extends RequestBase {
    private String phone;
    private String code;
    private int appType;

    @Override
    public String getUrl() {
        return "/api/login/sms/login";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}
