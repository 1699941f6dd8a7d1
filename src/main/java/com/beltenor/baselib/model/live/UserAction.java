/*
 * Turns integer codes for member actions in a live class, from invite 1 through wait 10, into
 * constants and back. Codes outside 1 to 10 map to UNKNOWN, valued -999.
 */
package com.beltenor.baselib.model.live;

/**
 * @功能作用: 成员变动
 */
public enum UserAction {

    /**
     * 老师邀请学员（加入/连麦)
     */
    INVITE(1),

    /**
     * 学员请求加入/连麦
     */
    REQUEST(2),

    /**
     * 拒绝请求（邀请）
     */
    REJECT(3),

    /**
     * 同意请求（邀请）
     */
    APPROVE(4),

    /**
     * 连麦中
     */
    CONNECTING(5),

    /**
     * 加入直播
     */
    JOIN(6),

    /**
     * 离开直播
     */
    LEAVE(7),

    /**
     * 被踢出直播
     */
    KICKOUT(8),

    /**
     * 取消邀请
     */
    CANCEL(9),

    /**
     * 等待老师操作
     */
    WAIT(10),

    UNKNOWN(-999);

    private int type;

    UserAction(int type) {
        this.type = type;
    }

    /**
     * Scans every constant in declaration order. An unmatched code such as getAction(0) yields
     * UNKNOWN, so callers never get null.
     */
    public static UserAction getAction(int type) {
        UserAction[] actions = values();
        for (UserAction action : actions) {
            if (action.type == type) {
                return action;
            }
        }

        return UNKNOWN;
    }


    public int getType() {
        return type;
    }
}
