/* Stand-in for the vivo push SDK's command base class (not served by any registry): a message between the app and
 * the push service, identified by its type code. */
package com.vivo.push;

public class PushCommand {
    private final int type;

    public PushCommand(int type) {
        this.type = type;
    }

    /** The command's type code; b() is the name the shipped (obfuscated) SDK gives it. */
    public final int b() {
        return type;
    }
}
