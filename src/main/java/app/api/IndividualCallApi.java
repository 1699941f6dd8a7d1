/*
 * Wraps the backend endpoints for one-to-one calls: the call alert, call details, the evaluation,
 * the call list, uploading an evaluation, and setting audio and call status. Each method builds a
 * request, sends it asynchronously through the shared HTTP client and reports through a
 * ChatManager.UserInfoCallback, which may be null. Network errors are logged under one tag and
 * passed to fail with the exception message. A reply counts as success only with status 1 and,
 * except for the upload, non-null data. Otherwise fail gets the server message, or null when there
 * is no response.
 */
package app.api;

import android.text.TextUtils;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CallAlertBean;
import com.beltenor.xzccparent.model.bean.CallShowBean;
import com.beltenor.xzccparent.model.bean.IndividualCallBean;
import com.beltenor.xzccparent.model.bean.IndividualCallEvaluateBean;
import com.beltenor.xzccparent.model.bean.IndividualCallShowBean;
import com.beltenor.xzccparent.model.request.CommonRequest;
import com.beltenor.xzccparent.model.request.IndividualCallAudioStatusSetRequest;
import com.beltenor.xzccparent.model.request.IndividualCallEvaluateUploadRequest;
import com.beltenor.xzccparent.model.request.IndividualCallIdRequest;
import com.beltenor.xzccparent.model.request.IndividualCallStatusRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;

import app.util.AppLog;

import okhttp3.Call;

public class IndividualCallApi extends LiveCallApi {

    /**
     * Posts the call id to the alert endpoint and hands the returned CallAlertBean to success.
     */
    public static void fetchCallAlert(String callId, final ChatManager.UserInfoCallback<CallAlertBean> callback) {
        IndividualCallIdRequest request = new IndividualCallIdRequest("/api/individual/call/alert");
        request.setCallId(callId);

        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CallAlertBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception message may be null. It is logged and given to fail unchanged.
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                if (null != callback) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<CallAlertBean> response, int i) {
                // Any exception thrown here is caught and printed, including one from the
                // callback's own success or fail. The caller then gets no further notification.
                try {
                    // On a status other than 1, or with no data, fail is called with the server
                    // message, which may be null.
                    if (response == null || response.getStatus() != 1 || response.getData() == null) {
                        if (null != callback) {
                            callback.fail(response == null ? null : response.getMessage());
                        }
                        return;
                    }

                    // success runs at most once, and only after the status and data checks above
                    // have passed.
                    if (null != callback) {
                        callback.success(response.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sets the audio status of a call. Success receives the server message string rather than the
     * returned bean, which is why the callback is raw. A reply still needs non-null data to count
     * as success.
     */
    public static void setAudioStatus(String callId, int audioStatus, final ChatManager.UserInfoCallback callback) {
        IndividualCallAudioStatusSetRequest request = new IndividualCallAudioStatusSetRequest();
        request.setCallId(callId);
        request.setStatus(audioStatus);

        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IndividualCallShowBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                if (null != callback) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<IndividualCallShowBean> response, int i) {
                try {
                    // A reply with status 1 but no data is reported through fail, even though the
                    // data itself is never passed on.
                    if (response == null || response.getStatus() != 1 || response.getData() == null) {
                        if (null != callback) {
                            callback.fail(response == null ? null : response.getMessage());
                        }
                        return;
                    }

                    if (null != callback) {
                        callback.success(response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads back the evaluation stored for a call, by call id.
     */
    public static void fetchCallEvaluation(String callId, final ChatManager.UserInfoCallback<IndividualCallEvaluateBean> callback) {
        IndividualCallIdRequest request = new IndividualCallIdRequest("/api/individual/call/evaluate/show");
        request.setCallId(callId);

        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IndividualCallEvaluateBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                if (null != callback) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<IndividualCallEvaluateBean> response, int i) {
                try {
                    if (response == null || response.getStatus() != 1 || response.getData() == null) {
                        if (null != callback) {
                            callback.fail(response == null ? null : response.getMessage());
                        }
                        return;
                    }

                    if (null != callback) {
                        callback.success(response.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Uploads four ratings and optional text for a call. The ratings are sent as given, with no
     * range check here.
     */
    public static void uploadCallEvaluation(String callId, int harvest, int major, int empathy, int listen, String content, final ChatManager.UserInfoCallback<String> callback) {
        IndividualCallEvaluateUploadRequest request = new IndividualCallEvaluateUploadRequest();
        request.setHarvest(harvest);
        request.setMajor(major);
        request.setEmpathy(empathy);
        request.setListen(listen);
        // Null or empty text leaves content unset on the request instead of sending an empty
        // string.
        if (!TextUtils.isEmpty(content)) {
            request.setContent(content);
        }
        request.setCallId(callId);

        // The reply is read as a raw CommonResponse because only its status and message are used.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                if (null != callback) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse response, int i) {
                try {
                    // Data is not required here, unlike in the other methods. Status 1 alone is
                    // success, and success gets the server message.
                    if (response == null || response.getStatus() != 1) {
                        if (null != callback) {
                            callback.fail(response == null ? null : response.getMessage());
                        }
                        return;
                    }

                    if (null != callback) {
                        callback.success(response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the call list with no parameters beyond the endpoint path. Success gets the single
     * IndividualCallBean held in the reply data.
     */
    public static void fetchCallList(final ChatManager.UserInfoCallback<IndividualCallBean> callback) {
        CommonRequest request = new CommonRequest("/api/individual/call/list");

        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IndividualCallBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                if (null != callback) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<IndividualCallBean> response, int i) {
                try {
                    if (response == null || response.getStatus() != 1 || response.getData() == null) {
                        if (null != callback) {
                            callback.fail(response == null ? null : response.getMessage());
                        }
                        return;
                    }

                    if (null != callback) {
                        callback.success(response.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the details of one call by its id. Success gets the CallShowBean from the reply.
     */
    public static void fetchCallShow(String callId, final ChatManager.UserInfoCallback<CallShowBean> callback) {
        IndividualCallIdRequest request = new IndividualCallIdRequest("/api/individual/call/show");
        request.setCallId(callId);

        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CallShowBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                if (null != callback) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<CallShowBean> response, int i) {
                try {
                    if (response == null || response.getStatus() != 1 || response.getData() == null) {
                        if (null != callback) {
                            callback.fail(response == null ? null : response.getMessage());
                        }
                        return;
                    }

                    if (null != callback) {
                        callback.success(response.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the status of a call. As in setAudioStatus, success gets the message, and a reply with
     * status 1 but no data is reported as a failure.
     */
    public static void setCallStatus3(String callId, int status, final ChatManager.UserInfoCallback callback) {
        IndividualCallStatusRequest request = new IndividualCallStatusRequest();
        request.setStatus(status);
        request.setCallId(callId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IndividualCallShowBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", e.getMessage());
                if (null != callback) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<IndividualCallShowBean> response, int i) {
                try {
                    if (response == null || response.getStatus() != 1 || response.getData() == null) {
                        if (null != callback) {
                            callback.fail(response == null ? null : response.getMessage());
                        }
                        return;
                    }

                    if (null != callback) {
                        callback.success(response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
