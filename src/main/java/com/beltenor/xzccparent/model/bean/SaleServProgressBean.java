package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for an after-sales application (not in the checkout), a row of
 * /api/after/sales/user/apply/list. afterStatus 0 processing, 1 done, 2 withdrawn; readStatus 0
 * unread.
 */
public class SaleServProgressBean {
    private String id;
    private String name;
    private String afterTypeName;
    private String createdAt;
    private int afterStatus;
    private int readStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAfterTypeName() {
        return afterTypeName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getAfterStatus() {
        return afterStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
