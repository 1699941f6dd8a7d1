/*
 * Binds one grid cell per live-room participant, rendering each user's video and a name label
 * through BaseLiveAdapter hooks. bindUserLabel reads names from the shared userInfos cache and
 * falls back to an asynchronous UserInfoManager lookup that fills the cache. bindVideoView picks
 * an Ali or Tencent render path by comparing spanCount to RtcType values, moves the user's video
 * view out of any previous parent, and fills the cell with it. prepareHolder sizes each cell to
 * half the screen width, with a height four thirds of that width.
 */
package com.beltenor.xzccparent.rtc.live;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.base.rtc.type.RtcType;
import core.base.lib.data.manager.UserInfoManager;
import core.base.lib.im.ImHelper;
import app.util.DensityUtil2;
import app.util.DensityUtil;
import com.beltenor.baselib.utils.LogUtil;

import com.alivc.rtc.AliRtcEngine;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.BaseLiveAdapter;

import org.webrtc.sdk.SophonSurfaceView;

public class VideoListAdapter extends BaseLiveAdapter {


    @Override
    protected void bindUserLabel(final ChartUserBean bean, ChartUserBean userBean, final TextView tvUserName) {
        // A cache hit skips the lookup; a miss starts one.
        UserInfoModel userInfoModel = userInfos.get(userBean.mUserId);
        // The label remembers which user it is bound to, so a late response for a previous user
        // does not overwrite it.
        final Object boundUserId = userBean.mUserId;
        tvUserName.setTag(R.id.tv_user_name, boundUserId);
        if (userInfoModel == null){
            // On success the name is cached under the returned model's id even if the label has
            // since been rebound, so a later bind of that user hits the cache.
            UserInfoManager.getInstance().getUserInfo(userBean.mUserId, 1, new UserInfoManager.UserInfoCallback<UserInfoModel>() {
                @Override
                public void success(UserInfoModel bean) {
                    if (bean != null){
                        if (tvUserName.getTag(R.id.tv_user_name) == boundUserId) {
                            tvUserName.setText(bean.getName());
                        }
                        userInfos.put(bean.getId(), bean);
                    }
                }

                // A failed lookup leaves the label text and the cache as they were.
                @Override
                public void fail(String message) {

                }
            });
        } else {
            // An empty cached name leaves the label unchanged.
            if (!TextUtils.isEmpty(userInfoModel.getName())) {
                tvUserName.setText(userInfoModel.getName());
            }
        }


    }


    @Override
    protected void bindVideoView(ChartUserBean bean, FrameLayout flVideo) {
        // Here spanCount is compared against RTC type values rather than used as a column count,
        // and a value matching neither type binds no video.
        if (spanCount == RtcType.Ali.getValue()) {
            // The canvas is created through ImHelper the first time this user is bound; its
            // surface view is then reused on later binds.
            if (bean.cameraCanvas == null){
                ImHelper.getInstance().initCameraCanvas(mContext, bean);
            }
            AliRtcEngine.AliRtcVideoCanvas cameraCanvas = bean.cameraCanvas;
            if (cameraCanvas.view == null) {
                cameraCanvas.view = new SophonSurfaceView(mContext);
            }
            // A view can have only one parent, so it is detached from its old cell before being
            // added, since addView would otherwise throw IllegalStateException. Clearing that
            // parent removes all of its children, not only this view.
            ViewParent parent = bean.cameraCanvas.view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            if (flVideo != null) {
                // Clearing the target cell drops whatever video a recycled cell was showing.
                flVideo.removeAllViews();
                LogUtil.e("bindView:usid" + bean.mUserId);
                //此处设置显示用户的画面布局参数
                flVideo.addView(bean.cameraCanvas.view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (spanCount == RtcType.tencent.getValue()) {
            // Without a Tencent view nothing is bound and the cell keeps its old content.
            FrameLayout txVideoView = bean.txVideoView;
            if (txVideoView != null) {
                ViewParent remoteViewParent = txVideoView.getParent();
                if (remoteViewParent != null) {
                    ((ViewGroup) remoteViewParent).removeAllViews();
                    LogUtil.e("bindView:-remoteView-usid" + bean.mUserId);
                }
                if (flVideo != null) {
                    flVideo.removeAllViews();
                    LogUtil.e("bindView:usid" + bean.mUserId);
                    //此处设置显示用户的画面布局参数
                    flVideo.addView(bean.txVideoView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    @Override
    protected void prepareHolder(BaseViewHolder holder) {
        int totalWidth = DensityUtil2.getScreenWidth(mContext);
        FrameLayout flVideo = (FrameLayout) holder.findView(R.id.rtc_video);
        ConstraintLayout.LayoutParams videoParam = (ConstraintLayout.LayoutParams) flVideo.getLayoutParams();
        // Half the screen width, so 1080 px gives 540.
        videoParam.width = totalWidth / 2;

        GridLayoutManager.LayoutParams itemParam = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Height is four thirds of the half width, and the halving is integer division done first,
        // so 1081 px gives 540 and then 720.
        itemParam.height = (int) (totalWidth / 2 * 4L / 3L);

        // Reset on every holder preparation so the list spans the full width and grows with its
        // rows.
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        param.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        param.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(param);
    }

    @Override
    protected void bindItemView(BaseViewHolder holder, ChartUserBean bean) {
        super.bindItemView(holder, bean);
        TextView tvUserName = (TextView) holder.findView(R.id.tv_user_name);
        ConstraintLayout.LayoutParams nParam = (ConstraintLayout.LayoutParams) tvUserName.getLayoutParams();
        // Moves the name label 22 dp from the left after the base binding.
        nParam.leftMargin = DensityUtil.dp2px(mContext,22f);
    }

    /**
     * Passes null for context, data, channel, detail and RecyclerView, a span count of 0 and item
     * clicks off to the superclass.
     */
    protected VideoListAdapter() {
        super(null, null, null, null, null, 0, false);
    }
}
