/* Stand-in for the vivo push SDK's UnknownCommandTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class UnknownCommandTask extends PushTask {
    UnknownCommandTask(PushCommand command) {
        super(command);
    }
}
