/*
 * Request for "/api/group/clock/in" carrying a clockId and the clockContent text; both are plain
 * strings with accessors, and getUrl returns the fixed path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ClockInRequest extends RequestBase {

    private String clockContent;
    private String clockId;


    public String getClockContent() {
        return this.clockContent;
    }

    public String getClockId() {
        return this.clockId;
    }

    @Override
    public String getUrl() {
        return "/api/group/clock/in";
    }

    public void setClockContent(String clockContent) {
        this.clockContent = clockContent;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }
}
