package prefs;

/* Stand-in for the app's preference keys (absent from the checkout; also served the *.SpKey
 * callers): callers store and read under name(). */
public enum PrefKey {
    USER_ID,
    USER_KEY,
    USER_DATAS,
    IS_LOGIN,
    IS_FIRST_OPEN,
    IS_PRIVACY,
    CLASS_TYPE,
    CAN_SWITCH_CLASS,
    TOKEN,
    IM_CONNECT_STATUS,
    SELECT_API_URL,
    JOBID,
    USERJOBID,
    CALL_TIME_SAMPLE,
    CALL_TIME_SAMPLE2,
    CALL_TIME_SAMPLE3
}
