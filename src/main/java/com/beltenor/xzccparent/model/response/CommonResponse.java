package com.beltenor.xzccparent.model.response;

import com.beltenor.xzccparent.model.base.ResponseBase;

/**
 * Stand-in for the API's usual response (not in the checkout): status and message plus the
 * payload in "data", i.e. {"status":1,"message":"…","data":…}.
 */
public class CommonResponse<T> extends ResponseBase {
    private T data;

    public T getData() {
        return data;
    }
}
