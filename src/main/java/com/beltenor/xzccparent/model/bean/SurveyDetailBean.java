/*
 * Describes one survey input item: its input type, whether it is required, a group name, the
 * question text, the list of choice strings and a tip, all given to the only constructor.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

/**
 * 主页调查 录入内容
 */

public class SurveyDetailBean {

    private int type;//1：单选；2：多选；3：填空；4调查谈话内容
    private boolean isRequired;
    private String group_name;//选项的总选项，例如cc,可以多选也可能是单选，
    private String question;//选项的问题内容
    private List<String> chooses;//问题的选项
    private String tips;//附加说明

    /**
     * The chooses list is stored as passed, so later changes the caller makes to it show up
     * through getChooses.
     */
    public SurveyDetailBean(int type, boolean isRequired, String group_name, String question, List<String> chooses, String tips) {
        this.type = type;
        this.isRequired = isRequired;
        this.group_name = group_name;
        this.question = question;
        this.chooses = chooses;
        this.tips = tips;
    }

    public List<String> getChooses() {
        return chooses;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getQuestion() {
        return question;
    }

    public String getTips() {
        return tips;
    }

    public int getType() {
        return type;
    }

    /**
     * The field isRequired gives the accessors isRequired and setRequired, so the setter name
     * drops the "is" prefix.
     */
    public boolean isRequired() {
        return isRequired;
    }

    public void setChooses(List<String> chooses) {
        this.chooses = chooses;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setType(int type) {
        this.type = type;
    }
}
