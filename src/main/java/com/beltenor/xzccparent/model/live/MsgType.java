/*
 * Maps integer message-type codes to NOTICE (1) or DEFAULT (2).
 */
package com.beltenor.xzccparent.model.live;

/**
 * 直播间的消息类型
 */
public enum MsgType {

    NOTICE(1), DEFAULT(2);

    private int type;

    MsgType(int type) {
        this.type = type;
    }

    /**
     * Scans every value, and an unmatched code such as 7 falls back to DEFAULT.
     */
    static public MsgType getAction(int type) {
        for (MsgType action : MsgType.values()) {
            if (action.getType() == type)
                return action;
        }
        return DEFAULT;
    }

    public int getType() {
        return type;
    }

}
