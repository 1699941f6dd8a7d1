/*
 * Shows meditation audio grouped into rows: a vertical list in which each row carries a group
 * title and a horizontal list of items, and tapping an item plays it through the shared
 * AudioPlayerManager. initData2 builds the list, attaches a footer and registers a player
 * listener, then requests the groups from ApiClient; the success callback hands them to the outer
 * adapter. The listener stays attached to the player instance until onDestroy removes it. On each
 * onFinish callback it shows the player view and posts an EventBus message.
 */
package com.beltenor.xzccparent.ui.main;

import listener.OnItemClickListener;
import app.api.ApiClient;
import app.api.ChatManager;
import app.audio.AudioPlayerManager;
import event.EventMessage;
import app.media.MediaPlayerListener;
import app.util.DensityUtil;
import app.util.MediaBeanMapper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.model.bean.MuseItemBean;
import com.beltenor.xzccparent.model.bean.MuseListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.GlideRoundTransform;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import ui.ids.StatusBarUtils;

public class MeditationActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private MeditationAdapter adapter;
    private List<MuseListBean> museList;
    private MediaPlayerListener playerListener;

    /**
     * Always true here, so the check in onFinish below always passes.
     */
    @Override
    public boolean isPlayerEnabled() {
        return true;
    }

    @Override
    public void initData2() {
        // initView runs first so that adapter exists before the request that fills it is sent.
        initView();
        loadMuseList();
    }

    private void loadMuseList() {
        // On failure the callback does nothing, so the list stays as initView left it.
        ApiClient.listMuse(new ChatManager.UserInfoCallback<List<MuseListBean>>() {
            @Override
            public void success(List<MuseListBean> data) {
                museList = data;
                // The outer adapter starts with null data and receives the whole group list here;
                // each group becomes one row.
                adapter.setData(data);
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    private void initView() {
        this.rv_list.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new MeditationAdapter(this, null, true);
        // Passing the root view only supplies layout params; with attachToRoot false, the footer
        // is attached solely through addFooterView.
        View footerView = LayoutInflater.from(getSelf()).inflate(R.layout.common_list_footer_end, (ViewGroup) this.rv_list.getRootView(), false);
        // A top padding of 40 dp, converted to pixels for the screen density, puts space above the
        // end text.
        footerView.setPadding(0, DensityUtil.dp2px(this, 40.0f), 0, 0);
        ((TextView) footerView.findViewById(R.id.loading_text)).setText("— 没有更多了 —");
        this.adapter.addFooterView(footerView);
        this.rv_list.setAdapter(this.adapter);
        // Kept so onDestroy can take it off the app-wide player.
        AudioPlayerManager.getInstance().addListener(playerListener = new MediaPlayerListener() {
            @Override
            public void onFinish(MediaBean mediaBean) {
                // playerHelper comes from the base activity and may be null, hence the check
                // before showing its view.
                if (isPlayerEnabled()) {
                    if (playerHelper != null) playerHelper.showView();
                }
                // Broadcasts event code 10201 to EventBus subscribers after each onFinish, whether
                // or not the player view was shown.
                EventBus.getDefault().post(new EventMessage<>(10201));
            }

            @Override
            public void onPause(MediaBean mediaBean) {
            }

            @Override
            public void onResume(MediaBean mediaBean) {
            }

            @Override
            public void onStart(MediaBean mediaBean) {

            }

            @Override
            public void onBufferingUpdate(int i) {

            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onError(MediaPlayer mediaPlayer, int what, int extra) {

            }

            @Override
            public void onSeek(int i) {

            }

            @Override
            public void onStop(MediaBean mediaBean) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this call the player would keep the listener, and through it this activity,
        // after the screen closes.
        AudioPlayerManager.getInstance().removeListener(playerListener);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meditation;
    }

    @Override
    public void setStatusIcons() {
        StatusBarUtils.applyStyle(this, toolBar);
    }

    private class MeditationAdapter extends CommonBaseAdapter<MuseListBean> {

        private MeditationItemAdapter subAdapter;


        public MeditationAdapter(Context context, List<MuseListBean> data, boolean openLoadMore) {
            super(context, data, openLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_meditation;
        }

        @Override
        protected void convert(ViewHolder2 holder, MuseListBean museListBean, int position) {
            // Each bind builds a new horizontal layout manager and a new inner adapter for the
            // row, so a recycled row never shows the previous group's items.
            RecyclerView rv_list2 = holder.getView(R.id.rv_list2);
            holder.setText(R.id.tv_title, museListBean.getName());
            rv_list2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            subAdapter = new MeditationItemAdapter(mContext, null, false);
            rv_list2.setAdapter(subAdapter);
            subAdapter.setData(museListBean.getMuseList());

            subAdapter.setOnItemClickListener(new OnItemClickListener<MuseItemBean>() {
                @Override
                public void onItemClick(ViewHolder2 holder, MuseItemBean data, int position) {
                    // MediaBeanMapper converts the tapped item into the player's MediaBean, titled
                    // with the prefix '冥想 | ' followed by the item name.
                    AudioPlayerManager.getInstance().play(MediaBeanMapper.fromMuseItem(data, "冥想 | " + data.getName()));
                    // Playback speed is reset to 1.0 after every start, so a speed chosen for
                    // earlier audio does not carry over.
                    AudioPlayerManager.getInstance().setSpeed(1.0f);
                }
            });
        }

        private class MeditationItemAdapter extends CommonBaseAdapter<MuseItemBean> {

            public MeditationItemAdapter(Context context, List<MuseItemBean> data, boolean openLoadMore) {
                super(context, data, openLoadMore);
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item2_meditation;
            }

            @Override
            protected void convert(ViewHolder2 holder, MuseItemBean museItemBean, int position) {
                //最后一项右外边距 10dp，其他项为 0
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Holders are reused, so the 0 margin in the else branch is needed to undo the 10
                // dp margin a holder may have had as the last item.
                if (position == getItemCount() - 1) {
                    layoutParams.rightMargin = DensityUtil.dp2px(mContext, 10);
                } else {
                    layoutParams.rightMargin = DensityUtil.dp2px(mContext, 0);
                }
                //名称按“·”拆分为标题和副标题，没有“·”时两者都显示完整名称
                String name = museItemBean.getName();
                // For a null or empty name, neither text view is set here.
                if (!TextUtils.isEmpty(name)) {
                    if (name.indexOf("·") != -1) {
                        // Only the first '·' splits the name: for 'A·B·C' the title is 'A' and the
                        // subtitle 'B·C'; for 'A·' the subtitle is empty.
                        String title = TextUtils.substring(name, 0, name.indexOf("·"));
                        String subTitle = TextUtils.substring(name, name.indexOf("·") + 1, name.length());
                        holder.setText(R.id.tv_title, title);
                        holder.setText(R.id.tv_sub_title, subTitle);
                    } else {
                        holder.setText(R.id.tv_title, name);
                        holder.setText(R.id.tv_sub_title, name);
                    }
                }
                // Placeholder and error both use the same #FAFAFA color, and the image is drawn
                // with 5 dp rounded corners.
                Glide.with(getSelf())
                        .load(museItemBean.getImageUrl())
                        .placeholder(new ColorDrawable(Color.parseColor("#FAFAFA")))
                        .error(new ColorDrawable(Color.parseColor("#FAFAFA")))
                        .transform(new GlideRoundTransform(DensityUtil.dp2px(getSelf(), 5)))
                        .into(((ImageView) holder.getView(R.id.iv_img)));
            }
        }
    }
}
