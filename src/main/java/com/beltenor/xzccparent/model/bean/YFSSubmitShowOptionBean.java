/*
 * Holds one option's name and id together with a selection code, all stored as given.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class YFSSubmitShowOptionBean implements Serializable {

    private String name; //选项名称
    private String optionId;
    /**
     * An unset selectedStatus reads 0, which matches neither of the two codes noted beside it.
     */
    private int selectedStatus; //是否选中 1：选中 2：未选中

    public String getName() {
        return name;
    }

    public String getOptionId() {
        return optionId;
    }

    public int getSelectedStatus() {
        return selectedStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setSelectedStatus(int selectedStatus) {
        this.selectedStatus = selectedStatus;
    }
}
