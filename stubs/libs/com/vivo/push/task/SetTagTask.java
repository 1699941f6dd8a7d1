/* Stand-in for the vivo push SDK's SetTagTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class SetTagTask extends PushTask {
    SetTagTask(PushCommand command) {
        super(command);
    }
}
