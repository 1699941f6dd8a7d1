package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the SMS code request (not in the checkout). The path is not known from the code; it
 * is chosen like its siblings' (/api/login/password/code).
 */
public class GetCodeRequest extends RequestBase {
    private String phone;

    @Override
    public String getUrl() {
        return "/api/login/sms/code";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
