/* Stand-in for RongCloud Push's PushType (not served by any registry): the vendor push channels.
 * Push is a device service: nothing here talks to a vendor. */
package io.rong.push;

public enum PushType {
    RONG("RONG"),
    HUAWEI("HW");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Names another OS this vendor channel serves (e.g. "honor"); no vendor channel runs here. */
    public void appendOs(String os) {
    }
}
