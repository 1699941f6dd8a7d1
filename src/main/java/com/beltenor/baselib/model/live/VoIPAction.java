/*
 * Groups int constants in three sets: call action codes, RTC UI session states and call status
 * values. RtcSession checks its actionType against ACTION_INCOMING and ACTION_CALL_BACK, and
 * otherwise sets ACTION_CONNECTING or 0.
 */
package com.beltenor.baselib.model.live;

public class VoIPAction {
    /**
     * 对方正在打进来
     */
    public static final int ACTION_INCOMING = 101;
    /**
     * 自己正在往外打，对方接通了
     */
    public static final int ACTION_CONNECTING = 102;
    /**
     * 释放
     */
    public static final int ACTION_FINISH = 103;
    /**
     *对方回拨给自己了
     */
    public static final int ACTION_CALL_BACK = 1022;
    /**
     *对方挂断
     */
    public static final int ACTION_INCOMING_DOWN_CALL = 1011;
    /**
     *一直没人接通
     */
    public static final int ACTION_DISCONNECTED = 10021;

    /**
     * RTC服务会话状态：未开课
     */
    public static final int RTC_UI_UN_LIVE = 0;

    /**
     * RTC服务会话状态：等待开课
     */
    public static final int RTC_UI_WAIT_LIVE = 1;

    /**
     * RTC服务会话状态：上课中
     */
    public static final int RTC_UI_LIVING = 2;

    /**
     * RTC服务会话状态：下课中
     */
    public static final int RTC_UI_FINISH_LIVE = 3;

    /**
     * RTC服务会话状态：关闭
     */
    public static final int RTC_UI_CLOSE_LIVE = 4;

    /**
     * Follows the UI states 0 to 4 as the error state.
     */
    public static final int RTC_UI_ERROR = 5;
    /**
     * These reuse 0 and 1, the same numbers as RTC_UI_UN_LIVE and RTC_UI_WAIT_LIVE, so a bare int
     * does not say which group it belongs to.
     */
    public static final int CALL_STATUS_CALLING= 0;//通话中
    public static final int CALL_STATUS_FINISH= 1;//通话结束

}
