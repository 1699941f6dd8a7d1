/*
 * Connects the chat library's user, group and group-member lookups to the app's backend. The user
 * and group providers return null at once and start a request through fetchUserInfo. When a valid
 * reply arrives, the result is pushed into the library's user or group cache, so names and avatars
 * appear later. Mention candidates come from fetchGroupMembers, which answers its callback on
 * errors and on every response. Nothing is registered with the library until init is called.
 */
package app.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.model.request.GetGroupInfoRequest;
import com.beltenor.xzccparent.model.request.GetUserInfoRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;

import okhttp3.Call;

public class ImInfoProvider {

    /**
     * Registers the three providers with the chat library. Each lookup is answered asynchronously,
     * so the synchronous return values are null and the real data arrives through the cache
     * refreshes in fetchUserInfo.
     */
    private void registerProviders(Context context) {
        RongIM.setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                // Returns null right away; the library gets the name and avatar only when the
                // request completes and refreshUserInfoCache runs.
                fetchUserInfo(s, 1);
                return null;
            }
        }, true);

        // Group lookups go through fetchGroupInfo, which reuses the user-info request with type 2.
        RongIM.setGroupInfoProvider(this::fetchGroupInfo, true);
        RongIM.getInstance().setGroupMembersProvider(new RongMentionManager.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String groupId, RongMentionManager.IGroupMemberCallback callback) {
                fetchGroupMembers(groupId, callback);
            }
        });
    }

    private void prepare(Context context) {
    }

    /**
     * Sends the group id as the id of a user-info request with type 2, so the reply lands in the
     * group cache. Like the user provider, it returns null at once.
     */
    private Group fetchGroupInfo(String s) {
        fetchUserInfo(s, 2);
        return null;
    }

    // type 1 refreshes the user cache, type 2 the group cache
    public void fetchUserInfo(String uid, int type) {
        GetUserInfoRequest request = new GetUserInfoRequest();
        request.setId(uid);
        request.setType(type);

        // The request runs asynchronously. On an error only a log line is written and no cache is
        // touched, so the library keeps whatever it already had.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UserInfoModel>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
            }

            @Override
            public void onResponse(CommonResponse<UserInfoModel> response, int id) {
                // Only status 1 with non-null data is used; any other reply is dropped without a
                // log line.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    UserInfoModel dataBean = response.getData();
                    // An empty id skips the cache refresh, but the model is still logged below. A
                    // type other than 1 or 2 also refreshes nothing.
                    if (!TextUtils.isEmpty(dataBean.getId())) {
                        if (type == 1) {
                            // A missing avatar becomes Uri.parse(""), an empty Uri, so Uri.parse
                            // never receives null.
                            io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(dataBean.getId(), dataBean.getName(), Uri.parse(TextUtils.isEmpty(dataBean.getUserImage()) ? "" : dataBean.getUserImage()));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        } else if (type == 2) {
                            io.rong.imlib.model.Group groupInfo = new io.rong.imlib.model.Group(dataBean.getId(), dataBean.getName(), Uri.parse(TextUtils.isEmpty(dataBean.getUserImage()) ? "" : dataBean.getUserImage()));
                            RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                        }
                    }
                    AppLog.info("userInfo：" + dataBean.toString());
                }
            }
        });
    }

    public void fetchGroupMembers(String groupId, RongMentionManager.IGroupMemberCallback callback) {
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.setId(groupId);

        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<UserInfoModel>>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                callback.onGetGroupMembersResult(new ArrayList<>());
            }

            @Override
            public void onResponse(CommonResponse<List<UserInfoModel>> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    List<UserInfoModel> data = response.getData();
                    List<io.rong.imlib.model.UserInfo> mentionedList = new ArrayList<>();
                    // Each member is copied as id, name and avatar. Entries are not filtered, so a
                    // member with an empty id is passed on as is.
                    for (UserInfoModel model : data) {
                        String userImage = model.getUserImage();
                        // TextUtils.isEmpty is true for both null and "", so Uri.parse always gets
                        // a non-null string.
                        if (TextUtils.isEmpty(userImage)) {
                            userImage = "";
                        }
                        mentionedList.add(new io.rong.imlib.model.UserInfo(model.getId(), model.getName(), Uri.parse(userImage)));
                    }
                    // The member list is built only on status 1 with data. On a network error or
                    // any other status the callback receives an empty list. An empty list yields
                    // an empty mention list.
                    callback.onGetGroupMembersResult(mentionedList);
                } else {
                    callback.onGetGroupMembersResult(new ArrayList<>());
                }
            }
        });
    }

    /**
     * prepare runs first and the providers are registered after it. Both receive the same context.
     */
    public void init(Context context) {
        prepare(context);
        registerProviders(context);
    }
}
