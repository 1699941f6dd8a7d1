/* Stand-in for the vivo push SDK's DelTagTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class DelTagTask extends PushTask {
    DelTagTask(PushCommand command) {
        super(command);
    }
}
