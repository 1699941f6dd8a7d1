/*
 * Mutable record of an id and one ReportContent, which holds a title, an intro, a summary and a
 * list of Sections, each a pair of subTitle and content strings. The two nested classes are
 * static, so they can be created without a GrowthPlanBean and used on their own.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class GrowthPlanBean {

    private String id;
    private ReportContent reportContent;

    public String getId() {
        return id;
    }

    public ReportContent getReportContent() {
        return reportContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReportContent(ReportContent reportContent) {
        this.reportContent = reportContent;
    }

    /**
     * All fields start null; sections is not pre-filled, so getSections() returns null until
     * setSections is called.
     */
    public static class ReportContent {

        private String intro;
        private List<Sections> sections;
        private String summary;
        private String title;

        public String getIntro() {
            return intro;
        }

        public List<Sections> getSections() {
            return sections;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setSections(List<Sections> sections) {
            this.sections = sections;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static nested holder for one section. Setters keep references, not copies, so one instance
     * can appear in several ReportContent lists, and a change to it shows in all of them.
     */
    public static class Sections {

        private String content;
        private String subTitle;

        public String getContent() {
            return content;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
