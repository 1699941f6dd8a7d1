package constants;

/* Stand-in for the app's AppType (absent from the checkout): the user's class type, stored under
 * PrefKey.CLASS_TYPE. COMMENT is the common type before login; CC ("传承") and JG ("建构") pick the
 * API prefix. getValue, getCode and getAppType all return the stored int. */
public enum AppType {
    COMMENT(0),
    CC(1),
    JG(2);

    private final int value;

    AppType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }

    public int getAppType() {
        return value;
    }
}
