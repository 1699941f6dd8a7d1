/*
 * Entry points that open a call screen or a live-room screen after checking the device and the
 * current RTC state. Each entry returns early unless privacy has been accepted and the camera is
 * free. It also refuses when the other kind of session, live or VoIP, is connected according to
 * RtcManager. It then fetches the call or room details over the matching API, puts the local user
 * id on the returned bean and initializes the shared RtcSession from it. ARouter then opens the
 * Aliyun or Tencent screen chosen by the bean's RTC type, and refusals are reported with toasts
 * and, for calls, by hiding the floating call window.
 */
package app.rtc;

import app.api.ChatManager;
import app.api.GuardCallApi;
import app.api.IndividualCallApi;
import app.api.LiveCallApi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.bean.CallShowBean;
import com.beltenor.xzccparent.model.live.LiveDetailBean;
import com.beltenor.xzccparent.view.CallFloatWindow;

import app.util.AppLog;
import app.util.CameraManager;
import util.SpUtils;
import app.util.ToastUtil;
import prefs.PrefKey;
import app.core.base.rtc.type.RtcType;

/**
 * Every method is static and reads RTC state through the RtcManager singleton, so results follow
 * whatever engine and session it holds at call time.
 */
public class CallRouter {
    // 判断VOIP操作进行状态
    public static boolean isVoipCalling() {
        // True only while connected with a session marked VoIP; when there is no session, any
        // connection counts.
        return RtcManager.getInstance().isVoipOnline();
    }

    public static boolean isLiveRunning() {
        // Same rule with the session's live flag; startCallWithCallback uses this and joinLive
        // uses isVoipCalling, so a call and a live room never start over each other.
        return RtcManager.getInstance().isLiveOnline();
    }

    public static void startCall(Context context, String callId) {
        // Same routing and screens as startCallWithCallback, with no caller callback.
        startCallWithCallback(context, callId, null);
    }

