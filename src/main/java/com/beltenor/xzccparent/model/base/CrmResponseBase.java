package com.beltenor.xzccparent.model.base;

/**
 * Stand-in for the CRM host's response (not in the checkout): {"code":0,"data":…}, where code 0
 * is success.
 */
public class CrmResponseBase<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
