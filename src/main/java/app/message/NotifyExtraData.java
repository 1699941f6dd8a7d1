/*
 * Carries a notification type plus one extra key and value on top of BaseMessage2; this class only
 * sets these fields and never reads them.
 */
package app.message;

import app.base.BaseMessage2;

public class NotifyExtraData extends BaseMessage2 {
    private int notifyType;
    private String extraKey;
    private String extraValue;

    public NotifyExtraData() {
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

}
