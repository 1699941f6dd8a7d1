/* Stand-in for RongCloud Push's PushNotificationMessage (not served by any registry): what a push
 * notification carries. Built by whoever plays the push service (setters); it travels in the
 * push broadcast's extras (Serializable). */
package io.rong.push.notification;

import java.io.Serializable;

import io.rong.imlib.model.Conversation;

/**
 * The library's class is Parcelable and also carries fields such as the target id and the push
 * content; this stub keeps only the fields below and is Serializable instead.
 */
public class PushNotificationMessage implements Serializable {
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String objectName;
    private String pushId;
    private String pushTitle;
    private String pushData;
    private String pushFlag;
    private String extra;
    private int notificationId;

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public String getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
