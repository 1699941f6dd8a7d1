/* Stand-in for the vivo push SDK's ClientControlTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class ClientControlTask extends PushTask {
    ClientControlTask(PushCommand command) {
        super(command);
    }
}
