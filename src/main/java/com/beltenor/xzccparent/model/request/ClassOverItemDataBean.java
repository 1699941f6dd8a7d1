/*
 * Wraps a list of ClassOverItemBean2 items.
 */
package com.beltenor.xzccparent.model.request;

import java.util.ArrayList;
import java.util.List;

public class ClassOverItemDataBean {
    /**
     * Starts as an empty ArrayList, so getList returns non-null unless setList is given null.
     */
    private List<ClassOverItemBean2> list = new ArrayList<>();


    public List<ClassOverItemBean2> getList() {
        return this.list;
    }

    public void setList(List<ClassOverItemBean2> list) {
        this.list = list;
    }
}
