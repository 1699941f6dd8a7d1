/*
 * Request model for a group clock-in that holds the clock entry id and its text content, with
 * getUrl returning the fixed clock-in path.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ClockInRequest extends RequestBase {

    /**
     * Both fields are null until their setters run, and nothing here checks them before use.
     */
    private String clockContent;
    private String clockId;

    public String getClockContent() {
        return clockContent;
    }

    public String getClockId() {
        return clockId;
    }

    public void setClockContent(String clockContent) {
        this.clockContent = clockContent;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    @Override
    public String getUrl() {
        return "/api/group/clock/in";
    }
}
