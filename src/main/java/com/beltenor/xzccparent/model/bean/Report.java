/*
 * Describes one report with an id, name, subtitle, URL and four int codes, and is Serializable for
 * Java serialization. Only getReportName has logic: it prefers the subtitle over the name.
 */
package com.beltenor.xzccparent.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Report implements Serializable {

    private String id, reportName, reportSubtitle, reportUrl;
    private int isCompleted, isReceived, reportType, stage;

    public String getId() {
        return id;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public int getIsReceived() {
        return isReceived;
    }

    /**
     * Returns reportSubtitle when it is neither null nor empty, and otherwise reportName. For
     * example, subtitle "" with name "A" gives "A", and subtitle "B" gives "B". Call
     * getReportSubtitle to read the subtitle alone. TextUtils comes from the Android framework, so
     * this getter depends on it.
     */
    public String getReportName() {
        if (!TextUtils.isEmpty(reportSubtitle))
            return reportSubtitle;
        return reportName;
    }

    public String getReportSubtitle() {
        return reportSubtitle;
    }

    public int getReportType() {
        return reportType;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getStage() {
        return stage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setIsReceived(int isReceived) {
        this.isReceived = isReceived;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportSubtitle(String reportSubtitle) {
        this.reportSubtitle = reportSubtitle;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }


}
