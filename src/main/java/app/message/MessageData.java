/*
 * Holds a push message's fields, filled by parse from a JSON string whose keys map onto the fields
 * below. Each key is optional, so a missing or JSON-null key leaves its field at null, 0 or the
 * empty parameter map. The notification_message string is kept raw and is also parsed into a
 * NotificationCoreData, whose own failures never fail the whole parse.
 */
package app.message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.logger.AppLogger;

public class MessageData {
    private int clickType;
    private String seqId;
    private String taskId;
    private String title;
    private String content;
    private String packageName;
    private String activity;
    private String webUrl;
    private String clickPackageName;
    private String pushTimestamp;
    private String throughMessage;
    private String notificationMessage;
    private NotificationCoreData notificationCoreData;
    private long delayedReportMillis;
    /**
     * Starts empty so getParamsMap is non-null when the message has no parameters; setParamsMap
     * replaces it outright.
     */
    private Map<String, String> paramsMap = new HashMap<>();

    public MessageData() {
    }

    /**
     * Returns null when the text is not a JSON object or a present key has an unusable type, e.g.
     * clickType given as "abc" makes getInt throw and the whole message is dropped. Callers must
     * check for null. The raw text is logged at info level on entry and the parsed object on
     * success.
     */
    public static MessageData parse(String messageText) {
        AppLogger.info("MessageData", "stringToMessageData start, messageText=" + messageText);
        try {
            MessageData messageData = new MessageData();
            JSONObject jsonObject = new JSONObject(messageText);
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // leaves the field unset.
            if (!jsonObject.isNull("task_id")) {
                messageData.setTaskId(jsonObject.getString("task_id"));
            }
            if (!jsonObject.isNull("seq_id")) {
                messageData.setSeqId(jsonObject.getString("seq_id"));
            }
            if (!jsonObject.isNull("title")) {
                messageData.setTitle(jsonObject.getString("title"));
            }
            if (!jsonObject.isNull("content")) {
                messageData.setContent(jsonObject.getString("content"));
            }
            if (!jsonObject.isNull("upload_data_package_name")) {
                messageData.setPackageName(jsonObject.getString("upload_data_package_name"));
            }
            if (!jsonObject.isNull("clickType")) {
                messageData.setClickType(jsonObject.getInt("clickType"));
            }
            if (!jsonObject.isNull("activity")) {
                messageData.setActivity(jsonObject.getString("activity"));
            }
            if (!jsonObject.isNull("url")) {
                messageData.setWebUrl(jsonObject.getString("url"));
            }
            if (!jsonObject.isNull("pk")) {
                messageData.setClickPackageName(jsonObject.getString("pk"));
            }
            if (!jsonObject.isNull("push_timestamp")) {
                messageData.setPushTimestamp(jsonObject.getString("push_timestamp"));
            }
            if (!jsonObject.isNull("parameters")) {
                // parameters must be a JSON object. Each value is read with getString, so numbers
                // and booleans are stored as their text, e.g. {"a":5} gives "a" -> "5". The map is
                // sized to the key count up front.
                JSONObject jsonParamsObject = jsonObject.getJSONObject("parameters");
                Map<String, String> map = new HashMap<>(jsonParamsObject.length());
                Iterator<String> iterator = jsonParamsObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, jsonParamsObject.getString(key));
                }
                messageData.setParamsMap(map);
            }
            if (!jsonObject.isNull("through_message")) {
                messageData.setThroughMessage(jsonObject.getString("through_message"));
            }
            if (!jsonObject.isNull("notification_message")) {
                String notificationMessage = jsonObject.getString("notification_message");
                messageData.setNotificationMessage(notificationMessage);
                // NotificationCoreData.parse catches its own errors and always returns an object,
                // so a malformed notification string does not make this method return null.
                NotificationCoreData notificationCoreData = NotificationCoreData.parse(notificationMessage);
                messageData.setNotificationCoreData(notificationCoreData);
            }
            if (!jsonObject.isNull("delayed_report_millis")) {
                // Read with getInt and widened to long, so the value passes through int range
                // first.
                messageData.setDelayedReportMillis(jsonObject.getInt("delayed_report_millis"));
            }
            AppLogger.info("MessageData", "stringToMessageData success, messageData=" + messageData);
            return messageData;
        } catch(JSONException e) {
            AppLogger.error("MessageData", "stringToMessageData error， " + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after a JSONException.
        return null;
    }

    public String getActivity() {
        return activity;
    }

    public String getClickPackageName() {
        return clickPackageName;
    }

    public int getClickType() {
        return clickType;
    }

    public String getContent() {
        return content;
    }

    public NotificationCoreData getNotificationCoreData() {
        return notificationCoreData;
    }

    public String getPackageName() {
        return packageName;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public String getPushTimestamp() {
        return pushTimestamp;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getThroughMessage() {
        return throughMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setClickPackageName(String clickPackageName) {
        this.clickPackageName = clickPackageName;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelayedReportMillis(long delayedReportMillis) {
        this.delayedReportMillis = delayedReportMillis;
    }

    public void setNotificationCoreData(NotificationCoreData notificationCoreData) {
        this.notificationCoreData = notificationCoreData;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    @Override
    public String toString() {
        // Used by the success log in parse and lists every field, including those without getters.
        return "MessageData{taskId=" + this.taskId + "seqId=" + this.seqId + "title=" + this.title + "content=" + this.content + "packageName=" + this.packageName + "clickType=" + this.clickType + "activity=" + this.activity + "webUrl=" + this.webUrl + "clickPackageName=" + this.clickPackageName + "pushTimestamp=" + this.pushTimestamp + "paramsMap=" + this.paramsMap + "throughMessage=" + this.throughMessage + "notificationMessage=" + this.notificationMessage + "notificationCoreData=" + this.notificationCoreData + "delayedReportMillis=" + this.delayedReportMillis + "}";
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public void setPushTimestamp(String pushTimestamp) {
        this.pushTimestamp = pushTimestamp;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setThroughMessage(String throughMessage) {
        this.throughMessage = throughMessage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

}
