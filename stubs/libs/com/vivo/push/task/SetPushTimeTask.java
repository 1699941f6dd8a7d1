/* Stand-in for the vivo push SDK's SetPushTimeTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class SetPushTimeTask extends PushTask {
    SetPushTimeTask(PushCommand command) {
        super(command);
    }
}
