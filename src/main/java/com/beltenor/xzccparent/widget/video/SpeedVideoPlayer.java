/*
 * Extends the standard layout player with a playback speed menu, a back button that finishes the
 * hosting activity, and guards that refuse to start or pause playback while RtcManager reports a
 * connection. When the layout has a speed view, tapping it toggles a RecyclerView of six fixed
 * rates and hides the top and bottom bars while the list shows. Choosing a rate applies it, stores
 * it in the shared static SPEED, closes the list and rebinds it so the chosen row is highlighted.
 * Tapping the video area closes an open menu. The start button image follows the current play
 * state.
 */
package com.beltenor.xzccparent.widget.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rtc.RtcManager;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.widget.video.custom.MyGSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.ToastUtil;

import moe.codeest.enviews.ENPlayView;

public class SpeedVideoPlayer extends StandardLayoutVideo {

    /**
     * Static, so one chosen rate is shared by every instance; it is written only when the user
     * picks a row in the speed menu.
     */
    public static float SPEED = 1.0f;
    private TextView speedTxt;
    private RecyclerView menuList;
    private GestureDetector mDetector;//手势识别器
    private ListAdapter adapter;
    private List<Float> speed;
    private boolean isLinkScroll = false;
    /**
     * Boxed so convert can compare it with each item through equals; it starts at 1f, so the 1X
     * row is highlighted before any choice is made.
     */
    private Float selectSpeed = 1f;


    public SpeedVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SpeedVideoPlayer(Context context) {
        super(context);
    }

    public SpeedVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rates run from fastest to slowest and the list index is the menu row, e.g. index 3 holds 1f.
     */
    private void initData() {
        speed = new ArrayList<>();
        speed.add(2f);
        speed.add(1.5f);
        speed.add(1.25f);
        speed.add(1f);
        speed.add(0.75f);
        speed.add(0.5f);
    }

    private void initGesture() {
        // A click on the video area only closes an open speed menu and never opens it.
        mTextureViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuList.getVisibility() == View.VISIBLE) {
                    menuList.setVisibility(GONE);
                }
            }
        });
    }

    private void initList() {
        initData();
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ListAdapter(getContext(), speed, false);
        menuList.setAdapter(adapter);
        // selectSpeed is set before notifyDataSetChanged, so the rebind paints the newly chosen
        // row white and the others grey.
        adapter.setOnItemClickListener((viewHolder, item, pos) -> {
            selectSpeed = item;
            setSpeedPlaying(item, false);
            SPEED = selectSpeed;
            menuList.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    private class ListAdapter extends CommonBaseAdapter<Float> {


        public ListAdapter(Context mContext, List<Float> mData, boolean isOpenLoadMore) {
            super(mContext, mData, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_video_menu;
        }

        @Override
        protected void convert(ViewHolder2 holder, Float item, int position) {
            // 1.快速查找控件
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);

            // 2.设置数据
            tvTitle.setGravity(Gravity.CENTER);
            // Float concatenation keeps the decimal, e.g. 1.25f shows as "1.25X" and 1f as "1.0X".
            holder.setText(R.id.tv_title, item + "X");

            // Float.equals compares values, so an item of 0.75f matches a selectSpeed of 0.75f and
            // only that row is white.
            if (item.equals(selectSpeed)) {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#FFFFFF"));
            } else
                holder.setTextColor(R.id.tv_title, Color.parseColor("#c0c0cc"));

            // Runs for each row as it is bound, scrolling the list to the position being bound.
            menuList.scrollToPosition(position);
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        speedTxt = findViewById(R.id.speed);
        menuList = findViewById(R.id.rv_list);

        // The menu, its list and the tap-to-close gesture are wired only when the inflated layout
        // contains the speed view; in that case the fullscreen button is hidden.
        if (speedTxt != null) {
            speedTxt.setVisibility(VISIBLE);
            getFullscreenButton().setVisibility(GONE);
            speedTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is attached again before toggling, and the list opens when
                    // hidden or closes when shown; opening also hides the top and bottom bars.
                    menuList.setAdapter(adapter);
                    menuList.setVisibility(menuList.getVisibility() == View.VISIBLE ? GONE : View.VISIBLE);
                    if (menuList.getVisibility() == View.VISIBLE) {
                        hideTopBottomBar();
                    }
                }
            });
            initList();
            initGesture();
        }
        // Back finishes the activity only when the activity context is an Activity; otherwise the
        // click does nothing.
        getBackButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivityContext() instanceof Activity) {
                    ((Activity) getActivityContext()).finish();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When a detector is present and reports the event handled, true is returned and the event
        // does not reach super.
        if (mDetector != null) {
            boolean flag = mDetector.onTouchEvent(event);
            if (flag) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * INVISIBLE rather than GONE, so both bars keep their layout space while hidden.
     */
    public void hideTopBottomBar() {
        AppLog.error("changeUiTo_hideTopBottomBar");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
    }

    @Override
    protected void backToNormal() {
        super.backToNormal();
        // Sets the same finish-the-activity back handler as init again after the superclass
        // restores the normal view.
        getBackButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivityContext() instanceof Activity) {
                    ((Activity) getActivityContext()).finish();
                }
            }
        });

    }

    @Override
    protected void startButtonLogic() {
        // While RTC is connected, the start button only shows a toast saying a voice call is in
        // progress and the play state is left unchanged.
        if (RtcManager.getInstance().isConnected()){
            ToastUtil.showToast(getContext(),"当前正在语音通话中");
        }else {
            super.startButtonLogic();
        }
    }

    @Override
    public void onVideoPause() {
        // Pausing is refused in the same way during a call, so the video keeps its current state.
        if (RtcManager.getInstance().isConnected()){
            ToastUtil.showToast(getContext(),"当前正在语音通话中");
        }else {
            super.onVideoPause();
        }
    }

    @Override
    public MyGSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return super.startWindowFullscreen(context, actionBar, statusBar);
    }

    @Override
    protected void setSmallVideoTextureView() {
        super.setSmallVideoTextureView();
        // Runs after the superclass sets up the small window, so the fullscreen button ends up
        // hidden there.
        mFullscreenButton.setVisibility(View.GONE);
    }

    @Override
    protected void clickStartIcon() {
        if (RtcManager.getInstance().isConnected()){
            ToastUtil.showToast(getContext(),"当前正在语音通话中");
        }else {
            // Reached only when RTC is not connected; publishing is paused before the superclass
            // toggles playback.
            RtcManager.getInstance().pausePublish();
            super.clickStartIcon();
        }
    }

    @Override
    protected void updateStartImage() {
        // ENPlayView animates over 500 ms to its play state while playing and to pause in every
        // other state; an ImageView shows the pause selector while playing, the reload image on
        // error, and class_video_pause otherwise.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.selector_class_video_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.class_video_reload);
            } else {
                imageView.setImageResource(R.drawable.class_video_pause);
            }
        }
    }

}
