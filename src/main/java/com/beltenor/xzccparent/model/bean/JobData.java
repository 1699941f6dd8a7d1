/*
 * Serializable holder for one job content item: text, cover and link details, image size, a
 * ChatInBean, a list of CDNModel entries, course, week and group labels, media name and time, and
 * a playback speed. Nearly all members are plain getters and setters. getCdnName is the only one
 * that derives its result, falling back to the first mideaList entry's name when cdnName is unset.
 * speed starts at 1.0f rather than 0, so an object whose speed is never set still reports 1.0.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.List;

public class JobData implements Serializable {

    private String jobContent;
    private String coverUrl;
    private String linkUrl;
    private String linkImage;
    /**
     * jobContentType has no constants defined in this class and defaults to 0.
     */
    private int jobContentType;
    /**
     * imageWidth and imageHeight default to 0 until set, so any code dividing by them must handle
     * 0.
     */
    private int imageWidth;
    private int imageHeight;
    private ChatInBean chatInBean;
    /**
     * mideaList feeds getCdnName, where its first element supplies the name when cdnName is null.
     */
    private List<CDNModel> mideaList;
    private String id;
    private String linkTitle;
    private String linkContent;


    //课程名称
    private String className;

    //第几周
    private String weekNum;

    private String weekName;

    private String groupName;

    private String mideaName;

    //子课程标题
    private String subTitle;

    private String mideaTime;

    private String classJobMideaId;
    //播放速度 默认1.0
    private float speed = 1.0f;


    // Falls back to the first media entry's name when no CDN name is set
    public String getCdnName() {
        // The fallback applies only when cdnName is null and the list is non-null and non-empty;
        // an empty-string cdnName counts as set and is returned as is. For example, a null cdnName
        // with a list whose first entry is named a returns a, while a cdnName of b returns b
        // whatever the list holds.
        if (cdnName == null && mideaList != null && !mideaList.isEmpty()) {
            return mideaList.get(0).getName();
        } else {
            // This branch is reached when cdnName is set or the list is null or empty; the two
            // inner branches together just return cdnName, so the method returns null when neither
            // source has a name.
            if (cdnName != null) {
                return cdnName;
            } else {
                return null;
            }
        }
    }
    /**
     * cdnName takes priority over mideaList in getCdnName, and no accessor returns the raw field,
     * so callers cannot tell a stored name from the fallback without inspecting getMideaList
     * themselves.
     */
    private String cdnName;


    public ChatInBean getChatInBean() {
        return chatInBean;
    }

    public String getClassJobMideaId() {
        return classJobMideaId;
    }

    public String getClassName() {
        return className;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getJobContent() {
        return jobContent;
    }

    public int getJobContentType() {
        return jobContentType;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<CDNModel> getMideaList() {
        return mideaList;
    }

    public String getMideaName() {
        return mideaName;
    }

    public String getMideaTime() {
        return mideaTime;
    }

    public float getSpeed() {
        return speed;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getWeekName() {
        return weekName;
    }

    public String getWeekNum() {
        return weekNum;
    }

    public void setCdnName(String cdnName) {
        this.cdnName = cdnName;
    }

    public void setChatInBean(ChatInBean chatInBean) {
        this.chatInBean = chatInBean;
    }

    public void setClassJobMideaId(String classJobMideaId) {
        this.classJobMideaId = classJobMideaId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public void setJobContentType(int jobContentType) {
        this.jobContentType = jobContentType;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMideaList(List<CDNModel> mideaList) {
        this.mideaList = mideaList;
    }

    public void setMideaName(String mideaName) {
        this.mideaName = mideaName;
    }

    public void setMideaTime(String mideaTime) {
        this.mideaTime = mideaTime;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public void setWeekNum(String weekNum) {
        this.weekNum = weekNum;
    }
}
