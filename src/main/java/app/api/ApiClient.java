/*
 * Wraps the app's server calls in callback-style methods. Most of them build a request object from
 * their arguments and pass it to the shared OKHttpUtil instance with an anonymous
 * ResponseCallback. That callback turns the reply into one success or fail call on the caller's
 * callback. Most replies are CommonResponse objects, where status 1 means success and its data is
 * passed on. A null reply or another status usually fails with an empty message, and transport
 * errors are logged and usually fail with the exception message. The static methods report through
 * UserInfoCallback; the instance methods, reached through getInstance, use the nested
 * ResultCallback and include the login and password flows, which also write preferences, show
 * toasts and open screens.
 */
package app.api;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.model.base.CrmResponseBase;
import com.beltenor.baselib.model.base.RequestBase;
import com.beltenor.xzccparent.model.bean.ActionUserBean;
import com.beltenor.xzccparent.model.bean.AllayListBean;
import com.beltenor.xzccparent.model.bean.AllayShowBean;
import com.beltenor.xzccparent.model.bean.ApplySaleServTypeBean;
import com.beltenor.xzccparent.model.bean.AtelierBean;
import com.beltenor.xzccparent.model.bean.AtelierQuestionsBean;
import com.beltenor.xzccparent.model.bean.AtelierValidBean;
import com.beltenor.xzccparent.model.bean.CEAskInfoBean;
import com.beltenor.xzccparent.model.bean.CEAskInfoShareBean;
import com.beltenor.xzccparent.model.bean.CEAskListBean;
import com.beltenor.xzccparent.model.bean.CEAskOrderListBean;
import com.beltenor.xzccparent.model.bean.CEAskTypeBean;
import com.beltenor.xzccparent.model.bean.CEResultListBean;
import com.beltenor.xzccparent.model.bean.CRMArchiveBean;
import com.beltenor.xzccparent.model.bean.CampListBean;
import com.beltenor.xzccparent.model.bean.ClassCatalogBean;
import com.beltenor.xzccparent.model.bean.ClassIntroductionBean;
import com.beltenor.xzccparent.model.bean.ClassItemBean;
import com.beltenor.xzccparent.model.bean.ClassShowBean;
import com.beltenor.xzccparent.model.bean.ClockInBean;
import com.beltenor.xzccparent.model.bean.CollectItemBean;
import com.beltenor.xzccparent.model.bean.ComPageBean;
import com.beltenor.xzccparent.model.bean.ContinueBean;
import com.beltenor.xzccparent.model.bean.ContinueClassListBean;
import com.beltenor.xzccparent.model.bean.CurriculumDetailBean;
import com.beltenor.xzccparent.model.bean.FamilyInfoRootBean;
import com.beltenor.xzccparent.model.bean.ForgetPwdConfirmBean;
import com.beltenor.xzccparent.model.bean.GroupListBean;
import com.beltenor.xzccparent.model.bean.GrowthPlanBean;
import com.beltenor.xzccparent.model.bean.HuixinListBean;
import com.beltenor.xzccparent.model.bean.IdBean;
import com.beltenor.xzccparent.model.bean.IntegralBean;
import com.beltenor.xzccparent.model.bean.IntegralDetailBean;
import com.beltenor.xzccparent.model.bean.IntroduceScoreBean;
import com.beltenor.xzccparent.model.bean.JoinCampEvalBean;
import com.beltenor.xzccparent.model.bean.JumpWeek;
import com.beltenor.xzccparent.model.bean.LoginPwdBean;
import com.beltenor.xzccparent.model.bean.MailListBean;
import com.beltenor.xzccparent.model.bean.MainIndex202312Bean;
import com.beltenor.xzccparent.model.bean.MsgData;
import com.beltenor.xzccparent.model.bean.MsgGoodRootBean;
import com.beltenor.xzccparent.model.bean.MsgJobRootBean;
import com.beltenor.xzccparent.model.bean.MsgSystemBean;
import com.beltenor.xzccparent.model.bean.MsgTopicReplyRootBean;
import com.beltenor.xzccparent.model.bean.MuseListBean;
import com.beltenor.xzccparent.model.bean.NCaseBean;
import com.beltenor.xzccparent.model.bean.NCaseTypeBean;
import com.beltenor.xzccparent.model.bean.NLiveBackBean;
import com.beltenor.xzccparent.model.bean.NLiveBean;
import com.beltenor.xzccparent.model.bean.NMainContentBean;
import com.beltenor.xzccparent.model.bean.NewBean;
import com.beltenor.xzccparent.model.bean.PrivacyStatusBean;
import com.beltenor.xzccparent.model.bean.QuestionBean;
import com.beltenor.xzccparent.model.bean.QuestionListRootBean;
import com.beltenor.xzccparent.model.bean.QuestionScoreRootBean;
import com.beltenor.xzccparent.model.bean.ReplyData;
import com.beltenor.xzccparent.model.bean.SaleServCanApplyBean;
import com.beltenor.xzccparent.model.bean.SaleServListBean;
import com.beltenor.xzccparent.model.bean.SaleServProgressBean;
import com.beltenor.xzccparent.model.bean.SaleServProgressDetailBean;
import com.beltenor.xzccparent.model.bean.SearchJobBean;
import com.beltenor.xzccparent.model.bean.StageTestBean;
import com.beltenor.xzccparent.model.bean.StageTestDetail;
import com.beltenor.xzccparent.model.bean.StageTestResultBean;
import com.beltenor.xzccparent.model.bean.TopicAttachBean;
import com.beltenor.xzccparent.model.bean.TopicContentCommentListBean;
import com.beltenor.xzccparent.model.bean.TopicContentCommentSubmitBean;
import com.beltenor.xzccparent.model.bean.TopicContentGoodListBean;
import com.beltenor.xzccparent.model.bean.TopicContentListBean;
import com.beltenor.xzccparent.model.bean.TopicContentShowBean;
import com.beltenor.xzccparent.model.bean.TopicContentShowRequest;
import com.beltenor.xzccparent.model.bean.TopicListBean;
import com.beltenor.xzccparent.model.bean.TopicShowBean;
import com.beltenor.xzccparent.model.bean.UnreadCountBean;
import com.beltenor.xzccparent.model.bean.UploadImgBean;
import com.beltenor.xzccparent.model.bean.UserDocStatsBean;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.model.bean.YFSSubmitShowBean;
import com.beltenor.xzccparent.model.bean.YSFSResultBean;
import com.beltenor.xzccparent.model.bean.YSFSResultRequest;
import com.beltenor.xzccparent.model.bean.YSFSShowBean;
import com.beltenor.xzccparent.model.bean.YSFSSubmitAnswerBean;
import com.beltenor.xzccparent.model.request.ActionUserAwakenRequest;
import com.beltenor.xzccparent.model.request.ActionUserBackStartRequest;
import com.beltenor.xzccparent.model.request.ActionUserBackUpdateRequest;
import com.beltenor.xzccparent.model.request.ActionUserCurriculumStartRequest;
import com.beltenor.xzccparent.model.request.ActionUserCurriculumUpdateRequest;
import com.beltenor.xzccparent.model.request.ActionUserGoodStartRequest;
import com.beltenor.xzccparent.model.request.ActionUserGoodUpdateRequest;
import com.beltenor.xzccparent.model.request.ActionUserJobCloseRequest;
import com.beltenor.xzccparent.model.request.ActionUserStudyCloseRequest;
import com.beltenor.xzccparent.model.request.ActionUserMideaStartRequest;
import com.beltenor.xzccparent.model.request.ActionUserMideaUpdateRequest;
import com.beltenor.xzccparent.model.request.ActionUserMuseStartRequest;
import com.beltenor.xzccparent.model.request.ActionUserMuseUpdateRequest;
import com.beltenor.xzccparent.model.request.ActionUserPlaySecRequest;
import com.beltenor.xzccparent.model.request.AllayListRequest;
import com.beltenor.xzccparent.model.request.AllaySubmitRequest;
import com.beltenor.xzccparent.model.request.AtelierApplyRequest;
import com.beltenor.xzccparent.model.request.CEAskInfoShareCreateRequest;
import com.beltenor.xzccparent.model.request.CEAskInfoShareGoodOrConfortSubmitRequest;
import com.beltenor.xzccparent.model.request.CEAskInfoShareRequest;
import com.beltenor.xzccparent.model.request.CEAskListRequest;
import com.beltenor.xzccparent.model.request.CEAskStudyRequest;
import com.beltenor.xzccparent.model.request.CEResultSubmitRequest;
import com.beltenor.xzccparent.model.request.CampListRequest;
import com.beltenor.xzccparent.model.request.ClassCatalogRequest;
import com.beltenor.xzccparent.model.request.ClassFinishRequest;
import com.beltenor.xzccparent.model.request.ClassIdRequest;
import com.beltenor.xzccparent.model.request.ClassIntroductionRequest;
import com.beltenor.xzccparent.model.request.ClassListRequest;
import com.beltenor.xzccparent.model.request.ClassOverItemDataBean;
import com.beltenor.xzccparent.model.request.ClassResultRequest;
import com.beltenor.xzccparent.model.request.ClassShow2Request;
import com.beltenor.xzccparent.model.request.ClassShowRequest;
import com.beltenor.xzccparent.model.request.ClockInListRequest;
import com.beltenor.xzccparent.model.request.CollectListRequest;
import com.beltenor.xzccparent.model.request.ComIdRequest;
import com.beltenor.xzccparent.model.request.ComPageRequest;
import com.beltenor.xzccparent.model.request.ComStatusRequest;
import com.beltenor.xzccparent.model.request.CommonRequest;
import com.beltenor.xzccparent.model.request.CsidRequest;
import com.beltenor.xzccparent.model.request.FamilyInfoRequest;
import com.beltenor.xzccparent.model.request.FeedBackRequest;
import com.beltenor.xzccparent.model.request.ForgetPwdConfirmRequest;
import com.beltenor.xzccparent.model.request.ForgetPwdRequest;
import com.beltenor.xzccparent.model.request.ForgetPwdSaveRequest;
import com.beltenor.xzccparent.model.request.GetCodeRequest;
import com.beltenor.xzccparent.model.request.GetUserInfoRequest;
import com.beltenor.xzccparent.model.request.GroupListRequest;
import com.beltenor.xzccparent.model.request.IntegralDetailRequest;
import com.beltenor.xzccparent.model.request.IntegralRequest;
import com.beltenor.xzccparent.model.request.JumpWeekRequest;
import com.beltenor.xzccparent.model.request.LoginPwdRequest;
import com.beltenor.xzccparent.model.request.LoginRequest;
import com.beltenor.xzccparent.model.request.MessageSubmitRequest;
import com.beltenor.xzccparent.model.request.ModifyPwdRequest;
import com.beltenor.xzccparent.model.request.MsgGoodRequest;
import com.beltenor.xzccparent.model.request.MsgJobRequest;
import com.beltenor.xzccparent.model.request.MsgSystemRequest;
import com.beltenor.xzccparent.model.request.MsgTopicReplyRequest;
import com.beltenor.xzccparent.model.request.NGoodListRequest;
import com.beltenor.xzccparent.model.request.NewJumpWeekRequest;
import com.beltenor.xzccparent.model.request.PlanCollectRequest;
import com.beltenor.xzccparent.model.request.PlanMsgRequest;
import com.beltenor.xzccparent.model.request.ReplyListRequest;
import com.beltenor.xzccparent.model.request.SaleServSubmitRequest;
import com.beltenor.xzccparent.model.request.SaleServTypeCheckRequest;
import com.beltenor.xzccparent.model.request.SearchJobRequest;
import com.beltenor.xzccparent.model.request.SendShowRequest;
import com.beltenor.xzccparent.model.request.ShowCampRequest;
import com.beltenor.xzccparent.model.request.StageTestResultRequest;
import com.beltenor.xzccparent.model.request.StageTestShowRequest;
import com.beltenor.xzccparent.model.request.SurveyRequest;
import com.beltenor.xzccparent.model.request.TopicContentCommentListRequest;
import com.beltenor.xzccparent.model.request.TopicContentCommentSubmitRequest;
import com.beltenor.xzccparent.model.request.TopicContentGoodListRequest;
import com.beltenor.xzccparent.model.request.TopicContentGoodSubmitRequest;
import com.beltenor.xzccparent.model.request.TopicContentListRequest;
import com.beltenor.xzccparent.model.request.TopicContentSubmitRequest;
import com.beltenor.xzccparent.model.request.TopicListRequest;
import com.beltenor.xzccparent.model.request.TopicShowRequest;
import com.beltenor.xzccparent.model.request.UploadImgRequest;
import com.beltenor.xzccparent.model.request.UserDocStatsRequest;
import com.beltenor.xzccparent.model.request.UserInfoRequest;
import com.beltenor.xzccparent.model.request.WorkShopEvaluateRequest;
import com.beltenor.xzccparent.model.request.YSFSSubmitRequest;
import com.beltenor.xzccparent.model.request.YSFSSubmitShowRequest;
import com.beltenor.xzccparent.model.request.YSFSTestShowRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.model.response.GetCodeResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.login.ClassSwitchActivity;

