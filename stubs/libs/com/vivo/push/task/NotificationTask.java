/* Stand-in for the vivo push SDK's NotificationTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class NotificationTask extends PushTask {
    NotificationTask(PushCommand command) {
        super(command);
    }
}
