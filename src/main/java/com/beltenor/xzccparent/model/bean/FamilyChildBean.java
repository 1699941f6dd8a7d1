/*
 * Serializable mutable record for one child: birthday, name, id, electricId and moneyId strings,
 * plus interest and sex as boxed Integer values. It has only getters and setters, and no field is
 * checked or converted.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class FamilyChildBean implements Serializable {

    private String birthday;
    private String electricId;
    private String id;
    /**
     * interest and sex are Integer rather than int, so they are null until set, and unboxing them
     * without a null check throws NullPointerException.
     */
    private Integer interest;
    private String moneyId;
    private String name;
    private Integer sex;

    public String getBirthday() {
        return birthday;
    }

    public String getElectricId() {
        return electricId;
    }

    public String getId() {
        return id;
    }

    public Integer getInterest() {
        return interest;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public String getName() {
        return name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setElectricId(String electricId) {
        this.electricId = electricId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterest(Integer interest) {
        this.interest = interest;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
}
