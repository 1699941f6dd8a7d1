/*
 * Wraps the server endpoints for live rooms and calls: applying for, cancelling and leaving the
 * mic, reading call and room state, and setting audio, camera and call status. Every method
 * follows one pattern. It builds a request object, hands it to the OKHttpUtil singleton with an
 * anonymous ResponseCallback bound to the application context, and reports the outcome only
 * through the caller's listener, since each method returns void. A transport error goes to fail
 * with the exception message, and a response with status 1 goes to success. Nothing is stored
 * between calls, so the methods can be called in any order; where a method departs from the
 * pattern, it is noted at that method.
 */
package app.api;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CallShowBean;
import com.beltenor.xzccparent.model.bean.CallingBean;
import com.beltenor.xzccparent.model.bean.LiveAudioSetBean;
import com.beltenor.xzccparent.model.live.ApplyMicBean;
import com.beltenor.xzccparent.model.live.LiveCountBean;
import com.beltenor.xzccparent.model.live.LiveDetailBean;
import com.beltenor.xzccparent.model.request.CallAudioStatusRequest;
import com.beltenor.xzccparent.model.request.CallShowRequest;
import com.beltenor.xzccparent.model.request.CallStatusRequest;
import com.beltenor.xzccparent.model.request.CallingRequest;
import com.beltenor.xzccparent.model.request.LiveApplyCountRequest;
import com.beltenor.xzccparent.model.request.LiveApplyMicRequest;
import com.beltenor.xzccparent.model.request.LiveAudioStatusSetRequest;
import com.beltenor.xzccparent.model.request.LiveCameraStatusRequest;
import com.beltenor.xzccparent.model.request.LiveDetailRequest;
import com.beltenor.xzccparent.model.request.LiveDownMicCancelRequest;
import com.beltenor.xzccparent.model.request.LiveMicCancelRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.view.CallFloatWindow;

import app.util.AppLog;

import okhttp3.Call;

/**
 * descr : 直播间与连麦业务相关Api
 */
