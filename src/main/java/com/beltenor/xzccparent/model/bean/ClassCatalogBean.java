package com.beltenor.xzccparent.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, so the field order in writeToParcel and in the Parcel constructor must stay the
 * same.
 */
public class ClassCatalogBean implements Parcelable {

    private int finishStatus;
    private String id;
    private String mideaTime; // 时间
    private String mideaUrl; // url视频内容内容或者图文内容
    private String name; // 标题
    private String showImage; // 图片
    private int studyStatus;
    private int type; // 课程类型
    /**
     * 作者信息
     */
    private String authorName;//作者名字
    private String authorTitle;//作者头衔

    /**
     * Reads in this order: id, type, name, mideaTime, finishStatus, studyStatus, showImage,
     * authorName, authorTitle, mideaUrl. A new field must be added at the same position here and
     * in writeToParcel, or every later value is read into the wrong field.
     */
    protected ClassCatalogBean(Parcel in){
        this.id = in.readString();
        this.type = in.readInt();
        this.name = in.readString();
        this.mideaTime = in.readString();
        this.finishStatus = in.readInt();
        this.studyStatus = in.readInt();
        this.showImage = in.readString();
        this.authorName = in.readString();
        this.authorTitle = in.readString();
        this.mideaUrl = in.readString();
    }


    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public String getId() {
        return id;
    }

    public String getMideaTime() {
        return mideaTime;
    }

    public String getMideaUrl() {
        return mideaUrl;
    }

    public String getName() {
        return name;
    }

    public String getShowImage() {
        return showImage;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public int getType() {
        return type;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMideaTime(String mideaTime) {
        this.mideaTime = mideaTime;
    }

    public void setMideaUrl(String mideaUrl) {
        this.mideaUrl = mideaUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly.
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.mideaTime);
        dest.writeInt(this.finishStatus);
        dest.writeInt(this.studyStatus);
        dest.writeString(this.showImage);
        dest.writeString(this.authorName);
        dest.writeString(this.authorTitle);
        dest.writeString(this.mideaUrl);
    }

    /**
     * The no-argument constructor lets instances be built empty and filled through setters, apart
     * from the Parcel path.
     */
    public ClassCatalogBean() {
    }


    /**
     * Android looks up this field by the name CREATOR when it rebuilds the object, so the field
     * must stay public, static and named this way.
     */
    public static final Creator<ClassCatalogBean> CREATOR = new Creator<ClassCatalogBean>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public ClassCatalogBean createFromParcel(Parcel source) {
            return new ClassCatalogBean(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public ClassCatalogBean[] newArray(int size) {
            return new ClassCatalogBean[size];
        }
    };
}
