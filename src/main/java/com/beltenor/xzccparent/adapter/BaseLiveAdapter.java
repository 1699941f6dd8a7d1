/*
 * Lays out the participants of a live session as grid tiles, one per user id. Ids enter through
 * updateUser, which calls addUser, and leave through removeUser. For each id, convert looks up its
 * bean in users, lets the subclass reset the holder, binds the shared widgets in bindItemView,
 * records the holder in viewHolders and hands the video frame to the subclass. refreshUser uses
 * that record to rebind one visible tile without notifying the list.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import b.core.app.live.ImHelper;
import b.core.app.rtc.camera.CameraState;
import app.util.DensityUtil2;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.baselib.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.baselib.model.live.LiveDetailBean;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.configs.App;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter of live video tiles keyed by user id. mDatas holds the ids in display order, users
 * maps each id to its bean, and viewHolders keeps the holder each id is currently bound to, so
 * refreshUser can rebind a tile in place.
 */
public abstract class BaseLiveAdapter extends CommonBaseAdapter<String> {
    protected RecyclerView recyclerView;

    /**
     * Written by convert and cleared per id by removeUser; since convert first drops any entry
     * that already points at the holder it binds, each holder is listed under at most one id.
     */
    protected Map<String, BaseViewHolder> viewHolders = new HashMap<>();
    /**
     * Insertion-ordered, but tile order comes from mDatas; a bean replaced by updateUser keeps its
     * original slot in this map.
     */
    protected Map<String, ChartUserBean> users = new LinkedHashMap<>();
    protected Map<String, UserInfoModel> userInfos = new HashMap<>();
    protected int spanCount = 0;
    protected String localUserId;
    protected LiveDetailBean liveDetail;

    public BaseLiveAdapter(Context context, List<String> datas, String localUserId, LiveDetailBean liveDetail, RecyclerView recyclerView, int spanCount, boolean showImg) {
        super(context, datas, showImg);
        this.liveDetail = liveDetail;
        this.recyclerView = recyclerView;
        this.localUserId = localUserId;
        this.spanCount = spanCount;
    }

    /**
     * Puts the coach's id at index 0 so the host tile leads the grid, and appends anyone else.
     * There is no duplicate check here, and updateUser only calls it for ids not yet in mDatas.
     * With refresh false the caller must notify the adapter itself.
     */
    private void addUser(ChartUserBean user, boolean refresh) {
        if(TextUtils.equals(user.mUserId, liveDetail.getCoachId())){
            mDatas.add(0, user.mUserId);
        }else {
            mDatas.add(user.mUserId);
        }
        users.put(user.mUserId, user);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void clearData() {
        if (users != null) {
            users.clear();
        }
        super.clearData();
    }

    @Override
    protected void convert(BaseViewHolder holder, String userId, int pos) {
        // A null bean, such as an id still in mDatas after showEmptyView cleared users, leaves the
        // holder unbound and unrecorded.
        ChartUserBean user = users.get(userId);
        // A reused holder no longer belongs to the user it was recorded for.
        viewHolders.values().remove(holder);
        if (user != null) {
            // prepareHolder runs first so the subclass can reset the reused holder before the
            // shared fields are bound.
            prepareHolder(holder);
            bindItemView(holder, user);
            viewHolders.put(user.mUserId, holder);
            bindVideoView(user, holder.findView(R.id.rtc_video));
        }
    }

    /**
     * Drops the user from both maps, then removes the first matching id from mDatas and notifies
     * only if one was found. An unknown id triggers no redraw.
     */
    public void removeUser(String userId) {
        users.remove(userId);
        viewHolders.remove(userId);
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).equals(userId)) {
                    mDatas.remove(mDatas.get(i));
                    this.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.rtc_video_item;
    }

    /**
     * A known id keeps its position in mDatas and only its bean is replaced. An unknown id is
     * added only when refresh is true, so refreshUser, which passes false, never inserts tiles.
     */
    public void updateUser(ChartUserBean user, boolean refresh) {
        if (user != null) {
            if (mDatas.contains(user.mUserId)) {
                int pos = mDatas.indexOf(user.mUserId);
                if (pos != -1) {
                    mDatas.set(pos, user.mUserId);
                    users.put(user.mUserId, user);
                    if (refresh) {
                        notifyDataSetChanged();
                    }
                }
            } else {
                if (refresh) {
                    addUser(user, refresh);
                }
            }
        }
    }

