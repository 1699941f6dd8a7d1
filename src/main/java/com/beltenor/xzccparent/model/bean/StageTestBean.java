/*
 * Groups a stage name with its list of StageTestList entries. The list is kept by reference and is
 * null until set.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class StageTestBean {
    private String stageName;
    private List<StageTestList> testList;

    public String getStageName() {
        return stageName;
    }

    public List<StageTestList> getTestList() {
        return testList;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setTestList(List<StageTestList> testList) {
        this.testList = testList;
    }
}
