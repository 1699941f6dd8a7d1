/* Stand-in for the vivo push SDK's PassThroughTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class PassThroughTask extends PushTask {
    PassThroughTask(PushCommand command) {
        super(command);
    }
}
