/*
 * Shows one grid cell per call participant, keeping the order of user ids in mDatas and each id's
 * user record in chartUserMap. addUser, updateUser and removeUser change both and notify the
 * adapter. convert looks up the record for each id, resets and fills the cell, and records the
 * holder in videoViewMap. That lets refreshUser rebind a single cell later without a full notify.
 * Subclasses supply the video surface binding, the holder reset and the name text, and a span
 * lookup set on attach can give the first cell a whole row.
 */
package app.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.LiveManager;
import app.rtc.RtcManager;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.model.live.LiveDetailBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 音视频基础显示界面
 */
public abstract class BaseRtcVideoAdapter extends CommonBaseAdapter<String> {

    protected String selfUserId;
    protected int rtcType;
    protected LiveDetailBean liveDetail;
    /**
     * The holder each user id is currently bound to, filled in convert. refreshUser uses it to
     * rebind one cell in place without a full notify.
     */
    protected Map<String, ViewHolder2> videoViewMap = new HashMap<>();
    /**
     * Insertion-ordered record per user id, read by convert; an id in mDatas without an entry here
     * draws nothing.
     */
    protected Map<String, ChartUserBean> chartUserMap = new LinkedHashMap<>();
    protected Map<String, UserInfoModel> userInfoMap = new HashMap<>();
    protected RecyclerView recyclerView;

    public BaseRtcVideoAdapter(Context context, List<String> data, String selfUserId, LiveDetailBean liveDetailBean, RecyclerView recyclerView, int rtcType, boolean multipleType) {
        super(context, data, multipleType);
        this.liveDetail = liveDetailBean;
        this.recyclerView = recyclerView;
        this.selfUserId = selfUserId;
        this.rtcType = rtcType;
    }

