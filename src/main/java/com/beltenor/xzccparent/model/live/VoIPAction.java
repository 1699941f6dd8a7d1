/*
 * Groups int constants for call status, call actions and RTC UI states, referenced through static
 * fields and never instantiated with state.
 */
package com.beltenor.xzccparent.model.live;

public class VoIPAction {

    public static final int CALL_STATUS_CALLING = 0;
    public static final int CALL_STATUS_FINISH = 1;

    /**
     * RtcSession compares its actionType against these with ==. It leaves ACTION_CALL_BACK and
     * ACTION_INCOMING unchanged when re-initialised.
     */
    public static final int ACTION_INCOMING = 101;
    public static final int ACTION_CONNECTING = 102;
    public static final int ACTION_FINISH = 103;
    public static final int ACTION_INCOMING_DOWN_CALL = 1011;
    public static final int ACTION_DISCONNECTED = 10021;
    //回拨
    public static final int ACTION_CALL_BACK = 1022;

    /**
     * The UI state codes run from 0 to 5 in the listed order.
     */
    public static final int RTC_UI_UN_LIVE = 0;//未互动
    public static final int RTC_UI_WAIT_LIVE = 1;//互动连接中
    public static final int RTC_UI_LIVING = 2;//连接成功
    public static final int RTC_UI_FINISH_LIVE = 3;//互动结束
    public static final int RTC_UI_CLOSE_LIVE = 4;//收到课程结束消息

    public static final int RTC_UI_ERROR = 5;//出错
}
