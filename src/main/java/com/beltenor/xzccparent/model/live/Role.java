/*
 * Maps the integer role codes 1 to 4 to roles, and pairs each role with a PermissionGroupLevel.
 */
package com.beltenor.xzccparent.model.live;

public enum Role {
    ASSISTANT(1, PermissionGroupLevel.GROUP_ASSISTANT),
    LECTURER(2, PermissionGroupLevel.GROUP_LECTURER),
    STUDENT(3, PermissionGroupLevel.GROUP_STUDENT),
    LISTENER(4, PermissionGroupLevel.GROUP_LISTENER);

    private int value;
    private PermissionGroupLevel level;

    Role(int value, PermissionGroupLevel level) {
        this.value = value;
        this.level = level;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any unmatched code, such as 0 or 5, falls back to LISTENER rather than null, so unknown
     * codes get the listener group level.
     */
    public static Role createRole(int role) {
        for (Role newRole : values()) {
            if (newRole.getValue() == role) return newRole;
        }

        return LISTENER;
    }

}
