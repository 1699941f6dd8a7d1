/*
 * Backs a grid of call participants whose items are user ids in mDatas. Each id's ChartUserBean is
 * kept in userBeans, and the holder currently showing that id is kept in viewHolders. convert
 * binds name, mute, waiting and network state, then moves the user's own video view into the
 * item's camera frame: an Ali SophonSurfaceView or a Tencent TXCloudVideoView, chosen by
 * engineType. updateUser adds or replaces a user, removeUser drops one, addInvitedUsers builds
 * users from invite data, and refreshUser rebinds a visible user through viewHolders without a
 * full notify.
 */
package com.beltenor.xzccparent.ui.im.voip;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import base.common.app.config.call.CallManager;
import base.common.app.config.rtc.EngineType;
import base.common.app.manager.ImHelper;
import app.util.DensityUtil2;
import com.beltenor.baselib.utils.LogUtil;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.baselib.model.bean.CallInviteUserBean;
import com.beltenor.baselib.model.bean.ChartUserBean;
import com.beltenor.xzccparent.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.sdk.SophonSurfaceView;

public class CallUserAdapter extends CommonBaseAdapter<String> {
    /**
     * Read in bindVideoView; a value matching neither Ali nor tencent leaves the camera frame
     * untouched.
     */
    private int engineType;

    public CallUserAdapter(Context mContext, int engineType) {
        super(mContext);
        this.engineType = engineType;
    }

    /**
     * Details for each user id held in mDatas; addUser, updateUser and removeUser change both
     * together.
     */
    private Map<String, ChartUserBean> userBeans = new LinkedHashMap<>();
    /**
     * The holder each user id is currently bound to. refreshUser rebinds through it without a full
     * notify.
     */
    private Map<String, BaseViewHolder> viewHolders = new HashMap<>();

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.call_user_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {
        // A recycled holder may still be mapped to the id it showed before. Removing it from the
        // values first stops refreshUser from writing that old user into a holder that now shows
        // someone else. If the id has no bean, the holder stays unmapped and keeps its old
        // contents.
        viewHolders.values().remove(holder);
        ChartUserBean userBean = userBeans.get(item);
        if (userBean == null) {
            return;
        }
        adjustCameraWidth(holder);
        bindUserView(holder, userBean);
        viewHolders.put(userBean.mUserId, holder);
        bindVideoView(userBean, (FrameLayout) holder.getView(R.id.fl_camera));
    }

    private void adjustCameraWidth(BaseViewHolder holder) {
        // Sets the camera frame to half the screen width, e.g. 540 px on a 1080 px screen. The
        // params object is changed in place, so the new width takes effect on the frame's next
        // layout.
        int 屏幕宽度 = DensityUtil2.getScreenWidth(mContext);
        int 屏幕高度 = DensityUtil2.getScreenHeight(mContext);
        View fl_camera = (View) holder.getView(R.id.fl_camera);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fl_camera.getLayoutParams();
        layoutParams.width = 屏幕宽度 / 2;
    }


