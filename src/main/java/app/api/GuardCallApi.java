/*
 * Static wrappers for the guard-call endpoints: each method fills a request object, hands it to
 * the OKHttpUtil singleton with an anonymous ResponseCallback, and turns the returned
 * CommonResponse into a success or fail call on the caller's ChatManager.UserInfoCallback. The
 * methods share no state and return nothing, so the callback is the only way a result comes back,
 * and with a null callback the outcome is only logged or dropped. The alert, evaluate-show, list
 * and show calls hand the parsed data to success, while the two status setters and the evaluation
 * upload hand it the server's message string instead.
 */
package app.api;

import android.text.TextUtils;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CallAlertBean;
import com.beltenor.xzccparent.model.bean.CallShowBean;
import com.beltenor.xzccparent.model.bean.GuardianPlanBean;
import com.beltenor.xzccparent.model.bean.IndividualCallEvaluateBean;
import com.beltenor.xzccparent.model.bean.IndividualCallShowBean;
import com.beltenor.xzccparent.model.request.CommonRequest;
import com.beltenor.xzccparent.model.request.GuardCallAudioStatusSetRequest;
import com.beltenor.xzccparent.model.request.GuardCallEvaluateUploadRequest;
import com.beltenor.xzccparent.model.request.GuardCallStatusRequest;
import com.beltenor.xzccparent.model.request.IndividualCallIdRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;

import app.util.AppLog;

import okhttp3.Call;

/**
 * Each method sends one request. A network error calls fail with the exception message. Success is
 * reported only for status 1; any other status calls fail with the server message.
 */
