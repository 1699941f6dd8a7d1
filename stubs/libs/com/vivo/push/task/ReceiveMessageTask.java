/* Stand-in for the vivo push SDK's ReceiveMessageTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class ReceiveMessageTask extends PushTask {
    ReceiveMessageTask(PushCommand command) {
        super(command);
    }
}
