package base.common.app.config.type;

/* Stand-in for baselib's ClassType (absent from the checkout): the class type as baselib reads it
 * from PrefKey.CLASS_TYPE, with the same values as constants.AppType. */
public enum ClassType {
    COMMENT(0),
    CC(1),
    JG(2);

    private final int value;

    ClassType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
