package com.beltenor.xzccparent.model.bean;

import java.util.List;

/**
 * Stand-in for a row of the job chat (not in the checkout), both as the server sends replies and
 * as the screens build local rows. replyType picks the row (0 title, 1 text, 3 image, 10 job card,
 * 24/34 video); uploadType tracks a local video upload (2000-2003).
 */
public class ReplyData {
    private String id;
    private String jobId;
    private List<JobData> jobList;
    private String msgContent;
    private String replyContent;
    private String replyTime;
    private int replyType;
    private String sendName;
    private String sendImage;
    private int uploadType;
    private int userScore;

    public String getJobId() {
        return jobId;
    }

    public List<JobData> getJobList() {
        return jobList;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public int getReplyType() {
        return replyType;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendImage() {
        return sendImage;
    }

    public int getUploadType() {
        return uploadType;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobList(List<JobData> jobList) {
        this.jobList = jobList;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSendImage(String sendImage) {
        this.sendImage = sendImage;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
