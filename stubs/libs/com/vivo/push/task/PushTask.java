/* Stand-in for the vivo push SDK's task base class (not served by any registry): runs doTask for its command, with the
 * app context and callback the SDK gives the task. Tasks whose handling the app's code does not contain only log the
 * command. */
package com.vivo.push.task;

import android.content.Context;

import com.vivo.push.PushAction;
import com.vivo.push.PushCommand;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.LogUtil;

public abstract class PushTask extends PushAction {
    protected Context context;
    protected PushMessageCallback callback;

    PushTask(PushCommand command) {
        super(command);
    }

    @Override
    public void run() {
        doTask(command);
    }

    protected void doTask(PushCommand command) {
        LogUtil.info(getClass().getSimpleName(), "doTask, command " + command.b());
    }
}
