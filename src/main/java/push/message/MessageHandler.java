/*
 * Turns a pass-through push Intent into a MessageData. That object then either goes to the app's
 * push callback or has its ids reported. dispatchMessage and dispatchReport take an untyped object
 * and cast it back to MessageData. parseMessage returns null on any exception, and both paths do
 * nothing when given null.
 */
package push.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import gb.AppLogger;

import ob.PushMessageCallback;

import app.message.MessageData;

import qb.BaseMessageHandler;

public class MessageHandler extends BaseMessageHandler {

    @Override
    protected MessageData parseMessage(Context context, Intent intent) {
        AppLogger.info("ThroughMessageHandler", "getMessage start");
        try {
            MessageData message = new MessageData();
            // Extras missing from the Intent are read as null and stored as they are. Only an
            // exception makes this method return null; a missing field does not.
            message.setTaskId(intent.getStringExtra("extra_app_push_task_Id"));
            message.setSeqId(intent.getStringExtra("extra_app_push_seq_Id"));
            message.setThroughMessage(intent.getStringExtra("message"));
            message.setPushTimestamp(intent.getStringExtra("extra_app_push_task_timestamp"));
            message.setPackageName(context.getPackageName());
            AppLogger.info("ThroughMessageHandler", "getMessage success");
            return message;
        } catch (Exception e) {
            AppLogger.error("ThroughMessageHandler", "getMessage error, " + e.getMessage());
            return null;
        }
    }

    public void handleMessage(Context context, MessageData messageData, PushMessageCallback handler) {
        // Skipped when the handler is null or the payload is null or empty. A message that carries
        // only ids therefore never reaches the callback.
        if (messageData != null
                && handler != null
                && !TextUtils.isEmpty(messageData.getThroughMessage())) {
            //把body转成string传入即可
            String body = db.PushMessageBody.newBuilder()
                    .setTaskId(messageData.getTaskId())
                    .setSeqId(messageData.getSeqId())
                    .setTimestamp(messageData.getPushTimestamp())
                    .build()
                    .toJson();
            // The callback receives the raw payload plus a JSON string holding the task id,
            // sequence id and timestamp.
            handler.onMessage(context, messageData.getThroughMessage(), body);
        }
    }

    public void reportMessage(Context context, MessageData messageData) {
        if (messageData == null) {
            return;
        }
        // The package reported here is the one recorded at parse time, which is this app's own
        // package.
        mb.MessageReporter.report(context, messageData.getPackageName(), messageData.getTaskId(),
                messageData.getSeqId(), messageData.getPushTimestamp());
    }

    @Override
    public String getType() {
        return "message";
    }

    @Override
    public void dispatchMessage(Context context, Object messageDataObject, PushMessageCallback handler) {
        handleMessage(context, (MessageData) messageDataObject, handler);
    }

    @Override
    public void dispatchReport(Context context, Object messageDataObject) {
        reportMessage(context, (MessageData) messageDataObject);
    }
}
