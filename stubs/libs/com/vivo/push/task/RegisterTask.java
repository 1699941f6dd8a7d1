/* Stand-in for the vivo push SDK's RegisterTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class RegisterTask extends PushTask {
    RegisterTask(PushCommand command) {
        super(command);
    }
}
