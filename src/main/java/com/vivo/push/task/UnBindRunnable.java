/*
 * Delivers an unbind result to the app: run() calls the task's callback.onUnBind with the task's
 * context, the command's result code and its request id.
 */
package com.vivo.push.task;

import com.vivo.push.command.UnBindCommand;

final class UnBindRunnable implements Runnable {
    final UnBindTask outer;
    final UnBindCommand message;

    UnBindRunnable(UnBindTask unBindTask, UnBindCommand command) {
        this.outer = unBindTask;
        this.message = command;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.outer.callback.onUnBind(this.outer.context, this.message.getResultCode(), this.message.getRequestId());
    }
}
