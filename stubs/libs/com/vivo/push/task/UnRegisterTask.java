/* Stand-in for the vivo push SDK's UnRegisterTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class UnRegisterTask extends PushTask {
    UnRegisterTask(PushCommand command) {
        super(command);
    }
}
