/*
 * Maps the integer codes 1 to 10 for speaking-request and membership actions to constants.
 */
package com.beltenor.xzccparent.model.live;

public enum UserAction {

    INVITE(1),
    REQUEST(2),//请求申请发言
    REJECT(3),//拒绝
    APPROVE(4),
    CONNECTING(5),
    JOIN(6),
    LEAVE(7),//主动请求离开
    KICKOUT(8),//被踢出
    CANCEL(9),//请求取消申请发言
    WAIT(10),//申请者等待状态
    UNKNOWN(-999);

    UserAction(int actionType) {
        this.type = actionType;
    }

    private int type;

    public int getType() {
        return type;
    }


    /**
     * Codes outside 1 to 10 match nothing and return UNKNOWN. The code -999 returns UNKNOWN
     * through a direct match.
     */
    public static UserAction getAction(int action) {
        for (UserAction mAction : UserAction.values()) {
            if (mAction.type == action) return mAction;
        }
        return UNKNOWN;
    }
}
