/*
 * Fetches the members of a group by id and hands the member list to a caller's callback.
 */
package app.api;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.model.request.GetGroupInfoRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;

import java.util.List;

import app.util.AppLog;

import okhttp3.Call;

public class GroupInfoManager {

    private static GroupInfoManager instance;

    public static GroupInfoManager getInstance() {
        if (instance == null) {
            synchronized (GroupInfoManager.class) {
                if (instance == null) {
                    instance = new GroupInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the request with only the group id; the answer comes back through the HTTP utility's
     * callback, not as a return value.
     */
    public void loadGroupMembers(String id, final GetGroupInfoRequest.GroupContactCallBack<List<UserInfoModel>> callback) {
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.setId(id);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<UserInfoModel>>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                if (callback != null) {
                    // fail gets e.getMessage(), which can be null when the exception carries no
                    // message; with a null callback the error is only logged.
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<List<UserInfoModel>> response, int id) {
                // Only status 1 with a non-null list reaches success; any other status, or null
                // data, calls neither success nor fail, so the caller hears nothing.
                if (response != null && response.getStatus() == 1) {
                    List<UserInfoModel> userInfo = response.getData();
                    if (userInfo != null && callback != null) {
                        callback.success(userInfo);
                    }
                }
            }
        });
    }
}
