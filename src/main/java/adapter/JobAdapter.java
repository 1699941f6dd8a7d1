/*
 * Binds a list of job items to RecyclerView rows. Each item's numeric content type picks both the
 * layout and the bind routine: 1 is HTML in a WebView, 2 is a voice clip with a seek bar and a
 * source switcher, 3 is an image, 4 is a video, 5 is plain text and 6 is a link card. Voice rows
 * follow the shared AudioPlayerManager singleton through a listener added on each bind. Video rows
 * are built as GSY players and kept in a map keyed by URL, so the adapter can find the one that
 * was last prepared. Video positions are saved through PlayPositionUtils and reported to
 * ActionUserManager on prepare, progress, stop and completion.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.api.ActionUserManager;
import app.audio.AudioPlayerManager;
import app.audio.listener.MediaPlayerListener;
import listener.OnItemClickListener;
import media.AudioHelper;
import app.rtc.RtcManager;
import app.util.AppLog;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.GsonUtil;
import app.util.MediaBeanMapper;
import app.util.NetworkUtil;
import app.util.PlaceholderImageViewTarget;
import app.util.PlayPositionUtils;
import app.util.ToastUtil;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CDNModel;
import com.beltenor.xzccparent.model.bean.JobData;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.model.bean.ReplyData;
import com.beltenor.xzccparent.ui.common.LookPicActivity;
import com.beltenor.xzccparent.widget.video.CustomOrientationUtils;
import com.beltenor.xzccparent.widget.video.StandardLayoutVideo;
import com.beltenor.xzccparent.widget.video.custom.MyGSYVideoOptionBuilder;
import com.beltenor.xzccparent.widget.video.custom.MyGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import picker.PopupHelper;

import com.bumptech.glide.request.RequestOptions;

/**
 * The base adapter supplies mContext and the backing list returned by getAllData, and calls
 * getItemLayoutId and convert for each row.
 */
public class JobAdapter extends CommonBaseAdapter<JobData> {
    /**
     * Passed into every voice MediaBean built in bindVoiceItem.
     */
    private String userId;

    /**
     * URLs of every type-3 item whose content is non-empty, in list order. It is rebuilt by the
     * constructor, setData and setNewData, so a tapped image opens a viewer that holds the whole
     * set.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Rotation helper for the video bound most recently. Each setupVideoPlayer call replaces it,
     * so the lock, fullscreen and quit-fullscreen handlers act on whichever helper was created
     * last.
     */
    private CustomOrientationUtils orientationUtils;

    /**
     * Maps a video URL to its player view. Binding the same URL again overwrites the entry, and
     * getCurrentPlayer looks the view up with playingMedia's URL.
     */
    private Map<String, StandardLayoutVideo> videoPlayers = new HashMap<>();

    /**
     * Last seek-bar value, in the player's position units, that changed a voice row's time label.
     * It is shared by all voice rows, and onStopTrackingTouch sends it to seekTo.
     */
    private int seekProgress;
    /**
     * True while the user drags any voice seek bar. Player progress callbacks leave the bar and
     * label alone until the drag ends.
     */
    boolean seeking = false;
    private PopupHelper cdnSwitcher;
    /**
     * Media of the last video that reached onPrepared. Nothing in this class clears it, so
     * stopPlayback and getCurrentPlayer keep targeting it after playback stops.
     */
    private MediaBean playingMedia;

    public JobAdapter(Context context, List<JobData> list, boolean delayInitView) {
        super(context, list, delayInitView);
        this.imageUrls = extractImageUrls(list);
        // The context is cast to Activity, so building this adapter with any other Context throws
        // ClassCastException.
        cdnSwitcher = PopupHelper.from((Activity) context);
    }

    @Override
    public int getItemCount() {
        return getAllData().size();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layoutForType(viewType);
    }


    @Override
    public int getItemViewType(int position) {
        // The content type serves as the view type. layoutForType maps it to a layout, and any
        // value outside 1–6 gets the empty layout, for which convert binds nothing.
        return getAllData().get(position).getJobContentType();
    }


