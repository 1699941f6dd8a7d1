/* Stand-in for the vivo push SDK's ReportTask (not served by any registry); see PushTask. */
package com.vivo.push.task;

import com.vivo.push.PushCommand;

final class ReportTask extends PushTask {
    ReportTask(PushCommand command) {
        super(command);
    }
}