public class LiveCallApi {
    /**
     * 申请上麦
     *
     * @param listener 回调
     */
    public static void applyMic(String id, ChatManager.UserInfoCallback<ApplyMicBean> listener) {
        // The mic request takes the id in its constructor, and its URL is read back below so the
        // callback is built with the same address.
        LiveApplyMicRequest liveApplyMicRequest = new LiveApplyMicRequest(id);
        // Inside both callbacks the int parameter named id hides this method's String id argument,
        // so code added there that needs the method's id must capture it under another name.
        OKHttpUtil.getInstance().request(liveApplyMicRequest,
                new ResponseCallback<CommonResponse<ApplyMicBean>>(BaseApp.getContext(), liveApplyMicRequest.getUrl()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures here, in cancelMic, getApplyCount and setLiveAudioStatus are
                        // logged under the same tag, while the other methods use the untagged
                        // error log.
                        AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                        if (null != listener) {
                            listener.fail(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(CommonResponse<ApplyMicBean> response, int id) {
                        if (listener != null) {
                            // Status 1 is the only success code; a null response or, for example,
                            // status 0 reaches fail with an empty string. An empty string marks a
                            // refusal by the server, while a transport error passes the
                            // exception's message, which Java allows to be null.
                            if (response != null && response.getStatus() == 1) {
                                listener.success(response.getData());
                            } else {
                                listener.fail("");
                            }
                        }
                    }
                });
    }

    /**
     * 取消上麦
     *
     * @param listener 回调
     */
    public static void cancelMic(String id, LiveMicCancelRequest.CancelCallback listener) {
        // Unlike the other methods, this one reports through a CancelCallback whose success and
        // fail carry no value, so the caller learns only whether the cancel succeeded.
        LiveMicCancelRequest liveMicCancelRequest = new LiveMicCancelRequest(id);
        OKHttpUtil.getInstance().request(liveMicCancelRequest, new ResponseCallback<CommonResponse>(BaseApp.getContext(), liveMicCancelRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                if (null != listener) {
                    listener.fail();
                }
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                // Any exception thrown while checking the response or inside the listener is only
                // printed, so in that case the listener gets no further call.
                try {
                    // Status 1 is reported through success. Another status or a null response is
                    // reported through fail.
                    if (response != null && response.getStatus() == 1) {
                        if (null != listener) {
                            listener.success();
                        }
                    } else if (null != listener) {
                        listener.fail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 下麦
     *
     * @param listener 回调
     */
    public static void cancelDownMic(String id, ChatManager.UserInfoCallback<String> listener) {
        // Leaving the mic uses a no-argument request with the id set afterwards, whereas applying
        // and cancelling pass the id to the constructor.
        LiveDownMicCancelRequest request = new LiveDownMicCancelRequest();
        request.setId(id);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (null != listener) {
                    listener.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                // On status 1 the listener receives the response's data string as it was parsed;
                // any other status gives fail with an empty string.
                if (listener != null) {
                    if (response != null && response.getStatus() == 1) {
                        listener.success(response.getData());
                    } else {
                        listener.fail("");
                    }
                }
            }
        });
    }

    /**
     * 获取通话状态
     * @param listener 回调
     */
    public static void getCalling(ChatManager.UserInfoCallback<CallingBean> listener) {
        // No argument is taken, so no id is set on the request here; the listener gets the current
        // call state as a CallingBean.
        CallingRequest callingRequest = new CallingRequest();
        OKHttpUtil.getInstance().request(callingRequest, new ResponseCallback<CommonResponse<CallingBean>>(BaseApp.getContext(), callingRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (null != listener) {
                    listener.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<CallingBean> response, int id) {
                // Because the listener calls sit inside this try, an exception thrown by the
                // listener's own success call is caught and followed by fail with that exception's
                // message. A listener can therefore see success and then fail for one response.
                try {
                    if (listener != null) {
                        if (response != null && response.getStatus() == 1) {
                            listener.success(response.getData());
                        } else {
                            listener.fail("");
                        }
                    }
                } catch (Exception e) {
                    // fail is called here without the null check used above. The whole try body
                    // sits inside the listener != null branch, so listener is non-null whenever
                    // this catch runs.
                    e.printStackTrace();
                    listener.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 通话中信息展示
     * @param callId 通话id
     * @param listener 回调
     */
    public static void getCallShow(String callId, ChatManager.UserInfoCallback<CallShowBean> listener) {
        // The call id is set on the request after construction and is the only argument this
        // request gets.
        CallShowRequest callShowRequest = new CallShowRequest();
        callShowRequest.setCallId(callId);
        // This callback is built with the context alone, without the request URL that the other
        // methods pass.
        OKHttpUtil.getInstance().request(callShowRequest, new ResponseCallback<CommonResponse<CallShowBean>>(BaseApp.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (null != listener) {
                    listener.fail(e.getMessage());
                }
                // The float call window is hidden on any transport error, even when listener is
                // null, because this line sits outside the null check. A response with a status
                // other than 1 leaves the window as it is.
                CallFloatWindow.hideFloat();
            }

            @Override
            public void onResponse(CommonResponse<CallShowBean> response, int id) {
                if (listener != null) {
                    if (response != null && response.getStatus() == 1) {
                        listener.success(response.getData());
                    } else {
                        listener.fail("");
                    }
                }
            }
        });
    }

    /**
     * 获取上麦申请数量
     * @param listener 回调
     */
    public static void getApplyCount(String id, ChatManager.UserInfoCallback<LiveCountBean> listener) {
        // The count request takes the id in its constructor.
        LiveApplyCountRequest liveCountRequest = new LiveApplyCountRequest(id);
        OKHttpUtil.getInstance().request(liveCountRequest, new ResponseCallback<CommonResponse<LiveCountBean>>(BaseApp.getContext(), liveCountRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                if (null != listener) {
                    listener.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<LiveCountBean> liveCountBeanCommonResponse, int id) {
                try {
                    if (listener != null) {
                        // Of all these methods, only this one also requires non-null data before
                        // calling success, so the listener can use the bean without a null check.
                        // For example, status 1 with null data reaches fail with an empty string.
                        if (liveCountBeanCommonResponse != null && liveCountBeanCommonResponse.getStatus() == 1 && liveCountBeanCommonResponse.getData() != null) {
                            listener.success(liveCountBeanCommonResponse.getData());
                        } else {
                            listener.fail("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取直播间详情
     * @param listener 回调
     */
    public static void getLiveDetail(String carId, ChatManager.UserInfoCallback<LiveDetailBean> listener) {
        // The detail request takes the id in its constructor.
        LiveDetailRequest liveDetailRequest = new LiveDetailRequest(carId);
        OKHttpUtil.getInstance().request(liveDetailRequest, new ResponseCallback<CommonResponse<LiveDetailBean>>(BaseApp.getContext(), liveDetailRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (null != listener) {
                    listener.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<LiveDetailBean> liveDetailBeanCommonResponse, int id) {
                try {
                    if (listener != null) {
                        // Unlike getApplyCount, the data is not checked here, so a status 1
                        // response with no data passes null to success and the listener must allow
                        // for it.
                        if (liveDetailBeanCommonResponse != null
                                && liveDetailBeanCommonResponse.getStatus() == 1) {
                            listener.success(liveDetailBeanCommonResponse.getData());
                        } else {
                            listener.fail("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 设置直播间的音频状态
     * @param status 音频状态
     * @param listener 回调
     */
    public static void setLiveAudioStatus(String carId, int status, ChatManager.UserInfoCallback<LiveAudioSetBean> listener) {
        // The id and the status int are set field by field. The status is sent exactly as given
        // with no range check on this side, so the accepted values are whatever the server
        // defines.
        LiveAudioStatusSetRequest liveStatusSetRequest = new LiveAudioStatusSetRequest();
        liveStatusSetRequest.setId(carId);
        liveStatusSetRequest.setStatus(status);
        OKHttpUtil.getInstance().request(liveStatusSetRequest,
                new ResponseCallback<CommonResponse<LiveAudioSetBean>>(BaseApp.getContext(), liveStatusSetRequest.getUrl()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors are logged twice, once under the shared tag and once in
                        // the untagged error log.
                        AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                        AppLog.error("出错了:" + e.getMessage());
                        if (null != listener) {
                            listener.fail(e.getMessage());
                        }

                    }

                    @Override
                    public void onResponse(CommonResponse<LiveAudioSetBean> liveAudioSetBeanCommonResponse, int id) {
                        if (listener != null) {
                            if (liveAudioSetBeanCommonResponse != null && liveAudioSetBeanCommonResponse.getStatus() == 1) {
                                listener.success(liveAudioSetBeanCommonResponse.getData());
                            } else {
                                listener.fail("");
                            }
                        }
                    }
                });
    }

    /**
     * 设置直播间的视频流状态
     * @param liveId 直播间id
     * @param cameraStatus 视频状态
     * @param listener 回调
     */
    public static void setLiveCameraStatus(String liveId, int cameraStatus, ChatManager.UserInfoCallback<String> listener) {
        // The room id and the camera status int are set on the request as given before it is sent.
        LiveCameraStatusRequest request = new LiveCameraStatusRequest();
        request.setId(liveId);
        request.setCameraStatus(cameraStatus);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (null != listener) {
                    listener.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (listener != null) {
                    if (response != null && response.getStatus() == 1) {
                        listener.success(response.getData());
                    } else {
                        listener.fail("");
                    }
                }
            }
        });
    }

    /**
     * 设置通话的语音状态
     *
     * @param callId 通话id
     * @param status  语音状态
     * @param listener 回调
     */
    public static void setCallAudioStatus(String callId, int status, ChatManager.UserInfoCallback<String> listener) {
        // The call audio request gets the call id and status field by field before sending.
        CallAudioStatusRequest callStatusRequest = new CallAudioStatusRequest();
        callStatusRequest.setCallId(callId);
        callStatusRequest.setStatus(status);
        OKHttpUtil.getInstance().request(callStatusRequest,
                new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(), callStatusRequest.getUrl()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLog.error("出错了:" + e.getMessage());
                        if (null != listener) {
                            listener.fail(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(CommonResponse<String> response, int id) {
                        if (listener != null) {
                            if (response != null && response.getStatus() == 1) {
                                // success receives the response's message rather than its data, as
                                // setCallStatus does.
                                listener.success(response.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     *  设置通话的状态
     * @param callId 通话id
     * @param status 通话状态
     * @param listener 回调
     */
    public static void setCallStatus(String callId, int status, ChatManager.UserInfoCallback<String> listener) {
        // The call id and status are logged here before the request and again on success, which
        // pairs each request with its outcome in the log.
        AppLog.info("通话状态操作 id:" + callId + "-status:" + status);
        CallStatusRequest callStatusRequest = new CallStatusRequest();
        callStatusRequest.setCallId(callId);
        callStatusRequest.setStatus(status);
        OKHttpUtil.getInstance().request(callStatusRequest, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(), callStatusRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (null != listener) {
                    listener.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<String> stringCommonResponse, int id) {
                if (listener != null) {
                    // A non-null response is checked for status here, and the null case falls to
                    // the outer else below.
                    if (stringCommonResponse != null) {
                        if (stringCommonResponse.getStatus() == 1) {
                            // The listener gets the server's message text, not the data field, and
                            // the info log is written after the listener returns. For example,
                            // status 1 logs the call id and status.
                            listener.success(stringCommonResponse.getMessage());
                            AppLog.info("通话状态操作请求成功 id:" + callId + "-status:" + status);
                        } else {
                            // Any other status, 4900 among them, fails with the status as text.
                            listener.fail(stringCommonResponse.getStatus() + "");
                        }
                    } else {
                        // A null response fails with an empty string, so empty text means no
                        // response, while a number as text carries the server's status; for
                        // example, status 0 yields "0".
                        listener.fail("");
                    }
                }
            }
        });
    }
}
