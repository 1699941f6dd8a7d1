package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request that edits the parent's profile (name, email or sex; unset fields are
 * left out of the body) (not in the checkout). The path is not known from the code; it is chosen
 * like its siblings' (/api/mine/user/info, /api/mine/user/image/upload).
 */
public class EditUserRequest extends RequestBase {
    private String name;
    private String email;
    private String sex;

    @Override
    public String getUrl() {
        return "/api/mine/user/edit";
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
