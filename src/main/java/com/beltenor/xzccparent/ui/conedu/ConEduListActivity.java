/*
 * Lists the lessons of the ContinueBean passed in as "route_data" and opens the selected one: type
 * 1 in the shared audio player, type 2 in an embedded video player, and types 3 and 4 by routing
 * to the test screen. loadList fetches the lessons and picks one to select from three things: the
 * playing audio, the lesson id saved under continueBean's id plus name, and lock states. It then
 * hands that lesson to selectItem, which shows the matching panel and dispatches. currentClassBean
 * is shared state, and rows colour and mark themselves against it. Player events reach rows
 * through listeners registered on the audio manager and through playerCallbacks, which the video
 * callbacks fan out to. onDestroy unregisters the audio listeners, records the video position and
 * releases the player.
 */
package com.beltenor.xzccparent.ui.conedu;

import listener.OnItemClickListener;

import app.api.ActionUserManager;
import app.api.ApiClient;
import app.api.ChatManager;

import com.alibaba.android.arouter.launcher.ARouter;

import app.audio.AudioPlayerManager;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import media.AudioHelper;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import app.player.MediaPlayerListener;

import com.bumptech.glide.request.RequestOptions;

import app.rtc.RtcManager;

import app.util.AppLog;
import app.util.DateUtils;
import app.util.MediaBeanMapper;
import app.util.NetworkUtil;
import app.util.PlayPositionUtils;
import util.SpUtils;
import app.util.ToastUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.db.MediaTimeRecorder;
import com.beltenor.xzccparent.model.bean.ContinueBean;
import com.beltenor.xzccparent.model.bean.ContinueClassListBean;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.widget.video.CustomOrientationUtils;
import com.beltenor.xzccparent.widget.video.SpeedVideoPlayer;
import com.beltenor.xzccparent.widget.video.custom.MyGSYVideoOptionBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/xzjy/CONEDU_LIST")
public class ConEduListActivity extends BaseActivity {

