/*
 * Sums up one survey entry with a type code, a name, a child name and a finish status. All four
 * are set by the only constructor and can then be read and changed through accessors.
 */
package com.beltenor.xzccparent.model.bean;

/**
 * 首页那个调查概览信息
 */

public class SurveyBean {

        /**
         * type : 2
         * name : 入驻前随访调查
         * child_name : 随访谈话录音(2)
         * finish_status : 2
         */

        private int type;//1:转介入驻；2：入驻前随访；3：阶段调查
        private String name;
        private String child_name;
        private int finish_status;//0：未填写；1：待审核；2：已审核

    /**
     * With no no-argument constructor, every caller must pass all four values. The codes are not
     * checked against the ranges noted beside the fields.
     */
    public SurveyBean(int type, String name, String child_name, int finish_status) {
        this.type = type;
        this.name = name;
        this.child_name = child_name;
        this.finish_status = finish_status;
    }

    public String getChild_name() {
        return child_name;
    }

    public int getFinish_status() {
        return finish_status;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
