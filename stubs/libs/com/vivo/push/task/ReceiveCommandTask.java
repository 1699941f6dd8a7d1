/* Stand-in for the vivo push SDK's ReceiveCommandTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class ReceiveCommandTask extends PushTask {
    ReceiveCommandTask(PushCommand command) {
        super(command);
    }
}
