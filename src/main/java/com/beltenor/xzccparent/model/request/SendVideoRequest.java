/*
 * Builds a video reply upload path that carries the user id and the user job id as query
 * parameters.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class SendVideoRequest extends RequestBase {

    private String userJobId;

    /**
     * Both values are joined into the text as is, without encoding. An unset value appears as the
     * text null, so set both before calling getUrl.
     */
    @Override
    public String getUrl() {
        return "/upload/job/send/reply/video?userId=" + getUserId() + "&userJobId=" + getUserJobId();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public String getUserJobId() {
        return userJobId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }
}
