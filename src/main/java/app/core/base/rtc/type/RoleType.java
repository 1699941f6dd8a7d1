package app.core.base.rtc.type;

/* Stand-in for the app's RoleType (absent from the checkout): a live-room member's role. */
public enum RoleType {
    Anchor(1),
    Audience(2);

    private final int value;

    RoleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return value;
    }
}
