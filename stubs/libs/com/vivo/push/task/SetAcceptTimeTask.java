/* Stand-in for the vivo push SDK's SetAcceptTimeTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class SetAcceptTimeTask extends PushTask {
    SetAcceptTimeTask(PushCommand command) {
        super(command);
    }
}
