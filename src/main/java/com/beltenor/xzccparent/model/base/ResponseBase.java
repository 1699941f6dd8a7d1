package com.beltenor.xzccparent.model.base;

/**
 * Stand-in for the API's response envelope base (not in the checkout): the JSON body's "status"
 * (1 is success; 4001/4003 mean the login is no longer valid, see ResponseCallback) and
 * "message" (shown to the user on some failures).
 */
public class ResponseBase {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