public class GuardCallApi extends LiveCallApi {
    /**
     * 守护询问
     */
    public static void getCallAlert(String callId, final ChatManager.UserInfoCallback<CallAlertBean> callback){
        // The endpoint path goes to the request constructor, and the call id is the only parameter
        // set on it.
        IndividualCallIdRequest request=new IndividualCallIdRequest("/api/guard/call/alert");
        request.setCallId(callId);
        // The type argument given to ResponseCallback is CommonResponse of the bean this endpoint
        // returns, and onResponse below receives exactly that type.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CallAlertBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are logged under one shared tag before the callback runs; an
                // exception's getMessage can be null, so fail may receive null here as well.
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF",e.getMessage());
                if(callback!=null){
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<CallAlertBean> response, int id) {
                // The try also wraps the caller's callback, so an exception thrown from inside
                // success or fail is printed and swallowed here instead of reaching the network
                // layer.
                try {
                    // Status 1 with null data is treated like a failed status and reaches fail.
                    if (response != null&& response.getStatus() == 1 && response.getData() != null) {
                        if(callback!=null){
                            callback.success(response.getData());
                        }
                    } else if(callback!=null){
                        // A null response yields fail(null), so fail implementations must accept a
                        // null message.
                        callback.fail(response == null ? null : response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 设置通话音频状态
     */
    public static void setAudioStatus(String callId, int status, final ChatManager.UserInfoCallback callback){
        // This request type carries its own URL, so no path is passed; the call id and status go
        // in as given, with no range check on status.
        GuardCallAudioStatusSetRequest request=new GuardCallAudioStatusSetRequest();
        request.setCallId(callId);
        request.setStatus(status);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IndividualCallShowBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF",e.getMessage());
                if(callback!=null){
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<IndividualCallShowBean> response, int id) {
                try {
                    // Success still requires non-null data, although the data itself is never
                    // delivered.
                    if (response != null&& response.getStatus() == 1 && response.getData() != null) {
                        if(callback!=null){
                            // The callback is raw-typed and success receives the server message
                            // String, not the data, so callers should declare the callback for
                            // String.
                            callback.success(response.getMessage());
                        }
                    } else if(callback!=null){
                        callback.fail(response == null ? null : response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the stored evaluation for one call by id, with the same status-1-and-data rule as
     * getCallAlert.
     */
    public static void getCallEvaluate(String callId, final ChatManager.UserInfoCallback<IndividualCallEvaluateBean> callback){
        IndividualCallIdRequest request=new IndividualCallIdRequest("/api/guard/call/evaluate/show");
        request.setCallId(callId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IndividualCallEvaluateBean>>(BaseApp.getContext(),request.getUrl()){

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF",e.getMessage());
                if(callback!=null){
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<IndividualCallEvaluateBean> response, int id) {
                try {
                    if (response != null&& response.getStatus() == 1 && response.getData() != null) {
                        if(callback!=null){
                            callback.success(response.getData());
                        }
                    } else if(callback!=null){
                        callback.fail(response == null ? null : response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传评价
     */
    public static void uploadEvaluate(String callId, int harvest, int major,int empathy, int listen, String content, final ChatManager.UserInfoCallback<String> callback){
        // The four scores are copied unchanged; nothing here checks their range.
        GuardCallEvaluateUploadRequest request=new GuardCallEvaluateUploadRequest();
        request.setHarvest(harvest);
        request.setMajor(major);
        request.setEmpathy(empathy);
        request.setListen(listen);
        // TextUtils.isEmpty is true for both null and an empty string, so in either case
        // setContent is skipped and the request keeps whatever content value it started with.
        if(!TextUtils.isEmpty(content)){
            request.setContent(content);
        }
        request.setCallId(callId);
        // A raw CommonResponse is used because this reply is read only for its status and message,
        // never for data.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF",e.getMessage());
                if(callback!=null){
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                try {
                    // Only the status is checked here, so a status-1 reply without data still
                    // succeeds, passing the message, which may be null.
                    if (response != null&& response.getStatus() == 1) {
                        if(callback!=null){
                            callback.success(response.getMessage());
                        }
                    } else if(callback!=null){
                        callback.fail(response == null ? null : response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The list call needs no call id, so a plain CommonRequest carrying only the path is used.
     */
    public static void getCallList(final ChatManager.UserInfoCallback<GuardianPlanBean> callback){
        CommonRequest request=new CommonRequest("/api/guard/call/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<GuardianPlanBean>>(BaseApp.getContext(),request.getUrl()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF",e.getMessage());
                if(callback!=null){
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<GuardianPlanBean> response, int id) {
                try {
                    if (response != null&& response.getStatus() == 1 && response.getData() != null) {
                        if(callback!=null){
                            callback.success(response.getData());
                        }
                    } else if(callback!=null){
                        callback.fail(response == null ? null : response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as getCallAlert, for the show endpoint and CallShowBean data.
     */
    public static void getCallShow2(String callId, final ChatManager.UserInfoCallback<CallShowBean> callback){
        IndividualCallIdRequest request=new IndividualCallIdRequest("/api/guard/call/show");
        request.setCallId(callId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CallShowBean>>(BaseApp.getContext(),request.getUrl()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF",e.getMessage());
                if(callback!=null){
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<CallShowBean> response, int id) {
                try {
                    if (response != null&& response.getStatus() == 1 && response.getData() != null) {
                        if(callback!=null){
                            callback.success(response.getData());
                        }
                    } else if(callback!=null){
                        callback.fail(response == null ? null : response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Follows setAudioStatus's rules: success needs status 1 and non-null data, yet delivers only
     * the message string.
     */
    public static void setCallStatus2(String callId,int status, final ChatManager.UserInfoCallback callback){
        GuardCallStatusRequest request=new GuardCallStatusRequest();
        request.setStatus(status);
        request.setCallId(callId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IndividualCallShowBean>>(BaseApp.getContext(),request.getUrl()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF",e.getMessage());
                if(callback!=null){
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<IndividualCallShowBean> response, int id) {
                try {
                    if (response != null&& response.getStatus() == 1 && response.getData() != null) {
                        if(callback!=null){
                            callback.success(response.getMessage());
                        }
                    } else if(callback!=null){
                        callback.fail(response == null ? null : response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
