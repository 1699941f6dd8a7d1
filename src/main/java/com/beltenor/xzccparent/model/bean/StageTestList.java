/*
 * Describes one test entry in a stage list with an id, a title, a test status code and a beanType
 * code.
 */
package com.beltenor.xzccparent.model.bean;

public class StageTestList {
    /**
     * There is no constructor, so instances start with null strings and zero codes and are filled
     * in through the setters.
     */
    private int beanType;
    private String id;
    private int testStatus;
    private String title;

    public int getBeanType() {
        return beanType;
    }

    public String getId() {
        return id;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
