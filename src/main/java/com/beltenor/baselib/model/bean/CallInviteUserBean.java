/*
 * Holds one invited user of a call: id, name, image, and two integer statuses for audio and the
 * call. Serializable lets it pass through Java serialization. Cloneable marks it for Object.clone,
 * which makes a shallow field copy.
 */
package com.beltenor.baselib.model.bean;

import java.io.Serializable;

public class CallInviteUserBean implements Serializable, Cloneable {
    private String id;
    private String userName;
    private String userImage;
    /**
     * Both statuses read 0 until set, and this class assigns no meaning to their values.
     */
    private int audioStatus;
    private int callStatus;

    public int getAudioStatus() {
        return audioStatus;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getId() {
        return id;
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

    @Override
    public String toString() {
        // Strings print quoted and statuses unquoted. For example, id "7" with audioStatus 1
        // prints id='7' and audioStatus=1.
        return "CallInviteUserBean{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", userImage='" + userImage + '\'' +
                ", audioStatus=" + audioStatus +
                ", callStatus=" + callStatus +
                '}';
    }
}
