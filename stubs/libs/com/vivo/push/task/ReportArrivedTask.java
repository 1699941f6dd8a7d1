/* Stand-in for the vivo push SDK's ReportArrivedTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class ReportArrivedTask extends PushTask {
    ReportArrivedTask(PushCommand command) {
        super(command);
    }
}
