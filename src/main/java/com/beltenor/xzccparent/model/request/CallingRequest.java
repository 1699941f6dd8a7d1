/*
 * Request with no fields whose getUrl returns the fixed path "/api/rtc/call/ing".
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CallingRequest extends RequestBase {


    @Override
    public String getUrl() {
        return "/api/rtc/call/ing";
    }


}
