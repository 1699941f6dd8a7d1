/*
 * Handles RongCloud push notifications: arrivals are only logged, and a click decides where the
 * user lands. A call-start click reopens the main activity. A click whose extra is JSON is parsed
 * into a string map, and its pushId is sent to the push-detail endpoint. The reply then opens the
 * common web page with the push's HTML and title, or falls back to the main activity. A click from
 * a system conversation with an empty extra also reopens the main activity.
 */
package com.beltenor.xzccparent.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.NewPushShowBean;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.model.request.ComIdRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.main.MainActivity;

import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.Map;

import app.util.GsonUtil;
import app.util.AppLog;

import okhttp3.Call;

public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, io.rong.push.PushType pushType, PushNotificationMessage message) {
        AppLog.infoWithTag("onNotificationMessageArrived", pushType.getName() + "-type:" + message.getConversationType().getValue() + "-data:" + message.getPushData() + "-name:" + message.getObjectName() + "-flag:" + message.getPushFlag() + "-id:" + message.getPushId() + "-title:" + message.getPushTitle());
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, io.rong.push.PushType pushType, PushNotificationMessage message) {
        String extra = message.getExtra();
        // This check comes before the extra, so a call-start click always goes to the main
        // activity, even when an extra is present.
        if (message.getObjectName().equals("CC:callStart")) {
            MainActivity.restartMainActivity(context);
            return true;
        }
        if (!TextUtils.isEmpty(extra)) {
            // Parses the extra as a flat string-to-string JSON object. If that gives null, the
            // method returns false and sends no request.
            Map<String, String> stringMap = GsonUtil.getInstance().fromJsonType(extra, new TypeToken<Map<String, String>>() {
            }.getType());
            if (stringMap != null) {
                // Builds the request from the map's pushId value and the push-show path.
                ComIdRequest comIdRequest = new ComIdRequest(stringMap.get("pushId"), "/api/mail/push/show");
                OKHttpUtil.getInstance().request(comIdRequest, new ResponseCallback<CommonResponse<NewPushShowBean>>(BaseApp.getContext(), "推送详情接口") {
                    @Override
                    public void onError(Call call, Exception e, int requestCode) {
                        AppLog.errorWithTag(tag, "出错了:" + e.getMessage());
                        MainActivity.restartMainActivity(context);
                    }

                    @Override
                    public void onResponse(CommonResponse<NewPushShowBean> response, int requestCode) {
                        // Only status 1 with non-null data counts as success. It routes to the web
                        // page with the push's HTML, the fixed value 1 and the title. Every other
                        // reply, and onError too, logs the problem and restarts the main activity.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            NewPushShowBean datas = response.getData();
                            ARouter.getInstance().build("/xzjy/web_common").withObject("route_data", new WebParamBean(datas.getPushHtml(), 1, datas.getPushTitle())).navigation();
                        } else if (response != null) {
                            AppLog.errorWithTag(tag, response.getMessage());
                            MainActivity.restartMainActivity(context);
                        } else {
                            AppLog.errorWithTag(tag, "出错了。。。");
                            MainActivity.restartMainActivity(context);
                        }
                    }
                });
                // Returns true as soon as the request is issued, whatever its outcome.
                return true;
            }
            return false;
        } else if (message.getConversationType().getValue() == Conversation.ConversationType.SYSTEM.getValue()) {
            MainActivity.restartMainActivity(context);
            return true;
        }
        AppLog.infoWithTag("onNotificationMessageClicked", pushType.getName() + "-type:" + message.getConversationType().getValue() + "-data:" + message.getPushData() + "-name:" + message.getObjectName() + "-flag:" + message.getPushFlag() + "-PushId:" + message.getPushId() + "notificationId" + message.getNotificationId() + "-title:" + message.getPushTitle());
        return false;
    }

    @Override
    public void onThirdPartyPushState(io.rong.push.PushType type, String action, long resultCode) {
        AppLog.info("onThirdPartyPushState - " + type.getName());
        // Logs the push type, then leaves the actual handling to the superclass.
        super.onThirdPartyPushState(type, action, resultCode);
    }
}
