/* Stand-in for the vivo push SDK's ClickTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class ClickTask extends PushTask {
    ClickTask(PushCommand command) {
        super(command);
    }
}
