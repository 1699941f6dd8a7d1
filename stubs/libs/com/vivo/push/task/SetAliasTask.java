/* Stand-in for the vivo push SDK's SetAliasTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class SetAliasTask extends PushTask {
    SetAliasTask(PushCommand command) {
        super(command);
    }
}
