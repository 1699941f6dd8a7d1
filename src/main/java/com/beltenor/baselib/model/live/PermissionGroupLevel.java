package com.beltenor.baselib.model.live;

/**
 * Stand-in for the live-room permission group of each Role (not in the checkout).
 */
public enum PermissionGroupLevel {
    GROUP_ASSISTANT,
    GROUP_LECTURER,
    GROUP_STUDENT,
    GROUP_LISTENER
}