    /**
     * The call type is read from the shared RtcSession, so the caller must set it first; if it
     * matches none of the three known types, nothing is fetched and the callback is never invoked.
     */
    public static void startCallWithCallback(Context context, String callId, ChatManager.UserInfoCallback<CallShowBean> callBack) {
        // This and the next two refusals return without invoking the callback.
        if (!BaseApp.ensurePrivacyAccepted()) {
            return;
        }

        if (CameraManager.getInstance().isOpen()) {
            ToastUtil.showToast(context, "当前摄像头设备被占用,无法进行通话操作...");
            return;
        }
        // A connected live session blocks the call: the user sees a toast and the session's action
        // type is set to 103 before returning.
        if (isLiveRunning()) {
            ToastUtil.showCenterToast(context, "当前正在直播间内,无法接听来电...");
            RtcManager.getInstance().getRtcSession().setActionType(103);
            return;
        }

        // The three branches differ in the fetch API, the invitation check (absent for this
        // default type), logging and route names; a change to one usually belongs in all three.
        if (TextUtils.equals("call_type_default_voip", RtcManager.getInstance().getRtcSession().getCallType())) {
            LiveCallApi.getCallShow(callId, new ChatManager.UserInfoCallback<CallShowBean>() {

                @Override
                public void success(CallShowBean data) {
                    // The caller's callback runs before any check, so it receives the bean even
                    // when no screen opens or the handling below throws.
                    if (callBack != null) {
                        callBack.success(data);
                    }

                    try {
                        // Only status 0 goes ahead; any other value releases the engine, hides the
                        // floating call window and shows a call-ended toast.
                        if (data.getCallStatus() == 0) {

                            // The local user id from shared preferences, an empty string when
                            // unset, is set on the bean before initRtcSession receives it.
                            data.setUserId((String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), ""));

                            // The session is initialized before navigation so it holds this call's
                            // data when a screen opens; FLAG_ACTIVITY_NEW_TASK lets the activity
                            // start from a non-Activity context.
                            RtcManager.getInstance().getRtcSession().initRtcSession(data);
                            if (data.getRtcType() == RtcType.Ali.getValue()) {
                                // An RTC type other than Ali or tencent opens no screen, even
                                // though the session is already initialized.
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/ali_VOIP_CALL").withObject("roomDetail", data).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                            } else if (data.getRtcType() == RtcType.tencent.getValue()) {
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/tx_VOIP_CALL").withObject("roomDetail", data).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                            }
                        } else {
                            RtcManager.getInstance().release();
                            CallFloatWindow.hideFloat();
                            ToastUtil.showToast(context, "当前通话已结束。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CallFloatWindow.hideFloat();
                    }
                }

                @Override
                public void fail(String errorMsg) {
                    if (callBack != null) {
                        callBack.fail(errorMsg);
                    }
                    // A failed fetch informs the callback, then hides the floating window; no
                    // toast is shown.
                    CallFloatWindow.hideFloat();
                }
            });
        } else if (TextUtils.equals("call_type_individual_voip", RtcManager.getInstance().getRtcSession().getCallType())) {
            IndividualCallApi.fetchCallShow(callId, new ChatManager.UserInfoCallback<CallShowBean>() {

                @Override
                public void success(CallShowBean data) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                    try {
                        // The user counts as invited when any entry's id equals
                        // BaseApp.getUserId(), and the loop scans the whole list; for example, ids
                        // "7" and "9" with user "9" give true. A null list throws and lands in the
                        // catch below.
                        boolean invited = false;
                        for (CallInviteUserBean user : data.getCallUserList()) {
                            if (TextUtils.equals(user.getId(), BaseApp.getUserId())) {
                                invited = true;
                            }
                        }
                        // A user not on the list gets only a toast: no release and no window
                        // change, although the callback has already had success.
                        if (!invited) {
                            ToastUtil.showToast(context, "当前用户不在通话邀请成员内。");
                            return;
                        }

                        if (data.getCallStatus() == 0) {
                            AppLog.infoWithTag("classCC", data.toString());

                            data.setUserId((String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), ""));
                            RtcManager.getInstance().getRtcSession().initRtcSession(data);
                            if (data.getRtcType() == RtcType.Ali.getValue()) {
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/ali_INDIVIDUAL_VOIP_CALL").withObject("roomDetail", data).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                            } else if (data.getRtcType() == RtcType.tencent.getValue()) {
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/tx_INDIVIDUAL_VOIP_CALL").withObject("roomDetail", data).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                            }
                        } else {
                            RtcManager.getInstance().release();
                            CallFloatWindow.hideFloat();

                            ToastUtil.showToast(context, "当前通话已结束。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CallFloatWindow.hideFloat();
                    }
                }

                @Override
                public void fail(String errorMsg) {
                    // Unlike the default branch, this failure is also logged before the callback.
                    AppLog.error(errorMsg);
                    if (callBack != null) {
                        callBack.fail(errorMsg);
                    }
                    CallFloatWindow.hideFloat();
                }
            });
        } else if (TextUtils.equals("call_type_guardian_voip", RtcManager.getInstance().getRtcSession().getCallType())) {
            GuardCallApi.getCallShow2(callId, new ChatManager.UserInfoCallback<CallShowBean>() {

                @Override
                public void success(CallShowBean data) {
                    // Same flow as the individual branch, with success and failure also logged.
                    AppLog.info("callShow success " + data.toString());
                    if (callBack != null) {
                        callBack.success(data);
                    }
                    try {
                        boolean invited = false;
                        for (CallInviteUserBean user : data.getCallUserList()) {
                            if (TextUtils.equals(user.getId(), BaseApp.getUserId())) {
                                invited = true;
                            }
                        }
                        if (!invited) {
                            ToastUtil.showToast(context, "当前用户不在通话邀请成员内。");
                            return;
                        }

                        if (data.getCallStatus() == 0) {
                            data.setUserId((String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), ""));
                            RtcManager.getInstance().getRtcSession().initRtcSession(data);
                            if (data.getRtcType() == RtcType.Ali.getValue()) {
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/ali_GUARDIAN_VOIP_CALL").withObject("roomDetail", data).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                            } else if (data.getRtcType() == RtcType.tencent.getValue()) {
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/tx_GUARDIAN_VOIP_CALL").withObject("roomDetail", data).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                            }
                        } else {
                            RtcManager.getInstance().release();
                            CallFloatWindow.hideFloat();
                            ToastUtil.showToast(context, "当前通话已结束。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CallFloatWindow.hideFloat();
                    }
                }

                @Override
                public void fail(String errorMsg) {
                    AppLog.info("callShow fail " + errorMsg);
                    if (callBack != null) {
                        callBack.fail(errorMsg);
                    }
                    CallFloatWindow.hideFloat();
                }
            });
        }
    }

    /**
     * The callback receives the fetched bean whenever it is non-null, even when the room's status
     * refuses entry; a null bean only shows a toast.
     */
    public static void joinLive(Context context, String liveId, ChatManager.UserInfoCallback<LiveDetailBean> callback) {
        if (!BaseApp.ensurePrivacyAccepted()) {
            return;
        }
        if (CameraManager.getInstance().isOpen()) {
            ToastUtil.showCenterToast(context, "当前摄像头设备被占用,无法进行通话操作...");
            return;
        }

        // 判断通讯操作进行状态
        if (isVoipCalling()) {
            ToastUtil.showCenterToast(context, "当前正在语音通话操作中...");
            return;
        }

        LiveCallApi.getLiveDetail(liveId, new ChatManager.UserInfoCallback<LiveDetailBean>() {
            @Override
            public void success(LiveDetailBean data) {
                if (data != null) {
                    // Statuses 0, 3 and 4 are tested before outStatus, so an outStatus of 1 blocks
                    // entry only for other statuses; for example, liveStatus 1 with outStatus null
                    // or 0 reaches the entry branch.
                    if (data.getLiveStatus() == 0) {
                        //直播未开启
                        ToastUtil.showToast(context, "直播未开始");
                    } else if (data.getLiveStatus() == 3) {
                        //直播已结束
                        ToastUtil.showToast(context, "直播已结束");
                    } else if (data.getLiveStatus() == 4) {
                        //直播已关闭
                        ToastUtil.showToast(context, "直播已关闭");
                    } else if (data.getOutStatus() != null && data.getOutStatus().intValue() == 1) {
                        ToastUtil.showToast(context, "当前直播间无法进入。");
                    } else {
                        // Same order as for calls: user id on the bean, shared session
                        // initialized, then the Ali or Tencent room opens; any other RTC type
                        // opens nothing.
                        data.setUserId((String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), ""));
                        RtcManager.getInstance().getRtcSession().initRtcSession(data);
                        if (data.getRtcType() == RtcType.Ali.getValue()) {
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/ali_live_room").withObject("roomDetail", data).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                        } else if (data.getRtcType() == RtcType.tencent.getValue()) {
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/tx_live_room").withObject("roomDetail", data).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                        }
                    }
                    if (callback != null) {
                        callback.success(data);
                    }
                } else {
                    ToastUtil.showToast(context, "获取房间数据失败");
                }
            }

            @Override
            public void fail(String errorMsg) {
                if (callback != null) {
                    callback.fail(errorMsg);
                }
                // The callback is told of the failure before the network toast appears.
                ToastUtil.showToast(context, "请求失败,请检查网络");
            }
        });
    }
}
