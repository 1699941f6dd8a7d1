/*
 * Pulls notification options out of a notification JSON string: a required se value under
 * data.extra and an optional no object holding an id and a key.
 */
package app.message;

import android.text.TextUtils;

import org.json.JSONObject;

import app.logger.AppLogger;

public class NotificationCoreData {
    /**
     * Stays 0 when no id is present or parsing stops early.
     */
    private int notifyId = 0;
    private String notifyKey;
    private String securityEncryption;

    public NotificationCoreData() {

    }

    /**
     * Never returns null. Empty or null text gives the defaults. A missing data, extra or se
     * aborts the rest, and the error is logged with se still null. Inside no, optInt and optString
     * fall back to 0 and an empty string, e.g. {"no":{}} yields id 0 and key "".
     */
    public static NotificationCoreData parse(String messageText) {
        JSONObject jsonObject;
        NotificationCoreData notificationCoreData = new NotificationCoreData();
        try {
            if (TextUtils.isEmpty(messageText)) {
                return notificationCoreData;
            }
            jsonObject = new JSONObject(messageText);
            jsonObject = jsonObject.getJSONObject("data").getJSONObject("extra");
            notificationCoreData.securityEncryption = jsonObject.getString("se");
            if (jsonObject.has("no")) {
                jsonObject = jsonObject.getJSONObject("no");
                notificationCoreData.notifyId = jsonObject.optInt("ni");
                notificationCoreData.notifyKey = jsonObject.optString("nk");
            }
        } catch (Exception e) {
            AppLogger.error("NotificationCoreData", "create error " + e.getMessage());
        }
        AppLogger.info("NotificationCoreData", "current notify option is " + notificationCoreData);
        return notificationCoreData;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getNotifyKey() {
        return notifyKey;
    }

    public String getSecurityEncryption() {
        return securityEncryption;
    }

    @Override
    public String toString() {
        return "NotificationCoreData{notifyId=" + this.notifyId + ", notifyKey=" + this.notifyKey + ", securityEncryption=" + this.securityEncryption + "}";
    }

}