    /**
     * Bound by ButterKnife from activity_con_edu_list; it holds one row per lesson plus the end
     * footer.
     */
    @BindView(R.id.rv_list2)
    RecyclerView rv_list;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.tv_time_start)
    TextView tv_time_start;//开始时间
    @BindView(R.id.tv_time_end)
    TextView tv_time_end;//结束时间
    @BindView(R.id.voice_title)
    TextView voice_title;//标题
    @BindView(R.id.rl_voice_player)//音频播放布局
            RelativeLayout rl_voice_player;

    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.fl_empty)
    FrameLayout fl_empty;
    @BindView(R.id.fl_test)
    FrameLayout fl_test;
    @BindView(R.id.video_player)
    SpeedVideoPlayer video_player;
    /**
     * Created anew each time playVideo rebuilds the player, and null until the first video lesson
     * is shown, hence the null checks in back, lock, configuration and destroy handling.
     */
    CustomOrientationUtils orientationUtils;


    @Override
    public int getLayoutId() {
        return R.layout.activity_con_edu_list;
    }

    /**
     * Filled by ARouter.getInstance().inject in initData2; its id and name together form the key
     * under which the last clicked lesson id is saved.
     */
    @Autowired(name = "route_data")
    protected ContinueBean continueBean;

    ConEduAdapter adapter;
    /**
     * The lesson last passed to selectItem or playAudio; convert compares each row's id against
     * it, so it has to be set before rows bind.
     */
    private ContinueClassListBean currentClassBean;
    /**
     * Set by onRefresh and cleared in hideRefreshing, so a pull while a refresh is running starts
     * no second load.
     */
    private boolean loading;
    /**
     * True while the user drags sb_progress; the lesson listener's onProgress then leaves the bar
     * and start label alone.
     */
    private boolean seeking;
    /**
     * Last seek bar value recorded by onProgressChanged, in the bar's own units, and the target
     * handed to seekTo when the drag ends.
     */
    private int seekPosition;
    /**
     * Media of the video lesson last given to playVideo; every video callback reports against it.
     */
    private MediaBean currentMedia;
    /**
     * Set once the video player reports onPrepared; together with paused it gates forwarding
     * configuration changes to the player.
     */
    private boolean prepared;
    /**
     * True between onPause and onResume.
     */
    private boolean paused;
    /**
     * Video-row listeners keyed by the row's id plus url; binding the same lesson again replaces
     * its entry, and each video callback notifies every entry.
     */
    private final Map<String, MediaPlayerListener> playerCallbacks = new HashMap<>();
    // The audio player's listeners: the selected lesson's, and each audio row's by its holder.
    // Each replaces the one before it, and onDestroy removes them.
    private MediaPlayerListener lessonListener;
    private final Map<ViewHolder2, MediaPlayerListener> rowListeners = new HashMap<>();


    @Override
    public void initData2() {
        // Fills continueBean from the launching Intent; without a registered SerializationService
        // it stays null and the check below closes the screen.
        ARouter.getInstance().inject(this);
        // Everything below reads continueBean, so without it the screen shows a toast and
        // finishes.
        if (continueBean == null) {
            ToastUtil.showToast(this, "数据为空，尝试重新加载");
            finish();
            return;
        }
        toolBar.setTitle(continueBean.getName());
        rv_list.setLayoutManager(new LinearLayoutManager(getSelf()));
        // Starts with no data; loadList supplies the rows through setData.
        adapter = new ConEduAdapter(getSelf(), null, true);
        rv_list.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(getSelf(), (ViewGroup) rv_list.getRootView(), "暂无课程", R.drawable.ic_plan_main_empty);
        adapter.setEmptyView(emptyView);
        // Inflated with attachToRoot false so the adapter, not the root view, holds the footer.
        View footerView = LayoutInflater.from(getSelf()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
        TextView tv = footerView.findViewById(R.id.loading_text);
        tv.setText("— 到底了 —");
        adapter.addFooterView(footerView);
        adapter.setOnItemClickListener(new OnItemClickListener<ContinueClassListBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, ContinueClassListBean continueClassListBean, int position) {
                // Only lockStatus 1 blocks a click; null or any other value lets the lesson be
                // chosen.
                if (continueClassListBean.getLockStatus() != null && continueClassListBean.getLockStatus() == 1) {
                    ToastUtil.showToast(getHostActivity(), "请先解锁上一节");
                } else {
                    // Remembers the chosen lesson id under continueBean's id plus name, e.g. id
                    // "12" and name "A" give key "12A"; loadList reads the same key to reselect
                    // it.
                    SpUtils.putString(continueBean.getId() + continueBean.getName(), continueClassListBean.getId());
                    continueClassListBean.setFrom(continueBean.getFrom());
                    // true, so a click opens or plays the lesson at once.
                    selectItem(continueClassListBean, true);
                }
            }
        });
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress calls alike; the value is recorded only
                // when it differs by at least 1000 from the last one, e.g. from 5000, 5600 is
                // ignored and 6000 is recorded.
                if (Math.abs(progress - seekPosition) >= 1000) {
                    seekPosition = progress;
                    tv_time_start.setText(DateUtils.formatClock(seekPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // Seeks to the last recorded value, which trails the thumb by less than 1000 when
                // the final move was smaller than that.
                AudioPlayerManager.getInstance().seekTo(seekPosition);
            }
        });

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays whatever lesson is current, rebuilt as a MediaBean with continueBean's
                // name, and resets the speed to 1.0.
                AudioPlayerManager.getInstance().play(MediaBeanMapper.fromContinueClass(currentClassBean, continueBean.getName()));
                AudioPlayerManager.getInstance().setSpeed(1.0f);
            }
        });
        srl_refresh.setOnRefreshListener(this::onRefresh);
        // fl_empty is a panel separate from the adapter's empty view; loadList shows both when the
        // list comes back empty.
        TextView tv_prompt = fl_empty.findViewById(R.id.tv_prompt);

        tv_prompt.setText("暂无课程");
        // The first load selects a lesson but does not start it.
        loadList(false);

    }

    /**
     * Binds lessons to item_conedu_list rows; audio and video rows also subscribe to player events
     * so their icon follows playback without waiting for a full refresh.
     */
    public class ConEduAdapter extends CommonBaseAdapter<ContinueClassListBean> {

        public ConEduAdapter(Context context, List<ContinueClassListBean> datas, boolean isNeedAnim) {
            super(context, datas, isNeedAnim);
        }


        @Override
        protected void convert(ViewHolder2 holder, ContinueClassListBean item, int position) {
            // Stays empty for a null type or one outside 1 to 4, so tv_content is blank for those
            // rows.
            String title = "";
            // A holder may be reused for another lesson, so its old audio listener is dropped
            // first; non-audio rows register none, so a holder rebound from an audio row to
            // another type stops hearing the audio player.
            AudioPlayerManager.getInstance().removeListener(rowListeners.remove(holder));
            if (item.getType() != null) {
                // The row whose id matches currentClassBean gets the first colour, every other row
                // the second.
                if (TextUtils.equals(currentClassBean.getId(), item.getId())) {
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#FF6040"));
                } else {
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#1D1D1F"));
                }
                if (item.getType() == 1) {
                    holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                    title = "音频课" + "  |  " + "时长" + item.getMideaTime();
                    // When nothing plays, the icon keeps the class_play image set just above.
                    if (AudioPlayerManager.getInstance().isPlaying()) {
                        // Sameness is decided by the audio manager on MediaBeans built from the
                        // item and continueBean's name.
                        if (AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromContinueClass(item, continueBean.getName()))) {
                            holder.setImageResource(R.id.iv_player, R.drawable.edu_player);
                        } else {
                            holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                        }
                    }
                    // The listener keeps this holder and this item, and reacts to player
                    // events until the holder is bound again.
                    MediaPlayerListener rowListener;
                    AudioPlayerManager.getInstance().addListener(rowListener = new MediaPlayerListener() {
                        @Override
                        public void onMediaChanged(MediaBean mediaBean) {

                        }

                        @Override
                        public void onPrepared(MediaBean mediaBean) {
                            // Marks the lesson studied and refreshes all rows, which rebinds them
                            // and so swaps in fresh listeners.
                            if (AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromContinueClass(item, continueBean.getName()))) {
                                item.setStudyStatus(1);
                                ConEduAdapter.this.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onStop(MediaBean mediaBean) {
                            if (AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromContinueClass(item, continueBean.getName()))) {
                                holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                            }
                        }

                        @Override
                        public void onPlay(MediaBean mediaBean) {
                            if (AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromContinueClass(item, continueBean.getName()))) {
                                holder.setImageResource(R.id.iv_player, R.drawable.edu_player);
                                // The bar's max follows the real duration once this lesson plays.
                                sb_progress.setMax((int) AudioPlayerManager.getInstance().getDuration());
                            }
                        }

                        @Override
                        public void onPause(MediaBean mediaBean) {
                            if (AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromContinueClass(item, continueBean.getName()))) {
                                holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                            }
                        }

                        @Override
                        public void onBufferingUpdate(int percent) {

                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromContinueClass(item, continueBean.getName()))) {
                                holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                            }
                        }

                        @Override
                        public void onError(MediaPlayer mp, int what, int extra) {
                            if (AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromContinueClass(item, continueBean.getName()))) {
                                holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                            }
                        }
                    });
                    // Kept so the next bind of this holder, or onDestroy, can remove it.
                    rowListeners.put(holder, rowListener);
                } else if (item.getType() == 2) {
                    holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                    title = "视频课" + "  |  " + "时长" + item.getMideaTime();
                    // Unlike audio rows, the playing video row is found by comparing ids with
                    // currentClassBean rather than by media.
                    if (video_player.isInPlayingState()) {
                        if (TextUtils.equals(currentClassBean.getId(), item.getId())) {
                            holder.setImageResource(R.id.iv_player, R.drawable.edu_player);
                        } else {
                            holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                        }
                    }
                    // Keyed by id plus url, so binding the same lesson again replaces its listener
                    // rather than adding another.
                    registerCallback(item.getId() + item.getUrl(), new MediaPlayerListener() {
                        @Override
                        public void onMediaChanged(MediaBean mediaBean) {

                        }

                        @Override
                        public void onPrepared(MediaBean mediaBean) {
                            // Only the row whose url matches the prepared media switches to the
                            // playing icon and is marked studied.
                            if (TextUtils.equals(item.getUrl(), mediaBean.getUrl())) {
                                holder.setImageResource(R.id.iv_player, R.drawable.edu_player);
                                item.setStudyStatus(1);
                            }
                            // Runs for every registered row, matched or not, so each prepare
                            // refreshes the whole list.
                            ConEduAdapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onStop(MediaBean mediaBean) {

                        }

                        @Override
                        public void onPlay(MediaBean mediaBean) {
                            if (TextUtils.equals(item.getUrl(), mediaBean.getUrl())) {
                                holder.setImageResource(R.id.iv_player, R.drawable.edu_player);
                            }
                        }

                        @Override
                        public void onPause(MediaBean mediaBean) {
                            if (TextUtils.equals(item.getUrl(), mediaBean.getUrl())) {
                                holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                            }
                        }

                        @Override
                        public void onBufferingUpdate(int percent) {

                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // No url check here or in onError: completion or an error resets the
                            // icon on every registered video row's holder.
                            holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                        }

                        @Override
                        public void onError(MediaPlayer mp, int what, int extra) {
                            holder.setImageResource(R.id.iv_player, R.drawable.class_play);
                        }
                    });
                } else if (item.getType() == 3) {
                    // Types 3 and 4 build their label the same way; status details appear only for
                    // an unlocked lesson (lockStatus 0) with a non-null workStatus.
                    title = "" + "考试";
                    holder.setImageResource(R.id.iv_player, R.drawable.test_01);
                    if (item.getLockStatus() != null && item.getLockStatus() == 0 && item.getWorkStatus() != null) {
                        // workStatus 1 and 2 append different status labels, and a score above
                        // zero follows them, e.g. status 2 with score 80 gives the pass label and
                        // then "80" with its unit; any other status adds nothing.
                        switch (item.getWorkStatus()) {
                            case 1:
                                title += "  |  未通过";
                                if (item.getWorkScore() > 0){
                                    title += "  |  "+item.getWorkScore()+"分";
                                }
                                break;
                            case 2:
                                title += "  |  已通过";
                                if (item.getWorkScore() > 0){
                                    title += "  |  "+item.getWorkScore()+"分";
                                }
                                break;
                        }
                    }

                } else if (item.getType() == 4) {
                    // Same rules as the type 3 branch above, with its own leading label.
                    title = "" + "作业";
                    holder.setImageResource(R.id.iv_player, R.drawable.test_01);
                    if (item.getLockStatus() != null && item.getLockStatus() == 0 && item.getWorkStatus() != null) {
                        switch (item.getWorkStatus()) {
                            case 1:
                                title += "  |  未通过";
                                if (item.getWorkScore() > 0){
                                    title += "  |  "+item.getWorkScore()+"分";
                                }
                                break;
                            case 2:
                                title += "  |  已通过";
                                if (item.getWorkScore() > 0){
                                    title += "  |  "+item.getWorkScore()+"分";
                                }
                                break;
                        }
                    }
                }
            }
            // INVISIBLE rather than GONE keeps the lock icon's space, so locked and unlocked rows
            // line up.
            if (item.getLockStatus() != null && item.getLockStatus() == 1) {
                holder.setVisibility(R.id.iv_lock, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_lock, View.INVISIBLE);
            }
            // The lesson name goes to tv_title; the type and status label built above goes to
            // tv_content.
            holder.setText(R.id.tv_title, item.getName());
            holder.setText(R.id.tv_content, title);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_conedu_list;
        }
    }


    /**
     * autoPlay is passed on to selectItem, so only callers passing true open the chosen
     * lesson right away.
     */
    private void loadList(boolean autoPlay) {
        showLoading();
        // Fetches the lessons for continueBean's from value and id; both callbacks end the loading
        // dialog and the pull-to-refresh spinner.
        ApiClient.listContinueClasses(continueBean.getFrom(), continueBean.getId(), new ChatManager.UserInfoCallback<List<ContinueClassListBean>>() {
            @Override
            public void success(List<ContinueClassListBean> classes) {
                // video_player is null after onDestroy, and selectItem would use it.
                if (isDestroyed()) {
                    return;
                }
                // The walk below goes through the lessons in order. A playing audio lesson wins
                // outright. The walk stops at the first locked lesson, or at the first lesson when
                // no id is saved; otherwise it stops on the saved id, and each unlocked
                // non-matching lesson it passes moves the choice forward.
                int usePosition = 0;
                if (classes.size() > 0) {
                    String continueId = SpUtils.getString(continueBean.getId() + continueBean.getName());
                    adapter.setData(classes);
                    // Example: lessons A and B unlocked, C locked, saved id matching none: i=0
                    // picks A, i=1 picks B, i=2 is locked and stops, so B is selected; had the
                    // saved id been A's, A is selected at i=0.
                    for (int i = 0; i < classes.size(); i++) {
                        ContinueClassListBean classListBean = classes.get(i);
                        // Copies continueBean's from value onto each lesson the walk reaches
                        // before it stops.
                        classListBean.setFrom(continueBean.getFrom());
                        // the item that is currently playing wins
                        if (AudioPlayerManager.getInstance().isPlaying()
                                && AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromContinueClass(classListBean, continueBean.getName()))) {
                            usePosition = i;
                            break;
                        }
                        // This check comes after the playing check, so a locked lesson that is
                        // playing is still chosen.
                        if (classListBean.getLockStatus() != null && classListBean.getLockStatus() == 1) {
                            break;
                        } else {
                            if (TextUtils.isEmpty(continueId)) {
                                break;
                            } else {
                                if (TextUtils.equals(classListBean.getId(), continueId)) {
                                    usePosition = i;
                                    break;
                                } else {
                                    usePosition = i;
                                }
                            }
                        }
                    }
                    if (fl_empty != null) {
                        fl_empty.setVisibility(View.GONE);
                    }
                    // Selects a lesson whenever the list is non-empty, index 0 when the walk moved
                    // nothing.
                    selectItem(classes.get(usePosition), autoPlay);
                } else {
                    adapter.showEmptyView();
                    if (fl_empty != null) {
                        fl_empty.setVisibility(View.VISIBLE);
                    }
                }

                dismissLoading();
                hideRefreshing();
            }

            @Override
            public void fail(String error) {
                // A failed load leaves the adapter's current rows as they are and shows fl_empty.
                dismissLoading();
                hideRefreshing();
                fl_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onRefresh() {
        // Ignores pulls while loading is set; hideRefreshing clears it when the load returns.
        if (!loading) {
            loading = true;
            startLoading();
        }
    }


    private void startLoading() {
        showRefreshing();
        // A manual refresh never auto-plays.
        loadList(false);

    }

    /**
     * Makes classBean current and, for types 1 to 4, shows exactly one of the video player, audio
     * panel and test panel, then lets that type's handler open it. A null or other type only
     * changes currentClassBean. The final notifyDataSetChanged rebinds rows so the colour moves to
     * the new lesson.
     */
    private void selectItem(ContinueClassListBean classBean, boolean autoPlay) {
        currentClassBean = classBean;
        if (classBean.getType() != null) {
            if (classBean.getType() == 1) {
                video_player.setVisibility(View.INVISIBLE);
                rl_voice_player.setVisibility(View.VISIBLE);
                fl_test.setVisibility(View.INVISIBLE);
                playAudio(classBean, autoPlay);
            } else if (classBean.getType() == 2) {
                video_player.setVisibility(View.VISIBLE);
                rl_voice_player.setVisibility(View.INVISIBLE);
                fl_test.setVisibility(View.INVISIBLE);
                playVideo(classBean, autoPlay);
            } else if (classBean.getType() == 3) {
                video_player.setVisibility(View.INVISIBLE);
                rl_voice_player.setVisibility(View.INVISIBLE);
                fl_test.setVisibility(View.VISIBLE);
                openTest(classBean, autoPlay);
            } else if (classBean.getType() == 4) {
                video_player.setVisibility(View.INVISIBLE);
                rl_voice_player.setVisibility(View.INVISIBLE);
                fl_test.setVisibility(View.VISIBLE);
                openTest(classBean, autoPlay);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Arms fl_test to open the test route for this lesson and, when autoPlay is set, opens it at
     * once; both paths act only when lockStatus is exactly 0, so null counts as locked here.
     */
    private void openTest(ContinueClassListBean item, boolean autoPlay) {
        fl_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getLockStatus() != null && item.getLockStatus() == 0) {
                    // Pauses AudioPlayerManager and stops AudioHelper before navigating, the same
                    // steps as the auto-open path below.
                    AudioPlayerManager.getInstance().pause();
                    AudioHelper.stopAudio();
                    // The lesson travels as "route_data" and continueBean as "ROUTE_DATA_02", both
                    // serialized by ARouter's withObject.
                    ARouter.getInstance().build("/xzjy/CONEDU_TEST").withObject("route_data", item).withObject("ROUTE_DATA_02", continueBean).navigation();
                }
            }
        });
        if (autoPlay && item.getLockStatus() != null && item.getLockStatus() == 0) {
            AudioPlayerManager.getInstance().pause();
            AudioHelper.stopAudio();
            ARouter.getInstance().build("/xzjy/CONEDU_TEST").withObject("route_data", item).withObject("ROUTE_DATA_02", continueBean).navigation();
        }
    }

    private void showRefreshing() {
        SwipeRefreshLayout refreshLayout = srl_refresh;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * loading is cleared only here, inside the null check on srl_refresh.
     */
    private void hideRefreshing() {
        SwipeRefreshLayout refreshLayout = srl_refresh;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            loading = false;
        }
    }

    /**
     * Builds the video player for this lesson when its play tag differs, then starts, resumes or
     * pauses it if autoPlay is set. currentMedia is assigned first because every callback below
     * reads it.
     */
    private void playVideo(ContinueClassListBean item, boolean autoPlay) {
        currentMedia = MediaBeanMapper.fromContinueClass(item, continueBean.getName());
        // Building happens only for a different tag, so reselecting the loaded video keeps its
        // player state and callbacks.
        if (!TextUtils.equals(video_player.getPlayTag(), currentMedia.getId()+currentMedia.getUrl())) {
            ImageView imageView = new ImageView(this);
            // Glide decodes one frame of the video url, taken at 1000000 microseconds, as the
            // thumbnail.
            RequestOptions options = new RequestOptions().frame(1000000L).centerCrop();
            Glide.with(this).load(item.getUrl()).apply(options).into(imageView);
            video_player.getTitleTextView().setVisibility(View.GONE);
            video_player.getBackButton().setVisibility(View.GONE);
            // Orientation handling starts disabled and is enabled in onPrepared.
            orientationUtils = new CustomOrientationUtils(this, video_player);
            orientationUtils.setEnable(false);
            new MyGSYVideoOptionBuilder()
                    .setNeedShowWifiTip(!NetworkUtil.isWifi(this))
                    .setCacheWithPlay(false)
                    .setThumbImageView(imageView)
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(true)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(false)
                    .setUrl(item.getUrl())
                    .setPlayTag(item.getId()+item.getUrl())
                    .setVideoTitle("")
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onClickResume(String s, Object... objects) {
                            super.onClickResume(s, objects);
                            AppLog.info("setVideoAllCallBack onClickResume");
                            // The player's position is divided by 1000 with integer truncation
                            // before reporting, e.g. 65400 becomes 65.
                            ActionUserManager.getInstance().startActionUser(currentMedia, (int) (video_player.getGSYVideoManager().getCurrentPosition() / 1000));
                            // Every registered video row hears the event and checks the url
                            // itself.
                            for (MediaPlayerListener l : playerCallbacks.values()) {
                                if (l != null) {
                                    l.onPlay(currentMedia);
                                }
                            }
                        }

                        @Override
                        public void onStartPrepared(String s, Object... objects) {
                            super.onStartPrepared(s, objects);
                            AppLog.info("setVideoAllCallBack onStartPrepared");
                        }

                        @Override
                        public void onClickStartError(String s, Object... objects) {
                            super.onClickStartError(s, objects);
                            AppLog.info("setVideoAllCallBack onClickStartError");
                        }

                        @Override
                        public void onPlayError(String s, Object... objects) {
                            super.onPlayError(s, objects);
                            AppLog.info("setVideoAllCallBack onPlayError");
                            for (MediaPlayerListener l : playerCallbacks.values()) {
                                if (l != null) {
                                    // Video errors carry no MediaPlayer, so rows get null and zero
                                    // codes.
                                    l.onError(null, 0, 0);
                                }
                            }
                        }

                        @Override
                        public void onAutoComplete(String s, Object... objects) {
                            super.onAutoComplete(s, objects);
                            // Wrapped so an exception while reporting or notifying does not escape
                            // the player callback.
                            try {
                                AppLog.info("setVideoAllCallBack onAutoComplete");
                                if (video_player != null) {
                                    // Reports the duration as both the length and the position
                                    // reached.
                                    ActionUserManager.getInstance().updateActionUser(currentMedia, video_player.getDuration() / 1000, video_player.getDuration() / 1000, true, true);
                                }
                                // Resets the saved position so the next open starts from the
                                // beginning.
                                PlayPositionUtils.savePlayPosition(currentMedia, 0);
                                for (MediaPlayerListener l : playerCallbacks.values()) {
                                    if (l != null) {
                                        l.onCompletion(null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onClickStop(String s, Object... objects) {
                            super.onClickStop(s, objects);
                            AppLog.info("setVideoAllCallBack onClickStopFullscreen");
                            if (video_player != null) {
                                // Records where playback stopped before rows are told it paused;
                                // the fullscreen variant below does the same.
                                ActionUserManager.getInstance().updateActionUser(currentMedia,
                                        video_player.getDuration() / 1000,
                                        video_player.getCurrentPositionWhenPlaying() / 1000,
                                        true,
                                        true);
                            }
                            for (MediaPlayerListener l : playerCallbacks.values()) {
                                if (l != null) {
                                    l.onPause(currentMedia);
                                }
                            }
                        }

                        @Override
                        public void onClickStopFullscreen(String s, Object... objects) {
                            super.onClickStopFullscreen(s, objects);
                            AppLog.info("setVideoAllCallBack onClickStopFullscreen");
                            if (video_player != null) {
                                ActionUserManager.getInstance().updateActionUser(currentMedia,
                                        video_player.getDuration() / 1000,
                                        video_player.getCurrentPositionWhenPlaying() / 1000,
                                        true,
                                        true);
                            }
                            for (MediaPlayerListener l : playerCallbacks.values()) {
                                if (l != null) {
                                    l.onPause(currentMedia);
                                }
                            }
                        }

                        @Override
                        public void onClickResumeFullscreen(String s, Object... objects) {
                            super.onClickResumeFullscreen(s, objects);
                            AppLog.info("setVideoAllCallBack onClickResumeFullscreen");
                            ActionUserManager.getInstance().startActionUser(currentMedia, (int) (video_player.getGSYVideoManager().getCurrentPosition() / 1000));
                            for (MediaPlayerListener l : playerCallbacks.values()) {
                                if (l != null) {
                                    l.onPlay(currentMedia);
                                }
                            }
                        }

                        @Override
                        public void onPrepared(String tag, Object... objects) {
                            super.onPrepared(tag, objects);
                            // Orientation follows the device only once the video is ready.
                            orientationUtils.setEnable(true);
                            // Pauses the audio player so audio and video do not play together.
                            AudioPlayerManager.getInstance().pause();
                            prepared = true;
                            AppLog.info("setVideoAllCallBack onPrepared");
                            // A negative saved position is treated as zero; the player seeks there
                            // when playback begins, and the start is reported in seconds.
                            int playPosition = PlayPositionUtils.getPlayPosition(currentMedia);
                            if (playPosition < 0) {
                                playPosition = 0;
                            }
                            video_player.setSeekOnStart(playPosition);
                            ActionUserManager.getInstance().startActionUser(currentMedia, playPosition / 1000);
                            for (MediaPlayerListener l : playerCallbacks.values()) {
                                if (l != null) {
                                    l.onPrepared(currentMedia);
                                }
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String s, Object... objects) {
                            super.onQuitFullscreen(s, objects);
                            // Lets the orientation helper restore the screen once fullscreen ends.
                            if (orientationUtils != null) {
                                orientationUtils.backToProtVideo();
                            }
                        }
                    })
                    .setLockClickListener((view, lock) -> setOrientationEnabled(view, lock))
                    .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                        // Last progress value seen, starting at -1 so the first report has
                        // something to compare against.
                        int preProgress = -1;

                        @Override
                        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                            AppLog.info("setGSYVideoProgressListener progress:" + progress + "-secProgress:" + secProgress + "-preProgress:" + preProgress + "-currentPosition:" + currentPosition);
                            if (currentPosition > 0) {
                                if (video_player != null) {
                                    // A jump of more than 5 in progress passes true as the fourth
                                    // argument, otherwise false; e.g. from 10, 12 gives false and
                                    // 40 gives true, and a first report of 0 differs from -1 by 1,
                                    // so it gives false.
                                    if (Math.abs(preProgress - progress) > 5) {
                                        ActionUserManager.getInstance().updateActionUser(currentMedia,
                                                video_player.getDuration() / 1000,
                                                video_player.getCurrentPositionWhenPlaying() / 1000,
                                                true, false);
                                    } else {
                                        ActionUserManager.getInstance().updateActionUser(currentMedia,
                                                video_player.getDuration() / 1000,
                                                video_player.getCurrentPositionWhenPlaying() / 1000,
                                                false, false);
                                    }
                                }
                                preProgress = progress;
                                // Saved on every report with a positive position; onPrepared reads
                                // it back to resume there.
                                PlayPositionUtils.savePlayPosition(currentMedia, currentPosition);
                            }
                            // Rows hear progress even when the position is zero.
                            for (MediaPlayerListener l : playerCallbacks.values()) {
                                if (l != null) {
                                    l.onProgress(currentPosition);
                                }
                            }
                        }
                    })
                    .build(video_player);

            // Replaces the fullscreen button's click so orientation is resolved before the window
            // goes fullscreen.
            video_player.getFullscreenButton().setOnClickListener(view -> onFullscreenClick(view));
        }
        if (autoPlay) {
            // During a voice call nothing starts, though the player above has already been set up.
            if (RtcManager.getInstance().isInCall()) {
                ToastUtil.showToast(getHostActivity(), "当前正在语音通话中");
                return;
            }
            // Same video: a fresh player starts, a paused one resumes, and a playing one pauses,
            // so choosing the current lesson again toggles it.
            if (TextUtils.equals(video_player.getPlayTag(), item.getId()+item.getUrl())) {
                if (video_player.getCurrentState() == SpeedVideoPlayer.CURRENT_STATE_NORMAL) {
                    video_player.startPlayLogic();
                } else if (video_player.getCurrentState() == SpeedVideoPlayer.CURRENT_STATE_PAUSE) {
                    video_player.clickStartBehavior();
                } else {
                    if (video_player.getGSYVideoManager().isPlaying()) {
                        video_player.clickPauseBehavior();
                    }
                }
            } else {
                // Different video: whatever plays is paused before the new one starts.
                if (video_player.getGSYVideoManager().isPlaying()) {
                    video_player.clickPauseBehavior();
                }
                video_player.startPlayLogic();
            }
        }
    }

    private void setOrientationEnabled(View v, boolean lock) {
        if (orientationUtils != null) {
            orientationUtils.setEnable(!lock);
        }
    }

    private void onFullscreenClick(View c) {
        // Reachable only after a build, which is what sets orientationUtils.
        orientationUtils.resolveByClick();
        video_player.startWindowFullscreen(getHostActivity(), true, true);
    }

    /**
     * Fills the audio panel for this lesson, restores a recorded start point, plays it if autoPlay
     * is set, and swaps in a listener that keeps the panel in step with the audio player.
     */
    private void playAudio(ContinueClassListBean item, boolean autoPlay) {
        currentClassBean = item;
        tv_time_end.setText("" + item.getMideaTime());
        voice_title.setText(item.getName());
        // The manager's duration is used when it reports one, and it may belong to whatever media
        // it last loaded; otherwise mideaLong times 1000 is used, e.g. 300 gives a max of 300000.
        if (AudioPlayerManager.getInstance().getDuration() > 0) {
            sb_progress.setMax((int) AudioPlayerManager.getInstance().getDuration());
        } else {
            sb_progress.setMax(item.getMideaLong() * 1000);
        }
        // A record stored by url gives a start point for this lesson; a start above zero moves the
        // bar and label there, and Math.toIntExact throws if that value exceeds the int range.
        MediaTimeRecorder productsByUrl = MediaTimeRecorder.getProductsByUrl(item.getUrl());
        if (productsByUrl != null) {
            if (productsByUrl.getStart() != null) {
                if (productsByUrl.getStart() > 0) {
                    sb_progress.setProgress(Math.toIntExact(productsByUrl.getStart()));
                    tv_time_start.setText(DateUtils.formatClock(productsByUrl.getStart()));
                }

            }
        }
        if (autoPlay) {
            // Without autoPlay the panel is filled but nothing plays until iv_play is tapped.
            AudioPlayerManager.getInstance().play(MediaBeanMapper.fromContinueClass(item, continueBean.getName()));
        }
        // Each call replaces the listener. It keeps item, so its progress checks compare against
        // the lesson selected here.
        AudioPlayerManager.getInstance().removeListener(lessonListener);
        AudioPlayerManager.getInstance().addListener(lessonListener = new MediaPlayerListener() {
            @Override
            public void onMediaChanged(MediaBean mediaBean) {

            }

            @Override
            public void onPrepared(MediaBean mediaBean) {

            }

            @Override
            public void onStop(MediaBean mediaBean) {
                iv_play.setBackgroundResource(R.drawable.player_01);
            }

            @Override
            public void onPlay(MediaBean mediaBean) {
                iv_play.setBackgroundResource(R.drawable.pause_01);
                // Reads the currentClassBean field, not item, so it shows whichever lesson is
                // current when the event arrives.
                tv_time_end.setText(currentClassBean.getMideaTime());
                sb_progress.setMax((int) AudioPlayerManager.getInstance().getDuration());
            }

            @Override
            public void onPause(MediaBean mediaBean) {
                iv_play.setBackgroundResource(R.drawable.player_01);
                tv_time_start.setText(DateUtils.formatClock(AudioPlayerManager.getInstance().getPosition()));
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onProgress(int progress) {
                // While the user drags, progress updates are skipped so the thumb is not pulled
                // back.
                if (!seeking) {
                    // Only progress for this listener's lesson moves the bar; any other playing
                    // media switches the button to its play image.
                    if (AudioPlayerManager.getInstance().isPlaying()
                            && AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromContinueClass(item, continueBean.getName()))) {
                        iv_play.setBackgroundResource(R.drawable.pause_01);
                        tv_time_start.setText(DateUtils.formatClock(AudioPlayerManager.getInstance().getPosition()));
                        sb_progress.setProgress(progress);
                    } else {
                        iv_play.setBackgroundResource(R.drawable.player_01);
                    }

                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                AppLog.info("OnPlayerEventListener onCompletion");
                iv_play.setBackgroundResource(R.drawable.player_01);
                tv_time_start.setText(DateUtils.formatClock(AudioPlayerManager.getInstance().getPosition()));
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                iv_play.setBackgroundResource(R.drawable.player_01);
            }
        });
    }

    private void registerCallback(String playTag, MediaPlayerListener l) {
        // Putting under an existing tag replaces that row's listener.
        playerCallbacks.put(playTag, l);
    }

    /**
     * Handled on the main thread; only code 10301 is acted on, reloading the list and auto-playing
     * when the event's isContinueStudy is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, Object>> messageEvent) {
        Map<String, Object> data = null;
        boolean isContinueStudy = false;
        switch (messageEvent.getCode()) {
            case 10301:
                data = messageEvent.getData();
                if (data != null) {
                    isContinueStudy = (boolean) data.get("isContinueStudy");
                }
                // The event can arrive after the screen is destroyed, when the player has been
                // released.
                if (!isDestroyed()){
                    loadList(isContinueStudy);
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (AudioHelper.interceptBack(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only after the video is prepared and while the screen is in front.
        if (prepared && !paused) {
            video_player.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        // The audio manager is a shared instance that would keep calling these listeners and the
        // views they touch, so they are removed here before the final video position is recorded
        // and the player released.
        super.onDestroy();
        AudioPlayerManager.getInstance().removeListener(lessonListener);
        for (MediaPlayerListener rowListener : rowListeners.values()) {
            AudioPlayerManager.getInstance().removeListener(rowListener);
        }
        if (currentMedia != null && video_player != null) {
            ActionUserManager.getInstance().updateActionUser(currentMedia,
                    video_player.getDuration() / 1000,
                    video_player.getCurrentPositionWhenPlaying() / 1000,
                    true,
                    true);
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // video_player is nulled after release; later video callbacks check it for null, and
        // loadList checks isDestroyed.
        video_player.release();
        video_player = null;
        // Posts event 10001 to any subscriber once the screen is gone.
        EventBus.getDefault().post(new EventMessage<>(10001));
    }

    @Override
    protected void onPause() {
        // Pauses the video before the activity pauses; paused then keeps configuration changes
        // from reaching the player.
        video_player.getCurrentPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        // Resumes the video through onVideoResume(false) before the activity resumes, and paused
        // is cleared.
        video_player.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        paused = false;
    }
}
