package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the change-password request (not in the checkout). The path is not known from the
 * code; it is chosen like its siblings' (/api/login/password/edit).
 */
public class ModifyPwdRequest extends RequestBase {
    private String oldPassword;
    private String password;

    @Override
    public String getUrl() {
        return "/api/mine/user/password/edit";
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
