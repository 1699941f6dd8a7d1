/*
 * Drives a grid of call tiles, one per participant, keyed by user id. addInviteUsers and
 * resetUsers turn invite entries into ChartUserBean objects and pass each one to updateUser. Each
 * bean is the local user's own bean, an existing RTC bean, or a newly built one. updateUser swaps
 * the bean in place or appends the id. On bind, convert draws the tile's state, records the holder
 * under the id, and moves the user's video view, for the engine chosen by callType, into the tile.
 * refreshUser later redraws state only, through the recorded holder, without a full list refresh.
 */
package call.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RtcEngineManager;
import app.rtc.RtcManager;
import app.util.AppLog;
import app.util.DensityUtil2;

import com.alivc.rtc.AliRtcEngine;
import com.bumptech.glide.Glide;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.bean.ChartUserBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.sdk.SophonSurfaceView;

import app.core.base.rtc.type.RtcType;

/**
 * One tile per call participant. mDatas holds user ids in display order, chartUsers maps each id
 * to its bean, and viewHolders keeps the holder each id is currently bound to.
 */
public class CallUserAdapter extends CommonBaseAdapter<String> {
    /**
     * Holds the same ids as mDatas; a lookup miss during binding leaves the tile blank and
     * unregistered.
     */
    private Map<String, ChartUserBean> chartUsers = new LinkedHashMap<>();
    /**
     * Each holder sits under at most one id, because convert drops the holder's old entry before
     * putting it under the id it now shows.
     */
    private Map<String, ViewHolder2> viewHolders = new HashMap<>();
    /**
     * Matched against the RtcType.Ali and RtcType.tencent values; any other value draws state but
     * no video view.
     */
    private int callType = 0;

    public CallUserAdapter(Context context, int callType) {
        super(context);
        this.callType = callType;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.call_user_item;
    }

