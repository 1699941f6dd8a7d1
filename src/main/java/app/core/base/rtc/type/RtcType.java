package app.core.base.rtc.type;

/* Stand-in for the app's RtcType (absent from the checkout). Ali and tencent are the engine the
 * server names in a bean's rtcType; def, live and voip are the kind of the local RTC session. */
public enum RtcType {
    def(0),
    Ali(1),
    tencent(2),
    live(3),
    voip(4);

    private final int value;

    RtcType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return value;
    }
}
