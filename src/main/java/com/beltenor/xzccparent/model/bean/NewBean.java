/*
 * Holds one item with a data id, a type code, image and jump urls and an order number.
 */
package com.beltenor.xzccparent.model.bean;

public class NewBean {
    private String dataId;
    /**
     * The type codes are stored as a String, so checks must compare text such as "2" with equals,
     * not ints.
     */
    private String dataType;//类型（0无跳转1跳转课程详情2跳转网页3跳转直播）

    private String imageUrl;
    private String jumpUrl;
    /**
     * Defaults to 0 when unset, and nothing in this class sorts by it.
     */
    private int orderNum;

    public String getDataId() {
        return dataId;
    }

    public String getDataType() {
        return dataType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
