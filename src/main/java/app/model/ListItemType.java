package app.model;

/**
 * Stand-in for the contact lists' row type (not in the checkout). getValue() (also getCode()) is
 * used as the adapters' view type and, for the two pinned entries CASE and GUARD, as the
 * ContactBean contact type, so the values are distinct and avoid the server's contact types 1
 * and 2 for those two.
 */
public enum ListItemType {
    FRIEND(1),
    GROUP(2),
    TEXT(3),
    ATALL(4),
    GUARD(5),
    CASE(6);

    private final int value;

    ListItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
