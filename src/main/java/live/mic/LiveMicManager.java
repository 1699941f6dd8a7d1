/*
 * Sends co-hosting requests for one live room over HTTP and reports each outcome through a
 * callback: null means success, and any other value is a message to show. Each request carries the
 * id last given to setLiveId, so that call has to come first. All three requests share the same
 * flow: status 1 counts as success, and a transport error or an empty response both map to the
 * same network-error text.
 */
package live.mic;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.request.LiveAcceptUnMuteRequest;
import com.beltenor.xzccparent.model.request.LiveInviteMicAcceptRequest;
import com.beltenor.xzccparent.model.request.LiveInviteMicRefuseRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;

import io.rong.common.utils.function.Func1;

import log.Logger;

import okhttp3.Call;

/**
 * 连麦管理类
 */
public class LiveMicManager {

    private static LiveMicManager instance;

    /**
     * Creates the instance on the first call. After clearInstance, the next call makes a fresh one
     * whose live id starts as null.
     */
    public static LiveMicManager getInstance() {
        if (instance == null) {
            instance = new LiveMicManager();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Room id sent with every request. It stays null until setLiveId is called, and clearInstance
     * discards it along with the instance.
     */
    private String liveId;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * 观众接受连麦
     * null 为成功 其他为错误信息
     */
    public void acceptInviteMic(Func1<String, Object> callback) {
        LiveInviteMicAcceptRequest request = new LiveInviteMicAcceptRequest();
        request.setId(liveId);
        // The request runs asynchronously, so this method returns at once. The callback is invoked
        // later from onError or onResponse, once for each path taken.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.tag("==>live").error("acceptInviteMic-e:", e);
                callback.call("网络异常");
            }

            @Override
            public void onResponse(CommonResponse response, int id) {

                if (response != null) {
                    Logger.tag("==>live").info("acceptInviteMic:" + response.getMessage());
                    // Status 1 is the only success value. Any other status passes the server
                    // message through to the caller.
                    if (response.getStatus() == 1) {
                        callback.call(null);
                    } else {
                        callback.call(response.getMessage());
                    }
                } else callback.call("网络异常");
            }
        });
    }

    /**
     * 主播接受解禁申请
     */
    public void acceptUnmute(boolean unmute, String targetUseId,Func1<String, Object> callback) {
        LiveAcceptUnMuteRequest request = new LiveAcceptUnMuteRequest();
        request.setId(liveId);
        // unmute true sends status 1 and false sends status 2. For example, acceptUnmute(false,
        // "u1", cb) sends status 2 for target user u1 in the current room.
        request.setStatus(unmute?1:2);
        request.setTargetUserId(targetUseId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.tag("==>live").error("acceptUnMute-e:", e);
                callback.call("网络异常");
            }

            @Override
            public void onResponse(CommonResponse response, int id) {

                if (response != null) {
                    Logger.tag("==>live").info("acceptUnMute:" + response.getMessage());
                    if (response.getStatus() == 1) {
                        callback.call(null);
                    } else {
                        callback.call(response.getMessage());
                    }
                } else callback.call("网络异常");
            }
        });
    }

    /**
     * Same flow as acceptInviteMic, but it sends the refusal request. The callback gets null only
     * on status 1.
     */
    public void refuseInviteMic( Func1<String, Object> callback) {
        LiveInviteMicRefuseRequest request = new LiveInviteMicRefuseRequest();
        request.setId(liveId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.tag("==>live").error("refuseInviteMic-e:", e);
                callback.call("网络异常");
            }

            @Override
            public void onResponse(CommonResponse response, int id) {

                if (response != null) {
                    Logger.tag("==>live").info("refuseInviteMic:" + response.getMessage());
                    if (response.getStatus() == 1) {
                        callback.call(null);
                    } else {
                        callback.call(response.getMessage());
                    }
                } else callback.call("网络异常");
            }
        });
    }

    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private LiveMicManager() {

    }
}
