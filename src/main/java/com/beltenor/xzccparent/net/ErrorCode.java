/*
 * Pairs each numeric error code with a string resource id for its message; the constructor stores
 * both, and getCode returns the number, 10004 for RTC_ERROR and 99999 for UNKNOWN_ERROR.
 */
package com.beltenor.xzccparent.net;

import com.beltenor.xzccparent.R;

public enum ErrorCode {
    RTC_ERROR(10004, R.string.error_rtc_common_error),
    UNKNOWN_ERROR(99999, R.string.error_unkown_error),;


    private int code;
    private int messageResId;

    ErrorCode(int code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

    public int getCode() {
        return code;
    }

}
