/*
 * Maps a PushCommand to a new task object that handles it, keyed on the integer from
 * pushCommand.b(). createTask covers the wider set of codes, returns PushAction and sends a block
 * of codes to UnknownCommandTask. createBaseTask returns PushTask for a smaller set that includes
 * 2016 for ReportArrivedTask. Both return null for codes they do not list, and each call builds a
 * fresh task.
 */
package com.vivo.push.task;

import com.vivo.push.PushAction;
import com.vivo.push.PushCommand;

public final class PushTaskFactory {
    public static PushAction createTask(PushCommand pushCommand) {
        // Codes 0 and 2000 through 2015, except 2006 and 2007, all become UnknownCommandTask; 2016
        // is not listed here and yields null.
        switch (pushCommand.b()) {
            case 0:
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2015:
                return new UnknownCommandTask(pushCommand);
            case 1:
                // Codes 1 to 11 and 20 map to the same task classes in both methods.
                return new RegisterTask(pushCommand);
            case 2:
                return new SetAliasTask(pushCommand);
            case 3:
                return new UnRegisterTask(pushCommand);
            case 4:
                return new SetTagTask(pushCommand);
            case 5:
                return new DelTagTask(pushCommand);
            case 6:
                return new SetAcceptTimeTask(pushCommand);
            case 7:
                return new NotificationTask(pushCommand);
            case 8:
                return new ClickTask(pushCommand);
            case 9:
                return new PassThroughTask(pushCommand);
            case 10:
                return new SetPushTimeTask(pushCommand);
            case 11:
                return new UnBindTask(pushCommand);
            case 12:
                // Codes 12, 100, 101, 2006 and 2007 are handled only by createTask.
                return new ReportTask(pushCommand);
            case 20:
                return new ClientControlTask(pushCommand);
            case 100:
                return new ReceiveMessageTask(pushCommand);
            case 101:
                return new ReceiveNotificationTask(pushCommand);
            case 2006:
                return new NotifyArrivedTask(pushCommand);
            case 2007:
                return new ReceiveCommandTask(pushCommand);
            // Any other code, negative ones included, yields null.
            default:
                return null;
        }
    }

    /**
     * Covers codes 1 to 11, 20 and 2016. Everything else yields null, including 0, 12, 100, 101
     * and every 2000-range code except 2016.
     */
    public static PushTask createBaseTask(PushCommand pushCommand) {
        switch (pushCommand.b()) {
            case 1:
                return new RegisterTask(pushCommand);
            case 2:
                return new SetAliasTask(pushCommand);
            case 3:
                return new UnRegisterTask(pushCommand);
            case 4:
                return new SetTagTask(pushCommand);
            case 5:
                return new DelTagTask(pushCommand);
            case 6:
                return new SetAcceptTimeTask(pushCommand);
            case 7:
                return new NotificationTask(pushCommand);
            case 8:
                return new ClickTask(pushCommand);
            case 9:
                return new PassThroughTask(pushCommand);
            case 10:
                return new SetPushTimeTask(pushCommand);
            case 11:
                return new UnBindTask(pushCommand);
            case 20:
                return new ClientControlTask(pushCommand);
            case 2016:
                return new ReportArrivedTask(pushCommand);
            default:
                return null;
        }
    }
}
