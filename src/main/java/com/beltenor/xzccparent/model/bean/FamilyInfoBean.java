/*
 * Serializable mutable record of four values: childNum, oldLive and parentLost as boxed Integer,
 * and familyTypeId as a string.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class FamilyInfoBean implements Serializable {

    private Integer childNum;
    private String familyTypeId;
    private Integer oldLive;
    private Integer parentLost;

    public Integer getChildNum() {
        return childNum;
    }

    public String getFamilyTypeId() {
        return familyTypeId;
    }

    public Integer getOldLive() {
        return oldLive;
    }

    public Integer getParentLost() {
        return parentLost;
    }

    /**
     * Takes a primitive int that is boxed into the Integer field, so this setter can never store
     * null; childNum is null only before its first set.
     */
    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public void setFamilyTypeId(String familyTypeId) {
        this.familyTypeId = familyTypeId;
    }

    public void setOldLive(Integer oldLive) {
        this.oldLive = oldLive;
    }

    public void setParentLost(Integer parentLost) {
        this.parentLost = parentLost;
    }
}