    @Override
    protected void convert(ViewHolder2 holder, JobData item, final int position) {
        // A holder of view references taken from ChatAdapter. Only the fields that the current
        // content type uses are filled in.
        ChatAdapter.ChatViewHolder.ItemViews views = new ChatAdapter.ChatViewHolder.ItemViews();
        views.rootView = holder.itemView;
        switch (item.getJobContentType()) {
            case 1:
                views.webView = (WebView) holder.getView(R.id.jmui_msg_content);
                setupWebView(views.webView);
                // With a null base URL, the item content is rendered as an HTML string in UTF-8.
                views.webView.loadDataWithBaseURL(null, item.getJobContent(), "text/html", "utf-8", null);
                break;
            case 2:
                views.thumb = holder.getView(R.id.iv_task_voice_play);
                views.cdnSwitchIcon = holder.getView(R.id.iv_switch_cdns);
                views.cdnSwitch = holder.getView(R.id.switchCdns);
                // If the shared player is already playing this item's URL, the labels come from
                // its play list. Every job of every reply is scanned for a source entry whose URL
                // matches the current one, and that entry's name and that job's speed are shown.
                // When several entries match, the last one wins.
                if (AudioPlayerManager.getInstance().isPlaying() && AudioPlayerManager.getInstance().getPlayList() != null
                        && AudioPlayerManager.getInstance().getCurrentUrl().equals(item.getJobContent())) {
                    List<ReplyData> replyDataList = AudioPlayerManager.getInstance().getPlayList();
                    for (ReplyData data : replyDataList) {
                        if (data.getJobList() != null) {
                            for (JobData job : data.getJobList()) {
                                if (job.getMideaList() != null) {
                                    for (CDNModel cdnModel : job.getMideaList()) {
                                        if (cdnModel.getUrl().equals(AudioPlayerManager.getInstance().getCurrentUrl())) {
                                            views.cdnSwitch.setText("音源：" + cdnModel.getName());
                                            try {
                                                // Any Throwable raised while finding or filling the
                                                // speed label is swallowed, so binding still
                                                // continues.
                                                views.speedSwitch = holder.getView(R.id.switchSpeed);
                                                views.speedSwitch.setText("倍速：" + speedLabel((job.getSpeed())));
                                            } catch (Throwable thr) {
                                            }
                                        }

                                    }
                                }
                            }
                        }

                    }
                } else {
                    // When this item is not playing, the first source is shown. The media list
                    // must be non-null and non-empty here, or this line throws.
                    views.cdnSwitch.setText("音源：" + item.getMideaList().get(0).getName());
                    try {
                        views.speedSwitch = holder.getView(R.id.switchSpeed);
                        views.speedSwitch.setText("倍速：正常");
                    } catch (Throwable thr) {
                    }

                }

                views.subtitle = holder.getView(R.id.tv_task_voice_start_time);
                views.caption = holder.getView(R.id.tv_task_voice_end_time);
                views.marquee = holder.getView(R.id.tv_task_voice_title);
                views.seek = holder.getView(R.id.sb_task_progress);

                bindVoiceItem(item, views, position);
                break;
            case 3:
                views.image = holder.getView(R.id.jmui_picture_iv);
                String imageUrl = item.getJobContent();
                // The image loads as a bitmap into a target that shows the default placeholder
                // until the bitmap arrives.
                Glide.with(mContext).asBitmap().load(imageUrl)
                        .placeholder(R.drawable.ic_load_img_default)
                        .into(new PlaceholderImageViewTarget(views.image, 0));

                // A tap opens the full image list, positioned at this URL.
                views.image.setOnClickListener(v -> showImage(imageUrl, v));
                break;
            case 4:
                if (playingMedia != null) {
                    StandardLayoutVideo tempVideo = videoPlayers.get(playingMedia.getUrl());
                }
                views.video = holder.getView(R.id.detail_player);
                bindVideo(item, views, position);
                break;
            case 5:
                views.label = (TextView) holder.getView(R.id.jmui_msg_content);
                bindTextItem(item, views, position);
                break;
            case 6:
                views.label = holder.getView(R.id.tv_content);
                views.desc = holder.getView(R.id.tv_Title);
                views.badge = holder.getView(io.rong.imkit.R.id.iv_icon);
                bindLinkItem(item, views);
                break;
        }

    }

