/*
 * Binds one grid cell per live-room participant using only the Ali RTC path, rendering each user's
 * camera canvas view and a name label through BaseLiveAdapter hooks. Names come from the shared
 * userInfos cache or, on a miss, from an asynchronous UserInfoManager lookup. That lookup's result
 * is cached and applied only if the label still belongs to the same user. Cells are half the
 * screen wide and four thirds as tall.
 */
package com.beltenor.xzccparent.rtc.live.ali;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.base.lib.data.manager.UserInfoManager;
import core.base.lib.im.ImHelper;
import app.util.DensityUtil2;
import com.beltenor.baselib.utils.LogUtil;

import com.alivc.rtc.AliRtcEngine;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.baselib.model.live.LiveDetailBean;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.BaseLiveAdapter;

import java.util.List;

import org.webrtc.sdk.SophonSurfaceView;

public class AliVideoListAdapter extends BaseLiveAdapter {


    /**
     * Passes every argument straight to BaseLiveAdapter; this class does not use spanCount to
     * choose a render path.
     */
    public AliVideoListAdapter(Context context, List<String> data, String channelId, LiveDetailBean liveDetailBean, RecyclerView recyclerView, int spanCount, boolean isOpenItemClick) {
        super(context, data, channelId, liveDetailBean, recyclerView, spanCount, isOpenItemClick);

    }

    @Override
    protected void bindUserLabel(final ChartUserBean bean, ChartUserBean userBean, final TextView tvUserName) {
        UserInfoModel userInfoModel = userInfos.get(userBean.mUserId);
        // The user id object is stored on the label and the callback compares by reference, so
        // only a label still tagged with this same object accepts the fetched name.
        final Object requestTag = userBean.mUserId;
        tvUserName.setTag(R.id.tv_user_name, requestTag);
        if (userInfoModel == null){
            UserInfoManager.getInstance().getUserInfo(userBean.mUserId, 1, new UserInfoManager.UserInfoCallback<UserInfoModel>() {
                @Override
                public void success(UserInfoModel bean) {
                    if (bean != null){
                        if (tvUserName.getTag(R.id.tv_user_name) == requestTag) {
                            tvUserName.setText(bean.getName());
                        }
                        // Cached under the model's own id even if the label has moved on, so the
                        // next bind of that user skips the lookup.
                        userInfos.put(bean.getId(), bean);
                    }
                }

                @Override
                public void fail(String message) {

                }
            });
        } else {
            // An empty cached name keeps whatever text the label already has.
            if (!TextUtils.isEmpty(userInfoModel.getName())) {
                tvUserName.setText(userInfoModel.getName());
            }
        }


    }


    @Override
    protected void bindVideoView(ChartUserBean bean, FrameLayout flVideo) {
        // Creates the camera canvas through ImHelper on the first bind of this user.
        if (bean.cameraCanvas == null){
            ImHelper.getInstance().initCameraCanvas(mContext, bean);
        }
        AliRtcEngine.AliRtcVideoCanvas cameraCanvas = bean.cameraCanvas;
        // A surface view is created only if the canvas has none, so the same view follows the user
        // across cells.
        if (cameraCanvas.view == null) {
            cameraCanvas.view = new SophonSurfaceView(mContext);
        }
        // Detaching first is needed because a view that has a parent cannot be added to another;
        // removeAllViews clears every child of that old parent.
        ViewParent parent = bean.cameraCanvas.view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeAllViews();
        }
        // With no target cell, the view is detached but not shown anywhere.
        if (flVideo != null) {
            flVideo.removeAllViews();
            LogUtil.e("bindView:usid" + bean.mUserId);
            //此处设置显示用户的画面布局参数
            flVideo.addView(bean.cameraCanvas.view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void prepareHolder(BaseViewHolder holder) {
        int totalWidth = DensityUtil2.getScreenWidth(mContext);
        FrameLayout flVideo = (FrameLayout) holder.findView(R.id.rtc_video);
        ConstraintLayout.LayoutParams videoParam = (ConstraintLayout.LayoutParams) flVideo.getLayoutParams();
        // Video width is half the screen, so 720 px gives 360.
        videoParam.width = totalWidth / 2;

        GridLayoutManager.LayoutParams itemParam = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // The integer halving happens before the long math, so 720 px gives 360 and then 480.
        itemParam.height = (int) (totalWidth / 2 * 4L / 3L);

        // The RecyclerView's params are reset on each holder preparation to full width and
        // wrap-content height.
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        param.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        param.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(param);
    }

    @Override
    protected void bindItemView(BaseViewHolder holder, ChartUserBean bean) {
        super.bindItemView(holder, bean);
        TextView tvUserName = (TextView) holder.findView(R.id.tv_user_name);
    }
}
