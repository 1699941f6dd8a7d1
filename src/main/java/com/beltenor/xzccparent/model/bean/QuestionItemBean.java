package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for an option of the family questionnaire (not in the checkout), an entry of
 * FamilySelectBean's lists. color is a "#RRGGBB" string; the screen adds its own "-1"/"-2"
 * entries.
 */
public class QuestionItemBean {
    private String id;
    private String name;
    private String color;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
