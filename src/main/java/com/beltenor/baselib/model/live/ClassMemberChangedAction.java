/*
 * Turns an integer member-change code into a constant and back. Codes outside 1 to 3 map to
 * UNKNOWN, whose own value is -999.
 */
package com.beltenor.baselib.model.live;

/**
 * 成员操作
 * 1 - 加入课堂
 * 2 - 离开课堂
 * 3 - 踢出课堂
 */

public enum ClassMemberChangedAction {

    /**
     * 加入课堂
     */
    JOIN(1),

    /**
     * 离开课堂
     */
    LEAVE(2),

    /**
     * 踢出课堂
     */
    KICK(3),

    UNKNOWN(-999);

    private int value;


    ClassMemberChangedAction(int value) {
        this.value = value;
    }

    /**
     * Scans every constant in declaration order. A code with no match, such as getAction(0), gives
     * UNKNOWN, so the result is never null.
     */
    public static ClassMemberChangedAction getAction(int value) {
        ClassMemberChangedAction[] actions = values();
        for (ClassMemberChangedAction action : actions) {
            if (action.value == value) {
                return action;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }
}
