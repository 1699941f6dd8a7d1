package com.beltenor.xzccparent.model.request;

/**
 * Stand-in for a request of a caller-chosen path with a status filter (not in the checkout),
 * like ComIdRequest.
 */
public class ComStatusRequest extends CommonRequest {
    private int status;

    public ComStatusRequest(int status, String url) {
        super(url);
        this.status = status;
    }
}
