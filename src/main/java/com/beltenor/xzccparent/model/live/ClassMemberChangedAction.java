/*
 * Maps the integer member-change codes 1, 2 and 3 to join, leave and kick actions.
 */
package com.beltenor.xzccparent.model.live;

public enum ClassMemberChangedAction {

    JOIN(1),
    LEAVE(2),//主动请求离开
    KICK(3),//被踢出
    UNKNOWN(-999);

    ClassMemberChangedAction(int actionType) {
        this.value = actionType;
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Runs a linear search over values(). Any code without a match, such as 0 or 4, yields UNKNOWN
     * rather than null.
     */
    public static ClassMemberChangedAction getAction(int action) {
        for (ClassMemberChangedAction mAction : ClassMemberChangedAction.values()) {
            if (mAction.value == action) return mAction;
        }
        return UNKNOWN;
    }
}
