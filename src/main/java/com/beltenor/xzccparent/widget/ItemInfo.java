/*
 * Holds an item's name and count; only the name can be changed through its methods.
 */
package com.beltenor.xzccparent.widget;

public class ItemInfo {

    private String name;
    private int count;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
