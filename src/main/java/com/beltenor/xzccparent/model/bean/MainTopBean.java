/*
 * Holds an id, a name and an int image resource id for one entry. The only constructor takes all
 * three in the order id, name, imgResid, so no instance exists without them, and the setters may
 * replace each later.
 */
package com.beltenor.xzccparent.model.bean;

public class MainTopBean {
    private int imgResid;
    private String name;
    private int id;

    public MainTopBean(int id, String name, int imgResid) {
        this.id = id;
        this.name = name;
        this.imgResid = imgResid;
    }

    public int getId() {
        return id;
    }

    public int getImgResid() {
        return imgResid;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgResid(int imgResid) {
        this.imgResid = imgResid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
