/*
 * Describes one invited user by id, name and image, with int audioStatus and callStatus codes. Its
 * toString prints all five fields.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * Cloneable lets Object.clone copy it field by field. The result is a shallow copy whose strings
 * are shared, which is harmless because strings are immutable. Serializable carries no declared
 * serialVersionUID, so field changes alter the derived one.
 */
public class CallInviteUserBean implements Serializable, Cloneable {
    private String id;
    private String userName;
    private String userImage;
    private int audioStatus;
    private int callStatus;
    public String getId() {
        return id;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Quotes the string fields but not the two int codes.
     */
    @Override
    public String toString() {
        return "CallInviteUserBean{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", userImage='" + userImage + '\'' +
                ", audioStatus=" + audioStatus +
                ", callStatus=" + callStatus +
                '}';
    }
}
