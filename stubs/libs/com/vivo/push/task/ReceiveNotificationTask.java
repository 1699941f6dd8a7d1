/* Stand-in for the vivo push SDK's ReceiveNotificationTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class ReceiveNotificationTask extends PushTask {
    ReceiveNotificationTask(PushCommand command) {
        super(command);
    }
}