    /**
     * Every tile starts from the same defaults (switch button, name and leave tips hidden, voice
     * icon selected unless audio is muted, placeholder shown while video is muted) because holders
     * are recycled, and the branches then reveal what applies. bindUserName runs last, so the
     * subclass has the final say on the name view.
     */
    @CallSuper
    protected void bindItemView(BaseViewHolder holder, ChartUserBean user) {
        ImageView defaultBg = holder.findView(R.id.iv_user_default_bg);
        Button closeBtn = holder.findView(R.id.btn_close);
        ImageView userVoice = holder.findView(R.id.iv_user_voice);
        TextView userName = holder.findView(R.id.tv_user_name);
        ImageView switchCamera = holder.findView(R.id.iv_switch_camera);
        TextView userLeaveTip = holder.findView(R.id.tv_user_leave_tip);
        TextView userLeaveTipMin = holder.findView(R.id.tv_user_leave_tip_min);
        userVoice.setSelected(!user.isMuteAudio());
        defaultBg.setVisibility(user.isMuteVideo() ? View.VISIBLE : View.GONE);
        switchCamera.setVisibility(View.GONE);
        userName.setText(TextUtils.isEmpty(user.mUserName) ? "" : user.mUserName);
        userName.setVisibility(View.GONE);
        userLeaveTip.setVisibility(View.GONE);
        userLeaveTipMin.setVisibility(View.GONE);
        ChartUserBean localUser = ImHelper.getInstance().getLocalUser();
        if (TextUtils.equals(user.mUserId, localUserId)) {
            switchCamera.setVisibility(user.isMuteVideo() ? View.GONE : View.VISIBLE);
            switchCamera.setSelected(CameraState.isFrontCamera);
            // Clicking switches the camera, mirrors the new facing in the selected state, then
            // rebinds the video 100 ms later on the main handler.
            switchCamera.setOnClickListener((v) -> {
                ImHelper.getInstance().switchCamera();
                switchCamera.setSelected(CameraState.isFrontCamera);
                App.mainHandler.postDelayed(() -> {
                    bindVideoView(user, holder.findView(R.id.rtc_video));
                }, 100);
            });
            userName.setVisibility(View.VISIBLE);
            userLeaveTipMin.setVisibility(View.GONE);
        } else {
            // The coach's leave tip is fixed text, while another user's tip is built from the name
            // text set above, so an empty name leaves only the offline suffix.
            if(TextUtils.equals(user.mUserId,liveDetail.getCoachId())){
                if (user.isLeave) {
                    userName.setVisibility(View.GONE);
                    userLeaveTipMin.setVisibility(View.VISIBLE);
                    userLeaveTipMin.setText("主持人暂时离线...");
                } else {
                    userName.setVisibility(View.VISIBLE);
                    userLeaveTipMin.setVisibility(View.GONE);
                }
            }else {
                if (user.isLeave) {
                    userName.setVisibility(View.GONE);
                    userLeaveTipMin.setVisibility(View.VISIBLE);
                    userLeaveTipMin.setText(userName.getText() + "暂时离线...");
                } else {
                    userName.setVisibility(View.VISIBLE);
                    userLeaveTipMin.setVisibility(View.GONE);
                }
            }


        }
        bindUserName(localUser, user, userName);
    }

    /**
     * Only users with a recorded holder are touched: the bean is stored without notifying the list
     * and the item widgets are rebound in place. bindVideoView is not called, so the video frame
     * stays as it was.
     */
    @CallSuper
    public void refreshUser(ChartUserBean user) {
        if (user != null) {
            BaseViewHolder holder = viewHolders.get(user.mUserId);
            if (holder != null) {
                prepareHolder(holder);
                updateUser(user, false);
                bindItemView(holder, user);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        //判断是否是GridLayoutManager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // An empty list gives a full row, and exactly three tiles make the first one full width.
        // For example, with 2 spans, tile 0 takes both spans and tiles 1 and 2 share the next row.
        // Every other case gives one span per tile.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //无数据时，或共3项时的第一项，占满整行；其余各占1格
                    return (getDataCount() == 0 || (getDataCount() == 3 && position == 0)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    protected abstract void prepareHolder(BaseViewHolder holder);

    protected abstract void bindUserName(ChartUserBean localUser, ChartUserBean user, TextView userName);

    protected abstract void bindVideoView(ChartUserBean user, FrameLayout video);

    @Override
    public void showEmptyView() {
        // The list must sit in a ConstraintLayout for this cast to hold. It is stretched to full
        // width and screen height for the empty state and the beans are dropped, while mDatas and
        // viewHolders are left as they are.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil2.getScreenHeight(mContext);
        recyclerView.setLayoutParams(layoutParams);
        users.clear();
        super.showEmptyView();
    }
}