    /**
     * The coach's id goes to index 0 and every other id is appended, so for [a, b] adding coach c
     * gives [c, a, b] and adding d gives [a, b, d]. No duplicate check is made here; updateUser
     * calls this only for ids not yet in mDatas.
     */
    private void addUser(ChartUserBean user, boolean isNeedNotify) {
        //判断是否为主持人，如果是添加到首位
        if (TextUtils.equals(user.mUserId, liveDetail.getCoachId())) {
            mDatas.add(0, user.mUserId);
        } else {
            mDatas.add(user.mUserId);
        }
        chartUserMap.put(user.mUserId, user);
        if (isNeedNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void clearData() {
        if (chartUserMap != null) {
            chartUserMap.clear();
        }
        super.clearData();
    }


    @Override
    protected void convert(ViewHolder2 holder, String userId, int position) {
        //重置holder
        final ChartUserBean user = chartUserMap.get(userId);
        // Map.values().remove drops the first entry whose value is this holder, unlinking it from
        // the user it showed before reuse so refreshUser cannot redraw a cell that now belongs to
        // someone else.
        videoViewMap.values().remove(holder);
        FrameLayout surfaceView;
        // An id with no record leaves the holder untouched and linked to no user.
        if (user != null) {
            resetHolder(holder);
            bindItemViews(holder, user);
            videoViewMap.put(user.mUserId, holder);
            surfaceView = (FrameLayout) holder.getView(R.id.rtc_video);
            bindVideoView(user, surfaceView);
        }
    }

    protected abstract void bindVideoView(ChartUserBean user, FrameLayout surfaceView);

    protected abstract void resetHolder(ViewHolder2 holder);

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.rtc_video_item;
    }


    //用户退出视图
    public void removeUser(String account) {
        // Both maps lose the id even when it is not in the list; only a found id is removed (its
        // first occurrence) and triggers a notify.
        chartUserMap.remove(account);
        videoViewMap.remove(account);
        if (null != mDatas && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                String s = mDatas.get(i);
                if (s.equals(account)) {
                    mDatas.remove(s);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    //用户更新视图
    public void updateUser(ChartUserBean user, boolean isNeedNotify) {
        if (null == user) {
            return;
        }
        //列表中包含用户,信息更新
        if (mDatas.contains(user.mUserId)) {
            int index = mDatas.indexOf(user.mUserId);
            if (index != -1) {
                mDatas.set(index, user.mUserId);
                chartUserMap.put(user.mUserId, user);
                if (isNeedNotify) {
                    notifyDataSetChanged();
                }
            }
        } else {
            // An unknown user is added only when isNeedNotify is true; with false the call changes
            // nothing.
            if (isNeedNotify) {
                addUser(user, isNeedNotify);
            }
        }
    }

    /**
     * 将头像，用户名，麦克风状态绑定在View
     */
    protected void bindItemViews(ViewHolder2 holder, ChartUserBean user) {
        ImageView ivPlaceHolder = (ImageView) holder.getView(R.id.iv_user_default_bg);
        Button btClose = (Button) holder.getView(R.id.btn_close);
        ImageView ivMicroStatus = (ImageView) holder.getView(R.id.iv_user_voice);
        TextView tvUserName = (TextView) holder.getView(R.id.tv_user_name);
        ImageView ivCameraStatus = (ImageView) holder.getView(R.id.iv_switch_camera);
        TextView tvUserLeave = (TextView) holder.getView(R.id.tv_user_leave_tip);
        TextView tvUserLeaveMin = (TextView) holder.getView(R.id.tv_user_leave_tip_min);
        //设置麦克风状态
        ivMicroStatus.setSelected(!user.isMuteAudio());
        ivPlaceHolder.setVisibility(user.isMuteVideo() ? View.VISIBLE : View.GONE);
        //默认屏幕文字
        ivCameraStatus.setVisibility(View.GONE);
        tvUserName.setText(TextUtils.isEmpty(user.mUserName) ? "" : user.mUserName);
        tvUserName.setVisibility(View.GONE);
        tvUserLeave.setVisibility(View.GONE);
        tvUserLeaveMin.setVisibility(View.GONE);
        //绑定用户名用
        ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
        //如果是自己，显示切换摄像头按钮
        if (TextUtils.equals(user.mUserId, selfUserId)) {
            ivCameraStatus.setVisibility(user.isMuteVideo() ? View.GONE : View.VISIBLE);
            ivCameraStatus.setSelected(LiveManager.frontCamera);//摄像头是否为前置
            ivCameraStatus.setOnClickListener(view -> onSwitchCameraClick(ivCameraStatus, user, view));
            tvUserName.setVisibility(View.VISIBLE);
            tvUserLeaveMin.setVisibility(View.GONE);
        } else { //设置主持人离开状态
            if (TextUtils.equals(user.mUserId, liveDetail.getCoachId())) {
                if (user.isLeave) {
                    tvUserName.setVisibility(View.GONE);
                    tvUserLeaveMin.setVisibility(View.VISIBLE);
                    tvUserLeaveMin.setText("主持人暂时离线...");
                } else {
                    tvUserName.setVisibility(View.VISIBLE);
                    tvUserLeaveMin.setVisibility(View.GONE);
                }
            } else {//设置其他用户离线状态
                if (user.isLeave) {
                    tvUserName.setVisibility(View.GONE);
                    tvUserLeaveMin.setVisibility(View.VISIBLE);
                    // Built from the raw user name set above, before bindUserName runs, so the tip
                    // does not reflect any name change bindUserName makes.
                    tvUserLeaveMin.setText(tvUserName.getText() + "暂时离线...");
                } else {
                    tvUserName.setVisibility(View.VISIBLE);
                    tvUserLeaveMin.setVisibility(View.GONE);
                }
            }
        }
        bindUserName(localUser, user, tvUserName);

    }

    protected abstract void bindUserName(ChartUserBean localUser, ChartUserBean remoteUser, TextView textViewName);


    /**
     * The icon is re-read from LiveManager.frontCamera after the switch, and 100 ms later on the
     * main handler local video is set on or off again to match the user's video mute flag.
     */
    private void onSwitchCameraClick(ImageView ivCameraStatus, final ChartUserBean user, View view) {
        RtcManager.getInstance().switchCamera();
        ivCameraStatus.setSelected(LiveManager.frontCamera);
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RtcManager.getInstance().setLocalVideo(!user.isMuteVideo());
            }
        }, 100);
    }

    /**
     * Only a user whose cell is currently bound is refreshed: updateUser with false swaps the
     * record without notifying, then the same holder is reset and rebound; the video surface is
     * not rebound.
     */
    public void refreshUser(ChartUserBean userBean) {
        if (userBean != null) {
            ViewHolder2 viewHolder = videoViewMap.get(userBean.mUserId);
            if (viewHolder != null) {
                resetHolder(viewHolder);
                updateUser(userBean, false);
                bindItemViews(viewHolder, userBean);
            }
        }
    }

    /**
     * 无数据时，或有三个数据时的首项，占满一整行
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    // With span count 2, three users give a full-width first cell and then two
                    // half cells, while two or four users take one span each; with no data every
                    // position spans the whole row.
                    if (getDataCount() == 0 || ((getDataCount() == 3) && pos == 0)) {
                        return gridManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void showEmptyView() {
        // The cast requires the RecyclerView to sit in a ConstraintLayout; it is stretched to fill
        // its parent and the user records are dropped before the empty view shows.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(params);
        chartUserMap.clear();
        super.showEmptyView();

    }

}
