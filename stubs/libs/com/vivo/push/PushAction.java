/* Stand-in for the vivo push SDK's PushAction (not served by any registry): work to run for one push command. */
package com.vivo.push;

public abstract class PushAction implements Runnable {
    protected final PushCommand command;

    protected PushAction(PushCommand command) {
        this.command = command;
    }
}
