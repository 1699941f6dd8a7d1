/* Stand-in for the vivo push SDK's NotifyArrivedTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class NotifyArrivedTask extends PushTask {
    NotifyArrivedTask(PushCommand command) {
        super(command);
    }
}