    private void bindUserView(BaseViewHolder holder, ChartUserBean userBean) {
        ImageView iv_audio = (ImageView) holder.getView(R.id.iv_audio);
        ImageView iv_wait = (ImageView) holder.getView(R.id.iv_wait);
        ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_network_error = (TextView) holder.getView(R.id.tv_network_error);
        // The selected state marks audio as on; a muted user shows the unselected icon.
        iv_audio.setSelected(!userBean.isMuteAudio());
        tv_name.setText(TextUtils.isEmpty(userBean.mUserName) ? "" : userBean.mUserName);
        // A user marked isLeave shows the waiting animation in place of the audio icon. INVISIBLE
        // keeps the icon's space, so the layout does not shift.
        if (userBean.isLeave) {
            iv_wait.setImageResource(R.drawable.call_user_wait);
            // The cast requires call_user_wait to be an AnimationDrawable; any other drawable type
            // throws ClassCastException here.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_wait.getDrawable();
            animationDrawable.start();
            iv_wait.setVisibility(View.VISIBLE);
            iv_audio.setVisibility(View.INVISIBLE);
        } else {
            iv_wait.setVisibility(View.INVISIBLE);
            iv_audio.setVisibility(View.VISIBLE);
        }
        tv_network_error.setVisibility(userBean.isNetError ? View.VISIBLE : View.GONE);
        // The application context ties this Glide request to the app's lifetime rather than to a
        // screen's.
        Glide.with(BaseApp.getAppContext()).load(userBean.mUserImage).centerCrop().placeholder(R.drawable.ic_preview_default_avator).into(iv_bg);
        // The avatar shows only while video is muted, standing in for the camera picture.
        iv_bg.setVisibility(userBean.isMuteVideo() ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindVideoView(ChartUserBean userBean, FrameLayout fl_camera) {
        if (engineType == EngineType.Ali.getValue()) {

            // The next lines read cameraCanvas directly, so they rely on createCanvas having
            // filled it in.
            if (userBean.cameraCanvas == null) {
                ImHelper.getInstance().createCanvas(mContext, userBean);
            }
            if (userBean.cameraCanvas.view == null) {
                userBean.cameraCanvas.view = new SophonSurfaceView(mContext);
            }
            // A view can have only one parent, so the user's video view is taken off whatever held
            // it before. removeAllViews clears that whole old parent, not just this view.
            // fl_camera is then cleared so it holds only this user's view, filling the frame.
            ViewParent parent = userBean.cameraCanvas.view.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeAllViews();
            }
            if (fl_camera != null) {
                fl_camera.removeAllViews();
                fl_camera.addView(userBean.cameraCanvas.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (engineType == EngineType.tencent.getValue()) {
            if (userBean.txVideoView == null) {
                // Created once per user with the application context and reused on every rebind;
                // the same one-parent detach follows.
                userBean.txVideoView = new TXCloudVideoView(BaseApp.getAppContext());
            }
            ViewParent parent = userBean.txVideoView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeAllViews();
            }
            if (fl_camera != null) {
                fl_camera.removeAllViews();
                fl_camera.addView(userBean.txVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

        }

    }

    /**
     * Appends without checking for an existing id, so a repeated id gets a second row; updateUser
     * checks first and only calls this for new ids.
     */
    protected void addUser(ChartUserBean userBean, boolean isUpdate) {
        mDatas.add(userBean.mUserId);
        userBeans.put(userBean.mUserId, userBean);
        if (isUpdate) {
            notifyDataSetChanged();
        }
    }

    /**
     * The bean and holder mapping are removed whether or not the id is listed. Then the first
     * matching id is removed from mDatas, the adapter is notified, and the loop stops at once
     * because the list has shifted. Nothing is notified when no id matches.
     */
    public void removeUser(String uid) {
        userBeans.remove(uid);
        viewHolders.remove(uid);
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                String item = mDatas.get(i);
                if (item.equals(uid)) {
                    mDatas.remove(item);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void updateUser(ChartUserBean userBean, boolean isUpdate) {
        if (userBean == null || TextUtils.isEmpty(userBean.mUserId)) {
            return;
        }
        if (!mDatas.contains(userBean.mUserId)) {
            addUser(userBean, isUpdate);
        } else {
            int index = mDatas.indexOf(userBean.mUserId);
            if (index == -1) {
                return;
            }
            // Setting the same id keeps the row in place. The new bean replaces the old one in
            // userBeans, and the row is redrawn only when isUpdate is true.
            mDatas.set(index, userBean.mUserId);
            userBeans.put(userBean.mUserId, userBean);
            if (isUpdate) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * For each invite, the user comes from ImHelper if known, otherwise from the invite data. If
     * the invite matches the current preview user, preview is started and that preview bean is the
     * one updated. Otherwise setupVideo runs for the looked-up user, and that user is the one
     * updated. Name and image are then taken from the invite, and updateUser notifies once per
     * invite, so n invites trigger n full redraws.
     */
    public void addInvitedUsers(List<CallInviteUserBean> inviteUserBeans) {
        for (CallInviteUserBean inviteUserBean : inviteUserBeans) {
            ChartUserBean userBean = ImHelper.getInstance().getUser(inviteUserBean.getId());
            ChartUserBean mPreviewUid = ImHelper.getInstance().getPreviewUser();
            if (userBean == null) {
                userBean = CallManager.getInstance().toChartUser(inviteUserBean);
            }
            if (mPreviewUid != null && TextUtils.equals(inviteUserBean.getId(), mPreviewUid.mUserId)) {
                //当前用户已经开始预览
                ImHelper.getInstance().startPreview();
            } else {
                //当前用户还未开始预览
                ImHelper.getInstance().setupVideo(userBean);
                mPreviewUid = userBean;
            }

            //部分数据使用服务端返回的为准
            if (mPreviewUid != null) {
                mPreviewUid.mUserName = inviteUserBean.getUserName();
                mPreviewUid.mUserImage = inviteUserBean.getUserImage();
                updateUser(mPreviewUid, true);
            }
        }
    }


    /**
     * Only a user whose holder is currently mapped is touched. Its bean is stored without
     * notifying, and only the user views are rebound, leaving the video view as it is. The log
     * line runs for every non-null user, mapped or not.
     */
    public void refreshUser(ChartUserBean userBean) {

        if (userBean != null) {
            BaseViewHolder oldViewHolder = viewHolders.get(userBean.mUserId);
            if (oldViewHolder != null) {
                updateUser(userBean, false);
                bindUserView(oldViewHolder, userBean);
            }
            LogUtil.log("updateView" + userBean.mUserId + "-" + userBean.mUserName + "-" + userBean.isMuteVideo() + "--" + userBean.isMuteAudio() + "---" + userBean.isLeave);
        }

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A single user, or the third of three, spans the whole row; all others take
                    // one span. With a span count of 2, three users show as two side by side and
                    // one full-width below. getDataCount is read on every call, so spans follow
                    // the current list size.
                    if (getDataCount() == 1 || (getDataCount() == 3 && position == 2)) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

}
