package com.beltenor.baselib.model.bean;

/**
 * Stand-in for a study job of this package (not in the checkout), as the study-task pages read
 * them from their "data" JSON argument. jobStatus 0 is not done.
 */
public class Job {
    private String id;
    private String name;
    private String jobImage;
    private int jobStatus;
    private int msgCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getJobImage() {
        return jobImage;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
