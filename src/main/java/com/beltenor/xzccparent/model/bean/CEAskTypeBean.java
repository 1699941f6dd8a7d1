package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * Stand-in for a Q&A category (not in the checkout), as /api/ask/type/list returns it.
 * Serializable because each category's page gets it as an argument.
 */
public class CEAskTypeBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