import io.rong.imlib.common.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.ChatManager.UserInfoCallback;
import prefs.PrefKey;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.DeviceInfo;
import app.util.GsonUtil;
import app.util.LoginHelper;
import app.util.NetworkUtil;
import app.util.RuntimeInfo;
import util.SpUtils;
import com.beltenor.xzccparent.utils.ToastUtil;

import okhttp3.Call;

/**
 * Keeps no state between calls. Each static method builds its own request and anonymous callback.
 * The ResultCallback methods further down need the object from getInstance, although they read no
 * instance field.
 */
public class ApiClient {

    /**
     * Set once by getInstance and never cleared in this class, so the same object serves every
     * caller for the life of the process.
     */
    private static ApiClient instance;

    /**
     * Result contract for the instance methods. After a reply arrives, each calls at most one of
     * success or fail. Fail mostly gets an empty string when the server refuses and the exception
     * message on transport errors. The code and password logins call neither when a status 1 reply
     * holds an empty account list.
     */
    public static interface ResultCallback<T> {
        void success(T data);

        void fail(String msg);
    }

    /**
     * Summary of one uploadImages batch. images has one slot per input path, in input order.
     * successCount counts slots the server answered with status 1, and failCount counts the rest,
     * including paths that could not be read. Example: 3 paths, where the second file fails to
     * encode and the other two upload, give [bean, null, bean], 2 and 1.
     */
    public static class UploadResult {
        private final List<UploadImgBean> images;
        private final int successCount;
        private final int failCount;

        /**
         * Keeps the list reference without copying. For uploadImages this is the same results list
         * the upload callbacks wrote into. failCount is stored as given and is not recomputed from
         * the null slots.
         */
        public UploadResult(List<UploadImgBean> images, int successCount, int failCount) {
            this.images = images;
            this.successCount = successCount;
            this.failCount = failCount;
        }

        /**
         * 占位图片不会被过滤，自行判断
         */
        public List<UploadImgBean> getImages() {
            // Slots line up with the input paths by index. A null slot means that path's encoding
            // or upload failed. A status 1 reply with null data also leaves a null slot but is
            // still counted as a success, so the number of non-null slots can be lower than
            // successCount.
            return images;
        }

        /**
         * Depends only on failCount, so the empty batch reported as 0 and 0 counts as fully
         * successful. Example: 4 paths with one unreadable file give failCount 1 and return false.
         */
        public boolean isAllSuccess() {
            return failCount == 0;
        }
    }

    /**
     * Receives exactly one UploadResult per uploadImages call. It comes once every path has either
     * failed to encode or had its upload answered, or at once for an empty or null list.
     */
    public interface UploadListCallback {
        void onFinished(UploadResult result);
    }

