/* Stand-in for RongCloud IMLib's InitOption (not served by any registry): init settings. The one
 * the app sets, push, has nothing to switch here: push is a device service. */
package io.rong.imlib.model;

public class InitOption {
    private InitOption() {
    }

    public static class Builder {
        public Builder enablePush(boolean enablePush) {
            return this;
        }

        public InitOption build() {
            return new InitOption();
        }
    }
}
