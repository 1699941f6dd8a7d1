/*
 * Serializable holder pairing a completion percentage with a list of per-type score entries.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.List;

public class YSFSShowBean implements Serializable {
    private int finishPercent;
    /**
     * The setter stores the caller's list reference and the getter hands that same reference back.
     * The field is null until setTypeList runs.
     */
    private List<YSFSShowTypeBean> typeList;

    public int getFinishPercent() {
        return finishPercent;
    }

    public List<YSFSShowTypeBean> getTypeList() {
        return typeList;
    }

    public void setFinishPercent(int finishPercent) {
        this.finishPercent = finishPercent;
    }

    public void setTypeList(List<YSFSShowTypeBean> typeList) {
        this.typeList = typeList;
    }
}
