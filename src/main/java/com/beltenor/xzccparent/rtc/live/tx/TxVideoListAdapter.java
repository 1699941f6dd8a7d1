/*
 * Shows one video tile per live participant in a grid. bindVideoView moves a user's existing video
 * view into the tile's container. prepareHolder sizes each tile to half the screen width at a 3:4
 * width-to-height ratio and makes the list match its parent's width and wrap its content.
 * bindUserLabel loads a participant's profile through UserInfoManager when the shared userInfos
 * cache has no entry for that user, and stores it there once it arrives.
 */
package com.beltenor.xzccparent.rtc.live.tx;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import lib.base.core.data.user.UserInfoManager;
import lib.base.core.im.ImHelper;
import app.util.DensityUtil2;
import com.beltenor.baselib.utils.LogUtil;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.baselib.model.live.LiveDetailBean;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.BaseLiveAdapter;

import java.util.List;

public class TxVideoListAdapter extends BaseLiveAdapter {

    public TxVideoListAdapter(Context mContext, List<String> mIds, String mUserId, LiveDetailBean mTeacher, RecyclerView rtcListView,int itemCount,boolean isH5) {
        super(mContext, mIds, mUserId, mTeacher, rtcListView, itemCount, isH5);
    }

    @Override
    protected void bindVideoView(ChartUserBean item, FrameLayout videoContainer) {
        // The same video view instance is carried on the bean and moved between tiles. Android
        // will not add a view that still has a parent, so it is detached first.
        FrameLayout remoteView = item.txVideoView;
        if (remoteView != null) {
            ViewParent parentRemote = remoteView.getParent();
            if (parentRemote != null) {
                ((ViewGroup) parentRemote).removeAllViews();
                LogUtil.e("bindView:-remoteView-usid" + item.mUserId);
            }


            if (videoContainer != null) {
                // Clearing the container first leaves one video view per tile after rebinding.
                videoContainer.removeAllViews();
                LogUtil.e("bindView:usid" + item.mUserId);
                videoContainer.addView(item.txVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

        }
    }

    @Override
    protected void prepareHolder(BaseViewHolder holder) {
        int sWidth = DensityUtil2.getScreenWidth(mContext);
        FrameLayout rtcContainer = holder.findView(R.id.rtc_video);
        final ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) rtcContainer.getLayoutParams();

        // Worked example: a 1080 px wide screen gives tiles 540 px wide, so two fit across.
        clp.width = sWidth / 2;

        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // The long arithmetic gives 540 * 4 / 3 = 720 px for a 540 px tile before the cast back to
        // int.
        lp.height = (int) (clp.width * 4L / 3L);

        ConstraintLayout.LayoutParams listParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants of ViewGroup.LayoutParams.
        listParams.width = -1;
        listParams.height = -2;
        recyclerView.setLayoutParams(listParams);


    }

    @Override
    protected void bindItemView(BaseViewHolder holder, ChartUserBean item) {
        super.bindItemView(holder, item);
        TextView name = holder.findView(R.id.tv_user_name);
    }

    @Override
    protected void bindUserLabel(final ChartUserBean oldUserBean, ChartUserBean item, TextView name) {

        // The cache is keyed by user id. Only a miss triggers an asynchronous lookup.
        UserInfoModel cacheModel = userInfos.get(item.mUserId);
        if (cacheModel == null) {
            UserInfoManager.getInstance().getUserInfo(item.mUserId, 1, new UserInfoManager.UserInfoCallback<UserInfoModel>() {
                @Override
                public void success(UserInfoModel data) {
                    if (data != null && !TextUtils.isEmpty(data.getName())) {
                        // The lookup completes later, so the name is shown only when the returned
                        // profile's id equals the id of the bean captured at request time.
                        if (oldUserBean != null && TextUtils.equals(oldUserBean.mUserId, data.getId())) {
                            ImHelper.getInstance().showUserName(mContext, data.getName());
                        }
                        // The profile is stored under the id it returns, and only when it has a
                        // non-empty name, so nameless profiles are fetched again on the next bind.
                        userInfos.put(data.getId(), data);
                    }
                }

                @Override
                public void fail(String message) {

                }
            });
        } else {
            if (!TextUtils.isEmpty(cacheModel.getName())) {

            }
        }

    }
}
