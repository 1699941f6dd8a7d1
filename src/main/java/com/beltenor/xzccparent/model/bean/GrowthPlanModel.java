package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a row of the growth-plan screen (not in the checkout), built by the screen itself:
 * type 1 is a titled section, type 2 the footer.
 */
public class GrowthPlanModel {
    private String title;
    private String content;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
