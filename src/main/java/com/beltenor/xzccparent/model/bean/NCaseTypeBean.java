package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a good-case category (not in the checkout), as /api/202104/live/good/type returns
 * it.
 */
public class NCaseTypeBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