    /**
     * Appends without a duplicate check; updateUser checks mDatas first, so going through it keeps
     * each id listed once.
     */
    protected void addUser(ChartUserBean user, boolean notify) {
        mDatas.add(user.mUserId);
        chartUsers.put(user.mUserId, user);
        if (notify)
            notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is set only for a GridLayoutManager; under any other layout manager each
        // tile keeps that manager's own sizing.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A lone user fills the row. With exactly three users, the third (position 2)
                    // spans gridManager.getSpanCount() while positions 0 and 1 take one span each. Any other
                    // count gives one span per tile.
                    return (getDataCount() == 1 || (getDataCount() == 3 && position == 2)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    protected void convert(final ViewHolder2 helper, String item, int position) {
        ChartUserBean user = chartUsers.get(item);
        // The holder may be recycled from another user, so its old mapping goes first. If the bean
        // is missing, the method returns with the holder unmapped, so refreshUser cannot draw into
        // it.
        viewHolders.values().remove(helper);
        if (null == user) return;
        adjustCameraWidth(helper);
        bindItemState(helper, user);
        viewHolders.put(user.mUserId, helper);
        bindVideoView(user, (FrameLayout) helper.getView(R.id.fl_camera));
    }

    private void adjustCameraWidth(ViewHolder2 helper) {
        int width = DensityUtil2.getScreenWidth(mContext);
        DensityUtil2.getScreenHeight(mContext);
        FrameLayout fl_camera = (FrameLayout) helper.getView(R.id.fl_camera);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) fl_camera.getLayoutParams();
        // The frame is half the screen wide, e.g. 540 px on a 1080 px screen; the existing params
        // object is changed in place.
        lp.width = width / 2;
    }

    /**
     * 绑定音视频View
     *
     * @param user
     */
    private void bindVideoView(ChartUserBean user, FrameLayout fl_camera) {
        if (callType == RtcType.Ali.getValue()) {
            // A missing canvas is requested from RtcManager; the next line reads cameraCanvas
            // without a null check, so it expects the canvas to be set by then.
            if (user.cameraCanvas == null) {
                RtcManager.getInstance().showUserView(mContext, user);
            }
            AliRtcEngine.AliRtcVideoCanvas cameraCanvas = user.cameraCanvas;
            if (cameraCanvas.view == null) {
                cameraCanvas.view = new SophonSurfaceView(mContext);
            }
            // An Android view may have only one parent, and addView throws if it already has one,
            // so the video view is first detached from the tile it last sat in.
            ViewParent remoteParent = user.cameraCanvas.view.getParent();
            if (remoteParent != null) {
                ((ViewGroup) remoteParent).removeAllViews();
            }
            if (fl_camera != null) {
                // Clearing first keeps exactly one video view in the frame when a recycled tile
                // moves to another user.
                fl_camera.removeAllViews();
                fl_camera.addView(user.cameraCanvas.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        //腾讯
        else if (callType == RtcType.tencent.getValue()) {
            if (user.txVideoView == null) {
                // Created once per bean with the application context and kept on the bean, so the
                // same view follows the user from tile to tile.
                user.txVideoView = new TXCloudVideoView(BaseApp.getContext());
            }
            ViewParent remoteParent = user.txVideoView.getParent();
            if (remoteParent != null) {
                ((ViewGroup) remoteParent).removeAllViews();
            }
            if (fl_camera != null) {
                fl_camera.removeAllViews();
                fl_camera.addView(user.txVideoView,  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            }
        }
    }

    /**
     * 绑定用户各种状态 静音、离开
     *
     * @param helper
     * @param user
     */
    private void bindItemState(ViewHolder2 helper, ChartUserBean user) {
        ImageView ivAudio = (ImageView) helper.getView(R.id.iv_audio);
        ImageView ivWait = (ImageView) helper.getView(R.id.iv_wait);
        ImageView ivBg = (ImageView) helper.getView(R.id.iv_bg);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvNetworkError = (TextView) helper.getView(R.id.tv_network_error);

        ivAudio.setSelected(!user.isMuteAudio());
        String name = user.mUserName;
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        tvName.setText(name);

        if (user.isLeave) {
            ivWait.setImageResource(R.drawable.call_user_wait);
            ((AnimationDrawable) (ivWait.getDrawable())).start();
            ivWait.setVisibility(View.VISIBLE);
            ivAudio.setVisibility(View.INVISIBLE);
        } else {
            ivWait.setVisibility(View.INVISIBLE);
            ivAudio.setVisibility(View.VISIBLE);
        }

        tvNetworkError.setVisibility(user.isNetError? View.VISIBLE: View.GONE);

        String imageUrl = user.mUserImage;
        // The avatar is loaded on every bind but shown only while video is muted, standing in for
        // the camera image.
        Glide.with(BaseApp.getContext()).load(imageUrl).centerCrop()
                .placeholder(R.drawable.ic_preview_default_avator)
                .into(ivBg);
        ivBg.setVisibility(user.isMuteVideo() ? View.VISIBLE : View.INVISIBLE);

    }


    /**
     * 重置用户包括自己
     *
     * @param users
     */
    public void resetUsers(List<CallInviteUserBean> users) {
        // Entries in viewHolders are kept. The list is redrawn only if addInviteUsers adds
        // someone, so an empty list clears the data without notifying.
        mDatas.clear();
        chartUsers.clear();
        addInviteUsers(users);
    }


    /**
     * 包括自己
     *
     * @param allChartUserList
     */
    public void addInviteUsers(List<CallInviteUserBean> allChartUserList) {
        // Each entry calls updateUser with notify on, so n invitees cause n full data-set
        // refreshes.
        for (CallInviteUserBean user : allChartUserList) {
            ChartUserBean invitedUser = RtcManager.getInstance().getUser(user.getId());
            ChartUserBean local = RtcManager.getInstance().getLocalUser();

            if (invitedUser == null) {
                invitedUser = RtcEngineManager.getInstance().buildInvitedUserBean(user);
            }
            // The local user's own bean replaces whatever was found or built, and its preview
            // starts; for anyone else, the view is released through removeUserView.
            if (local != null && TextUtils.equals(user.getId(), local.mUserId)) {
                RtcManager.getInstance().startPreview();
                invitedUser = local;
            } else {
                RtcManager.getInstance().removeUserView(invitedUser);
            }
            if (invitedUser != null) {
                invitedUser.mUserName = user.getUserName();
                invitedUser.mUserImage = user.getUserImage();
                updateUser(invitedUser, true);
            }
        }
    }

    public void updateUser(ChartUserBean user, boolean notify) {
        // Null beans, null ids and empty ids are ignored. A known id keeps its position and only
        // its bean is swapped, so a user at index 2 stays at index 2; an unknown id is appended at
        // the end.
        if (user == null) return;
        String uid = user.mUserId;
        if (uid != null) {
            if (TextUtils.isEmpty(uid)) return;
            if (mDatas.contains(user.mUserId)) {
                int index = mDatas.indexOf(user.mUserId);
                if (index != -1) {
                    mDatas.set(index, user.mUserId);
                    chartUsers.put(user.mUserId, user);
                    if (notify) {
                        notifyDataSetChanged();
                    }
                }
            } else {
                addUser(user, notify);
            }
        }
    }

    /**
     * 移除某用户
     *
     * @param userId
     */
    public void removeUser(String userId) {
        // The bean and holder are dropped even when the id is not listed; in that case no refresh
        // happens.
        chartUsers.remove(userId);
        viewHolders.remove(userId);
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                String data = mDatas.get(i);
                if (data.equals(userId)) {
                    // Removing by value drops the first match, and the immediate return avoids
                    // walking a list whose indexes just shifted.
                    mDatas.remove(data);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 刷新UI某用户
     *
     * @param user
     */
    public void refreshUser(ChartUserBean user) {
        if (user == null) return;
        // Works only for a user whose tile is currently bound; otherwise neither the stored bean
        // nor the screen changes. The video view is not rebound here, only the icons, name and
        // avatar.
        ViewHolder2 helper = viewHolders.get(user.mUserId);
        if (helper != null) {
            //同步user属性
            updateUser(user, false);
            bindItemState(helper, user);
        }
        AppLog.i("updateView" + user.mUserId + "-" + user.mUserName + "-" + user.isMuteVideo() + "--" + user.isMuteAudio() + "---" + user.isLeave);
    }

}
