package com.beltenor.xzccparent.model.bean;

import java.util.List;

/**
 * Stand-in for a Q&A question (not in the checkout), as /api/ask/info/show returns it: title,
 * author, time, the attached jobs and the study id closed when the screen leaves.
 */
public class CEAskInfoBean {
    private String id;
    private String name;
    private String authorName;
    private String authorImage;
    private String createdAt;
    private String studyId;
    private List<JobData> jobList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStudyId() {
        return studyId;
    }

    public List<JobData> getJobList() {
        return jobList;
    }
}