    /**
     * Lazy creation with a null check outside the class lock and again inside it. Only a caller
     * that still finds the field null while holding the lock constructs the object; later calls
     * skip the lock entirely.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the current UserInfo with a request that takes no arguments. Status 1 passes the
     * data even when it is null. Any other status, or a null reply, fails with an empty message.
     * The local data variable only holds the value on the success path.
     */
    public static void getUserInfo(UserInfoCallback<UserInfo> callback) {
        UserInfoRequest request = new UserInfoRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UserInfo>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<UserInfo> response, int id) {
                if (callback != null) {
                    UserInfo data = null;
                    if (response != null && response.getStatus() == 1) {
                        data = response.getData();
                        callback.success(data);
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // e.getMessage() can be null. The log line then shows the prefix followed by the
                // text null, while fail receives a real null, which callers have to tolerate.
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 更新观看时长
     */
    public static void updateBackPlay(String actionUserBackId, int playSec, UserInfoCallback<ActionUserBean> callback) {
        // Sends the seconds played against an existing back-playback record id. Unlike the start
        // calls, playSec has no guard here, so 0 or a negative value is sent exactly as given.
        // Status 1 passes the returned ActionUserBean, possibly null.
        ActionUserBackUpdateRequest request = new ActionUserBackUpdateRequest();
        request.setActionUserBackId(actionUserBackId);
        request.setPlaySec(playSec);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ActionUserBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ActionUserBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 上传用户行为数据
     */
    public static void uploadBehaviorData(final UserInfoCallback<String> callback) {
        // 上传到后台
        ActionUserAwakenRequest request = new ActionUserAwakenRequest();
        // Logs the RuntimeInfo snapshot first, then fills the request with device model, OS
        // version, current network type and app version. All of these are read at call time, so a
        // network change between two calls shows up in the next upload.
        AppLog.info(RuntimeInfo.getInstance().toString());
        request.setPhoneType(DeviceInfo.getModel());
        request.setPhoneVersion(DeviceInfo.getOsVersion());
        request.setNetType(NetworkUtil.getNetworkType(BaseApp.getContext()));
        request.setAppVersion(AppUtils.getCurrentVersionName());
        // Passes a fixed text rather than request.getUrl() as the second ResponseCallback
        // argument. On status 1 the reply's data string goes to success, and a null string is
        // passed on unchanged.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),
                "用户行为数据上传接口") {

            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Logs through errorWithTag, using the tag field that this anonymous subclass
                // inherits from ResponseCallback, instead of the untagged error call used
                // elsewhere. The callback still gets the raw exception message.
                AppLog.errorWithTag(tag, "出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }

        });
    }

    /**
     * 积分
     */
    public static void getIntegral(UserInfoCallback<IntegralBean> callback) {
        // Requests the integral summary with no arguments beyond what IntegralRequest sets itself.
        // On status 1 the IntegralBean is passed on without a null check, so success can receive
        // null.
        IntegralRequest request = new IntegralRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IntegralBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<IntegralBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 积分明细
     */
    public static void getIntegralDetail(int pageIndex, UserInfoCallback<IntegralDetailBean> callback) {
        // Forwards pageIndex unchanged, with no check for zero or negative values. Each call
        // yields one IntegralDetailBean for that page, so paging means calling again with the next
        // index.
        IntegralDetailRequest request = new IntegralDetailRequest();
        request.setPageIndex(pageIndex);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IntegralDetailBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<IntegralDetailBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Cancels the after-sales record with this id through a ComIdRequest. The raw CommonResponse
     * type is used because the reply's data is never read. Success receives the reply's message
     * string, which fits the Object-typed callback.
     */
    public static void cancelSaleServ(String id, UserInfoCallback<Object> callback) {
        ComIdRequest request = new ComIdRequest(id, "/api/after/sales/cancel");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getMessage());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }

    /**
     * Opens a playback record for a good item by id. On status 1 the ActionUserBean from the reply
     * goes to success without a null check. The optional playSec is handled by the guard below.
     */
    public static void startGoodPlay(String id, Integer playSec, UserInfoCallback<ActionUserBean> callback) {
        ActionUserGoodStartRequest request = new ActionUserGoodStartRequest();
        request.setId(id);
        // Only a non-null playSec of at least 0 is set. For null or -3 the setter is skipped and
        // the request keeps whatever default its field has, while 0 is sent as 0.
        if (playSec != null && playSec >= 0) {
            request.setPlaySec(playSec);
        }
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ActionUserBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ActionUserBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Same start flow as startGoodPlay, built on ActionUserMideaStartRequest. The same null and
     * negative guard decides whether playSec is included, and the bean from a status 1 reply goes
     * to success even if null.
     */
    public static void startMideaPlay(String id, Integer playSec, UserInfoCallback<ActionUserBean> callback) {
        ActionUserMideaStartRequest request = new ActionUserMideaStartRequest();
        request.setId(id);
        if (playSec != null && playSec >= 0) {
            request.setPlaySec(playSec);
        }
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ActionUserBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ActionUserBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Curriculum start call. The start methods differ only in their request class, so a change to
     * the guard or to the result handling has to be repeated in each of them.
     */
    public static void startCurriculumPlay(String id, Integer playSec, UserInfoCallback<ActionUserBean> callback) {
        ActionUserCurriculumStartRequest request = new ActionUserCurriculumStartRequest();
        request.setId(id);
        if (playSec != null && playSec >= 0) {
            request.setPlaySec(playSec);
        }
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ActionUserBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ActionUserBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Updates a good-playback record by its record id with the seconds played. Both values go into
     * ActionUserGoodUpdateRequest unguarded, and success receives the ActionUserBean from a status
     * 1 reply.
     */
    public static void updateGoodPlay(String actionUserGoodId, int playSec, UserInfoCallback<ActionUserBean> callback) {
        ActionUserGoodUpdateRequest request = new ActionUserGoodUpdateRequest();
        request.setActionUserGoodId(actionUserGoodId);
        request.setPlaySec(playSec);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ActionUserBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ActionUserBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Muse counterpart of the update calls. The record id fills setActionUserMuseId and playSec is
     * sent as given, negative values included.
     */
    public static void updateMusePlay(String actionUserMuseId, int playSec, UserInfoCallback<ActionUserBean> callback) {
        ActionUserMuseUpdateRequest request = new ActionUserMuseUpdateRequest();
        request.setActionUserMuseId(actionUserMuseId);
        request.setPlaySec(playSec);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ActionUserBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ActionUserBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Update call for the Midea record type. The id here fills setActionUserMideaId, which is a
     * different field from the plain setId used by startMideaPlay.
     */
    public static void updateMideaPlay(String actionUserMideaId, int playSec, UserInfoCallback<ActionUserBean> callback) {
        ActionUserMideaUpdateRequest request = new ActionUserMideaUpdateRequest();
        request.setActionUserMideaId(actionUserMideaId);
        request.setPlaySec(playSec);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ActionUserBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ActionUserBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Curriculum update call. Nothing here stores or checks the record id, so pairing it with the
     * right start call is left to the caller.
     */
    public static void updateCurriculumPlay(String actionUserCurriculumId, int playSec, UserInfoCallback<ActionUserBean> callback) {
        ActionUserCurriculumUpdateRequest request = new ActionUserCurriculumUpdateRequest();
        request.setActionUserCurriculumId(actionUserCurriculumId);
        request.setPlaySec(playSec);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ActionUserBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ActionUserBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }


    /**
     * Back-playback start, the counterpart of updateBackPlay. Its playSec guard matches the other
     * start calls, so a caller starting at 0 still sends 0 while null is left out.
     */
    public static void startBackPlay(String id, Integer playSec, UserInfoCallback<ActionUserBean> callback) {
        ActionUserBackStartRequest request = new ActionUserBackStartRequest();
        request.setId(id);
        if (playSec != null && playSec >= 0) {
            request.setPlaySec(playSec);
        }
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ActionUserBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ActionUserBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Submits the YSFS answer list in one request. The list is neither copied nor checked, so null
     * or an empty list is sent as is. The reply's data string goes to success on status 1.
     */
    public static void saveResult(List<YSFSSubmitAnswerBean> answerList, UserInfoCallback<String> callback) {
        YSFSSubmitRequest request = new YSFSSubmitRequest();
        request.setAnswerList(answerList);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Looks up a user model by id and type. Unlike most calls here, status 1 with null data counts
     * as failure, so success only ever receives a non-null UserInfoModel; every other outcome
     * fails with an empty message.
     */
    public static void getUserInfoModel(String userId, int userType, UserInfoCallback<UserInfoModel> callback) {
        GetUserInfoRequest request = new GetUserInfoRequest();
        request.setId(userId);
        request.setType(userType);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UserInfoModel>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<UserInfoModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    UserInfoModel data = response.getData();
                    if (callback != null) {
                        callback.success(data);
                    }
                } else if (callback != null) {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the plan message for one job, class and week number. All three go into
     * PlanMsgRequest unchecked, and MsgData is passed on status 1 even when it is null.
     */
    public static void getPlanMsg(String jobId, String classId, int weekNum, UserInfoCallback<MsgData> callback) {
        PlanMsgRequest request = new PlanMsgRequest();
        request.setJobId(jobId);
        request.setClassId(classId);
        request.setWeekNum(weekNum);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<MsgData>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<MsgData> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Asks for the week to jump to, given a class and weekNum. A reply with null data fails even
     * with status 1, so success always gets a non-null JumpWeek.
     */
    public static void getJumpWeek(String classId, int weekNum, UserInfoCallback<JumpWeek> callback) {
        JumpWeekRequest request = new JumpWeekRequest();
        request.setClassId(classId);
        request.setWeekNum(weekNum);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<JumpWeek>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<JumpWeek> response, int id) {
                if (callback != null) {
                    if (response != null && response.getData() != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Same contract as getJumpWeek, including the null-data check, but built on
     * NewJumpWeekRequest. Callers pick the endpoint by picking the method; the inputs and result
     * type are the same.
     */
    public static void getNewJumpWeek(String classId, int weekNum, UserInfoCallback<JumpWeek> callback) {
        NewJumpWeekRequest request = new NewJumpWeekRequest();
        request.setClassId(classId);
        request.setWeekNum(weekNum);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<JumpWeek>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<JumpWeek> response, int id) {
                if (callback != null) {
                    if (response != null && response.getData() != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 得到周数信息
     */
    public static void showClassWeeks(String classId, UserInfoCallback<GroupListBean> callback) {
        // Uses a ClassIdRequest made from the class id and a fixed week-list path. The reply is
        // typed as a single GroupListBean, not a list, and is passed on status 1 without a null
        // check.
        ClassIdRequest request = new ClassIdRequest(classId, "/api/202312/class/week/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<GroupListBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<GroupListBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the feedback text and the image list as given; the list only goes into
     * setDescImageList. This method uploads nothing itself, and neither value is checked for null
     * or emptiness.
     */
    public static void submitFeedback(String content, List<String> images, UserInfoCallback<String> callback) {
        FeedBackRequest request = new FeedBackRequest();
        request.setContent(content);
        request.setDescImageList(images);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Picks the extension string that uploadImages sends as imgType. It returns jpg whenever
     * nothing more specific is found, including for a null or empty string.
     */
    private static String guessImageExtension(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return "jpg";
        }
        // Content URIs carry no usable file suffix, so their MIME type is read from the
        // ContentResolver. Any exception is logged, and the method then returns jpg.
        if (uriString.startsWith("content://")) {
            try {
                Uri uri = Uri.parse(uriString);
                String mimeType = BaseApp.getContext().getContentResolver().getType(uri);
                if (!TextUtils.isEmpty(mimeType)) {
                    // The checks are substring tests in this order. image/png gives png and
                    // image/jpeg gives jpg, while an unlisted type such as image/heic matches
                    // nothing and returns jpg.
                    if (mimeType.contains("png")) {
                        return "png";
                    } else if (mimeType.contains("gif")) {
                        return "gif";
                    } else if (mimeType.contains("webp")) {
                        return "webp";
                    } else if (mimeType.contains("bmp")) {
                        return "bmp";
                    } else if (mimeType.contains("jpeg") || mimeType.contains("jpg")) {
                        return "jpg";
                    }
                }
            } catch (Exception e) {
                AppLog.error("getImageTypeFromUri error: " + e.getMessage());
            }
            return "jpg";
        }
        // Plain paths are judged by their suffix after lowercasing, so photo.PNG becomes png. A
        // path with no listed suffix, such as a.jpeg or a.heic, ends at the jpg default.
        String lower = uriString.toLowerCase();
        if (lower.endsWith(".png")) {
            return "png";
        } else if (lower.endsWith(".gif")) {
            return "gif";
        } else if (lower.endsWith(".webp")) {
            return "webp";
        } else if (lower.endsWith(".bmp")) {
            return "bmp";
        }
        return "jpg";
    }

    /**
     * Reads the whole image into memory and returns the encoder's string for the bytes. It returns
     * null for an empty input, a stream that cannot be opened, or any exception while reading or
     * encoding.
     */
    private static String encodeFileBase64(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        InputStream inputStream = null;
        try {
            // Content URIs open through the ContentResolver, and any other string is treated as a
            // filesystem path. A missing file therefore throws from FileInputStream, and the catch
            // turns that into null.
            if (uriString.startsWith("content://")) {
                Uri uri = Uri.parse(uriString);
                inputStream = BaseApp.getContext().getContentResolver().openInputStream(uri);
            } else {
                inputStream = new FileInputStream(new File(uriString));
            }
            // openInputStream can return null. Returning null here lets uploadImages treat that
            // case like any other encoding failure.
            if (inputStream == null) {
                return null;
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Copies in 8192-byte chunks until read returns -1. A 20000-byte file takes reads of
            // 8192, 8192 and 3616 bytes before the end-of-stream result.
            byte[] chunk = new byte[8192];
            int len;
            while ((len = inputStream.read(chunk)) != -1) {
                output.write(chunk, 0, len);
            }
            byte[] buffer = output.toByteArray();
            return Base64Encoder.getInstance().encode(buffer);
        } catch (Exception e) {
            // Failures are only logged. Callers see null and have to check for it, as uploadImages
            // does with TextUtils.isEmpty.
            AppLog.error("uriToBase64 error: " + e.getMessage());
            return null;
        } finally {
            // The finally block closes the stream on every path, including the early return after
            // a successful encode. A failing close is ignored because the result is already
            // decided.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignore) {
                    // ignore
                }
            }
        }
    }

    /**
     * 单张通用上传接口
     */
    public static void uploadImage(String imgType, String base64, UserInfoCallback<UploadImgBean> callback) {
        // Sends one encoded image together with its type string; uploadImages passes the extension
        // from guessImageExtension here. The UploadImgBean from a status 1 reply, possibly null,
        // goes to success.
        UploadImgRequest request = new UploadImgRequest();
        request.setImageStr(base64);
        request.setImageType(imgType);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UploadImgBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<UploadImgBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 批量上传多张图片，失败的位置保持为 null
     *
     * @param paths    图片地址列表（支持本地文件路径和 content:// URI）
     * @param callback 全部完成后的回调
     */
    public static void uploadImages(List<String> paths, UploadListCallback callback) {
        // A null or empty list finishes at once, synchronously, with an empty list and counts of 0
        // and 0. No request is sent.
        if (paths == null || paths.isEmpty()) {
            if (callback != null) {
                callback.onFinished(new UploadResult(new ArrayList<UploadImgBean>(), 0, 0));
            }
            return;
        }
        // results is pre-filled with one null per path. Replies can arrive in any order and are
        // written by index, so the final list keeps the input order and failed paths stay null.
        final int count = paths.size();
        final List<UploadImgBean> results = new ArrayList<>(count);
        // 初始化占位，保证顺序与入参一致
        for (int i = 0; i < count; i++) {
            results.add(null);
        }
        // doneCount counts every finished path, whether it succeeded or not; successCount counts
        // only status 1 replies. Both are atomic because replies may complete on other threads
        // while the loop is still running.
        final AtomicInteger doneCount = new AtomicInteger(0);
        final AtomicInteger successCount = new AtomicInteger(0);
        for (int i = 0; i < count; i++) {
            final int index = i;
            final String path = paths.get(i);
            // The extension and the encoded string are worked out on the calling thread, one path
            // at a time, just before that path's request. Reading large files therefore blocks the
            // caller, and file i+1 is read only after request i has been sent.
            final String suffix = guessImageExtension(path);
            final String base64 = encodeFileBase64(path);
            // A path that encodes to null or empty finishes without a request. Its slot stays null
            // and it still counts toward doneCount, so if it is the last to finish, onFinished
            // fires from inside this loop on the caller's thread.
            if (TextUtils.isEmpty(base64)) {
                // 文件编码失败，保留占位，计数+1
                if (doneCount.incrementAndGet() == count && callback != null) {
                    // failCount is count minus successes. Example: 5 paths where 3 uploads succeed
                    // give 3 and 2, and encoding failures are part of the 2.
                    callback.onFinished(new UploadResult(results, successCount.get(), count - successCount.get()));
                }
                continue;
            }
            // Each upload callback captures its own index, so replies that arrive out of order
            // still land in their own slots.
            uploadImage(suffix, base64, new UserInfoCallback<UploadImgBean>() {
                @Override
                public void success(UploadImgBean data) {
                    // Writes to the shared ArrayList are serialized on the list itself, because
                    // several replies may set slots at the same time.
                    synchronized (results) {
                        results.set(index, data);
                    }
                    // successCount is raised before checkDone. If this reply is the last one, the
                    // count read for the UploadResult then already includes it.
                    successCount.incrementAndGet();
                    checkDone();
                }

                @Override
                public void fail(String msg) {
                    // A failed upload only counts as done. Its slot keeps the null placeholder,
                    // and the message from uploadImage is dropped.
                    checkDone();
                }

                // Only the call whose increment reaches count builds the UploadResult, so
                // onFinished fires once no matter which path finishes last.
                private void checkDone() {
                    if (doneCount.incrementAndGet() == count) {
                        if (callback != null) {
                            callback.onFinished(new UploadResult(results, successCount.get(), count - successCount.get()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends a reply for a job: data.getJobId() fills the request's userJobId field, together with
     * the reply type and content. data is dereferenced before any check, so it has to be non-null.
     */
    public static void sendReply(ReplyData data, UserInfoCallback<ReplyData> callback) {
        SendShowRequest request = new SendShowRequest();
        request.setUserJobId(data.getJobId());
        request.setReplyType(data.getReplyType());
        request.setReplyContent(data.getReplyContent());
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ReplyData>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ReplyData> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Lists the replies for a job, class and week. The list from a status 1 reply is passed on as
     * given, null included.
     */
    public static void listReplies(String jobId, String classId, int weekNum, UserInfoCallback<List<ReplyData>> callback) {
        ReplyListRequest request = new ReplyListRequest();
        request.setJobId(jobId);
        request.setClassId(classId);
        request.setWeekNum(weekNum);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<ReplyData>>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<ReplyData>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches one page of allay entries for pageIndex. The page bean is passed on status 1 without
     * a null check.
     */
    public static void listAllay(int pageIndex, UserInfoCallback<AllayListBean> callback) {
        AllayListRequest request = new AllayListRequest();
        request.setPageIndex(pageIndex);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<AllayListBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<AllayListBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Submits a single question string, sent as given with no empty check. The reply's data string
     * goes to success.
     */
    public static void submitAllayQuestion(String question, UserInfoCallback<String> callback) {
        AllaySubmitRequest request = new AllaySubmitRequest();
        request.setQuestion(question);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Shows one allay entry through a ComIdRequest built from the id and a fixed show path. The
     * bean from a status 1 reply is passed on even when null.
     */
    public static void showAllay(String allayId, UserInfoCallback<AllayShowBean> callback) {
        ComIdRequest request = new ComIdRequest(allayId,"/api/individual/allay/show");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<AllayShowBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<AllayShowBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Lists lives with a CommonRequest that carries only a fixed path. The list from a status 1
     * reply is passed on even if null.
     */
    public static void listLives(UserInfoCallback<List<NLiveBean>> callback) {
        CommonRequest request = new CommonRequest("/api/202204/live/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<NLiveBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<NLiveBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Loads banners with a path-only CommonRequest. Callers have to handle a null list on success,
     * since no data check is made.
     */
    public static void listBanners( UserInfoCallback<List<NewBean>> callback) {
        CommonRequest request = new CommonRequest("/api/202312/banner/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<NewBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<NewBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Loads the muse list the same way. The request carries only its fixed path.
     */
    public static void listMuse(UserInfoCallback<List<MuseListBean>> callback) {
        CommonRequest request = new CommonRequest("/api/202312/muse/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<MuseListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<MuseListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Loads the survey data as a single ClassOverItemDataBean, a type that lives in the request
     * package, rather than as a list.
     */
    public static void listSurveys(UserInfoCallback<ClassOverItemDataBean> callback) {
        CommonRequest request = new CommonRequest("/api/mine/survey/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ClassOverItemDataBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ClassOverItemDataBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Loads the index bean with a path-only request. Status 1 passes the bean, possibly null.
     */
    public static void getMainIndex202312(UserInfoCallback<MainIndex202312Bean> callback) {
        CommonRequest request = new CommonRequest("/api/202312/index");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<MainIndex202312Bean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<MainIndex202312Bean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Submits a survey by its id through SurveyRequest. Only the id is sent, and the reply's data
     * string goes to success.
     */
    public static void submitSurvey(String surveyId, UserInfoCallback<String> callback) {
        SurveyRequest request = new SurveyRequest();
        request.setSurveyId(surveyId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the evaluation report for a camp through requestWithLifecycle, with the given owner as
     * the last argument. A non-success reply fails with a fixed Chinese message instead of an
     * empty string.
     */
    public static void showJoinCampEval(String campId, LifecycleOwner lifecycle, UserInfoCallback<JoinCampEvalBean> callback) {
        ComIdRequest request = new ComIdRequest(campId, "/api/mine/evaluation/report/show");
        OKHttpUtil.getInstance().requestWithLifecycle(request, new ResponseCallback<CommonResponse<JoinCampEvalBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<JoinCampEvalBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("网络异常");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        }, lifecycle);
    }

    /**
     * Growth-report counterpart of showJoinCampEval. It uses the same lifecycle-bound request and
     * the same fixed failure message, and only the path and bean type differ.
     */
    public static void showGrowthPlan(String campId, LifecycleOwner lifecycle, UserInfoCallback<GrowthPlanBean> callback) {
        ComIdRequest request = new ComIdRequest(campId, "/api/mine/growth/report/show");
        OKHttpUtil.getInstance().requestWithLifecycle(request, new ResponseCallback<CommonResponse<GrowthPlanBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<GrowthPlanBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("网络异常");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        }, lifecycle);
    }

    /**
     * Shows a curriculum by id through ClassShowRequest. Status 1 with null data counts as
     * failure, so success gets a non-null CurriculumDetailBean.
     */
    public static void showCurriculum(String curriculumId, UserInfoCallback<CurriculumDetailBean> callback) {
        ClassShowRequest request = new ClassShowRequest();
        request.setId(curriculumId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CurriculumDetailBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<CurriculumDetailBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1 && response.getData()!=null) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Cancels an atelier by id. The reply's data string goes to success on status 1.
     */
    public static void cancelAtelier(String id, UserInfoCallback<String> callback) {
        ComIdRequest request = new ComIdRequest(id, "/api/atelier/info/cancel");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads one atelier by id through a ComIdRequest. The bean is passed on status 1 without a
     * null check.
     */
    public static void showAtelier(String id, UserInfoCallback<AtelierBean> callback) {
        ComIdRequest request = new ComIdRequest(id, "/api/atelier/info/show");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<AtelierBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<AtelierBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Lists the questions for an atelier. When the server refuses, its message is forwarded to
     * fail; a null reply gives an empty string.
     */
    public static void listAtelierQuestions(String id, UserInfoCallback<List<AtelierQuestionsBean>> callback) {
        ComIdRequest request = new ComIdRequest(id, "/api/atelier/question/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<AtelierQuestionsBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<AtelierQuestionsBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail(response != null ? response.getMessage() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends an atelier application with answers only and leaves the image list unset. Failures
     * forward the server message, as applyAtelierWithImages does.
     */
    @Deprecated
    public static void applyAtelier(String id, List<QuestionBean> answerList, UserInfoCallback<String> callback) {
        AtelierApplyRequest request = new AtelierApplyRequest();
        request.setId(id);
        request.setAnswerList(answerList);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail(response != null ? response.getMessage() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the id, the answers and an image list in one AtelierApplyRequest. The image strings
     * are set as given and nothing is uploaded here; refusals forward the server message.
     */
    public static void applyAtelierWithImages(String id, List<QuestionBean> answerList, List<String> imageList, UserInfoCallback<String> callback) {
        AtelierApplyRequest request = new AtelierApplyRequest();
        request.setId(id);
        request.setAnswerList(answerList);
        request.setImageList(imageList);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail(response != null ? response.getMessage() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Lists the live good types with a path-only request. The list from a status 1 reply is passed
     * on even if null.
     */
    public static void listLiveGoodTypes(UserInfoCallback<List<NCaseTypeBean>> callback) {
        CommonRequest request = new CommonRequest("/api/202104/live/good/type");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<NCaseTypeBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<NCaseTypeBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Lists the goods for one live type id, which is set on NGoodListRequest.
     */
    public static void listLiveGoods(String typeId, UserInfoCallback<List<NCaseBean>> callback) {
        NGoodListRequest request = new NGoodListRequest();
        request.setLiveTypeId(typeId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<NCaseBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<NCaseBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Chooses one of two history paths by type, using TextUtils.equals: me picks the mine history
     * and good picks the common one.
     */
    public static void listLiveHistory(String type, UserInfoCallback<List<NLiveBackBean>> callback) {
        CommonRequest request = null;
        if (TextUtils.equals(type, "me")) {
            request = new CommonRequest("/api/202104/live/history/mine");
        } else if (TextUtils.equals(type, "good")) {
            request = new CommonRequest("/api/202104/live/history/common");
        }
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<NLiveBackBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<NLiveBackBean>> response, int id) {
                if (callback != null) {
                    // A status 1 reply with null data fails, so success always gets a non-null
                    // list.
                    if (response != null&&response.getData()!=null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * ComStatusRequest is a CommonRequest that carries the status filter and the path. The atelier
     * list is passed on status 1 without a null check.
     */
    public static void listAteliers(int status, UserInfoCallback<List<AtelierBean>> callback) {
        CommonRequest request = new ComStatusRequest(status, "/api/atelier/info/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<AtelierBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<AtelierBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Asks whether the atelier with this id can be applied for. The validity bean is passed on
     * status 1, and the answer has to be read from that bean.
     */
    public static void checkAtelierApply( String id, UserInfoCallback<AtelierValidBean> callback) {
        CommonRequest request = new ComIdRequest(id, "/api/atelier/info/apply/valid");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<AtelierValidBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<AtelierValidBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * 提交工作坊评价
     */
    public static void submitWorkShopEvaluation(String id, String evaluationContent, UserInfoCallback<String> callback) {
        // Sends an evaluation text for the workshop id. The evaluationContent argument fills
        // setEvaluateContent, and neither value is checked.
        WorkShopEvaluateRequest request = new WorkShopEvaluateRequest();
        request.setId(id);
        request.setEvaluateContent(evaluationContent);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Searches jobs in a class by name. The name is sent as given, so an empty name is not
     * filtered out here.
     */
    public static void searchJobs(String classId, String name, UserInfoCallback<List<SearchJobBean>> callback) {
        SearchJobRequest request = new SearchJobRequest();
        request.setClassId(classId);
        request.setName(name);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<SearchJobBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<SearchJobBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Lists the clock-ins for a group id, which is set on ClockInListRequest.
     */
    public static void listClockIns(String groupId, UserInfoCallback<List<ClockInBean>> callback) {
        ClockInListRequest request = new ClockInListRequest();
        request.setGroupId(groupId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<ClockInBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<ClockInBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Generic sender for any RequestBase whose reply data is a string. The caller builds and fills
     * the request, and its getUrl() is also passed to the ResponseCallback constructor.
     */
    public static void submitRequest(RequestBase base, UserInfoCallback<String> callback) {
        OKHttpUtil.getInstance().request(base, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),base.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the family info. Status 1 with null data fails, and failures forward the server
     * message, or an empty string for a null reply.
     */
    public static void getFamilyInfo(UserInfoCallback<FamilyInfoRootBean> callback) {
        FamilyInfoRequest request = new FamilyInfoRequest();
        // This ResponseCallback gets only the context, with no URL or label as a second argument.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<FamilyInfoRootBean>>(BaseApp.getContext()) {
            @Override
            public void onResponse(CommonResponse<FamilyInfoRootBean> response, int id) {
                if (callback != null) {
                    FamilyInfoRootBean data = response != null ? response.getData() : null;
                    if (response != null && response.getStatus() == 1 && data != null) {
                        callback.success(response.getData());
                    } else {
                        callback.fail(response != null ? response.getMessage() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // This log line has no prefix, only the exception message.
                AppLog.error(e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the main content bean with a path-only request. It is passed on status 1 without a
     * null check.
     */
    public static void getMainContent(UserInfoCallback<NMainContentBean> callback) {
        CommonRequest request = new CommonRequest("/api/202104/index");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<NMainContentBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<NMainContentBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the privacy status, with userKey placed in the request's user id field. The call
     * goes through requestComment rather than request.
     */
    public static void getPrivacyStatus(String userKey, UserInfoCallback<PrivacyStatusBean> callback) {
        CommonRequest request = new CommonRequest("/api/other/privacy/status");
        request.setUserId(userKey);
        OKHttpUtil.getInstance().requestComment(request, new ResponseCallback<CommonResponse<PrivacyStatusBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<PrivacyStatusBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Submits the privacy setting through a path-only CommonRequest that carries the status
     * argument. The reply's data string is returned on status 1.
     */
    public static void submitPrivacy(String status, UserInfoCallback<String> callback) {
        CommonRequest request = new CommonRequest("/api/other/privacy/submit");
        request.setUserId(status);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Reads an archive from the CRM base instead of the usual request path. The URL is built by
     * hand and fetched with get, and the reply type is CrmResponseBase.
     */
    public static void showCRMArchive(String id, UserInfoCallback<CRMArchiveBean> callback) {
        CsidRequest request = new CsidRequest(id, "/Common/archive");
        // The URL is the CRM base for App.appRuntime, plus the request path, plus ?csid= and the
        // csid. For csid abc it ends with the archive path followed by ?csid=abc.
        String url = OKHttpUtil.getInstance().getCrmUrl(App.appRuntime) + request.getUrl() + "?csid=" + request.getCsid();
        OKHttpUtil.getInstance().get(url, new ResponseCallback<CrmResponseBase<CRMArchiveBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CrmResponseBase<CRMArchiveBean> response, int id) {
                if (callback != null) {
                    // This reply type signals success with code 0, not status 1. Any other code,
                    // or a null reply, fails with an empty message.
                    if (response != null && response.getCode() == 0) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Closes the study record for an initiative job id. The reply's data string goes to success.
     */
    public static void actionUserStudyClose(String initiativeJobId, UserInfoCallback<String> callback) {
        ActionUserStudyCloseRequest request = new ActionUserStudyCloseRequest();
        request.setInitiativeJobId(initiativeJobId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Closes an action user job record by its id. The reply's data string goes to success.
     */
    public static void closeActionJob(String actionUserJobId, UserInfoCallback<String> callback) {
        ActionUserJobCloseRequest request = new ActionUserJobCloseRequest();
        request.setActionUserJobId(actionUserJobId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the topic-reply messages with a request that takes no arguments. The root bean is
     * passed on status 1 even when null.
     */
    public static void getMsgTopicReplies(UserInfoCallback<MsgTopicReplyRootBean> callback) {
        MsgTopicReplyRequest request = new MsgTopicReplyRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<MsgTopicReplyRootBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<MsgTopicReplyRootBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Loads one system message. The id is assigned to a public field on the request instead of
     * through a setter.
     */
    public static void getSystemMsg(String id, UserInfoCallback<MsgSystemBean> callback) {
        MsgSystemRequest request = new MsgSystemRequest();
        request.id=id;
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<MsgSystemBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<MsgSystemBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Loads the job messages as one root bean, passed on status 1 without a null check.
     */
    public static void listMsgJob(UserInfoCallback<MsgJobRootBean> callback) {
        MsgJobRequest request = new MsgJobRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<MsgJobRootBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<MsgJobRootBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the good messages as one root bean, passed on status 1 without a null check.
     */
    public static void listMsgGood(UserInfoCallback<MsgGoodRootBean> callback) {
        MsgGoodRequest request = new MsgGoodRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<MsgGoodRootBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<MsgGoodRootBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * 根据作业id查询分享列表
     */
    public static void listShares(String jobId, UserInfoCallback<List<CEAskInfoShareBean>> callback) {
        // Lists the shares for an ask. The argument named jobId fills setAskId.
        CEAskInfoShareRequest request = new CEAskInfoShareRequest();
        request.setAskId(jobId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<CEAskInfoShareBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<List<CEAskInfoShareBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }
    /**
     * 提交分享回复
     * @param remark 回复内容
     * @param parentId 回复评论的id
     */
    public static void submitShareReply(String askId, String remark, String parentId, UserInfoCallback<CEAskInfoShareBean> callback) {
        // Creates a share reply under askId, with remark as the content and parentId naming the
        // comment being answered.
        CEAskInfoShareCreateRequest request = new CEAskInfoShareCreateRequest();
        request.setAskId(askId);
        request.setShareContent(remark);
        request.setParentId(parentId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CEAskInfoShareBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors give a fixed Chinese message here, not the exception text.
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail("没有回复成功");
                }
            }
            @Override
            public void onResponse(CommonResponse<CEAskInfoShareBean> response, int id) {
                if (callback != null) {
                    // A refused reply forwards the server message, and only a null reply gives an
                    // empty string.
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            callback.success(response.getData());
                        } else {
                            callback.fail(response.getMessage());
                        }
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }
    /**
     * 某一个分享点赞或安慰
     * @param type 0 为安慰，其他为点赞
     */
    public static void submitShareGoodOrComfort(String askId, int shareId, int type, UserInfoCallback<String> callback) {
        // Type 0 picks the comfort path and every other value picks the good path; both branches
        // of the nested check for 1 resolve to the same path. Example: types 1 and 7 both submit
        // good.
        String url = type == 0 ? "/api/ask/info/share/comfort/submit" : (type == 1 ? "/api/ask/info/share/good/submit" : "/api/ask/info/share/good/submit");
        CEAskInfoShareGoodOrConfortSubmitRequest request = new CEAskInfoShareGoodOrConfortSubmitRequest(askId,shareId,url);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }
    /**
     * Lists the class groups. It returns a list, unlike showClassWeeks, which returns one
     * GroupListBean.
     */
    public static void listGroups(UserInfoCallback<List<GroupListBean>> callback) {
        CommonRequest request = new CommonRequest("/api/202104/job/class/group/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<GroupListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<GroupListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Checks whether an after-sales type can be applied for. Here the lifecycle owner comes last,
     * after the callback.
     */
    public static void checkSaleServApply(String id, String afterTypeId, UserInfoCallback<SaleServCanApplyBean> callback, LifecycleOwner lifecycle) {
        SaleServTypeCheckRequest request = new SaleServTypeCheckRequest(id, "/api/after/sales/apply/check");
        // The user id is read from BaseApp at call time, not taken from an argument.
        request.setUserId(BaseApp.getUserId());
        request.setAfterTypeId(afterTypeId);
        OKHttpUtil.getInstance().requestWithLifecycle(request, new ResponseCallback<CommonResponse<SaleServCanApplyBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<SaleServCanApplyBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        // There are three outcomes: status 1 passes the bean, a refusal forwards
                        // the server message, and a null reply gives a fixed Chinese message.
                        callback.success(response.getData());
                    } else if (response != null) {
                        callback.fail(response.getMessage());
                    } else {
                        callback.fail("网络异常");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        }, lifecycle);
    }

    /**
     * Lists the after-sales types with a path-only request. The list is passed on status 1 even if
     * null.
     */
    public static void listSaleServTypes(UserInfoCallback<List<ApplySaleServTypeBean>> callback) {
        CommonRequest request = new CommonRequest("/api/after/sales/type/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<ApplySaleServTypeBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<ApplySaleServTypeBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 得到售后未读的消息数量
     */
    public static void getUnreadCount(UserInfoCallback<Integer> callback) {
        // Returns only the unread count: the bean is unwrapped before success. A status 1 reply
        // with null data therefore fails instead of passing null.
        CommonRequest request = new CommonRequest("/api/after/sales/message/unreadCount");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UnreadCountBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<UnreadCountBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1 && response.getData() != null) {
                        callback.success(response.getData().getUnreadCount());
                    } else {
                        // Failures forward the server message, or an empty string for a null
                        // reply.
                        callback.fail(response != null ? response.getMessage() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Lists the user's after-sales orders with a path-only request.
     */
    public static void listSaleServOrders(UserInfoCallback<List<SaleServListBean>> callback) {
        CommonRequest request = new CommonRequest("/api/after/sales/user/order/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<SaleServListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<SaleServListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Shows the progress detail of one after-sales application by id.
     */
    public static void showSaleServProgressDetail(String id, UserInfoCallback<SaleServProgressDetailBean> callback) {
        CommonRequest request = new ComIdRequest(id, "/api/after/sales/user/apply/show");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<SaleServProgressDetailBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<SaleServProgressDetailBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Lists the after-sales applications through requestWithLifecycle, with the owner as the last
     * argument.
     */
    public static void listSaleServProgress(UserInfoCallback<List<SaleServProgressBean>> callback, LifecycleOwner lifecycle) {
        CommonRequest request = new CommonRequest("/api/after/sales/user/apply/list");
        OKHttpUtil.getInstance().requestWithLifecycle(request, new ResponseCallback<CommonResponse<List<SaleServProgressBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<SaleServProgressBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        }, lifecycle);
    }

    /**
     * Posts a message for an after-sales id. The path is given to the MessageSubmitRequest
     * constructor.
     */
    public static void submitSaleServMessage(String afterSaleId, String content, UserInfoCallback<Object> callback) {
        MessageSubmitRequest request = new MessageSubmitRequest("/api/after/sales/message/submit");
        request.setAfterSaleId(afterSaleId);
        request.setContent(content);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        // The reply's data is not read here, so success gets null. Failures
                        // forward the server message.
                        callback.success(null);
                    } else {
                        callback.fail(response != null ? response.getMessage() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Submits an after-sales application with its type, cause and description. Success gets the
     * IdBean from the reply, and refusals forward the server message.
     */
    public static void submitSaleServ(String id, String afterTypeId, String cause, String desc, UserInfoCallback<IdBean> callback) {
        SaleServSubmitRequest request = new SaleServSubmitRequest("/api/after/sales/submit");
        request.setId(id);
        request.setAfterTypeId(afterTypeId);
        request.setCause(cause);
        request.setDesc(desc);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IdBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<IdBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail(response != null ? response.getMessage() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Lists the ask types with a path-only request.
     */
    public static void listAskTypes(UserInfoCallback<List<CEAskTypeBean>> callback) {
        CommonRequest request = new CommonRequest("/api/ask/type/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<CEAskTypeBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
            @Override
            public void onResponse(CommonResponse<List<CEAskTypeBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }

    /**
     * Loads the ask order list as one bean.
     */
    public static void listAskOrderList(UserInfoCallback<CEAskOrderListBean> callback) {
        CommonRequest request = new CommonRequest("/api/ask/order/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CEAskOrderListBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
            @Override
            public void onResponse(CommonResponse<CEAskOrderListBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }
    /**
     * 开始学习
     */
    public static void submitCEAskStudy(String id, UserInfoCallback<String> callback) {
        // Starts study for the given id, which is set through setStudyId.
        CEAskStudyRequest request = new CEAskStudyRequest();
        request.setStudyId(id);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }
    /**
     * 根据类型到作业列表
     */
    public static void listAskByType(String typeId, UserInfoCallback<List<CEAskListBean>> callback) {
        // Lists the asks for one type id.
        CEAskListRequest request = new CEAskListRequest();
        request.setTypeId(typeId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<CEAskListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
            @Override
            public void onResponse(CommonResponse<List<CEAskListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }

    /**
     * Submits the answer list for a study id and returns the score root bean from the reply.
     */
    public static void submitCEResult(String studyId, List<CEResultListBean> resultBeanList, UserInfoCallback<QuestionScoreRootBean> callback) {
        CEResultSubmitRequest request = new CEResultSubmitRequest();
        request.setId(studyId);
        request.setResultList(resultBeanList);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<QuestionScoreRootBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
            @Override
            public void onResponse(CommonResponse<QuestionScoreRootBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }
    /**
     * Shows one ask by id through a ComIdRequest.
     */
    public static void showAskInfo(String askId, UserInfoCallback<CEAskInfoBean> callback) {
        ComIdRequest request = new ComIdRequest(askId,"/api/ask/info/show");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CEAskInfoBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
            @Override
            public void onResponse(CommonResponse<CEAskInfoBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }

    /**
     * Reports played seconds to one of two paths, chosen by from.
     */
    public static void startPlaySec(String id,Integer playSec,int from,UserInfoCallback<String> callback) {
        // A from value of 11 selects the wisdom path; any other value, such as 0 or 12, selects
        // the continue path.
        String url = from==11? "/api/wisdom/class/play":"/api/continue/class/play";
        // playSec goes to the ActionUserPlaySecRequest constructor as is, null included; there is
        // no guard like the one in the start calls.
        CommonRequest request = new ActionUserPlaySecRequest(id,playSec,url);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }
    /**
     * Lists the continue classes for lcid from one of two paths, chosen by from.
     */
    public static void listContinueClasses(ContinueBean.FROM from, String lcid, UserInfoCallback<List<ContinueClassListBean>> callback) {
        // Only HUIXIN selects the wisdom list; null or any other FROM value selects the continue
        // list. The null check comes first, so a null from takes the second path.
        String url = from!=null&&from == ContinueBean.FROM.HUIXIN ? "/api/wisdom/class/list": "/api/continue/class/list";
        CommonRequest request = new ComIdRequest(lcid,url);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<ContinueClassListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
            @Override
            public void onResponse(CommonResponse<List<ContinueClassListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
        });
    }
    /**
     * Muse start call, with the same null and negative playSec guard as the other start calls.
     */
    public static void startMusePlay(String id, Integer playSec, UserInfoCallback<ActionUserBean> callback) {
        ActionUserMuseStartRequest request = new ActionUserMuseStartRequest();
        request.setId(id);
        if (playSec != null && playSec >= 0) {
            request.setPlaySec(playSec);
        }
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ActionUserBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ActionUserBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Sets the collect state of one plan week for a job and class.
     */
    public static void collectPlan(String jobId, String classId, int weekNum, int status, UserInfoCallback<Boolean> callback) {
        PlanCollectRequest request = new PlanCollectRequest();
        request.setJobId(jobId);
        request.setClassId(classId);
        request.setCollectStatus(status);
        request.setWeekNum(weekNum);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        // Success reports status != 0 and ignores the reply's data. Example:
                        // status 1 gives true and status 0 gives false.
                        callback.success(status != 0);
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Lists the collected items with a request that takes no arguments.
     */
    public static void listCollects(UserInfoCallback<List<CollectItemBean>> callback) {
        CollectListRequest request = new CollectListRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<CollectItemBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<CollectItemBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Pages through the introduce score history. ComPageRequest takes the path, and pageIndex is
     * set separately.
     */
    public static void getIntroduceScorePage(int pageIndex, UserInfoCallback<ComPageBean<IntroduceScoreBean>> callback) {
        ComPageRequest request = new ComPageRequest("/api/mine/user/introduce/score/his");
        request.setPageIndex(pageIndex);
        // Passes a fixed Chinese label instead of request.getUrl().
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ComPageBean<IntroduceScoreBean>>>(BaseApp.getContext(),"用户转介绍积分明细") {
            @Override
            public void onResponse(CommonResponse<ComPageBean<IntroduceScoreBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the introduce score total into an IntegralBean, using the same fixed label as
     * getIntroduceScorePage.
     */
    public static void getIntegralTotal(UserInfoCallback<IntegralBean> callback) {
        CommonRequest request = new CommonRequest("/api/mine/user/introduce/score/total");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<IntegralBean>>(BaseApp.getContext(),"用户转介绍积分明细") {
            @Override
            public void onResponse(CommonResponse<IntegralBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Lists the stage tests with a path-only request.
     */
    public static void listStageTests(UserInfoCallback<List<StageTestBean>> callback) {
        CommonRequest request = new CommonRequest("/api/stage/test/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<StageTestBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<StageTestBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Shows a stage test by id; StageTestShowRequest takes the id in its constructor.
     */
    public static void showStageTest(String id, UserInfoCallback<StageTestDetail> callback) {
        CommonRequest request = new StageTestShowRequest(id);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<StageTestDetail>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<StageTestDetail> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Submits the stage test results for an id. The callback is a raw UserInfoCallback and
     * receives the reply's data string.
     */
    public static void submitStageTestResult(String id, List<StageTestResultBean> resultList, UserInfoCallback callback) {
        CommonRequest request = new StageTestResultRequest(id,resultList);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Lists topics. The int named status is sent as the request type, and null data fails.
     */
    public static void listTopics(int status, UserInfoCallback<List<TopicListBean>> callback) {
        TopicListRequest request = new TopicListRequest();
        request.setType(status);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<TopicListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<TopicListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getData()!=null&&response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Shows one topic by id. Null data fails even with status 1.
     */
    public static void showTopic(String topicId, UserInfoCallback<TopicShowBean> callback) {
        TopicShowRequest request= new TopicShowRequest();
        request.setId(topicId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<TopicShowBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<TopicShowBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getData()!=null&&response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Logs the URL of the failing request, taken from the OkHttp Call, in front of the
                // message.
                AppLog.error(call.request().url()+"出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Lists the contents of a topic, with sort sent as the request type. Null data fails.
     */
    public static void listTopicContents(String topicId, int sort, UserInfoCallback<List<TopicContentListBean>> callback) {
        TopicContentListRequest request= new TopicContentListRequest();
        request.setTopicId(topicId);
        request.setType(sort);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<TopicContentListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<TopicContentListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getData()!=null&& response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Shows one topic content. The argument named topicId fills setId.
     */
    public static void showTopicContent(String topicId, UserInfoCallback<TopicContentShowBean> callback) {
        TopicContentShowRequest request= new TopicContentShowRequest();
        request.setId(topicId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<TopicContentShowBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<TopicContentShowBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getData()!=null&&response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Lists the huixin entries with a path-only request.
     */
    public static void listHuixin(UserInfoCallback<List<HuixinListBean>> callback) {
        CommonRequest request = new CommonRequest("/api/wisdom/info/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<HuixinListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<HuixinListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Loads the mail list index as one bean.
     */
    public static void getMailList(UserInfoCallback<MailListBean> callback) {
        CommonRequest request = new CommonRequest("/api/202104/mail/index");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<MailListBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<MailListBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the continue question list for a class id.
     */
    public static void showQuestionList(String classId,UserInfoCallback<QuestionListRootBean> callback) {
        CommonRequest request= new ComIdRequest(classId,"/api/continue/question/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<QuestionListRootBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<QuestionListRootBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Lists camps; this is an instance method, reached through getInstance.
     */
    public void listCampList(ResultCallback<List<CampListBean>> callback) {
        CampListRequest request= new CampListRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<CampListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<CampListBean>> response, int id) {
                // With a null callback nothing returns early, so a success reply goes on to the
                // logging step below.
                if (response != null && response.getStatus() == 1) {
                    if (callback != null) {
                        callback.success(response.getData());
                        return;
                    }
                }
                if (callback != null) {
                    callback.fail("");
                }
                // Refusals are logged with the server message after fail has been called.
                if (response != null) {
                    AppLog.error(response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
                AppLog.error(e.getMessage());
            }
        });
    }
    /**
     * Loads one camp with ShowCampRequest.
     */
    public void showCamp(ResultCallback<CampListBean> callback) {
        ShowCampRequest request= new ShowCampRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CampListBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<CampListBean> response, int id) {
                // The whole handler is wrapped in try, so an exception thrown from the caller's
                // success or fail is printed and does not propagate.
                try {
                    if (response != null && response.getStatus() == 1) {
                        if (callback != null) {
                            callback.success(response.getData());
                            return;
                        }
                    }
                    if (callback != null) {
                        callback.fail("");
                    }
                    if (response != null) {
                        AppLog.error(response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
                AppLog.error(e.getMessage());
            }
        });
    }

    /**
     * Loads the UserDocStatsBean with a request that takes no arguments.
     */
    public void getUserDocStats(ResultCallback<UserDocStatsBean> callback) {
        UserDocStatsRequest request = new UserDocStatsRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UserDocStatsBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<UserDocStatsBean> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (callback != null) {
                        callback.success(response.getData());
                        return;
                    }
                }
                if (callback != null) {
                    callback.fail("");
                }
                if (response != null) {
                    AppLog.error(response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
                AppLog.error(e.getMessage());
            }
        });
    }

    /**
     * Verifies a reset code for the phone number and shows a toast for the outcome on the given
     * activity.
     */
    public void confirmForgetPwd(Activity activity, String phone, String code, ResultCallback<ForgetPwdConfirmBean> callback) {
        ForgetPwdConfirmRequest request = new ForgetPwdConfirmRequest();
        request.phone = phone;
        request.code = code;
        // appType is fixed at 1. The app id is the device id taken from the application context.
        request.appType = 1;
        request.setAppId(DeviceUtils.getDeviceId(BaseApp.getContext()));
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ForgetPwdConfirmBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ForgetPwdConfirmBean> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (callback != null) {
                        callback.success(response.getData());
                        ToastUtil.show(activity, "验证成功");
                        return;
                    }
                }
                if (callback != null) {
                    callback.fail("");
                }
                if (response != null) {
                    AppLog.error(response.getMessage());
                }
                // A refusal or a null reply shows the failure toast after fail has been called and
                // the message logged.
                ToastUtil.show(activity, "验证失败");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
                AppLog.error(e.getMessage());
                ToastUtil.show(activity, "验证失败");
            }
        });
    }

    /**
     * Saves the new password for userId. Success gets the reply's data string.
     */
    public void saveForgetPwd(String userId, String password, ResultCallback<String> callback) {
        ForgetPwdSaveRequest request = new ForgetPwdSaveRequest();
        request.setUserId(userId);
        request.password = password;
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (callback != null) {
                        callback.success(response.getData());
                        AppLog.error(response.getMessage());
                        return;
                    }
                }
                if (callback != null) {
                    callback.fail("");
                }
                if (response != null) {
                    AppLog.error(response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
                AppLog.error(e.getMessage());
            }
        });
    }

    /**
     * Starts the password reset for a phone number through requestComment. Success gets the
     * reply's message, not its data.
     */
    public void forgetPwd(String phone, ResultCallback<String> callback) {
        ForgetPwdRequest request = new ForgetPwdRequest();
        request.phone = phone;
        OKHttpUtil.getInstance().requestComment(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (callback != null) {
                        callback.success(response.getMessage());
                        AppLog.error(response.getMessage());
                        return;
                    }
                }
                if (callback != null) {
                    callback.fail("");
                }
                if (response != null) {
                    AppLog.error(response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
                AppLog.error(e.getMessage());
            }
        });
    }

    /**
     * Requests a verification code for a phone number. The reply type is GetCodeResponse, success
     * gets an empty string, and both outcomes show a toast on the activity.
     */
    public void getCode(Activity activity, String phone, ResultCallback<String> callback) {
        GetCodeRequest request = new GetCodeRequest();
        request.setPhone(phone);
        OKHttpUtil.getInstance().requestComment(request, new ResponseCallback<GetCodeResponse>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(GetCodeResponse response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (callback != null) {
                        callback.success("");
                        ToastUtil.show(activity, "发送验证码成功");
                        return;
                    }
                }
                if (callback != null) {
                    callback.fail("");
                }
                if (response != null) {
                    AppLog.error(response.getMessage());
                }
                ToastUtil.show(activity, "发送验证码失败");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
                ToastUtil.show(activity, "发送验证码失败");
            }
        });
    }

    /**
     * Logs in with phone and code, stores the account list, then navigates: one account logs
     * straight in, while several open the class switch screen.
     */
    public void loginByCode(Activity activity, String phone, String code, ResultCallback<List<LoginPwdBean>> callback) {
        LoginRequest request = new LoginRequest();
        // The device id here is read through the activity, while loginByPassword reads it through
        // the application context.
        request.setAppId(DeviceUtils.getDeviceId(activity));
        request.setPhone(phone);
        request.setCode(code);
        request.setAppType(1);
        // Here the ResponseCallback is built with the activity rather than the application
        // context.
        OKHttpUtil.getInstance().requestComment(request, new ResponseCallback<CommonResponse<List<LoginPwdBean>>>(activity,request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<LoginPwdBean>> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    // Status 1 with a null or empty list is treated as bad data: a toast is shown
                    // and the callback gets neither success nor fail.
                    if (response.getData() != null && response.getData().size() != 0) {
                        // CAN_SWITCH_CLASS is true only when more than one account came back.
                        // Example: 2 entries store true, 1 stores false.
                        SpUtils.put(getContext(), PrefKey.CAN_SWITCH_CLASS.name(), response.getData().size() > 1);
                        SpUtils.put(getContext(), PrefKey.USER_DATAS.name(), GsonUtil.getInstance().toJson(response.getData()));
                        List<LoginPwdBean> data = response.getData();
                        // With exactly one entry, its user id, key and type go to
                        // LoginHelper.login. Otherwise ClassSwitchActivity starts.
                        if (data.size() == 1) {
                            LoginHelper.login(activity, data.get(0).getUserId(), data.get(0).getUserKey(), data.get(0).getUserType());
                        } else {
                            ClassSwitchActivity.start(activity);
                        }
                        // success fires only after storage and navigation have started.
                        if (callback != null) {
                            callback.success(response.getData());
                        }
                        return;
                    }
                    ToastUtil.showMessage(activity, "接口数据异常");
                    return;
                }
                if (callback != null) {
                    callback.fail("");
                }
                if (response != null) {
                    AppLog.error(response.getMessage());
                }
                // The toast shows the server message, or a fixed Chinese text when the reply is
                // null.
                ToastUtil.showMessage(activity, response != null ? response.getMessage() : "接口数据异常");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors are logged, show a fixed network toast, then call fail with the
                // exception message.
                AppLog.error(e.getMessage());
                ToastUtil.showMessage(activity, "登录失败,请保持网络正常");
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Password login with the same storage and navigation as loginByCode. Here the device id comes
     * from the application context; transport errors show a toast and reach the callback in both.
     */
    public void loginByPassword(Activity activity, String phone, String password, ResultCallback<List<LoginPwdBean>> callback) {
        // Phone, password and appType 1 are assigned directly to public fields, while the app id
        // goes through a setter.
        LoginPwdRequest request = new LoginPwdRequest();
        request.phone = phone;
        request.password = password;
        request.appType = 1;
        request.setAppId(DeviceUtils.getDeviceId(BaseApp.getContext()));
        // Here the ResponseCallback is built with the application context instead of the activity.
        OKHttpUtil.getInstance().requestComment(request, new ResponseCallback<CommonResponse<List<LoginPwdBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<LoginPwdBean>> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null && response.getData().size() != 0) {
                        SpUtils.put(getContext(), PrefKey.CAN_SWITCH_CLASS.name(), response.getData().size() > 1);
                        SpUtils.put(getContext(), PrefKey.USER_DATAS.name(), GsonUtil.getInstance().toJson(response.getData()));
                        List<LoginPwdBean> data = response.getData();
                        if (data.size() == 1) {
                            LoginHelper.login(activity, data.get(0).getUserId(), data.get(0).getUserKey(), data.get(0).getUserType());
                        } else {
                            ClassSwitchActivity.start(activity);
                        }
                        if (callback != null) {
                            callback.success(response.getData());
                        }
                        return;
                    }
                    ToastUtil.showMessage(activity, "接口数据异常");
                    return;
                }
                if (callback != null) {
                    callback.fail("");
                }
                // Refusals here toast through ToastUtil.show, with the server message, or a fixed
                // text for a null reply.
                if (response != null) {
                    AppLog.error(response.getMessage());
                    ToastUtil.show(activity, response.getMessage());
                } else {
                    ToastUtil.show(activity, "接口数据异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
                ToastUtil.showMessage(activity, "登录失败,请保持网络正常");
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Changes the password, given the old one. Success gets the reply message, a refusal forwards
     * the message too, and a null reply gives an empty string.
     */
    public void modifyPassword(String oldPassword, String password, ResultCallback<String> callback) {
        ModifyPwdRequest request = new ModifyPwdRequest();
        request.setOldPassword(oldPassword);
        request.setPassword(password);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (callback != null) {
                        callback.success(response.getMessage());
                        AppLog.error(response.getMessage());
                        return;
                    }
                }
                if (callback != null) {
                    callback.fail(response != null ? response.getMessage() : "");
                }
                if (response != null) {
                    AppLog.error(response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
                AppLog.error(e.getMessage());
            }
        });
    }

    /**
     * Lists the goods for a content item; the argument named topicId fills setContentId. Null data
     * fails.
     */
    public static void listTopicGoods(String topicId, UserInfoCallback<List<TopicContentGoodListBean>> callback) {
        TopicContentGoodListRequest request= new TopicContentGoodListRequest();
        request.setContentId(topicId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<TopicContentGoodListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<TopicContentGoodListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getData()!=null&&response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Submits a good action for a content item. The flag string is sent as the request type, as
     * given.
     */
    public static void submitTopicGood(String contentId,String flag, UserInfoCallback<String> callback) {
        TopicContentGoodSubmitRequest request= new TopicContentGoodSubmitRequest();
        request.setContentId(contentId);
        request.setType(flag);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }


    /**
     * Lists the comments for a content id. Null data fails even with status 1.
     */
    public static void listTopicComments(String topicId, UserInfoCallback<List<TopicContentCommentListBean>> callback) {
        TopicContentCommentListRequest request= new TopicContentCommentListRequest();
        request.setContentId(topicId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<TopicContentCommentListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<TopicContentCommentListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getData()!=null&&response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Posts a comment under a content item, with parentId naming the comment being answered.
     * Refusals forward the server message.
     */
    public static void submitTopicComment(String topicId, String content, String parentId, UserInfoCallback<TopicContentCommentSubmitBean> callback) {
        TopicContentCommentSubmitRequest request= new TopicContentCommentSubmitRequest();
        request.setContentId(topicId);
        request.setCommentContent(content);
        request.setParentId(parentId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<TopicContentCommentSubmitBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<TopicContentCommentSubmitBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail(response != null ? response.getMessage() : "");
                    }
                }
            }

            // Transport errors give a fixed Chinese message rather than the exception text.
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail("没有回复成功");
                }
            }
        });
    }

    /**
     * Publishes content in a topic with its text and attachment list. Refusals forward the server
     * message.
     */
    public static void submitTopicContent(String topicId, String content, List<TopicAttachBean> attachList, UserInfoCallback<String> callback) {
        TopicContentSubmitRequest request= new TopicContentSubmitRequest();
        request.setTopicId(topicId);
        request.setContent(content);
        request.setAttachList(attachList);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail(response != null ? response.getMessage() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    // Transport errors give a fixed Chinese message rather than the exception
                    // text.
                    callback.fail("没有发布成功呢");
                }
            }
        });
    }

    /**
     * Marks a class as finished by id. The reply's data string goes to success.
     */
    public static void finishClass(String id, UserInfoCallback<String> callback) {
        ClassFinishRequest request = new ClassFinishRequest();
        request.setId(id);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Shows a class through ClassShow2Request using the class id. The bean is passed on status 1
     * without a null check.
     */
    public static void showClass(String classId, UserInfoCallback<ClassShowBean> callback) {
        ClassShow2Request request = new ClassShow2Request();
        request.setClassId(classId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ClassShowBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<ClassShowBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Lists the introductions for a class id. Null data fails.
     */
    public static void listClassIntroductions(String id,UserInfoCallback<List<ClassIntroductionBean>> callback) {
        ClassIntroductionRequest request = new ClassIntroductionRequest();
        request.setId(id);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<ClassIntroductionBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<ClassIntroductionBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1&&response.getData()!=null) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Lists curricula with a path-only request. Null data fails.
     */
    public static void listClasses(UserInfoCallback<List<ClassItemBean>> callback) {
        CommonRequest request = new CommonRequest("/api/curriculum/list");
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<ClassItemBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<ClassItemBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1 && response.getData() != null) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Lists the catalog entries for an id. Null data fails.
     */
    public static void listClassCatalog(String id,UserInfoCallback<List<ClassCatalogBean>> callback) {
        ClassCatalogRequest request = new ClassCatalogRequest();
        request.setId(id);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<ClassCatalogBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<ClassCatalogBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1&&response.getData()!=null) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Submits a result list with the record id and class id. The reply's data string goes to
     * success.
     */
    public static void submitClassResult(String id, String classId, List<String> resultList, UserInfoCallback<String> callback) {
        ClassResultRequest request = new ClassResultRequest();
        request.setId(id);
        request.setClassId(classId);
        request.setResultList(resultList);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Lists classes through ClassListRequest. It has the same result type as listClasses, and null
     * data fails.
     */
    public static void listClassList(UserInfoCallback<List<ClassItemBean>> callback) {
        ClassListRequest request = new ClassListRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<ClassItemBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<ClassItemBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1&&response.getData()!=null) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the YSFS submit-show list. The list is passed on status 1 even if null.
     */
    public static void submitYsfsShow(UserInfoCallback<List<YFSSubmitShowBean>> callback) {
        YSFSSubmitShowRequest request =  new YSFSSubmitShowRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<YFSSubmitShowBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<YFSSubmitShowBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Loads the YSFS result bean with a request that takes no arguments.
     */
    public static void showYsfsResult(UserInfoCallback<YSFSResultBean> callback) {
        YSFSResultRequest request =  new YSFSResultRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<YSFSResultBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<YSFSResultBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Loads the YSFS test bean with a request that takes no arguments.
     */
    public static void showYsfsTest(UserInfoCallback<YSFSShowBean> callback) {
        YSFSTestShowRequest request =  new YSFSTestShowRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<YSFSShowBean>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<YSFSShowBean> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
    /**
     * Lists groups through GroupListRequest. It has the same result type as listGroups but uses a
     * different request class.
     */
    public static void listGroupList(UserInfoCallback<List<GroupListBean>> callback) {
        GroupListRequest request =  new GroupListRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<GroupListBean>>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<GroupListBean>> response, int id) {
                if (callback != null) {
                    if (response != null && response.getStatus() == 1) {
                        callback.success(response.getData());
                    } else {
                        callback.fail("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }
        });
    }
}
