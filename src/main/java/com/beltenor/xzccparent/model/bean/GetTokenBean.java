package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the IM token answer of /api/contact/token (not in the checkout).
 */
public class GetTokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
