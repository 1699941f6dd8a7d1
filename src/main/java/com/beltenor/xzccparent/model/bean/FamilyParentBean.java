/*
 * Serializable mutable record for a parent: appellationId, educationId and jobId strings, a
 * birthday string, province, city and region strings, a realname, and sex as a boxed Integer.
 * Every member is a plain accessor with no checks, so any field may be null.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class FamilyParentBean implements Serializable {

    /**
     * Stored as a plain String; nothing here looks the id up or checks it against any list of
     * options.
     */
    private String appellationId;
    private String birthday;
    private String city;
    private String educationId;
    private String jobId;
    private String province;
    private String realname;
    private String region;
    /**
     * sex is the only numeric field and is a boxed Integer, so it is null when unset and must be
     * null-checked before unboxing.
     */
    private Integer sex;

    public String getAppellationId() {
        return appellationId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getEducationId() {
        return educationId;
    }

    public String getJobId() {
        return jobId;
    }

    public String getProvince() {
        return province;
    }

    public String getRealname() {
        return realname;
    }

    public String getRegion() {
        return region;
    }

    public Integer getSex() {
        return sex;
    }

    public void setAppellationId(String appellationId) {
        this.appellationId = appellationId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
}
