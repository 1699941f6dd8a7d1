/*
 * Maps the integer role codes 1 to 4 to constants, each paired with a PermissionGroupLevel fixed
 * at declaration. createRole is the lookup from a code, and it falls back to the listener role.
 */
package com.beltenor.baselib.model.live;

/**
 * 角色定义
 * 1 - 助理
 * 2 - 讲师
 * 3 - 学员
 * 4 - 旁听
 */

public enum Role {
    /**
     * 	助理，老师某些权限
     */
    ASSISTANT(1, PermissionGroupLevel.GROUP_ASSISTANT),

    /**
     * 	讲师
     */
    LECTURER(2, PermissionGroupLevel.GROUP_LECTURER),

    /**
     *	学员
     */
    STUDENT(3, PermissionGroupLevel.GROUP_STUDENT),

    /**
     *	旁听
     */
    LISTENER(4, PermissionGroupLevel.GROUP_LISTENER);

    private int value;
    private PermissionGroupLevel level;

    Role(int value, PermissionGroupLevel level) {
        this.value = value;
        this.level = level;
    }

    /**
     * Scans all constants in order. Any code without a match, such as 0 or 5, returns LISTENER, so
     * the result is never null.
     */
    public static Role createRole(int value) {
        Role[] roles = values();
        for (Role role : roles) {
            if (role.getValue() == value)
                return role;
        }
        return LISTENER;
    }

    public int getValue() {
        return value;
    }
}