    private void bindVideo(final JobData item, final ChatAdapter.ChatViewHolder.ItemViews
            holder, final int position) {
        AppLog.info(item.getJobContent() + " " + System.currentTimeMillis());
        // The item id goes in as the answer id for the MediaBean built in setupVideoPlayer.
        setupVideoPlayer(holder.video, item.getId(), item.getJobContent(), item.getMideaList(), position);
    }

    /**
     * Returns null when no video has been prepared or no view is stored for its URL. While
     * fullscreen is active it prefers the full-window player, and otherwise returns the inline
     * view, which the return type shows to be a MyGSYVideoPlayer.
     */
    public MyGSYVideoPlayer getCurrentPlayer() {
        if (playingMedia == null) {
            return null;
        }
        if (videoPlayers.get(playingMedia.getUrl()) == null) {
            return null;
        } else {
            StandardLayoutVideo standardLayoutVideo = videoPlayers.get(playingMedia.getUrl());
            if (standardLayoutVideo.getFullWindowPlayer() != null) {
                return standardLayoutVideo.getFullWindowPlayer();
            }
        }
        return videoPlayers.get(playingMedia.getUrl());
    }

    // 链接
    public void bindLinkItem(final JobData item, final ChatAdapter.ChatViewHolder.ItemViews holder) {
        holder.label.setText(item.getLinkContent());
        holder.desc.setText(item.getLinkTitle());
        // The line count is only known after layout, and before that getLineCount returns 0. The
        // posted runnable therefore runs after layout and then fixes the title at two lines.
        holder.desc.post(new Runnable() {
            @Override
            public void run() {
                if (holder.desc.getLineCount() > 0) {
                    holder.desc.setLines(2);
                    holder.desc.postInvalidate();
                }
            }
        });
        ColorDrawable cd = new ColorDrawable(); //颜色Drawable
        // A flat grey drawable stands in while the link image loads.
        cd.setColor(mContext.getResources().getColor(R.color.grey_e6e));
        Glide.with(mContext).load(item.getLinkImage()).placeholder(cd).into(holder.badge);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row opens the link URL.
                DensityUtil.openLink(mContext, item.getLinkUrl());
            }
        });
    }


    // 录音
    public void bindVoiceItem(final JobData item, final ChatAdapter.ChatViewHolder.ItemViews holder, final int
            position) {
        // The parsed time is scaled by 1000 into the unit that onProgress compares with
        // getPosition(). For example, a parsed value of 90 gives 90000.
        long duration = DateUtils.parseMinutesSeconds(item.getMideaTime()) * 1000L;
        final MediaBean media = MediaBeanMapper.fromJobData(item, userId);
        holder.marquee.setText(item.getMideaName());
        holder.caption.setText(item.getMideaTime());
        holder.thumb.setTag(item.getJobContent());
        holder.thumb.setOnClickListener(v -> onVoiceClick(holder, media, v));
        holder.cdnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector lists this item's sources and marks the current URL. Picking one
                // rewrites both the item content and the media URL, so later isSameMedia checks
                // and rebinds use the new source. Playback then restarts at once.
                cdnSwitcher.showCdnSelector(item.getMideaList(), item.getJobContent(), new OnItemClickListener<CDNModel>() {
                    @Override
                    public void onItemClick(ViewHolder2 itemHolder, CDNModel data, int position) {
                        item.setJobContent(data.getUrl());
                        media.setUrl(data.getUrl());
                        AudioPlayerManager.getInstance().startPlayback(media);
                        holder.cdnSwitch.setText("音源：" + data.getName());
                    }
                });

            }
        });
        // The starting state mirrors the shared player. A recycled row that is not the playing
        // media is reset to the stop icon, 00:00 and a disabled seek bar.
        if (AudioPlayerManager.getInstance().isPlaying() && AudioPlayerManager.getInstance().isSameMedia(media)) {
            holder.thumb.setImageResource(R.drawable.ic_msg_voice_play);
            holder.subtitle.setText(DateUtils.formatClock(AudioPlayerManager.getInstance().getPosition()));
            holder.seek.setEnabled(true);
            // The duration is narrowed to int to become the seek-bar maximum.
            holder.seek.setMax((int) AudioPlayerManager.getInstance().getDuration());
        } else {
            holder.thumb.setImageResource(R.drawable.ic_msg_voice_stop);
            holder.subtitle.setText("00:00");
            holder.seek.setEnabled(false);
        }
        holder.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label only changes once the value has moved at least 1000 from the last
                // stored value. With seekProgress at 5000, a progress of 5600 is ignored and 6000
                // updates it. fromUser is not checked, so setProgress calls from onProgress also
                // move seekProgress.
                if (Math.abs(progress - seekProgress) >= 1000) {
                    seekProgress = progress;
                    holder.subtitle.setText(DateUtils.formatClock(seekProgress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek only reaches the player when this row's media is the one loaded.
                // Otherwise dragging just moves the bar.
                if (AudioPlayerManager.getInstance().isSameMedia(media)) {
                    AudioPlayerManager.getInstance().seekTo(seekProgress);
                }
                seeking = false;
            }
        });
        // A new listener is added every time the row is bound, and none is removed here, so the
        // player notifies every listener registered so far. Each listener captures its own holder,
        // item and media. Some callbacks check isSameMedia, and the stop, finish and completion
        // callbacks do not.
        AudioPlayerManager.getInstance().addListener(new MediaPlayerListener() {
            @Override
            public void onPrepared(MediaBean mediaBean) {

            }

            @Override
            public void onPaused(MediaBean mediaBean) {
                // For the media that is loaded, pausing shows the same icon a playing row gets,
                // restarts the title scroll and enables the seek bar sized to the player's
                // duration. Every other row gets the stop icon.
                if (AudioPlayerManager.getInstance().isSameMedia(media)) {
                    if (item.getJobContentType() == 2) {
                        holder.thumb.setImageResource(R.drawable.ic_msg_voice_play);
                        holder.marquee.startScroll();
                        holder.thumb.clearAnimation();
                    }
                    if (holder.seek != null) {
                        holder.seek.setEnabled(true);
                        holder.seek.setMax((int) AudioPlayerManager.getInstance().getDuration());
                    }

                } else {
                    holder.thumb.setImageResource(R.drawable.ic_msg_voice_stop);
                }
            }

            @Override
            public void onStart(MediaBean mediaBean) {
                if (item.getJobContentType() == 2) {
                }
            }

            @Override
            public void onProgress(int progress) {
                // Updates are skipped during a drag so the bar does not jump under the user's
                // finger.
                if (item.getJobContentType() == 2) {
                    if (AudioPlayerManager.getInstance().isSameMedia(media)) {
                        if (!seeking) {
                            holder.subtitle.setText(DateUtils.formatClock(AudioPlayerManager.getInstance().getPosition()));
                            holder.seek.setProgress(progress);
                            // 超出录音时长时，结束时间显示为当前播放位置
                            if (AudioPlayerManager.getInstance().getPosition() > duration) {
                                holder.caption.setText(holder.subtitle.getText());
                            }
                        }
                    }
                }
            }

            @Override
            public void onStop(MediaBean mediaBean) {
                if (item.getJobContentType() == 2) {
                    holder.thumb.setImageResource(R.drawable.ic_msg_voice_stop);
                    holder.marquee.stopScroll();
                }
            }

            @Override
            public void onFinish(MediaBean mediaBean) {
                if (item.getJobContentType() == 2) {
                    holder.thumb.setImageResource(R.drawable.ic_msg_voice_stop);
                    holder.marquee.stopScroll();
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                if (percent != 0 && AudioPlayerManager.getInstance().isSameMedia(media)) {
                    // Buffering is scaled onto the bar's maximum. With a max of 120000 and 25
                    // percent, the secondary progress is 30000. The product is computed in int
                    // before the division.
                    holder.seek.setSecondaryProgress(holder.seek.getMax() * percent / 100);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (item.getJobContentType() == 2) {
                    holder.thumb.setImageResource(R.drawable.ic_msg_voice_stop);
                    holder.marquee.stopScroll();
                }
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                // An error stops the animation and the title scroll but leaves the icon as it was.
                holder.thumb.clearAnimation();
                holder.marquee.stopScroll();
            }
        });

    }

    // 文本框
    public void bindTextItem(final JobData item, final ChatAdapter.ChatViewHolder.ItemViews holder, final int position) {
        // The label is made visible explicitly before its text is set.
        holder.label.setVisibility(View.VISIBLE);
        holder.label.setText(item.getJobContent());
    }

    /**
     * A null list gives an empty result. Items of other types and items with empty content are
     * skipped, and duplicates are kept in order.
     */
    private List<String> extractImageUrls(List<JobData> data) {
        List<String> imageUrls = new ArrayList<>();
        if (data != null) {
            for (JobData item : data) {
                if (item.getJobContentType() == 3) {
                    if (!TextUtils.isEmpty(item.getJobContent())) {
                        imageUrls.add(item.getJobContent());
                    }

                }
            }
        }
        return imageUrls;
    }

    /**
     * Types outside 1–6 fall through to the empty layout.
     */
    private int layoutForType(int type) {
        int layoutId = R.layout.jmui_chat_item_empty;
        switch (type) {
            case 1:
                layoutId = R.layout.im_item_task_txt;
                break;
            case 2:
                layoutId = R.layout.im_item_task_voice;
                break;
            case 3:
                layoutId = R.layout.im_item_task_img;
                break;
            case 4:
                layoutId = R.layout.im_item_task_video;
                break;
            case 5:
                layoutId = R.layout.im_item_task_conten_txt;
                break;
            case 6:
                layoutId = R.layout.jmui_chat_item_link;
                break;
        }
        return layoutId;
    }


    /**
     * Enables JavaScript, fits the page to the view width, turns off every zoom control, and lays
     * the scroll bars over the content.
     */
    private void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * Does nothing when the view is null. Otherwise it registers the view under its URL, replaces
     * the shared rotation helper with one tied to this view, and configures the player. Rotation
     * stays disabled until onPrepared.
     */
    private void setupVideoPlayer(StandardLayoutVideo videoView, String answerId, String url, List<CDNModel> cdnModels, int position) {
        if (videoView != null) {
            videoPlayers.put(url, videoView);
            //外部辅助的旋转，帮助全屏
            orientationUtils = new CustomOrientationUtils((Activity) mContext, videoView);
            //初始化不打开外部的旋转
            orientationUtils.setEnable(false);
            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);

            if (cdnModels != null) {
                videoView.setCDNLists(cdnModels);
            }
            //增加封面
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The cover is the frame at 2,000,000 microseconds, which is two seconds into the
            // video, scaled to fill the view.
            Glide.with(mContext).load(url).apply(new RequestOptions().frame(2000000L).centerCrop())
                    .into(imageView);

            MyGSYVideoOptionBuilder gsyVideoOption = new MyGSYVideoOptionBuilder();
            MediaBean media = MediaBeanMapper.create(answerId, url, 2);
            // The Wi-Fi warning only shows when the device is not on Wi-Fi. The URL as play tag,
            // together with the row position, identifies this player within the list.
            gsyVideoOption.setNeedShowWifiTip(!NetworkUtil.isWifi(mContext))
                    .setThumbImageView(imageView)
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(true)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(false)
                    .setReleaseWhenLossAudio(false)
                    .setUrl(url)
                    .setPlayTag(url)
                    .setPlayPosition(position)
                    .setCacheWithPlay(false)
                    .setVideoTitle("")
                    .setVideoAllCallBack(new GSYSampleCallBack() {

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            AppLog.info("setVideoAllCallBack onQuitFullscreen");
                            if (orientationUtils != null) {
                                //退出到竖屏
                                orientationUtils.backToProtVideo();
                            }
                            PlayPositionUtils.savePlayPosition(media, PlayPositionUtils.getPlayPosition(media));
                            if (videoView.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                                videoView.onBackFullscreen();
                            }
                        }

                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            AppLog.info("setVideoAllCallBack onPrepared");
                            // Rotation is enabled once the video is ready. This video becomes
                            // playingMedia, so getCurrentPlayer and stopPlayback act on it.
                            orientationUtils.setEnable(true);
                            playingMedia = media;
                            int videoPlayPosition = PlayPositionUtils.getPlayPosition(media);
                            // A negative saved position is treated as 0. Playback seeks to the
                            // saved milliseconds, and the start is reported in seconds, so 45000
                            // becomes 45.
                            videoPlayPosition = videoPlayPosition < 0 ? 0 : videoPlayPosition;
                            videoView.setSeekOnStart(videoPlayPosition);
                            ActionUserManager.getInstance().startActionUser(media, videoPlayPosition / 1000);
                        }

                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                            try {
                                // The saved position resets to 0 so the next play starts from the
                                // beginning. The full duration is reported as the watched
                                // position, and any exception is printed rather than thrown.
                                PlayPositionUtils.savePlayPosition(media, 0);
                                AppLog.info("setVideoAllCallBack onAutoComplete");
                                ActionUserManager.getInstance().updateActionUser(
                                        media, videoView.getDuration() / 1000, videoView.getDuration() / 1000, true, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            AppLog.info("setVideoAllCallBack onEnterFullscreen");
                        }

                        @Override
                        public void onClickStartError(String url, Object... objects) {
                            super.onClickStartError(url, objects);
                            AppLog.info("setVideoAllCallBack onClickStartError");
                        }

                        @Override
                        public void onClickStop(String url, Object... objects) {
                            super.onClickStop(url, objects);
                            AppLog.info("setVideoAllCallBack onClickStop");
                            // Stopping reports both the duration and the current position in
                            // seconds, with both flags set.
                            ActionUserManager.getInstance().updateActionUser(media,
                                    videoView.getDuration() / 1000,
                                    videoView.getCurrentPositionWhenPlaying() / 1000,
                                    true,
                                    true);
                        }

                        @Override
                        public void onClickStopFullscreen(String url, Object... objects) {
                            super.onClickStopFullscreen(url, objects);
                            AppLog.info("setVideoAllCallBack onClickStopFullscreen");
                            ActionUserManager.getInstance().updateActionUser(media,
                                    videoView.getDuration() / 1000,
                                    videoView.getCurrentPositionWhenPlaying() / 1000,
                                    true,
                                    true);
                        }

                        @Override
                        public void onClickResume(String url, Object... objects) {
                            super.onClickResume(url, objects);
                            AppLog.info("setVideoAllCallBack onClickResume");
                            // Voice audio is paused so it never plays over the resumed video.
                            AudioPlayerManager.getInstance().pause();
                            ActionUserManager.getInstance().startActionUser(media, (int) (videoView.getGSYVideoManager().getCurrentPosition() / 1000));
                        }

                        @Override
                        public void onClickStartIcon(String url, Object... objects) {
                            AppLog.info("setVideoAllCallBack onClickStartIcon");
                            // Starting a video from its icon also pauses voice audio.
                            AudioPlayerManager.getInstance().pause();
                        }

                        @Override
                        public void onClickResumeFullscreen(String url,
                                      Object... objects) {
                            super.onClickResumeFullscreen(url, objects);
                            AppLog.info("setVideoAllCallBack onClickResumeFullscreen");
                            AudioPlayerManager.getInstance().pause();
                            ActionUserManager.getInstance().startActionUser(media, (int) (videoView.getGSYVideoManager().getCurrentPosition() / 1000));
                        }

                        @Override
                        public void onStartPrepared(String url, Object... objects) {
                            super.onStartPrepared(url, objects);
                            AppLog.info("setVideoAllCallBack onStartPrepared");
                        }

                        @Override
                        public void onPlayError(String url, Object... objects) {
                            super.onPlayError(url, objects);
                            AppLog.info("setVideoAllCallBack onPlayError");
                            // After a play error the saved position is reset, so the next attempt
                            // starts from 0.
                            PlayPositionUtils.savePlayPosition(media, 0);
                        }
                    }).setLockClickListener((view, lock) -> onLockClick(view, lock))
                    .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                        // Starts at -1, so the first call compares against -1. A progress of 0
                        // differs by 1, which is not over 5.
                        int lastProgress = -1;

                        @Override
                        public void onProgress(int progress, int secProgress, int currPosition, int duration) {
                            AppLog.info("setGSYVideoProgressListener" + " progress:" + progress + "-secProgress:" + secProgress + "-currentPosition:" + currPosition + "-duration:" + duration);
                            // Callbacks at position 0 are ignored, so they neither report nor
                            // overwrite the saved position.
                            if (currPosition > 0) {
                                // A jump of more than 5 progress units sets the fourth argument to
                                // true. Going from 10 to 20 passes true, and going from 10 to 12
                                // passes false.
                                if (Math.abs(lastProgress - progress) > 5) {
                                    ActionUserManager.getInstance().updateActionUser(media, videoView.getDuration() / 1000, videoView.getCurrentPositionWhenPlaying() / 1000, true, false);
                                } else {
                                    ActionUserManager.getInstance().updateActionUser(media, videoView.getDuration() / 1000, videoView.getCurrentPositionWhenPlaying() / 1000, false, false);
                                }
                                lastProgress = progress;
                                // The saved position stays in milliseconds, while the reports
                                // above divide by 1000.
                                PlayPositionUtils.savePlayPosition(media, currPosition);
                            }
                        }
                    })
                    .build(videoView);
            // The library's fullscreen button handler is replaced after build so that the rotation
            // helper runs first.
            videoView.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(videoView, v));
        }
    }
    private void showImage(String url, View sharedView) {
        if (this.imageUrls != null) {
            // The whole URL list is serialized to JSON and handed to the viewer along with the
            // tapped URL.
            LookPicActivity.start(mContext,GsonUtil.getInstance().toJson2(this.imageUrls),url);
        }
    }
    private void onVoiceClick(ChatAdapter.ChatViewHolder.ItemViews holder, MediaBean media, View view) {
        // Any current video is released first, and this also happens when the call check below
        // refuses playback.
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().release();
        }
        // While a call of the isVoip2 kind is active, only a toast is shown.
        if (RtcManager.getInstance().isVoip2()) {
            ToastUtil.showToast(mContext, "当前正在语音通话中");
            return;
        }
        RtcManager.getInstance().pauseCall();
        // The loading icon stays until a player listener callback changes it.
        holder.thumb.setImageResource(R.drawable.ic_msg_voice_loading);
        AudioPlayerManager.getInstance().play(media);
    }

    /**
     * Matches the four exact speeds. Any other value, such as 1.25, gives an empty label.
     */
    private String speedLabel(float speed) {
        String speedLabel = "";
        if (speed ==0.5f) {
            speedLabel = "0.5x";
        } else if (speed == 1f) {
            speedLabel = "正常";
        } else if (speed == 1.5f) {
            speedLabel = "1.5x";
        } else if (speed == 2f) {
            speedLabel = "2.0x";
        }
        return speedLabel;
    }
    private void onLockClick(View view, boolean lock) {
        if (orientationUtils != null) {
            // A locked screen disables auto-rotation, and unlocking enables it again.
            orientationUtils.setEnable(!lock);
        }
    }

    /**
     * Uses the shared orientationUtils field, which belongs to the most recently bound video
     * rather than necessarily to this view.
     */
    private void onFullscreenClick(StandardLayoutVideo videoView, View v) {
        //直接横屏
        orientationUtils.resolveByClick();
        //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
        videoView.startWindowFullscreen(mContext, false, true);
    }
    /**
     * When a prepared video and its view are still found, the final position is reported in
     * seconds. All audio is stopped either way.
     */
    public void stopPlayback() {
        if (playingMedia != null) {
            if (getCurrentPlayer() != null) {
                ActionUserManager.getInstance().updateActionUser(playingMedia,
                        getCurrentPlayer().getDuration() / 1000,
                        getCurrentPlayer().getCurrentPositionWhenPlaying() / 1000,
                        true,
                        true);
            }
        }
        AudioHelper.stopAll();
    }
    @Override
    public void setData(List<JobData> data) {
        // The image list is rebuilt after the base class replaces the data, so gallery taps match
        // the new items.
        super.setData(data);
        this.imageUrls = extractImageUrls(data);
    }

    @Override
    public void setNewData(List<JobData> data) {
        // The image list is rebuilt for the new data here as well.
        super.setNewData(data);
        extractImageUrls(data);
        this.imageUrls = extractImageUrls(data);
    }
}
