package com.beltenor.xzccparent.model.bean;

import java.util.List;

/**
 * Stand-in for a study job as the chat screen shows it (not in the checkout), the answer of the
 * plan message call: the job, its coach, counts, whether the parent may reply (replyStatus 0 = no)
 * and whether it is collected (1).
 */
public class MsgData {
    private String jobId;
    private String userJobId;
    private String actionUserJobId;
    private String jobName;
    private String jobTime;
    private String jobCoachName;
    private String jobCoachImage;
    private List<JobData> jobList;
    private int replyStatus;
    private int replyCount;
    private int msgCount;
    private int collectStatus;

    public String getJobId() {
        return jobId;
    }

    public String getUserJobId() {
        return userJobId;
    }

    public String getActionUserJobId() {
        return actionUserJobId;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobTime() {
        return jobTime;
    }

    public String getJobCoachName() {
        return jobCoachName;
    }

    public String getJobCoachImage() {
        return jobCoachImage;
    }

    public List<JobData> getJobList() {
        return jobList;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public int getCollectStatus() {
        return collectStatus;
    }
}
