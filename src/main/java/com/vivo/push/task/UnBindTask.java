/*
 * Handles an unbind command result. doTask logs it, reports the command id and result code to
 * PushClientManager, then queues the app callback on CallbackExecutor through UnBindRunnable.
 */
package com.vivo.push.task;

import com.vivo.push.CallbackExecutor;
import com.vivo.push.PushClientManager;
import com.vivo.push.PushCommand;
import com.vivo.push.command.UnBindCommand;
import com.vivo.push.util.LogUtil;

final class UnBindTask extends PushTask {
    UnBindTask(PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override // com.vivo.push.task.PushTask
    protected final void doTask(PushCommand pushCommand) {
        // Any PushCommand that is not an UnBindCommand throws ClassCastException here.
        UnBindCommand command = (UnBindCommand) pushCommand;
        LogUtil.info("OnUnBindTask", "doTask,解订阅APP结果 = " + command.getResultCode() + " clientToken= " + command.getClientToken());
        // The manager is notified before the app callback is handed to the executor.
        PushClientManager.getInstance().onCommandResult(command.getCommandId(), command.getResultCode(), new Object[0]);
        CallbackExecutor.execute(new UnBindRunnable(this, command));
    }
}
